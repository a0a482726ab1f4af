package com.belvetia.tictactoe.free;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/**
 * Base delegate whose callbacks each do nothing or return a fixed value. Subclasses override only
 * the ones they need.
 */
public class ChartboostListener implements ChartboostDelegate {

	/* shouldDisplayInterstitial
	 * 
	 * Returns false so the interstitial is not displayed.
	 */
	@Override
	public boolean b(String location) {
		return false;
	}

	/* shouldRequestInterstitial
	 * 
	 * Returns false so the interstitial is not requested.
	 */
	@Override
	public boolean a(String location) {
		return false;
	}

	/* didCacheInterstitial */
	@Override
	public final void c(String location) {
	}

	/* didFailToLoadInterstitial */
	@Override
	public void d(String location) {
	}

	/* didDismissInterstitial
	 * 
	 * Re-caches a new interstitial for the same location.
	 */
	@Override
	public final void e(String location) {
		// Hands the same location string straight back to the SDK.
		Chartboost.a().a(location);
	}

	/* didCloseInterstitial */
	@Override
	public void f(String location) {
	}

	/* didClickInterstitial */
	@Override
	public void g(String location) {
	}

	/* didShowInterstitial */
	@Override
	public final void h(String location) {
	}

	@Override
	public void f() {
	}

	@Override
	public void g() {
	}

	@Override
	public boolean c() {
		return false;
	}

	@Override
	public final void h() {
	}

	@Override
	public final void e() {
		Chartboost.a().i();
	}

	@Override
	public boolean a() {
		return false;
	}

	@Override
	public void d() {
	}

	@Override
	public final void b() {
	}

	@Override
	public final boolean i() {
		// The only boolean callback in this class that returns true.
		return true;
	}

}
