// Stand-in for the Baidu map SDK class MKAddrInfo, written for this project.
package com.baidu.mapapi;

/** The answer of a reverse geocode: the address found for a point. */
public class MKAddrInfo {
	public String strAddr;
}
