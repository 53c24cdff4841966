/*
 * These Robolectric tests drive the parking list screen. Each test opens it from the map screen's
 * list button, taps sort tabs, the Baidu tab or rows, and reads the visible adapter back as
 * comma-joined columns. Arrow images are checked by the drawable resource they were created from.
 * Sort directions are held in the SortManager and ParkInfoSorter singletons, so they carry over
 * between visits and between tests, and the @Before method resets them all to ascending. Settings
 * tests hide marker levels through the map's dialog and check the result on the map, again after a
 * new located map, and in the lists. The last test calls the comparators directly on three
 * ParkInfo values built by park().
 */
package com.tordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.model.ParkInfo;
import com.tordalin.model.WebParkingItem;
import com.tordalin.sort.BaseParkComparator;
import com.tordalin.sort.ParkInfoSorter;
import com.tordalin.sort.SortManager;
import com.tordalin.ui.ParkingsActivity;
import com.tordalin.ui.ParkingsMapActivity;
import com.tordalin.ui.adapter.BaiduPakingsAdapter;
import com.tordalin.ui.adapter.WebParkingsAdapter;
import com.tordalin.util.cache.PersistUtil;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParkingListTest {

	/**
	 * The intent the map started for a result, saved by openList so a test can hand the list's
	 * result intent back to the same map through receiveResult.
	 */
	private Intent started;

	/** The sort directions live in singletons that outlive a test. */
	@Before
	public void ascending() {
		// Indexes 0 to 3 are the four web tabs, whose views have ids 3000 + index; index 3 is also
		// the one the Baidu test reads after its distance toggle.
		for (int i = 0; i < 4; i++) {
			SortManager.getInstance().setDescending(false, i);
		}
		// The comparator test's final sign check assumes this sorter starts ascending.
		ParkInfoSorter.getInstance().setDescending(false);
	}

	@Test
	public void webTabsSortInTheirOrderAndASecondTapFlips() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		ParkingsActivity list = openList(map);
		String[] titles = list.getResources().getStringArray(R.array.sortways);
		// Tab i is found by id 3000 + i, and its title must be entry i of the sortways array, so
		// the ids and the array share one order.
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) list.findViewById(3000 + i).findViewById(R.id.tv_title)).getText());
		}
		// Tab 0 is the starting sort; while ascending, the status comparator puts the higher busy
		// value first, as the comparator test shows with busy 3 before 1.
		assertEquals("4,4,3,3,2,2,1,1,1", col(list, ParkInfo::getBusy));
		tab(list, 1);
		// The first tap on a tab that is not current sorts it in its stored direction (ascending
		// here, prices 4 to 6); only the second tap on the same tab flips it.
		assertEquals("4,4,4,5,5,5,6,6,6", col(list, ParkInfo::getPrice));
		tab(list, 1);
		assertEquals("6,6,6,5,5,5,4,4,4", col(list, ParkInfo::getPrice));
		assertEquals(R.drawable.down, image(list.findViewById(3000 + 1).findViewById(R.id.tabSortArrow)));
		tab(list, 2);
		// Only the first four names are pinned by the name order.
		assertTrue(col(list, ParkInfo::getName).startsWith("北河沿停车场,北京饭店停车场,灯市口停车场,东华门停车场,"));
		tab(list, 3);
		// Tab 3 sorts by distance, so the busy column comes out in no sorted order of its own.
		assertEquals("1,2,3,4,1,2,3,1,4", col(list, ParkInfo::getBusy));
		tab(list, 0);
		// As with price, the first tap back on tab 0 restores its stored order and the second
		// flips it, which gives busy 1 first.
		tab(list, 0);
		assertEquals("1,1,1,2,2,3,3,4,4", col(list, ParkInfo::getBusy));

		// A new visit: the price tab keeps its order, and its arrow shows it.
		list = openList(map);
		// The price direction was flipped on the last visit and is kept in SortManager, so one tap
		// now already gives the descending order and the down arrow.
		tab(list, 1);
		assertEquals("6,6,6,5,5,5,4,4,4", col(list, ParkInfo::getPrice));
		assertEquals(R.drawable.down, image(list.findViewById(3000 + 1).findViewById(R.id.tabSortArrow)));
	}

	@Test
	public void baiduTabHasItsOwnDistanceToggleAndReturnsThePick() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		ParkingsActivity list = openList(map);
		list.findViewById(R.id.baiduTabButton).performClick();
		// Switching to the Baidu tab hides the row holding the web tabs (INVISIBLE, so it keeps
		// its space) and shows the single toggle with id 1000.
		assertEquals(View.INVISIBLE, ((View) list.findViewById(3000).getParent()).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(1000).getVisibility());
		String near = col(list, ParkInfo::getName);
		assertTrue(near.startsWith("天安门东停车场,"));
		list.findViewById(1000).performClick();
		// One tap on the toggle reverses the nearest-first order, so a different parking leads.
		assertTrue(col(list, ParkInfo::getName).startsWith("台基厂停车场,东华门停车场"));
		assertEquals(R.drawable.down, image(list.findViewById(R.id.sortArrow)));
		// The toggle moved the arrow to down but left SortManager index 3 ascending, so the Baidu
		// direction is not the web distance tab's.
		assertFalse(SortManager.getInstance().isDescending(3));
		// Tapping row 0 puts that ParkInfo in the result intent under the key "park".
		shadowOf((ListView) list.findViewById(R.id.baiduParkingList)).performItemClick(0);
		assertEquals("北京市东城区台基厂路12号", ((ParkInfo) shadowOf(list).getResultIntent().getParcelableExtra("park")).getAddress());

		// A new visit: the first tap flips the order shown, and the arrow follows it.
		list = openList(map);
		list.findViewById(R.id.baiduTabButton).performClick();
		String shown = col(list, ParkInfo::getName);
		list.findViewById(1000).performClick();
		assertNotEquals(shown, col(list, ParkInfo::getName));
		// Whichever order the Baidu list shows on a new visit, a tap flips it, and the arrow is
		// down exactly when the order before the tap was the nearest-first one.
		assertEquals(shown.equals(near), image(list.findViewById(R.id.sortArrow)) == R.drawable.down);
	}

	@Test
	public void emptyListsSayWhy() throws Exception {
		// Without a location fix both lists are empty. The shared emptyText view first gives the
		// Baidu tab's reason, then the web tab's once that tab is chosen.
		ParkingsActivity list = openList(AppRobot.launch());
		TextView empty = list.findViewById(R.id.emptyText);
		assertEquals("搜索不到相关的无状态停车场信息！", empty.getText());
		list.findViewById(R.id.webTabButton).performClick();
		assertEquals("搜索不到相关普通停车场信息！", empty.getText());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void pickedParkingBecomesTheCentreWithItsPanelOpen() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		ParkingsActivity list = openList(map);
		shadowOf((ListView) list.findViewById(R.id.webParkingList)).performItemClick(2);
		// A row tap finishes the list with RESULT_OK at once.
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The map sees the result only when it is given back with the intent it started, which is
		// why openList keeps started.
		shadowOf(map).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		// GeoPoint takes latitude and longitude in microdegrees, so the map is centred on the
		// picked parking.
		assertEquals(new GeoPoint(39913893, 116400034), map.mapView.getMapCenter());
		assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
		assertEquals("南池子停车场", ((TextView) map.infoPanel.findViewById(R.id.title)).getText());
	}

	@Test
	public void settingsHideLevelsFromTheMapAndSurviveARestart() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		ViewGroup rows = settings(map);
		String[] labels = map.getResources().getStringArray(R.array.parks_type);
		assertEquals(5, rows.getChildCount());
		for (int i = 0; i < 5; i++) {
			// The dialog rows are added in reverse, so label i sits at child 4 - i.
			assertEquals(labels[i], ((TextView) rows.getChildAt(4 - i).findViewById(R.id.div_settings_item_txt)).getText());
		}
		assertEquals(R.drawable.pop_baidu, image(rows.getChildAt(4).findViewById(R.id.div_settings_item_status)));
		// Hiding rows 0, 3 and 4 leaves levels 1, 2 and 5 on the map. Showing row 4 again later
		// brings back level 4, so row 4 controls level 4.
		for (int row : new int[] { 0, 3, 4 }) {
			toggle(rows, row).performClick();
			assertEquals(R.drawable.hidden, image(toggle(rows, row)));
		}
		assertEquals("1,2,5", levels(map));

		// A newly located map reads the hidden flags again, so the same levels stay hidden and row
		// 3 still shows the hidden image.
		map = AppRobot.located();
		assertEquals("1,2,5", levels(map));
		rows = settings(map);
		assertEquals(R.drawable.hidden, image(toggle(rows, 3)));
		toggle(rows, 4).performClick();
		assertEquals("1,2,4,5", levels(map));
	}

	@Test
	public void hiddenLevelsLeaveTheLists() throws Exception {
		ParkingsMapActivity map = AppRobot.located();
		for (String key : new String[] { "hidden_lessParkings", "hidden_noParkings", "hidden_baiduParkings" }) {
			// The flags are written straight into PersistUtil before the list opens, so the list
			// reads them without going through the dialog.
			PersistUtil.getInstance(map).putBoolean(key, true);
		}
		ParkingsActivity list = openList(map);
		// Only the busy 2 and 1 rows remain in the web list.
		assertEquals("2,2,1,1,1", col(list, ParkInfo::getBusy));
		list.findViewById(R.id.baiduTabButton).performClick();
		// With the Baidu source hidden, the empty text asks for a settings change instead of
		// reporting an empty search.
		assertEquals("如需查看，请进行设置显示！", ((TextView) list.findViewById(R.id.emptyText)).getText());
	}

	@Test
	public void comparatorsOrderTiesAndFlips() {
		SortManager sorts = SortManager.getInstance();
		// nameless matches a except for its null name, so only the name comparator can tell them
		// apart.
		ParkInfo a = park("北京", "02", 3, 200f), b = park("东城", "01", 1, 100f), nameless = park(null, "02", 3, 200f);
		BaseParkComparator[] all = { sorts.getStatusComparator(), sorts.getPriceComparator(), sorts.getAddressComparator(),
				sorts.getMilesComparator() };
		// a is busier, cheaper, first by name, and farther.
		int[] aFirst = { -1, -1, -1, 1 };
		for (int i = 0; i < 4; i++) {
			// signum is used because a comparator may return any magnitude.
			assertEquals(aFirst[i], Integer.signum(all[i].compare(a, b)));
		}
		for (int i : new int[] { 0, 1, 3 }) {
			assertEquals(0, all[i].compare(a, nameless));
		}
		// The name comparator sorts a null name before a real one, in either argument order.
		assertEquals(-1, all[2].compare(nameless, a));
		assertEquals(1, all[2].compare(a, nameless));
		// Ascending, the sorter puts b (nearer, quieter, dearer) before a.
		assertEquals(1, Integer.signum(ParkInfoSorter.getInstance().compare(a, b)));
	}

	private ParkingsActivity openList(ParkingsMapActivity map) {
		map.findViewById(R.id.listButton).performClick();
		started = shadowOf(map).getNextStartedActivityForResult().intent;
		// setup() takes the activity through create, start and resume, so its views and adapters
		// exist when it is returned.
		return Robolectric.buildActivity(ParkingsActivity.class, started).setup().get();
	}

	private static void tab(Activity list, int index) {
		list.findViewById(3000 + index).performClick();
	}

	/** One field of each row of the list on show. */
	private static String col(Activity list, Function<ParkInfo, Object> field) {
		ListView baidu = list.findViewById(R.id.baiduParkingList);
		// The Baidu list counts as shown only when it is VISIBLE; otherwise the web adapter is
		// read.
		List<ParkInfo> rows = baidu.getVisibility() == View.VISIBLE ? ((BaiduPakingsAdapter) baidu.getAdapter()).getParkInfos()
				: ((WebParkingsAdapter) ((ListView) list.findViewById(R.id.webParkingList)).getAdapter()).getParkInfos();
		// String.valueOf turns a null field into "null" instead of failing.
		return rows.stream().map(field).map(String::valueOf).collect(Collectors.joining(","));
	}

	private static int image(View image) {
		// Assertions compare R.drawable ids, which works only for drawables loaded from resources.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static ViewGroup settings(ParkingsMapActivity map) {
		// Menu item 1 is the settings entry; the newest dialog is taken to be the one it opened.
		shadowOf(map).clickMenuItem(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.dialog_ll);
	}

	/** Row i of the dialog is the view added (4 - i)th. */
	private static View toggle(ViewGroup rows, int row) {
		return rows.getChildAt(4 - row).findViewById(R.id.div_settings_item_runningMode);
	}

	/** The distinct marker levels on the map. */
	private static String levels(ParkingsMapActivity map) {
		// Snippets are sorted as strings, which matches numeric order only while levels are single
		// digits.
		return AppRobot.markers(map).stream().map(OverlayItem::getSnippet).distinct().sorted().collect(Collectors.joining(","));
	}

	private static ParkInfo park(String name, String fee, int busy, float distance) {
		WebParkingItem item = new WebParkingItem();
		item.setGMapX(116.4);
		item.setGMapY(39.9);
		item.setShortName(name);
		item.setParkFee(fee);
		item.setBerthFreeLevel(busy);
		item.setAddress("东华门大街");
		// 88.25f is passed to the constructor as given; the distance used by the comparators is
		// set on the next line.
		ParkInfo park = new ParkInfo(item, 88.25f);
		park.setMylocationMiles(distance);
		return park;
	}
}
