/*
 * Stand-in for the Chartboost ad SDK, which is not rebuilt here. It keeps the app's delegate,
 * loads no ad, and ends every request the delegate allows in the delegate's own failure
 * callback, posted to the main thread. The one-letter names are the ones the app calls.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost instance = new Chartboost();
	private ChartboostDelegate delegate;

	/** the shared instance */
	public static Chartboost a() {
		return instance;
	}

	/** set up with the app's id, signature and delegate */
	public void a(Context context, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
		Log.i(TAG, "set up for " + appId);
	}

	/** start a session */
	public void b() {
		Log.i(TAG, "session started");
	}

	/** set the delegate */
	public void a(ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	/** the delegate */
	public ChartboostDelegate n() {
		return delegate;
	}

	/** the activity started */
	public void a(Activity activity) {
	}

	/** the activity stopped */
	public void c(Activity activity) {
	}

	/** back pressed: true only while an ad is shown, and none ever is */
	public boolean d() {
		return false;
	}

	/** the activity is destroyed */
	public void f() {
	}

	/** cache an interstitial */
	public void a(String location) {
		requestInterstitial(location);
	}

	/** show an interstitial */
	public void b(String location) {
		requestInterstitial(location);
	}

	/** cache more apps */
	public void i() {
		requestMoreApps();
	}

	/** show more apps */
	public void j() {
		requestMoreApps();
	}

	private void requestInterstitial(final String location) {
		final ChartboostDelegate d = delegate;
		if (d != null && d.a(location))
			new Handler(Looper.getMainLooper()).post(() -> d.d(location));
	}

	private void requestMoreApps() {
		final ChartboostDelegate d = delegate;
		if (d != null && d.a())
			new Handler(Looper.getMainLooper()).post(d::d);
	}
}
