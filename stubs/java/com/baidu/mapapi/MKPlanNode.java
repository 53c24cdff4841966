// Stand-in for the Baidu map SDK class MKPlanNode, written for this project.
package com.baidu.mapapi;

/** A start or end of a route search, given by point. */
public class MKPlanNode {
	public GeoPoint pt;

	public MKPlanNode() {
	}
}
