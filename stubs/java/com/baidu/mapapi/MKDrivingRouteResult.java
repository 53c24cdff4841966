// Stand-in for the Baidu map SDK class MKDrivingRouteResult, written for this project.
package com.baidu.mapapi;

import java.util.List;

/** The answer of a driving search: its start and the plans found. */
public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
