/*
 * Stand-in for the Amazon ad SDK's banner view (an ad service that is not rebuilt here): it loads
 * no ad, and each load ends in its listener's failure callback, posted to the main thread.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
	private AdListener listener;

	public AdLayout(Context context) {
		super(context);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		final AdListener l = listener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(this, new AdError("no ad is served")));
		return true;
	}
}
