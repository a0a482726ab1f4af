/*
 * Base activity that opens an analytics session with FlurryAgent on each start, closes it on each
 * stop and may show a promo screen on resume. promoReady is an arm flag: onResume shows
 * PromoScreen only if the flag is already set and PromoScreen.shouldShow agrees, otherwise it just
 * sets the flag. Starting any activity or finishing clears it, so returning from a screen this one
 * opened arms rather than shows.
 */
package com.belvetia.tictactoe.free;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

public class OptimeActivity extends Activity
{
	protected boolean promoReady;

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	protected void showPromo()
	{
		// E.g. the first resume only arms; a later resume with no start or finish in between shows
		// the promo, and starting it clears the flag again.
		if (promoReady && PromoScreen.shouldShow())
		{
			promoReady = false;
			startActivity(new Intent(this, PromoScreen.class));
		}
		else
			promoReady = true;
	}

	@Override
	protected void onResume()
	{
		showPromo();
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// A package name containing "free" picks the free session key; any other name uses the pro
		// key.
		if (SplashActivity.packageName.contains("free"))
		{
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_FREE_API_KEY");
		}
		else
		{
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_PRO_API_KEY");
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void startActivity(Intent intent)
	{
		promoReady = false;
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// A screen started for a result disarms the promo too.
		promoReady = false;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish()
	{
		promoReady = false;
		super.finish();
	}

}
