/*
 * Turns parking data into the lists the map screens use, reading and writing the shared
 * AppDataCache. buildParkInfoList wraps each WebParkingItem in a ParkInfo holding its distance
 * from the map center and from the user's last location. getParksWithinMiles filters by the stored
 * center distance, parsePoiResults converts Baidu POI search results to WebParkingItems, and
 * filterMorePositions merges web and Baidu items into the free-parkings list. getParksWithinMiles
 * assumes that the nearby ParkInfo list and the free-parkings list are aligned by position.
 */
package com.tordalin.util;

import com.normelor.platform.Logger;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiResult;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.Position;
import com.tordalin.model.WebParkingItem;
import com.tordalin.util.cache.AppDataCache;
import com.tordalin.util.cache.LocationCache;

import java.util.ArrayList;
import java.util.List;

public final class ParkingsInfoUtil {

    /**
     * Needs a map center in AppDataCache, but the user location may be absent, and then every
     * location distance stays 0. X is taken as longitude and Y as latitude, matching DistanceUtil.
     * The result keeps the input order, with one ParkInfo per item.
     */
    public static ArrayList<ParkInfo> buildParkInfoList(List<WebParkingItem> parkings) {
        ArrayList<ParkInfo> parkInfoList = new ArrayList<ParkInfo>();
        Position location = LocationCache.getInstance().getPosition();
        Position mapcenter = AppDataCache.getInstance().getPosition();
        double posX = Double.valueOf(mapcenter.getgMapX());
        double posY = Double.valueOf(mapcenter.getgMapY());
        double posX1 = 0;
        double posY1 = 0;
        if (location!=null) {
            posX1 = Double.valueOf(location.getgMapX());
            posY1 = Double.valueOf(location.getgMapY());
        }
        for (int i = 0; i < parkings.size(); i++) {
            double posX2 = parkings.get(i).getGMapX();
            double posY2 = parkings.get(i).getGMapY();
            double mapcentermiles = DistanceUtil.calculateDistance(posX, posY, posX2, posY2);
            double mylocationmiles = 0.0;

            if (location != null) {

                mylocationmiles = DistanceUtil.calculateDistance(posX1, posY1, posX2, posY2);
            }
            // The center distance is narrowed to float, which keeps about seven significant
            // digits.
            ParkInfo parkInfo = new ParkInfo(parkings.get(i), (float) mapcentermiles);
            parkInfo.setMylocationMiles((float) mylocationmiles);
            parkInfoList.add(parkInfo);
        }
        Logger.debug(" ParkingsInfoUtil ", " parkInfoList size =" + parkInfoList);
        Logger.debug(" ParkingsInfoUtil ", "posinfo size =" + parkings.size());

        return parkInfoList;
    }

    /**
     * Entry i of the nearby ParkInfo list is matched to entry i of the free-parkings list, so both
     * must come from the same items in the same order. Distances are truncated before the test:
     * with maxMiles 500, 500.9 becomes 500 and passes, while 501.2 fails. The input order is kept.
     */
    public static List<WebParkingItem> getParksWithinMiles(int maxMiles) {
        Logger.debug(" ParkingsInfoUtil ", "into getPosInfoMiles(int r) "+ "r=" + maxMiles);
        List<WebParkingItem> parkInfos = new ArrayList<WebParkingItem>();

        List<ParkInfo> parkInfoList = AppDataCache.getInstance().getNearbyParkInfos();
        List<WebParkingItem> parkings = AppDataCache.getInstance().getFreeParkings();
        Logger.debug(" ParkingsInfoUtil ", " parkInfoList size =" + parkInfoList.size());
        Logger.debug(" ParkingsInfoUtil ", "posinfo size =" + parkings.size());
        for (int i = 0; i < parkInfoList.size(); i++) {

            ParkInfo parkInfo = parkInfoList.get(i);
            int miles = (int) parkInfo.getMiles();

            if (miles <= maxMiles) {

                parkInfos.add(parkings.get(i));
                Logger.debug(" ParkingsInfoUtil ", "frommiles" + i
                        + parkInfo.getName() + maxMiles);
                Logger.debug(" ParkingsInfoUtil ", "frommiles" + i
                        + parkInfo.getName() + " parkmiles ="
                        + parkInfo.getMiles());
            }

        }
        Logger.debug(" ParkingsInfoUtil ", "into info = " +parkInfos);
        return parkInfos;
    }

    /**
     * Items are deduplicated by name: a POI whose name matches an item already added is skipped,
     * so the first one wins. Coordinates are converted from millionths of a degree, so longitude
     * 116404000 becomes 116.404.
     */
    public static List<WebParkingItem> parsePoiResults(MKPoiResult result) {
        List<WebParkingItem> items = new ArrayList<WebParkingItem>();
        for (int i = 0; i < result.getAllPoi().size(); i++) {
            Logger.debug(" ParkingsInfoUtil ", "i =" + i + " pohineNumber ="
                    + result.getAllPoi().get(i).phoneNum);
            Logger.debug(" ParkingsInfoUtil ", "i =" + i + " address ="
                    + result.getAllPoi().get(i).address);
            Logger.debug(" ParkingsInfoUtil ", "i =" + i + " name ="
                    + result.getAllPoi().get(i).name);
            boolean isExist = false;
            // This is a linear scan, so n results cost up to n squared name comparisons.
            for (WebParkingItem item : items) {
                if (item.getShortName().equals(
                        result.getAllPoi().get(i).name)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                WebParkingItem position = new WebParkingItem();
                position.setAddress(result.getAllPoi().get(i).address);
                position.setShortName(result.getAllPoi().get(i).name);
                GeoPoint geoPoint = result.getAllPoi().get(i).pt;
                position.setGMapX(geoPoint.getLongitudeE6() / 1e6);
                position.setGMapY(geoPoint.getLatitudeE6() / 1e6);
                items.add(position);
                Logger.debug(" ParkingsInfoUtil ",
                        "into positionInfos add() positionInfosSize ="
                                + items.size());
            }
        }
        return items;
    }

    /**
     * Both branches append the cached web parkings and then the Baidu parkings to the
     * free-parkings list. The list is not cleared first, so each call adds the items again.
     */
    public static void filterMorePositions() {

        Logger.debug(" ParkingsInfoUtil ", "into " + "------------filterMorePositions()");

        List<WebParkingItem> webParkings = AppDataCache.getInstance().getWebParkings();
        List<WebParkingItem> baiduParkings = AppDataCache.getInstance().getBaiduParkings();
        if (webParkings.size()==0||baiduParkings.size()==0) {
            AppDataCache.getInstance().getFreeParkings().addAll(webParkings);
            AppDataCache.getInstance().getFreeParkings().addAll(baiduParkings);

            Logger.debug(" ParkingsInfoUtil ", "baidu positionInfos =" + baiduParkings);
            Logger.debug(" ParkingsInfoUtil ", "positionInfos =" + AppDataCache.getInstance().getFreeParkings());

            return;
        }else {

            AppDataCache.getInstance().getFreeParkings().addAll(webParkings);
            AppDataCache.getInstance().getFreeParkings().addAll(baiduParkings);

            Logger.debug(" ParkingsInfoUtil ", "positionInfos =" + AppDataCache.getInstance().getFreeParkings());
            Logger.debug(" ParkingsInfoUtil ", "out " + "------------filterMorePositions()");
        }

    }

}
