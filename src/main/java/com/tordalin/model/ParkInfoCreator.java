/*
 * Rebuilds a ParkInfo from a Parcel by reading its eight fields one by one. The read order and
 * types must match the write order exactly, because a Parcel carries no field names.
 */
package com.tordalin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields back in the order ParkInfo.writeToParcel writes them.
 */
final class ParkInfoCreator implements Parcelable.Creator<ParkInfo> {

	@Override
	public ParkInfo createFromParcel(Parcel source) {
		ParkInfo parkInfo = new ParkInfo();
		parkInfo.gx = source.readDouble();
		parkInfo.gy = source.readDouble();
		parkInfo.name = source.readString();
		parkInfo.price = source.readInt();
		parkInfo.miles = source.readFloat();
		parkInfo.mylocationMiles = source.readFloat();
		parkInfo.busy = source.readInt();
		parkInfo.address = source.readString();
		return parkInfo;
	}

	@Override
	public ParkInfo[] newArray(int size) {
		return new ParkInfo[size];
	}
}
