package com.tordalin.sort;

import com.tordalin.model.ParkInfo;

/**
 * Compare the two parking by the distance from my location. The single instance sorts the Baidu
 * list; SortManager keeps its own for the distance tab.
 */
public final class ParkInfoSorter extends BaseParkComparator {

	private static ParkInfoSorter instance;

	/* default */ParkInfoSorter() {
		super();
	}

	public static synchronized ParkInfoSorter getInstance() {
		if (instance == null) {
			instance = new ParkInfoSorter();
		}
		return instance;
	}

	@Override
	public final int compare(ParkInfo park1, ParkInfo park2) {
		// With descending false, the nearer parking sorts first.
		final int result = Float.compare(park1.getMylocationMiles(), park2.getMylocationMiles());
		return descending ? -result : result;
	}

}
