/*
 * Stand-in for MoPub's banner view (an ad service that is not rebuilt here): it shows the content
 * a custom event hands it and hides itself when that event fails to load.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void customEventDidLoadAd() {
		setVisibility(VISIBLE);
	}

	public void customEventDidFailToLoadAd() {
		Log.i("MoPub", "custom event failed to load an ad");
		setVisibility(GONE);
	}

	public void customEventActionWillBegin() {
		Log.i("MoPub", "custom event action begins");
	}

	public void setAutorefreshEnabled(boolean enabled) {
		Log.i("MoPub", "autorefresh " + (enabled ? "on" : "off"));
	}

	public void setAdContentView(View view) {
		removeAllViews();
		addView(view);
	}
}
