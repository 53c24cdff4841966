// Stand-in for the Baidu map SDK class MKPoiResult, written for this project.
package com.baidu.mapapi;

import java.util.ArrayList;

/** One page of a POI search. */
public class MKPoiResult {
	private final int pageIndex;
	private final int numPages;
	private final int numPois;
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(int pageIndex, int numPages, int numPois, ArrayList<MKPoiInfo> pois) {
		this.pageIndex = pageIndex;
		this.numPages = numPages;
		this.numPois = numPois;
		this.pois = pois;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getNumPages() {
		return numPages;
	}

	/** The number of places the whole search found, over all pages. */
	public int getNumPois() {
		return numPois;
	}

	/** The places of this page, nearest first; the list may be changed. */
	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
