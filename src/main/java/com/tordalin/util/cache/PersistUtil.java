/*
 * Wraps the private preferences file named parkings behind one lazily created instance;
 * getInstance is synchronized so only one instance is made, and it also stores the preferences
 * that the getters and putters then read and write. Each put opens an editor and commits at once,
 * discarding commit's result.
 */
package com.tordalin.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置与地图中心的持久化（SharedPreferences）
 */
public final class PersistUtil {

	private static PersistUtil instance;
	private SharedPreferences preferences;

	private PersistUtil() {
	}

	/** The preferences are taken from the context of each call. */
	public static synchronized PersistUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PersistUtil();
		}
		instance.preferences = context.getSharedPreferences("parkings", Context.MODE_PRIVATE);
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
