/*
 * Shows the splash layout and records the app's package name in the static packageName that other
 * screens test for "pro". It then reports the app open to MoPub and sets up Chartboost on SDK 4
 * and later. Finally it starts settings initialisation on its own thread and posts message 0 to
 * SplashHandler one second later.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.chartboost.sdk.Chartboost;
import com.mopub.mobileads.MoPubConversionTracker;

public class SplashActivity extends OptimeActivity
{
	private Handler handler = new SplashHandler(this);

	public static String packageName = "";

	Intent welcomeIntent;

	@Override
	protected final void showPromo()
	{
		/*
		 * Intentionally empty: no promo on the splash screen.
		 */
	}

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		try
		{
			setContentView(R.layout.splashview);

			Context ctx = getApplicationContext();
			PackageInfo pkginfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			packageName = pkginfo.packageName;
		}
		catch( Exception e )
		{
			// If the package lookup fails, the method stops here, with no tracking, ads, settings
			// thread or delayed message.
			return;
		}

		/* Report to the Mopub app tracker that an app has been opened */
		MoPubConversionTracker tracker = new MoPubConversionTracker();
		tracker.reportAppOpen(this);

		// Build.VERSION.SDK is a string. Android 1.5 reports 3 and so skips the Chartboost setup.
		if( Integer.parseInt(Build.VERSION.SDK) >= 4 )
		{
			// Set up Chartboost ads
			try
			{
				Chartboost cb = Chartboost.a();
				
				boolean isFreeVersion = packageName.contains("free");
				
				cb.a(this, AdUnitIds.getAppId(isFreeVersion), AdUnitIds.getAppSignature(isFreeVersion), null);
				cb.b();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		// The intent is only built and kept in the field here; this method does not start it.
		welcomeIntent = new Intent(this, WelcomeActivity.class);
		welcomeIntent.setAction("com.praumtech.tictactoe.WELCOME_ACTIVITY");

		Message message = new Message();
		message.what = 0;
		SettingsDatabase database = new SettingsDatabase(getApplicationContext());
		final InitSettingsThread th = new InitSettingsThread(this, database);
		th.start();

		handler.sendMessageDelayed(message, 1000);
	}
}
