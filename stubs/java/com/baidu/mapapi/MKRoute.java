// Stand-in for the Baidu map SDK class MKRoute, written for this project.
package com.baidu.mapapi;

import java.util.List;

/** A route: its start and its steps in order. */
public class MKRoute {
	private final GeoPoint start;
	private final List<MKStep> steps;

	MKRoute(GeoPoint start, List<MKStep> steps) {
		this.start = start;
		this.steps = steps;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public GeoPoint getStart() {
		return start;
	}
}
