package com.tordalin.sort;

import com.tordalin.model.ParkInfo;

import java.util.Comparator;

/**
 * compare parking by different condition
 * 
 */
public abstract class BaseParkComparator implements Comparator<ParkInfo> {
	
	/**
	 * Subclasses read this directly in compare. False keeps each comparator's default order, and
	 * true inverts its result.
	 */
	public boolean descending = false;
	
	/**
	 * set whether the comparator's default order is reversed
	 * 
	 * @param descending
	 *            if <code>true</code> the default order is reversed
	 */
	public final void setDescending(final boolean descending) {
		this.descending = descending;
	}
	
	/**
	 * Get whether the comparator's default order is reversed
	 * 
	 * @return <code>true</code> if the default order is reversed
	 */
	public final boolean getDescending() {
		return this.descending;
	}
	
}
