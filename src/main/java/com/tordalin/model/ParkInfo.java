/*
 * Parcelable parking record used for display and sorting, built from a server WebParkingItem plus
 * a distance. The item constructor copies the coordinates, short name, mapped price, free-berth
 * level and address. writeToParcel writes every field in a fixed order for CREATOR to read back.
 */
package com.tordalin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parkings information class
 * 
 */
public class ParkInfo implements Parcelable {
	
	double gx;
	double gy;
	String name;
	int price;
	String phoneNumber;
	float miles;
	/**
	 * The item constructor does not set this; it stays 0 until setMylocationMiles is called.
	 */
	float mylocationMiles;
	int busy;
	String address;
	
	public ParkInfo() {
		
	}
	
	/**
	 * Built from a server item. The free-berth level becomes busy, and price
	 * comes from the fee-code mapping in WebParkingItem.
	 */
	public ParkInfo(WebParkingItem item, float miles) {
		// Double.valueOf unboxes the Double from getGMapX, which wraps a primitive field and so is
		// never null.
		gx = Double.valueOf(item.getGMapX());
		gy = Double.valueOf(item.getGMapY());
		name = item.getShortName();
		// For example, parkFee "01" gives 6, "02" gives 4, any other code gives 5 and null gives
		// 0.
		price = item.getPrice();
		this.miles = miles;
		busy = item.getBerthFreeLevel();
		address = item.getAddress();
		
	}
	
	public String getAddress() {
		return address;
	}
	
	public int getBusy() {
		return busy;
	}
	
	public double getGoogleX() {
		return gx;
	}
	
	public double getGoogleY() {
		return gy;
	}
	
	public float getMiles() {
		return miles;
	}
	
	public float getMylocationMiles() {
		return mylocationMiles;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setBusy(int busy) {
		this.busy = busy;
	}
	
	public void setGoogleX(double googleX) {
		this.gx = googleX;
	}
	
	public void setGoogleY(double googleY) {
		this.gy = googleY;
	}
	
	public void setMiles(float miles) {
		this.miles = miles;
	}
	
	public void setMylocationMiles(float mylocationMiles) {
		this.mylocationMiles = mylocationMiles;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return "[googleX=  " + gx + "gy=  " + gy + "name =" + name + "price= " + price + "miles= " + miles
				+ "busy= " + busy + "address= " + address + "]";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matters here: a reader has to take two doubles, a string, an int, two floats, an
		// int and a string, in that order.
		dest.writeDouble(gx);
		dest.writeDouble(gy);
		dest.writeString(name);
		dest.writeInt(price);
		dest.writeFloat(miles);
		dest.writeFloat(mylocationMiles);
		dest.writeInt(busy);
		dest.writeString(address);
	}
	
	public static final Parcelable.Creator<ParkInfo> CREATOR = new ParkInfoCreator();
}
