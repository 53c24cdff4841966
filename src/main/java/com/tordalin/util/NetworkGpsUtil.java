/*
 * Two Android checks: whether an active network is available, showing a short toast when it is
 * not, and whether the system setting of allowed location providers lists gps.
 */
package com.tordalin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

public final class NetworkGpsUtil {
	
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager connMg = (ConnectivityManager)context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMg.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return  true;
		}else {
			Toast.makeText(context, "当前无可用网络", Toast.LENGTH_SHORT).show();
		}
		return false;
		
	}
	
public static boolean isGpsEnabled(Context context){
		
		boolean isOpen = false;
		String str = Settings.System.getString(context.getContentResolver(), "location_providers_allowed");  
		// This is a plain substring test on the comma-separated provider list, so any entry
		// containing gps counts.
		if (str.contains("gps")) {
			isOpen = true;
		}else {
			isOpen =false;
		}
	     
		return isOpen;
	}
	
}
