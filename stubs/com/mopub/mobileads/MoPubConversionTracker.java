/*
 * Stand-in for MoPub's conversion tracker (an ad service that is not rebuilt here): it only logs
 * the app open it would report.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

public class MoPubConversionTracker {
	public void reportAppOpen(Context context) {
		Log.i("MoPub", "app open reported for " + context.getPackageName());
	}
}
