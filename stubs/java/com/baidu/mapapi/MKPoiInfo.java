// Stand-in for the Baidu map SDK class MKPoiInfo, written for this project.
package com.baidu.mapapi;

/** One place found by a POI search. */
public class MKPoiInfo {
	public String name;
	public String address;
	public String phoneNum;
	public GeoPoint pt;

	public MKPoiInfo(String name, String address, String phoneNum, GeoPoint pt) {
		this.name = name;
		this.address = address;
		this.phoneNum = phoneNum;
		this.pt = pt;
	}
}
