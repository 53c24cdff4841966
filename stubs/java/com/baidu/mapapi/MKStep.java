// Stand-in for the Baidu map SDK class MKStep, written for this project.
package com.baidu.mapapi;

/** One step of a route: where it begins and what to do there. */
public class MKStep {
	private final GeoPoint point;
	private final String content;

	public MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
