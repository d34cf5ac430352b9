/*
 * Answers whether the device is online, from the active network that the system's
 * ConnectivityManager reports.
 */
package com.melveza.realmadrid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SmartNetworkUtility {
	/** True when the system reports an active, connected network. */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}
