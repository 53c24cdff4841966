/*
 * Orders ParkInfo by busy level, with the higher level first unless descending is set.
 */
package com.tordalin.sort;

import com.tordalin.model.ParkInfo;

/**
 * Compare the two parking by crowded
 * 
 */
public final class BusyComparator extends BaseParkComparator {
	
	/* default */BusyComparator() {
		super();
	}
	
	@Override
	public final int compare(ParkInfo park1, ParkInfo park2) {
		// For busy 3 against 1 this returns -1, so 3 sorts first; with descending set it returns
		// 1.
		if (park1.getBusy() > park2.getBusy()) {
			return descending ? 1 : -1;
		} else if (park1.getBusy() < park2.getBusy()) {
			return descending ? -1 : 1;
		} else {
			return 0;
		}
	}
	
}
