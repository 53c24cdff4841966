/*
 * Reads versionName from the PackageInfo of the context's own package, with flags 0; a
 * NameNotFoundException is passed to Logger.error before the fallback is returned.
 */
package com.tordalin.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.normelor.platform.Logger;

public final class AppVersionUtil {

	/** 清单里的 versionName，取不到时为空串 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Logger.error("AppVersionUtil", "getVersionName", e);
			return "";
		}
	}
}
