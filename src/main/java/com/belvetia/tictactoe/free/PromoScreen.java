package com.belvetia.tictactoe.free;

import android.os.Bundle;
import android.os.Handler;

import com.chartboost.sdk.Chartboost;

/**
 * Promotion screen of the free build: shows the app promotion grid and asks Chartboost for an
 * interstitial. PromoChartboostListener finishes it once the interstitial closes or fails to load.
 */
public class PromoScreen extends OptimeActivity
{
	Handler finishHandler;
	final FinishPromoTask finishTask = new FinishPromoTask(this);
	boolean adClicked = false;

	/**
	 * Only the free build shows the promo.
	 */
	static boolean shouldShow()
	{
		return SplashActivity.packageName.contains("free");
	}

	@Override
	protected final void showPromo()
	{
		/*
		 * Intentionally empty: no promo on top of the promo screen.
		 */
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promoscreen);

		Chartboost cb = Chartboost.a();
		cb.a(new PromoChartboostListener(this));
		cb.b("PromoScreen");
	}
}
