// Stand-in for the Baidu map SDK class MKPoiResult, written for this project.
package com.baidu.mapapi;

import java.util.ArrayList;

/** One page of a POI search. */
public class MKPoiResult {
	private final int pageIndex;
	private final int numPages;
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(int pageIndex, int numPages, ArrayList<MKPoiInfo> pois) {
		this.pageIndex = pageIndex;
		this.numPages = numPages;
		this.pois = pois;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getNumPages() {
		return numPages;
	}

	/** The places of this page, nearest first; the list may be changed. */
	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
