/*
 * On message 0 it starts the welcome intent, and also starts PromoScreen when the package name
 * contains "free" and PromoScreen.shouldShow() agrees. It then applies a fade and finishes the
 * splash.
 */
package com.belvetia.tictactoe.free;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.startActivity(activity.welcomeIntent); 
			if(SplashActivity.packageName.contains("free")) {
				if(PromoScreen.shouldShow()) {
				Intent promo = new Intent(activity, PromoScreen.class);
					activity.startActivity(promo);
				}
			}
			try
	        {
	             // Called through reflection, so a missing method only prints a stack trace and
	             // finish still runs.
	             SplashActivity.class.getMethod("overridePendingTransition", new Class[] { Integer.TYPE, Integer.TYPE }).invoke(activity, android.R.anim.fade_in, android.R.anim.fade_out);
	        }
	        catch (Exception exc)
	        {
	             
	             exc.printStackTrace();
	        }
			activity.finish();
		}
		super.handleMessage(msg);
	}

}
