/*
 * Stand-in for the pro build's ad controller (an ad service that is not rebuilt here). The free
 * build never creates it; it shows nothing. The one-letter names are the ones the app calls.
 */
package com.a.a;

import android.util.Log;

public class a {
	public a(e listener) {
	}

	public void a(boolean show) {
		Log.i("AdController", "no ad is shown");
	}
}
