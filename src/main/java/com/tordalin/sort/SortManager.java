package com.tordalin.sort;

/**
 * The comparators of the sort tabs, by tab index: 0 status, 1 price, 2 name, 3 distance. Each keeps
 * the direction of its own tab.
 */
public final class SortManager {

	private static SortManager instance;

	private final BaseParkComparator[] comparators = new BaseParkComparator[] { new BusyComparator(),
			new PriceComparator(), new NameComparator(), new ParkInfoSorter() };

	private SortManager() {
	}

	public static synchronized SortManager getInstance() {
		if (instance == null) {
			instance = new SortManager();
		}
		return instance;
	}

	public BaseParkComparator getStatusComparator() {
		return comparators[0];
	}

	public BaseParkComparator getPriceComparator() {
		return comparators[1];
	}

	public BaseParkComparator getAddressComparator() {
		return comparators[2];
	}

	public BaseParkComparator getMilesComparator() {
		return comparators[3];
	}

	public void setDescending(boolean descending, int index) {
		comparators[index].setDescending(descending);
	}

	public boolean isDescending(int index) {
		return comparators[index].getDescending();
	}
}
