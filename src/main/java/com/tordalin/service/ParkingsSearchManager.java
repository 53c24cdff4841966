/*
 * Finds the user's position, nearby parking and driving routes through the Baidu map search API,
 * and passes each result to ParkingsMapActivity. A locate call stores searchType and gives this
 * object to the GPS manager as its callback. onLocationChanged caches the fix and, unless the type
 * is 125, reverse-geocodes it; onGetAddrResult then picks the activity call by searchType. Under
 * type 126 with navigation on, each geocoded fix is checked against the cached route steps to
 * announce the next one. Nearby parking arrives page by page in onGetPoiResult and reaches the
 * activity's handler as one list.
 */
package com.tordalin.service;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.RouteOverlay;
import com.tordalin.baidu.GPSLocationManager;
import com.tordalin.baidu.LocationCallback;
import com.tordalin.baidu.SearchResultCallback;
import com.tordalin.baidu.SearchResultListener;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.util.DistanceUtil;
import com.tordalin.util.MapRefreshHelper;
import com.tordalin.util.ParkingsInfoUtil;
import com.tordalin.util.StringUtil;
import com.tordalin.util.TtsPlayer;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.LocationCache;

import java.util.List;

/**
 * 根据用户点击的位置搜索附近停车场。
 * 
 */
public final class ParkingsSearchManager implements LocationCallback,SearchResultCallback{
	
	private static String TAG = "BaiduParkingsManager";
	
	private Context context;
	private BMapManager mapManager;
	private ParkingsMapActivity mapActivity;
	private GPSLocationManager locationManager;
	
	/**
	 * Last fix from onLocationChanged, held in microdegrees; it stays null until the first fix.
	 */
	private GeoPoint currentPoint;
	private int stepIndex;
	/**
	 * Chooses the branch taken in onLocationChanged and onGetAddrResult; several branches reset it
	 * to 0 after use.
	 */
	private int searchType;
	/**
	 * Point of the latest reverse geocode, passed on to requestNearByParkings for type 125.
	 */
	private GeoPoint requestPoint;
	public ParkingsSearchManager(Context context,BMapManager mapManager) {
		this.mapActivity = (ParkingsMapActivity)context;
		this.mapManager = mapManager;
		this.context = context;
	}
	
	/**找车定位超时的处理**/
	@Override
	public void onGpsTimeout() {
		// Only type 126 reacts to a timeout: navigation is ended and a short toast is shown.
		if(searchType==126){
			mapActivity.onNavigationEnd();
			Toast.makeText(context, "gps", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**进入请求的时候触发此方法**/
	public void searchMyLocation(int searchType){
		Logger.debug(TAG, "into searchMylocation()--------------------");
		this.searchType = searchType;
		if(locationManager==null){
			// Created on first use and kept; both locate methods share it, and stopLocation and
			// searchParkingsNearBy call stop on it.
			locationManager = new GPSLocationManager(mapActivity);
		}
		// This object is passed as the callback, so the fix comes back through onLocationChanged.
		locationManager.searchLocation(this);
		Logger.debug(TAG, "out searchMylocation()--------------------");
	}
	
	private MKSearch search;
	/**
	 * Holds page 0 of a paged POI search; the lists of later pages are appended to it until the
	 * last page arrives.
	 */
	private MKPoiResult poiResultCache;
	
	/**
	 * search must already exist, created by reverseGeocodeAt or searchParkingsNearBy. Whatever the
	 * node names say, the route runs from the cached current location to end.
	 */
	public void searchDrivingRoute(GeoPoint end) {
		search.setDrivingPolicy(1);
		MKPlanNode enode = new MKPlanNode();
		MKPlanNode snode = new MKPlanNode();
		snode.pt =end;
		enode.pt =LocationCache.getInstance().getGeoPoint();
		search.drivingSearch(null,enode,null,snode);
	}
	
	/**
	 * @param myPoint 我的位置
	 * @param whichSearch 哪里的调用
	 */
	public void reverseGeocodeAt(GeoPoint myPoint,int whichSearch) {
		searchType = whichSearch;
		if(search==null){
			search = new MKSearch();
		}
		this.requestPoint = myPoint;
		// The listener is re-registered on every call, with this object passed as its result
		// callback.
		search.init(mapManager, new SearchResultListener(mapActivity,this));
		search.reverseGeocode(myPoint);
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		String addr = "";
		String district="";
		if (error == 0) {// 搜索到数据时会返回addr
			Logger.debug(TAG, "into onSearchListeners() addr ="+addr);
			addr = res.strAddr;
			// For "甲省乙市丙区丁路5号" the district becomes "丙" and the text after 省 becomes "乙市丙区丁路5号";
			// cutting after 路 then leaves "乙市丙区丁路". With no 省, indexOf gives -1, so the whole
			// string is kept.
			if(StringUtil.isNotEmpty(addr)&&addr.contains("市")){
				// 区 is searched for only after 市, so an 区 earlier in the text is never taken as
				// the district.
				if(addr.indexOf("区", addr.indexOf("市")) > 0){
					district = addr.substring(addr.indexOf("市")+1, addr.indexOf("区", addr.indexOf("市")));
					Logger.debug(TAG, "addr  "+addr);
				}
				addr = addr.substring(addr.indexOf("省")+1);
				if(addr.contains("路")){
					addr = addr.substring(0, addr.indexOf("路")+1);
				}
			}
			Logger.debug(TAG, "into onSearchListeners() whichSearch ="+searchType);
			Logger.debug(TAG, "parkingsMap.routeNavigation "+mapActivity.navigating);
			if(searchType==126){
				/*=====================找车的时候定位方法=================*/
				if(mapActivity.navigating){
					stepIndex = mapActivity.getNavigationStep();
					// An index equal to the step count means every step has been announced, so
					// navigation ends and the state is reset.
					if(stepIndex==AppDataCache.getInstance().getSteps().size()){
						searchType = 0;
						stepIndex = 0;
						mapActivity.onNavigationEnd();
					}else{
						Logger.debug(TAG, "start query step!"
								+ " steps.size ="
								+ AppDataCache.getInstance().getSteps().size()
								+ " stepIndex ="+stepIndex);
						List<MKStep> steps = AppDataCache.getInstance().getSteps();
						Logger.debug("RouteUtil", "into queryStep()!");
						MKStep ret = null;
						// With no steps or a negative index, nothing is announced for this fix.
						if (steps == null || steps.isEmpty()||stepIndex<0) {
						}else{
							// Without a prior fix, the current step is taken at once. Otherwise it
							// is announced only when DistanceUtil.calculateDistance gives 50 or
							// less between the fix and the step point.
							if (currentPoint == null) {
							    ret = steps.get(stepIndex);
						    } else {
							    double distance = 50.0;
							    double fDistance = DistanceUtil.
								        calculateDistance(currentPoint.getLongitudeE6() / 1e6,
								        currentPoint.getLatitudeE6() / 1e6,
								        steps.get(stepIndex).getPoint().getLongitudeE6() / 1e6,
								        steps.get(stepIndex).getPoint().getLatitudeE6() / 1e6);
							    if (fDistance <= distance) {
								    ret = steps.get(stepIndex);
							    }
						        Logger.debug("RouteUtil", "out queryStep()! step = " + ret);
					         }
				        }
						Logger.debug(TAG, "start broadCast step ="+ret);
						if (ret != null) {
							Logger.debug(TAG, "start broadCast step!");
							Logger.debug(TAG, "step =" + ret+ "step.getPoint() =" + ret.getPoint());
							mapActivity.mapController.animateTo(ret.getPoint());
							// Advancing the shared index keeps the same step from being announced
							// again on the next fix.
							stepIndex += 1;
							mapActivity.setNavigationStep(stepIndex);
							TtsPlayer.getInstance().speak(context, ret.getContent());
							Toast.makeText(context,ret.getContent(), Toast.LENGTH_LONG).show();
						}
					}
				}
				// Runs for every type 126 result, whether navigating or not.
				mapActivity.showLocation(addr,district);
			}else if(searchType==123){
				searchType = 0;
				mapActivity.onSearchAddress(addr, district);
			}else if(searchType==125){
				searchType = 0;
				// Uses the point saved by reverseGeocodeAt, not the last GPS fix.
				mapActivity.requestNearByParkings(requestPoint,addr);
			}else if(searchType==124){
				mapActivity.showLocation(addr, district);
				mapActivity.mapController.animateTo(currentPoint);
				MapRefreshHelper.getInstance(context).displayMyLocationOverlay(currentPoint);
			}
		}else{
			mapActivity.showLocation("","");
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res) {
		RouteOverlay routeOverlay = new RouteOverlay(mapActivity,mapActivity.mapView);
		// Only the first route of the first plan is used.
		MKRoute route = res.getPlan(0).getRoute(0);
		mapActivity.setNavigationStep(0);
		stepIndex = mapActivity.getNavigationStep();
		mapActivity.routeFound=true;
		mapActivity.infoPanel.setVisibility(View.VISIBLE);
		// The step index restarts at 0, but navigating is set false, so later fixes announce no
		// steps until it is set again.
		mapActivity.setNavigating(false);
		// 保存散装打包以备后用
		AppDataCache.getInstance().setRouteOverlay(routeOverlay);
		AppDataCache.getInstance().setRoute(route);
		List<WebParkingItem> ret = ParkingsInfoUtil.getParksWithinMiles(mapActivity.searchRange);
		mapActivity.updateMap(ret,mapActivity.searchRange, null);
		Logger.debug(TAG,"add steps");
		// The shared step list is cleared before it is refilled, so no step of an earlier route
		// remains.
		AppDataCache.getInstance().getSteps().clear();
		for (int i=0;i < route.getNumSteps() ; i ++) {
			MKStep step = route.getStep(i);
			Logger.debug(TAG,"add steps step item = "
					+step+"step point ="+step.getPoint());
			AppDataCache.getInstance().getSteps().add(step);
		}
		Logger.debug(TAG,"steps size="+AppDataCache.getInstance().getSteps().size());
		routeOverlay.setData(route);
		mapActivity.mapController.animateTo(res.getStart().pt);
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int error) {
		Logger.debug(TAG, "into onSearchPoinListener()");
		Logger.debug(TAG, "百度 parking res ="+res+" error = "+error);
		if (error == 0 && res!= null) {
			Logger.debug(TAG, "百度 parking pageNumber ="+res.getPageIndex());
			// With three pages: page 0 is cached and page 1 requested; page 1 is appended and page
			// 2 requested; page 2 is appended and the whole list is parsed. A single page is both
			// first and last, so it is parsed at once.
			if(res.getPageIndex()==0) {poiResultCache = res;}
			if(res.getPageIndex()<(res.getNumPages() - 1)){
				if(res.getPageIndex()>0){
					poiResultCache.getAllPoi().addAll(res.getAllPoi());
				}
				search.goToPoiPage(res.getPageIndex()+1);
			}
			
			if(res.getPageIndex()==(res.getNumPages() - 1)){
				if(res.getPageIndex()>0){
					poiResultCache.getAllPoi().addAll(res.getAllPoi());
				}
				List<WebParkingItem> ret = ParkingsInfoUtil.parsePoiResults(poiResultCache);
				// Cleared so the next search starts from a fresh page 0.
				poiResultCache = null;
				// Message 9 carries the parsed list to the activity handler; message 10 below
				// carries an Exception instead.
				Message message = Message.obtain(mapActivity.parkingsHandler, 9,ret);
				mapActivity.parkingsHandler.sendMessage(message);
			}
		}else{
			Message message = Message.obtain(mapActivity.parkingsHandler, 10,new Exception("无状态停车场信息获取失败..."));
			mapActivity.parkingsHandler.sendMessage(message);
		}
		
		Logger.debug(TAG, "out onSearchPoinListener()");
	}
	
	/**确保已经得到了当前地理位置，得到位置后要执行的操作有：
	 * 逆地址编码，如果正在导航则还要更新定位图层
	 */
	@Override
	public void onLocationChanged(Object latValue,Object lngValue) {
		Logger.debug(TAG, "----[showLoaction]----");
		double jd = 0;// 经度
		double wd = 0;// 纬度
		
		// Mixed or other types leave both values at 0.
		if (latValue instanceof Double && lngValue instanceof Double) {
			jd = (Double) lngValue;
			wd = (Double) latValue;
		} else if(latValue instanceof String && lngValue instanceof String){
			jd = Double.parseDouble((String)lngValue);
			wd = Double.parseDouble((String)latValue);
		}
		Logger.debug(TAG, "jd " + jd + " wd " + wd);
		// Degrees become microdegrees, e.g. latitude 31.2 gives 31200000; the int cast drops any
		// further fraction.
		this.currentPoint = new GeoPoint((int) (wd * 1e6), (int) (jd * 1e6));
		Position position = new Position();
		position.setgMapX(String.valueOf(this.currentPoint.getLongitudeE6()/1e6));
		position.setgMapY(String.valueOf(this.currentPoint.getLatitudeE6()/1e6));
		Logger.debug(TAG, "whichSearch ="+searchType);
		LocationCache.getInstance().setPosition(position);
		LocationCache.getInstance().setGeoPoint(currentPoint);
		if(mapActivity.navigating){
			if(searchType==126){
				mapActivity.hideLocatingPanel();
				MapRefreshHelper.getInstance(context).displayMyLocationOverlay(currentPoint);
			}			
		}else{
			// Outside navigation, location updates stop after this fix; during navigation they are
			// left running.
			locationManager.stop();
		}
		if(searchType!=125){
			reverseGeocodeAt(this.currentPoint,searchType);			
		}
	}

	public void stopLocation(){
		locationManager.stop();
	}
	
	public void searchParkingsNearBy(GeoPoint geoPoint){
		Logger.debug(TAG, "into searchParkingsByBaidu()!");
		locationManager.stop();
		if(search==null){
			search = new MKSearch();
			// init runs only when the search is created here; a search made earlier by
			// reverseGeocodeAt keeps the listener it already has.
			search.init(mapManager,new SearchResultListener(mapActivity,this));
		}
		/*设置每页最大返回的POI结果条数*/
		MKSearch.setPoiPageCapacity(50);
		// Searches for "停车场" within radius 1000 of the point, with up to 50 results per page.
		search.poiSearchNearBy("停车场", geoPoint,1000);
		Logger.debug(TAG, "out searchParkingsByBaidu()!");
	}
	
	public void searchMyLocationByGps(int searchType){
		Logger.debug(TAG, "out searchMylocationByGps()--------------------");
		this.searchType = searchType;
		if(locationManager==null){
			locationManager = new GPSLocationManager(mapActivity);
		}
		// Differs from searchMyLocation only in calling searchLocationByGps.
		locationManager.searchLocationByGps(this);
		Logger.debug(TAG, "out searchMyLocationMyGps()--------------------");
	}

	
	
}
