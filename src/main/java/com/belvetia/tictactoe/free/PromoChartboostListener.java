/*
 * Links ad callbacks to PromoScreen: f and d post screen.finishTask, and b cancels a pending
 * finish and returns true. g sets adClicked, a returns true and c returns false.
 */
package com.belvetia.tictactoe.free;

import android.os.Handler;

final class PromoChartboostListener extends ChartboostListener {
	final PromoScreen screen;

	PromoChartboostListener(PromoScreen screen) {
		this.screen = screen;
	}

	//Finish the promo screen once the interstitial is closed
	@Override
	public final void f(String location) {
		// The new Handler is stored on the screen so that b can remove finishTask from the same
		// queue.
		screen.finishHandler = new Handler();
		screen.finishHandler.post(screen.finishTask); 
	}

	@Override
	public final void d(String location) {
		screen.finishHandler = new Handler();
		screen.finishHandler.post(screen.finishTask); 
	}

	@Override
	public final void g(String location) {
		screen.adClicked = true; 
	}
	
	@Override
	public final boolean b(String location) { 
		//Displaying Interstitial: cancel any pending finish of the screen
		if(screen.finishHandler != null) {
			screen.finishHandler.removeCallbacks(screen.finishTask);
		}
		return true; 
	}
	
	@Override
	public final boolean c() {
		return false; 
	}
	
	@Override
	public final boolean a(String location) {
		return true;
	}
 
}
