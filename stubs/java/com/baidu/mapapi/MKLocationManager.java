// Stand-in for the Baidu map SDK class MKLocationManager, written for this project.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the fixes of Android's LocationManager to Baidu listeners, from the GPS (provider 0)
 * and network (provider 1) providers that are enabled here. A provider switched off hands null.
 */
public class MKLocationManager {
	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

	private final Context context;
	private final boolean[] enabled = {true, true};
	private final Map<LocationListener, List<android.location.LocationListener>> registered = new HashMap<LocationListener, List<android.location.LocationListener>>();
	private long minTime = 1000;

	MKLocationManager(Context context) {
		this.context = context;
	}

	/** Only the shorter interval is used, as the minimum time between fixes. */
	public void setNotifyInternal(int maxSeconds, int minSeconds) {
		minTime = minSeconds * 1000L;
	}

	public void enableProvider(int provider) {
		enabled[provider] = true;
	}

	public void disableProvider(int provider) {
		enabled[provider] = false;
	}

	/**
	 * Registers the listener on every enabled provider, replacing an earlier registration. When
	 * none of them is switched on, the listener soon gets a null fix.
	 */
	public void requestLocationUpdates(final LocationListener listener) {
		removeUpdates(listener);
		LocationManager manager = systemManager();
		final List<android.location.LocationListener> forwarders = new ArrayList<android.location.LocationListener>();
		boolean anyOn = false;
		for (int i = 0; i < PROVIDERS.length; i++) {
			if (!enabled[i]) {
				continue;
			}
			try {
				Forwarder forwarder = new Forwarder(listener, manager.isProviderEnabled(PROVIDERS[i]));
				manager.requestLocationUpdates(PROVIDERS[i], minTime, 0, forwarder, Looper.getMainLooper());
				forwarders.add(forwarder);
				anyOn |= forwarder.on;
			} catch (IllegalArgumentException | SecurityException e) {
				// a device without this provider, or without the permission, gives no fixes from it
			}
		}
		registered.put(listener, forwarders);
		if (!anyOn) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (registered.get(listener) == forwarders) {
					listener.onLocationChanged(null);
				}
			});
		}
	}

	public void removeUpdates(LocationListener listener) {
		List<android.location.LocationListener> forwarders = registered.remove(listener);
		if (forwarders != null) {
			LocationManager manager = systemManager();
			for (android.location.LocationListener forwarder : forwarders) {
				manager.removeUpdates(forwarder);
			}
		}
	}

	void removeAllUpdates() {
		for (LocationListener listener : new ArrayList<LocationListener>(registered.keySet())) {
			removeUpdates(listener);
		}
	}

	private LocationManager systemManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Passes one provider's fixes on, and a null when the provider goes from on to off (Android
	 * also reports a provider that is already off at registration: that is not a loss).
	 */
	private static final class Forwarder implements android.location.LocationListener {
		private final LocationListener listener;
		private boolean on;

		Forwarder(LocationListener listener, boolean on) {
			this.listener = listener;
			this.on = on;
		}

		@Override
		public void onLocationChanged(Location location) {
			on = true;
			listener.onLocationChanged(location);
		}

		@Override
		public void onProviderEnabled(String provider) {
			on = true;
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (on) {
				on = false;
				listener.onLocationChanged(null);
			}
		}
	}
}
