/*
 * Runnable that finishes the given PromoScreen whenever a handler runs it.
 */
package com.belvetia.tictactoe.free;

final class FinishPromoTask implements Runnable {
	final PromoScreen screen;

	FinishPromoTask(PromoScreen promoScreen) {
		this.screen = promoScreen;
	}

	@Override
	public final void run() {
		screen.finish();
		
	} 
}
