/*
 * Shows cached parkings in two lists, each switched by its own tab button: web parkings, filtered
 * by busy-state settings, and Baidu parkings, hidden entirely by a setting. The web list is sorted
 * in place with a SortManager comparator picked by the selected sort tab. SortManager stores a
 * direction per tab; reselecting the same tab flips it. The Baidu list has one ParkInfoSorter and
 * a single arrow button that flips its direction. Tapping an entry returns it with its busy state
 * as RESULT_OK; Back or the back button returns RESULT_CANCELED.
 */
package com.tordalin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.platform.Logger;
import com.tordalin.R;
import com.tordalin.sort.ParkInfoSorter;
import com.tordalin.sort.SortManager;
import com.tordalin.model.ParkInfo;
import com.tordalin.ui.adapter.BaiduPakingsAdapter;
import com.tordalin.ui.adapter.WebParkingsAdapter;
import com.tordalin.ui.wiget.OnTabSelectedListener;
import com.tordalin.ui.wiget.TabItem;
import com.tordalin.ui.wiget.TabsView;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.PersistUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParkingsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, OnTabSelectedListener {
	private static String logTag = "ParkingsListActivity";
	private ImageView  backButton;
	private ListView webParkingList;
	private ListView  baiduParkingList;
	private TextView emptyText;
	private Button baiduTabButton;
	private Button webTabButton;
	private WebParkingsAdapter webAdapter;
	private BaiduPakingsAdapter baiduAdapter;

	private ArrayList<ParkInfo> webParkInfos;
	private ArrayList<ParkInfo> baiduParkInfos;
	/**
	 * True while the Baidu list is on screen; onItemClick reads it to pick which adapter the
	 * tapped position belongs to.
	 */
	private boolean baiduMode;

	private boolean hideBaidu;

	private TabsView tabsView;
	/**
	 * Sort tab position that last sorted the web list; selecting the same position again flips the
	 * direction instead of changing the comparator.
	 */
	private int sortIndex = 0;
	private boolean descending;
	private RelativeLayout contentLayout;
	private View sortButtonView;
	private ImageView sortArrow;
	/**
	 * Direction of the Baidu sort, kept apart from the web tabs' directions.
	 */
	private boolean baiduDescending;
	/**
	 * Given to the inflated sort button as its id, since that view has no id from resources;
	 * onClick compares against it.
	 */
	private static int sortToggleId = 1000;
	private ParkInfoSorter sorter = ParkInfoSorter.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parkings);
	    Logger.debug(logTag, "into returnToMapActivity(ParkInfo parkInfo)");
		// Read before filtering because filterBaiduParkInfos and the empty-list text in
		// showBaiduParkings both depend on it.
		hideBaidu = PersistUtil.getInstance(this).getBoolean("hidden_baiduParkings", false);
		webParkInfos = filterWebParkInfos();
		baiduParkInfos = filterBaiduParkInfos();
		// With no web entries left after filtering, the screen opens on the Baidu list and the
		// sort tabs are hidden.
		if (webParkInfos.size() == 0) {
			baiduMode = true;
		}
		Logger.debug(logTag, "out returnToMapActivity(ParkInfo parkInfo)");
		webAdapter = new WebParkingsAdapter(this, webParkInfos);
		baiduAdapter = new BaiduPakingsAdapter(this, baiduParkInfos);
		backButton = (ImageView) findViewById(R.id.back);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		webParkingList = (ListView) findViewById(R.id.webParkingList);
		baiduParkingList = (ListView) findViewById(R.id.baiduParkingList);
		emptyText = (TextView) findViewById(R.id.emptyText);
		baiduTabButton = (Button) findViewById(R.id.baiduTabButton);
		webTabButton = (Button) findViewById(R.id.webTabButton);

		webParkingList.setAdapter(webAdapter);
		baiduParkingList.setAdapter(baiduAdapter);
		webParkingList.setOnItemClickListener(this);
		baiduParkingList.setOnItemClickListener(this);
		baiduTabButton.setOnClickListener(this);
		webTabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tabsView = new TabsView(this);
		tabsView.initTabs(buildTabItems());
		tabsView.setOnTabSelectedListener(this);
		tabsView.selectFirstTab();
		if (baiduMode) {
    		tabsView.setVisibility(View.INVISIBLE);
    		tabsView.setEnabled(false);
		}
		// Starts both sorts ascending: sort tab 0 in SortManager and the Baidu sorter, matching
		// baiduDescending's initial false.
		SortManager.getInstance().setDescending(false, 0);
		sorter.setDescending(false);
		sortBy(0);
		contentLayout.addView(tabsView, p);
		
		RelativeLayout.LayoutParams rightlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightlp.rightMargin = 20;
		rightlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		sortButtonView = View.inflate(this, R.layout.sort_button, null);
		// Layout params align the button to the right edge with a 20-pixel margin, vertically
		// centred, on top of the tab strip.
		sortButtonView.setId(sortToggleId);
		sortButtonView.setOnClickListener(this);
		// The arrow button sorts only the Baidu list, so it is hidden while the web list is shown.
		if (!baiduMode) {
			sortButtonView.setVisibility(View.INVISIBLE);
		}
		sortArrow = (ImageView) sortButtonView.findViewById(R.id.sortArrow);
		contentLayout.addView(sortButtonView, rightlp);
		sortBy(0);
		this.sortIndex = 0;
		if (baiduMode) {
			showBaiduParkings();
		} else {
			showWebParkings();
		}
	}

	private void showWebParkings() {
		baiduMode = false;
		baiduTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg1));
		webTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg2));
		baiduParkingList.setVisibility(View.INVISIBLE);
		sortButtonView.setVisibility(View.INVISIBLE);
		// The emptiness check reads the filtered list, so a list the settings empty says so too.
		if (webParkInfos.size() == 0) {
			webParkingList.setVisibility(View.INVISIBLE);
			tabsView.setVisibility(View.INVISIBLE);
			emptyText.setText("搜索不到相关普通停车场信息！");
			emptyText.setVisibility(View.VISIBLE);
			return;
		} else {
			tabsView.setVisibility(View.VISIBLE);
			webParkingList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			// A fresh adapter replaces the one sortBy refreshed; the field is reassigned so later
			// refreshWebAdapter calls update the visible list.
			webAdapter = new WebParkingsAdapter(this, webParkInfos);
			webParkingList.setAdapter(webAdapter);
			webParkingList.invalidate();
		}
	}

	/**
	 * Keeps every entry except busy 3 when hidden_lessParkings is set and busy 4 when
	 * hidden_noParkings is set. Example: busy values 1, 3, 4, 2 with only hidden_noParkings on
	 * give 1, 3, 2.
	 */
	private ArrayList<ParkInfo> filterWebParkInfos() {
		Logger.debug(logTag, "into filterWebParkInfos()");
		Logger.debug(logTag, "out filterWebParkInfos()");
		boolean hiddenNoParkings = PersistUtil.getInstance(this).getBoolean("hidden_noParkings", false);
		boolean hiddenLessParkings = PersistUtil.getInstance(this).getBoolean("hidden_lessParkings", false);
		ArrayList<ParkInfo> resultList = new ArrayList<ParkInfo>();
		List<ParkInfo> tempList = AppDataCache.getInstance().getParkInfos();
		for (int i = 0; i < tempList.size(); i++) {
			if (tempList.get(i).getBusy() == 3) { // 判断空位少停车场状态
				if (!hiddenLessParkings) {
					resultList.add(tempList.get(i));
				}
			} else if (tempList.get(i).getBusy() == 4) { // 判断车位已满停车场状态
				if (!hiddenNoParkings) {
					resultList.add(tempList.get(i));
				}
			} else if (tempList.get(i).getBusy() == 1) { // 判断普通停车场状态
				resultList.add(tempList.get(i));
			} else {
				resultList.add(tempList.get(i));
			}
		}
		
		return resultList;
	}
	
	private void showBaiduParkings() {
		Logger.debug(logTag, "into initBaidu()");
		baiduMode = true;
		baiduTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg2));
		webTabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg1));
		tabsView.setVisibility(View.INVISIBLE);
		tabsView.setEnabled(false);
		webParkingList.setVisibility(View.INVISIBLE);
		// Picks one of three messages. No cached Baidu entries gives the not-found text. Cached
		// entries hidden by the setting give the hint to change the setting. Cached entries while
		// not hidden give an empty text.
		if (baiduParkInfos.size() == 0) {
			String text;
			// Cached Baidu entries with an empty list mean the entries exist but the
			// hidden_baiduParkings setting hides them.
			if (AppDataCache.getInstance().getBaiduParkInfos().size() > 0) {
				if (hideBaidu) {
					text = "如需查看，请进行设置显示！";
				} else {
					text = "";
				}
			} else {
				text = "搜索不到相关的无状态停车场信息！";
			}
			
			baiduParkingList.setVisibility(View.INVISIBLE);
			sortButtonView.setVisibility(View.INVISIBLE);
			emptyText.setText(text);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			baiduParkingList.setVisibility(View.VISIBLE);
			sortButtonView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.INVISIBLE);
			contentLayout.invalidate();
			// Re-sorted on every switch to this tab, using the sorter's current direction, before
			// the adapter is refreshed.
			Collections.sort(baiduParkInfos, sorter);
			refreshBaiduAdapter();
		}
		
		Logger.debug(logTag, "out initBaidu()");
	}

	private ArrayList<ParkInfo> filterBaiduParkInfos() {
		Logger.debug(logTag, "into filterBaiduParkInfos()");
		List<ParkInfo> resultList = new ArrayList<ParkInfo>();
		
		// The cached list is used only when the setting does not hide Baidu parkings; otherwise
		// the new empty list stays.
		if (!hideBaidu) {
			resultList = AppDataCache.getInstance().getBaiduParkInfos();
		}
		Logger.debug(logTag, "out filterBaiduParkInfos()");
		// The cast throws ClassCastException unless getBaiduParkInfos returns an ArrayList.
		return (ArrayList<ParkInfo>)resultList;
	}

	/**
	 * Gives the adapter the list again after an in-place sort, then scrolls back to the top; does
	 * nothing while the adapter is null.
	 */
	private void refreshWebAdapter() {
		if (webAdapter != null) {
			webAdapter.setParkInfos(webParkInfos);
			webAdapter.notifyDataSetChanged();
			webParkingList.setSelection(0);
		}
	}

	private void refreshBaiduAdapter() {
		if (baiduAdapter != null) {
			baiduAdapter.setParkInfos(baiduParkInfos);
			baiduAdapter.notifyDataSetChanged();
			baiduParkingList.setSelection(0);
		}
	}

	private List<TabItem> buildTabItems() {
		List<TabItem> tabs = new ArrayList<TabItem>();
		// One tab per string in R.array.sortways, in array order; positions 0 to 3 match the cases
		// in sortBy, and any further position leaves the list unsorted.
		String[] tabNames = getResources().getStringArray(R.array.sortways);
		for (int i = 0; i < tabNames.length; i++) {
			TabItem tab = new TabItem();
			tab.setTitle(tabNames[i]);
			tabs.add(tab);
		}
		return tabs;
	}

	@Override
	public final void onTabSelected(View l, int position, int oldPos) {
		Logger.debug(logTag, "into indexWay =" + sortIndex + "index =" + position + "preIndex =" + oldPos);
		// Example: on tab 1 ascending, tapping tab 1 sets descending to true, stores it for index
		// 1, re-sorts and turns the arrow down.
		if (sortIndex == position) {
			Logger.debug(logTag, "currentIsDescending =" + descending);
			descending = !descending;
			SortManager.getInstance().setDescending(descending, sortIndex);
			sortBy(sortIndex);
			// The arrow is looked up inside the tapped tab view, so each tab shows its own
			// direction.
			setSortArrow((ImageView)l.findViewById(R.id.tabSortArrow), descending);
		} else {
			// Switching tabs restores that tab's last stored direction without flipping it, and
			// its arrow shows that direction.
			sortIndex = position;
			descending = SortManager.getInstance().isDescending(position);
			sortBy(position);
			setSortArrow((ImageView)l.findViewById(R.id.tabSortArrow), descending);
		}
		Logger.debug(logTag, "out indexWay =" + sortIndex + "index =" + position + "preIndex =" + oldPos);
	}

	private void sortBy(int position) {
		// Each case sorts webParkInfos in place with the matching SortManager comparator, then
		// refreshes the adapter.
		switch (position) {
		case 0:
			Logger.debug(logTag, "into refreshByParkingStatu()");
			Collections.sort(webParkInfos, SortManager.getInstance().getStatusComparator());
			refreshWebAdapter();
			Logger.debug(logTag, "out refreshByParkingStatu()");
			break;
		case 1:
			Logger.debug(logTag, "into refreshByParkingPrice() ");
			Collections.sort(webParkInfos, SortManager.getInstance().getPriceComparator());
			refreshWebAdapter();
			Logger.debug(logTag, "out refreshByParkingPrice() ");
			break;
		case 2:
			Logger.debug(logTag, "into refreshByParkingAddress()  ");
			Collections.sort(webParkInfos, SortManager.getInstance().getAddressComparator());
			refreshWebAdapter();
			Logger.debug(logTag, "into refreshByParkingAddress()   ");
			break;
		case 3:
			Logger.debug(logTag, "into refreshByParkingMiles()");
			Collections.sort(webParkInfos, SortManager.getInstance().getMilesComparator());
			refreshWebAdapter();
			Logger.debug(logTag, "out refreshByParkingMiles()");
			break;
		default:
			break;
		}
	}

	private static void setSortArrow(ImageView sortArrow, boolean descending) {
		// Up marks ascending order, down marks descending.
		if (!descending) {
			sortArrow.setImageResource(R.drawable.up);
		} else {
			sortArrow.setImageResource(R.drawable.down);
		}
	}

	

	@Override
	public void onClick(View v) {
		// Of the four views registered here, the web tab button is the only one that reaches the
		// final else.
		if (v.getId() == R.id.back) {
			this.setResult(RESULT_CANCELED);
			finish();
		} else if (v.getId() == R.id.baiduTabButton) {
			showBaiduParkings();
		} else if (v.getId() == sortToggleId) {
			// Flips only the Baidu direction, re-sorts that list and updates the arrow inside the
			// sort button.
			baiduDescending = !baiduDescending;
			sorter.setDescending(baiduDescending);
			Collections.sort(baiduParkInfos, sorter);
			setSortArrow(sortArrow, baiduDescending);
			refreshBaiduAdapter();
		} else {
			showWebParkings();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ParkInfo oneParkInfo = null;
		if (baiduMode) {
			// The position indexes the list the adapter holds, which is the sorted list on screen
			// in the current mode.
			oneParkInfo = baiduAdapter.getParkInfos().get(position);
		} else {
			oneParkInfo = webAdapter.getParkInfos().get(position);
		}
		Logger.debug(logTag, "oneParkInfo " + oneParkInfo);
		returnToMapActivity(oneParkInfo);
	}

	private void returnToMapActivity(ParkInfo oneParkInfo) {
		Logger.debug(logTag, "into returnToMapActivity()  parkInfo state = " + oneParkInfo.getBusy());
		Intent i = new Intent();
		// putExtra accepts the ParkInfo only because it is Serializable or Parcelable. Its busy
		// value is also sent as its own "state" extra.
		i.putExtra("park", oneParkInfo);
		i.putExtra("state", oneParkInfo.getBusy());
		this.setResult(RESULT_OK, i);
		finish();
		Logger.debug(logTag, "out returnToMapActivity() parkInfo state = " + oneParkInfo.getBusy());
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handledEvent = true;
		// Same as the back button: finishing on the key-down of Back returns RESULT_CANCELED;
		// other keys keep their default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Logger.debug(logTag, "into LoginActivity onBackPressed");
			this.setResult(RESULT_CANCELED);
			finish();
			Logger.debug(logTag, "out LoginActivity onBackPressed");
		} else {
			handledEvent = super.onKeyDown(keyCode, event);
		}
		return handledEvent;
	}
}
