// Stand-in for the Baidu map SDK class MKRoutePlan, written for this project.
package com.baidu.mapapi;

import java.util.List;

/** One way from start to end, made of routes. */
public class MKRoutePlan {
	private final List<MKRoute> routes;

	MKRoutePlan(List<MKRoute> routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
