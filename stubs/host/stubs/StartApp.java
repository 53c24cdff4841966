// The start command: Robolectric, this app's host here, creates the launcher activity with the
// stand-in servers running, hands the stand-in device one location fix and shows the main screen.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.tordalin.R;
import com.tordalin.ui.ParkingsMapActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ParkingServer server = ParkingServer.start();
		server.pointApp();
		try {
			ParkingsMapActivity activity = Robolectric.buildActivity(ParkingsMapActivity.class).setup().get();
			String[] fix = System.getProperty("fix", "39.915,116.404").split(",");
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(fix[0].trim()));
			location.setLongitude(Double.parseDouble(fix[1].trim()));
			location.setAccuracy(10);
			location.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
			// The answers come back from server threads: let the main looper run until they are in.
			for (int i = 0; i < 60; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println("address: " + ((TextView) activity.findViewById(R.id.addressText)).getText());
			for (Overlay overlay : activity.mapView.getOverlays()) {
				if (overlay instanceof ItemizedOverlay) {
					ItemizedOverlay<?> markers = (ItemizedOverlay<?>) overlay;
					for (int i = 0; i < markers.size(); i++) {
						OverlayItem item = markers.getItem(i);
						System.out.println("marker: " + item.getTitle().trim() + " | level " + item.getSnippet());
					}
				}
			}
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen: " + png.getPath());
		} finally {
			server.stop();
		}
	}
}
