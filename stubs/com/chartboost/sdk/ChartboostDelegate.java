/*
 * Stand-in for the Chartboost SDK's delegate interface (an ad service that is not rebuilt here).
 * The one-letter names are the ones the app's ChartboostListener overrides.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	/** should request interstitial */
	boolean a(String location);
	/** should display interstitial */
	boolean b(String location);
	/** interstitial cached */
	void c(String location);
	/** interstitial failed to load */
	void d(String location);
	/** interstitial dismissed */
	void e(String location);
	/** interstitial closed */
	void f(String location);
	/** interstitial clicked */
	void g(String location);
	/** interstitial shown */
	void h(String location);
	/** should request more apps */
	boolean a();
	/** more apps cached */
	void b();
	/** should display more apps */
	boolean c();
	/** more apps failed to load */
	void d();
	/** more apps dismissed */
	void e();
	/** more apps closed */
	void f();
	/** more apps clicked */
	void g();
	/** more apps shown */
	void h();
	/** should request interstitials in the first session */
	boolean i();
}
