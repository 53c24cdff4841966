/*
 * Response envelope parsed from the server, holding a success flag, the list of parking items and
 * a total count kept as a string.
 */
package com.tordalin.model;

import java.util.List;

/**
 * 
 *  名称：         WebParkingItems.java
 *  描述：         服务器返回的数据集合
 * 	类型： 		 JAVA	
 *
 */
public class WebParkingItems {
	/** 是否成功 */
	private boolean success;
	/** 停车场的所有数据 */
	private List<WebParkingItem> datas;
	/** 统一的计数 */
	private String totaleCount;
	
	/**
	 * Null until setDatas is called; ResultHandler forwards the list unchanged.
	 */
	public List<WebParkingItem> getDatas() {
		return datas;
	}
	
	public String getTotaleCount() {
		return totaleCount;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setDatas(List<WebParkingItem> datas) {
		this.datas = datas;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public void setTotaleCount(String totaleCount) {
		this.totaleCount = totaleCount;
	}
}
