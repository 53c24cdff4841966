/*
 * Sends the installed version name to the server. The context must be a ParkingsMapActivity, since
 * VersionCheckHandler reports the result there through dialogs or toasts.
 */
package com.tordalin.util;

import android.content.Context;

import com.tordalin.service.ParkingRequests;
import com.tordalin.ui.ParkingsMapActivity;

public final class VersionCheckUtil {

	public static void checkAppVersion(Context context){
	String	versionName = AppVersionUtil.getVersionName(context);
	ParkingsMapActivity mapActivity = (ParkingsMapActivity)context;
	ParkingRequests.getInstance()
			.checkVersionName(versionName, new VersionCheckHandler(mapActivity));
	}

	
}
