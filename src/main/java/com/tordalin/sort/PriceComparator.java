package com.tordalin.sort;

import com.tordalin.model.ParkInfo;

/**
 * Compare the two parking by price
 * 
 */
public final class PriceComparator extends BaseParkComparator {

	/* default */PriceComparator() {
		super();
	}

	@Override
	public final int compare(ParkInfo park1, ParkInfo park2) {
		// With descending false, the cheaper parking sorts first.
		final int result = park1.getPrice() - park2.getPrice();
		return descending ? -result : result;
	}

}
