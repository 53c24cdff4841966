/*
 * Binds the map activity to the version service. Once it connects, it takes the service from the
 * binder and sets it up with a cleared cancel flag, the activity's UI handler for download
 * messages, and the download address.
 */
package com.tordalin.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.normelor.platform.Logger;
import com.tordalin.service.VersionService;

/**
 * 连接版本升级Service
 *
 */
final class ParkingsMapServiceConnection implements ServiceConnection {

	final ParkingsMapActivity activity;

	ParkingsMapServiceConnection(final ParkingsMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		Logger.debug(" ParkingsMapActivity", "into onServiceConnected()");
		ParkingsMapActivity.prepareVersionService(activity);
		// The cast requires the binder to be a VersionService.BinderData; any other IBinder throws
		// ClassCastException.
		activity.versionService = ((VersionService.BinderData) service).getService();
		activity.versionService.setCancelled(false);
		activity.versionService.setHandler(activity.uiHandler);
		activity.versionService.setUrl(activity.address);
		
		Logger.debug(" ParkingsMapActivity", " out onServiceConnected()");
	}
	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		Logger.debug(" ParkingsMapActivity", "onServiceDisconnected");
	}
}
