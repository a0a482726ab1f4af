/*
 * Stand-in for the Amazon ad SDK's listener (an ad service that is not rebuilt here).
 */
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(AdLayout layout, AdProperties properties);

	void onAdFailedToLoad(AdLayout layout, AdError error);

	void onAdExpanded(AdLayout layout);

	void onAdCollapsed(AdLayout layout);
}
