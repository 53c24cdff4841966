// Stand-in for the Baidu map SDK class MKRoute, written for this project.
package com.baidu.mapapi;

import java.util.List;

/** A route: its steps in order and its length in metres. */
public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;
	private final List<MKStep> steps;
	private final int distance;

	MKRoute(GeoPoint start, GeoPoint end, List<MKStep> steps, int distance) {
		this.start = start;
		this.end = end;
		this.steps = steps;
		this.distance = distance;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public int getDistance() {
		return distance;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
