/*
 * Main map screen. onCreate builds the map, the panels and the helpers, restores the saved map
 * center and starts locating. The location result comes back through onSearchAddress, which shows
 * the address and calls requestNearByParkings. That method stores the search center in
 * AppDataCache and starts a web query and a Baidu nearby search, with a progress dialog showing.
 * Buttons, menu items and activity results lead back into the same search and map-update paths.
 * Navigation toggles on routeFound and navigating, and the update flow binds VersionService and
 * drives an UpdateDialog.
 */
package com.tordalin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.tordalin.R;
import com.tordalin.http.ParkingQueryClient;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;
import com.tordalin.service.ParkingsSearchManager;
import com.tordalin.service.VersionService;
import com.tordalin.ui.handler.ParkingsHandler;
import com.tordalin.ui.listener.ParkingRadiusListener;
import com.tordalin.ui.view.MapClickListener;
import com.tordalin.ui.view.ParkingDialog;
import com.tordalin.ui.view.ParkingMapView;
import com.tordalin.ui.view.SettingDialog;
import com.tordalin.ui.view.UpdateDialog;
import com.tordalin.ui.view.UpdateDialogListener;
import com.tordalin.util.MapRefreshHelper;
import com.tordalin.util.ParkingsInfoUtil;
import com.tordalin.util.SpanUtil;
import com.tordalin.util.VersionCheckUtil;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.LocationCache;
import com.tordalin.util.cache.PersistUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 主页面：定位、地图上显示周边停车场、搜索半径、导航、设置、反馈、版本更新
 */
public class ParkingsMapActivity extends Activity implements MapClickListener, UpdateDialogListener,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private static String logTag = "ParkingsMapActivity";
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on the parkings and
	 * positions codes.
	 */
	private static final int REQUEST_PARKINGS = 1;
	private static final int REQUEST_POSITIONS = 2;
	private static final int REQUEST_FEEDBACK = 3;

	public ParkingMapView mapView;
	public MapController mapController;
	public View infoPanel;
	public ParkingsHandler parkingsHandler;
	public ProgressDialog progressView;
	/**
	 * Search radius in meters, used both when showing parkings and when returning from the parking
	 * list.
	 */
	public int searchRange = 1000;
	/**
	 * Checked by the navigation button, which starts navigation only while this is true.
	 */
	public boolean routeFound;
	/**
	 * Change this through setNavigating, which keeps the button label in step with it.
	 */
	public boolean navigating;
	public AlertDialog infoDialog;
	public UpdateDialog updateDialog;
	public VersionService versionService;
	public ParkingsMapHandler uiHandler;
	public String address;
	public ParkingsSearchManager locator;

	private BMapManager mapManager;
	private Position selectedPosition;
	private int navigationStep;
	private TextView addressText;
	private View locatingPanel;
	private SeekBar seekBar;
	private Button navigationButton;
	private ParkingRadiusListener radiusListener;
	private ParkingsMapServiceConnection serviceConnection;
	/**
	 * Records whether bindService succeeded, so unBindVersionService unbinds at most once and only
	 * after a successful bind.
	 */
	private boolean serviceBound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		mapView = (ParkingMapView) findViewById(R.id.mapView);
		mapController = mapView.getController();
		// The marker panel must be on the map before any SitesOverlay is built.
		infoPanel = View.inflate(this, R.layout.info_panel, null);
		mapView.addView(infoPanel, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		infoPanel.setVisibility(View.GONE);

		addressText = (TextView) findViewById(R.id.addressText);
		locatingPanel = findViewById(R.id.locatingPanel);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		navigationButton = (Button) findViewById(R.id.navigationButton);
		findViewById(R.id.searchButton).setOnClickListener(this);
		findViewById(R.id.listButton).setOnClickListener(this);
		findViewById(R.id.myLocationButton).setOnClickListener(this);
		navigationButton.setOnClickListener(this);
		// The bar position is (radius - 500) / 10, so the default 1000 m gives 50, and position p
		// stands for 500 + 10p meters.
		seekBar.setProgress((searchRange - 500) / 10);
		seekBar.setOnSeekBarChangeListener(this);
		radiusListener = new ParkingRadiusListener(this, mapView);

		progressView = new ProgressDialog(this);
		// Built once and reused by both the exit menu item and the back key; confirming goes
		// through ParkingsMapExitDialogListener.
		infoDialog = new AlertDialog.Builder(this).setTitle("退出").setMessage("确定要退出找车位吗？")
				.setPositiveButton("确定", new ParkingsMapExitDialogListener(this))
				.setNegativeButton("取消", null).create();
		uiHandler = new ParkingsMapHandler(this);
		parkingsHandler = new ParkingsHandler(this);
		serviceConnection = new ParkingsMapServiceConnection(this);
		mapManager = new BMapManager(this);
		// The locator is handed the map manager created just above, so the manager must exist
		// first.
		locator = new ParkingsSearchManager(this, mapManager);

		// 地图从上次保存的中心打开
		String latitudeE6 = PersistUtil.getInstance(this).getString("latitudeE6", null);
		String longitudeE6 = PersistUtil.getInstance(this).getString("longitudeE6", null);
		// Both saved values must be present. They are microdegree integers for GeoPoint, and
		// Integer.parseInt throws NumberFormatException on any other text.
		if (latitudeE6 != null && longitudeE6 != null) {
			mapController.setCenter(new GeoPoint(Integer.parseInt(latitudeE6), Integer.parseInt(longitudeE6)));
		}
		// The locating panel stays visible until showLocation hides it.
		locatingPanel.setVisibility(View.VISIBLE);
		locator.searchMyLocation(123);
	}

	/** 以选中的位置为中心重画地图 */
	public void updateMap(List<WebParkingItem> webParkings, int radius, ParkInfo selectedPark) {
		// Delegates to MapRefreshHelper and adds the position last set through
		// setSelectedPosition, which may still be null.
		MapRefreshHelper.getInstance(this).updateMap(webParkings, radius, selectedPark, selectedPosition);
	}

	/** 以 point 为中心搜索两种来源的停车场 */
	public void requestNearByParkings(GeoPoint point, String name) {
		Position position = new Position();
		// GeoPoint holds microdegrees, so dividing by 1E6 gives degrees: longitudeE6 116397000
		// becomes "116.397". X holds longitude and Y holds latitude.
		position.setgMapX(String.valueOf(point.getLongitudeE6() / 1E6));
		position.setgMapY(String.valueOf(point.getLatitudeE6() / 1E6));
		position.setName(name);
		// Replaces the previously cached search center.
		AppDataCache.getInstance().setPosition(position);
		progressView.setMessage("正在查找停车场...");
		progressView.show();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mapX", position.getgMapX()));
		params.add(new BasicNameValuePair("mapY", position.getgMapY()));
		// The web query is always sent with a radius of 1000, whatever searchRange holds.
		params.add(new BasicNameValuePair("radius", "1000"));
		// The two searches start one after the other, and neither waits for the other.
		ParkingQueryClient.getInstance().queryParkings(params, this);
		locator.searchParkingsNearBy(point);
	}

	/** 显示当前地址 */
	public void showLocation(String addr, String district) {
		Logger.debug(logTag, "showLocation " + addr + " district " + district);
		hideLocatingPanel();
		String text = "当前位置" + addr;
		addressText.setText(SpanUtil.createStyledText(this, text, text.length()));
	}

	/** 定位得到地址后查找周边停车场 */
	public void onSearchAddress(String addr, String district) {
		showLocation(addr, district);
		// The cached location point is the search center, not the address, so the cache must
		// already hold it; a null point fails inside requestNearByParkings.
		requestNearByParkings(LocationCache.getInstance().getGeoPoint(), addr);
	}

	public void showSeekBar() {
		seekBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressView.dismiss();
	}

	public void hideLocatingPanel() {
		locatingPanel.setVisibility(View.GONE);
	}

	public void setSelectedPosition(Position position) {
		this.selectedPosition = position;
	}

	/** 新的搜索不再合并上一次的结果 */
	public void resetSearch() {
		parkingsHandler = new ParkingsHandler(this);
	}

	@Override
	public void showParkings() {
		// Nothing is drawn until a position has been chosen through setSelectedPosition.
		if (selectedPosition != null) {
			updateMap(ParkingsInfoUtil.getParksWithinMiles(searchRange), searchRange, null);
		}
	}

	@Override
	public void onMapClick(GeoPoint geoPoint) {
		ParkingDialog dialog = new ParkingDialog(this);
		// The tapped point goes to the OK listener; the cancel button and outside touches only
		// close the dialog.
		dialog.setOkListener(new ReverseGeocodeClickListener(this, dialog, geoPoint));
		dialog.show();
	}

	/** 以选中的停车场为中心重新搜索 */
	public void onCoordinateClick(WebParkingItem item) {
		// Item coordinates are degrees, Y latitude and X longitude. Multiplying by 1E6 and casting
		// turns 39.9087 into 39908700, and the cast drops any remaining fraction.
		GeoPoint point = new GeoPoint((int) (item.getGMapY() * 1E6), (int) (item.getGMapX() * 1E6));
		requestNearByParkings(point, item.getTitle());
	}

	/** 规划从我的位置到 point 的驾车路线 */
	public void navigateTo(GeoPoint point) {
		// A route needs a start point, so without a cached location only a toast is shown.
		if (LocationCache.getInstance().getGeoPoint() == null) {
			Toast.makeText(this, "尚未定位到当前位置", Toast.LENGTH_LONG).show();
			return;
		}
		locator.searchDrivingRoute(point);
	}

	public void setNavigating(boolean navigating) {
		this.navigating = navigating;
		navigationButton.setText(navigating ? "停止导航" : "开始导航");
	}

	public int getNavigationStep() {
		return navigationStep;
	}

	public void setNavigationStep(int navigationStep) {
		this.navigationStep = navigationStep;
	}

	public void onNavigationEnd() {
		setNavigating(false);
		setNavigationStep(0);
		// Ending navigation also stops location updates, and the step counter goes back to 0.
		locator.stopLocation();
		Toast.makeText(this, "导航结束", Toast.LENGTH_LONG).show();
	}

	/** 111 强制更新，112 发现新版本 */
	public void showUpdateDialog(int type) {
		// Any type other than 111 is treated as an optional update.
		String message = type == 111 ? "发现新版本，需要更新后才能继续使用" : "发现新版本，是否更新？";
		// For type 111, cancel goes to ExitClickListener; otherwise it reaches this activity's
		// onClick as updateCancel. OK and background always come here.
		View.OnClickListener cancelListener = type == 111 ? new ExitClickListener(this) : this;
		updateDialog = new UpdateDialog(this, message, this, cancelListener);
		updateDialog.show();
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void unBindVersionService() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/** 释放定位、地图与更新服务 */
	static void releaseResources(ParkingsMapActivity activity) {
		activity.locator.stopLocation();
		activity.mapManager.stop();
		activity.unBindVersionService();
	}

	static void onExitDialogDismissed(ParkingsMapActivity activity) {
		releaseResources(activity);
		activity.finish();
	}

	/** 安装下载好的新版本 */
	static void installDownloadedApk(ParkingsMapActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(activity.versionService.getApkFile()),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** 服务连上后对话框转为下载状态 */
	static void prepareVersionService(ParkingsMapActivity activity) {
		// Needs updateDialog to be set; showUpdateDialog creates it before its OK button can start
		// the binding.
		activity.updateDialog.showDownloading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			startActivityForResult(new Intent(this, PositionsActivity.class), REQUEST_POSITIONS);
			break;
		case R.id.listButton:
			startActivityForResult(new Intent(this, ParkingsActivity.class), REQUEST_PARKINGS);
			break;
		case R.id.myLocationButton:
			locator.searchMyLocation(124);
			break;
		case R.id.navigationButton:
			// Stopping takes priority; starting needs a found route and then asks the locator for
			// GPS positions.
			if (navigating) {
				onNavigationEnd();
			} else if (routeFound) {
				setNavigating(true);
				locator.searchMyLocationByGps(126);
			} else {
				Toast.makeText(this, "请先选择停车场并规划路线", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.updateOk:
			serviceBound = bindService(new Intent(this, VersionService.class), serviceConnection, BIND_AUTO_CREATE);
			break;
		case R.id.updateBackground:
			// Expects versionService to be set by now; only the cancel branch checks it for null.
			versionService.startDownload();
			updateDialog.dismiss();
			break;
		case R.id.updateCancel:
			// 取消下载并删除已下载的文件
			if (versionService != null) {
				versionService.setCancelled(true);
			}
			unBindVersionService();
			updateDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results are ignored for every request code.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_PARKINGS) {
			ParkInfo park = (ParkInfo) data.getParcelableExtra("park");
			// The park returned by the list is passed as the selected park while the map is
			// redrawn for searchRange.
			updateMap(ParkingsInfoUtil.getParksWithinMiles(searchRange), searchRange, park);
		} else if (requestCode == REQUEST_POSITIONS) {
			// The index points into the cached positions list; a missing extra falls back to 0,
			// the first entry.
			Position position = AppDataCache.getInstance().getPositions().get(data.getIntExtra("index", 0));
			// Positions store degrees as strings, Y latitude and X longitude, and parseDouble
			// throws on non-numeric text.
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(position.getgMapY()) * 1E6),
					(int) (Double.parseDouble(position.getgMapX()) * 1E6));
			requestNearByParkings(point, position.getName());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 to 4 match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, "设置");
		menu.add(0, 2, 0, "意见反馈");
		menu.add(0, 3, 0, "检查更新");
		menu.add(0, 4, 0, "退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			new SettingDialog(this).show();
			break;
		case 2:
			startActivityForResult(new Intent(this, FeedBackActivity.class), REQUEST_FEEDBACK);
			break;
		case 3:
			progressView.setMessage("正在检测新版本...");
			progressView.show();
			// The progress dialog shown just before stays up until hideProgress is called.
			VersionCheckUtil.checkAppVersion(this);
			break;
		case 4:
			infoDialog.show();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves directly: it opens the exit confirmation, and returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			infoDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the user reach the radius listener; progress set from code is ignored.
		if (fromUser) {
			radiusListener.onProgressChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		radiusListener.onStartTrackingTouch();
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		radiusListener.onStopTrackingTouch();
	}
}
