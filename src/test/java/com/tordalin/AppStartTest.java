/*
 * Checks the first screen before any GPS fix arrives: the locating panel is visible, the info
 * panel is gone, and the map view already has child views.
 */
package com.tordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tordalin.ui.ParkingsMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherShowsTheMapScreenWhileLocating() throws Exception {
		ParkingsMapActivity activity = AppRobot.launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.locatingPanel).getVisibility());
		assertEquals(View.GONE, activity.infoPanel.getVisibility());
		assertTrue(activity.mapView.getChildCount() > 0);
	}
}
