package com.tordalin.sort;

import com.tordalin.model.ParkInfo;

import java.text.Collator;
import java.util.Locale;

/**
 * Compare the two parking by nature name
 * 
 */
public final class NameComparator extends BaseParkComparator {

	/* default */NameComparator() {
		super();
	}
	
	@Override
	public final int compare(ParkInfo park1, ParkInfo park2) {
		if (null != park1.getName() && null != park2.getName()) {
			// Names are compared with the collator for the Chinese locale, so the order follows
			// that collator's rules rather than raw UTF-16 code units.
			final int result = Collator.getInstance(Locale.CHINA).compare(park1.getName(), park2.getName());
			return descending ? -result : result;
		}
		// A missing name sorts before any name, and after it when descending.
		final int result = (null == park2.getName() ? 1 : 0) - (null == park1.getName() ? 1 : 0);
		return descending ? -result : result;
	}
	
}
