/*
 * These tests cover the place search screen, opened from the map's search button. search() types a
 * keyword into the screen's own input, taps its button and waits until AppDataCache holds
 * positions, so every step goes through the screen's real code. Results arrive in pages, with a
 * footer row that loads the next page until all are shown. Empty, unmatched and failed searches
 * each end in their own toast and clear the list. A picked place is sent back to the map through
 * the saved intent, and the map then centres on it and draws parkings around it.
 */
package com.tordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.tordalin.model.Position;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.ui.PositionsActivity;
import com.tordalin.util.cache.AppDataCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

	/**
	 * Kept by open() so the screen's result intent can be passed back to the map.
	 */
	private Intent started;

	@Test
	public void pickedPlaceBecomesTheCentreWithItsParkings() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		PositionsActivity screen = open(map);
		ListView list = search(screen, "东城区");
		assertEquals(9, list.getAdapter().getCount());
		// No footer after nine rows: that keyword has only one page.
		assertEquals(0, list.getFooterViewsCount());
		Position place = (Position) list.getAdapter().getItem(3);
		// The expected position is the GCJ point converted to Baidu coordinates. The Position
		// stores degrees, so longitude / 1E6 becomes gMapX and latitude / 1E6 becomes gMapY.
		GeoPoint bd = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(new GeoPoint(39903100, 116397600)));
		assertEquals("天安门广场 " + bd.getLongitudeE6() / 1E6 + " " + bd.getLatitudeE6() / 1E6,
				place.getName() + " " + place.getgMapX() + " " + place.getgMapY());

		shadowOf(list).performItemClick(3);
		shadowOf(map).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		// A level 5 marker titled with the place, together with any level 1 marker, shows that the
		// search around the new centre has been drawn.
		AppRobot.waitFor(() -> has(map, "天安门广场", "5") && has(map, null, "1"));
		GeoPoint centre = map.mapView.getMapCenter();
		// Allowing one microdegree absorbs rounding between degrees and E6 values.
		assertEquals(bd.getLatitudeE6(), centre.getLatitudeE6(), 1);
		assertEquals(bd.getLongitudeE6(), centre.getLongitudeE6(), 1);

		// Back on the screen: the last keyword and its results.
		screen = open(map);
		// Reopening restores the last keyword and its nine results.
		assertEquals("东城区", ((EditText) screen.findViewById(R.id.search_input)).getText().toString());
		assertEquals(9, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void footerLoadsPagesUntilAllAreShownAndANewSearchStartsOver() throws Exception {
		PositionsActivity screen = open(AppRobot.launch());
		ListView list = search(screen, "北京");
		assertEquals(10, rows(list));
		// Position 10 is one past the ten rows, so getView there returns the footer.
		View footer = list.getAdapter().getView(10, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		// Waiting on the cache size (10 + 4) confirms the second page has arrived before the list
		// is checked.
		AppRobot.waitFor(() -> AppDataCache.getInstance().getPositions().size() == 14);
		// The footer is removed once every result is shown.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(14, rows(list));
		assertEquals("北京图书大厦", ((Position) list.getAdapter().getItem(13)).getName());

		list = search(screen, "北京");
		// Searching the same keyword again starts from page one, and the same footer view is
		// visible again.
		assertEquals(10, rows(list));
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	@Test
	public void emptyKeywordNoMatchAndFailureLeaveNoRowsToTap() throws Exception {
		PositionsActivity screen = open(AppRobot.launch());
		// An empty input gives a toast without a search.
		screen.findViewById(R.id.address_button).performClick();
		assertEquals("输入搜索的目标地点", ShadowToast.getTextOfLatestToast());
		ListView list = search(screen, "北京");
		((EditText) screen.findViewById(R.id.search_input)).setText("火星基地");
		screen.findViewById(R.id.address_button).performClick();
		AppRobot.waitFor(() -> "没有找到相关地点".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no match leaves no adapter, so rows from the earlier search cannot be
		// tapped.
		assertNull(list.getAdapter());
		search(screen, "东城区");
		((EditText) screen.findViewById(R.id.search_input)).setText("  ");
		// A blank but non-empty keyword passes the empty check and ends in the failure toast
		// instead.
		screen.findViewById(R.id.address_button).performClick();
		AppRobot.waitFor(() -> "地点搜索失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(list.getAdapter());
	}

	private PositionsActivity open(ParkingsMapActivity map) {
		map.findViewById(R.id.searchButton).performClick();
		started = shadowOf(map).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PositionsActivity.class, started).setup().get();
	}

	/** Searches from the screen's own input and button and waits for the first page. */
	private static ListView search(PositionsActivity screen, String keyword) throws InterruptedException {
		((EditText) screen.findViewById(R.id.search_input)).setText(keyword);
		screen.findViewById(R.id.address_button).performClick();
		// This only waits for a non-empty cache.
		AppRobot.waitFor(() -> {
			List<Position> cached = AppDataCache.getInstance().getPositions();
			return cached != null && !cached.isEmpty();
		});
		return screen.findViewById(R.id.listview);
	}

	private static int rows(ListView list) {
		// Footer rows are subtracted so that only results are counted.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static boolean has(ParkingsMapActivity map, String title, String level) {
		// A null title matches any marker with the given level.
		return AppRobot.markers(map).stream()
				.anyMatch(m -> m.getSnippet().equals(level) && (title == null || title.equals(m.getTitle())));
	}
}
