/*
 * Stand-in for the Amazon ad SDK's error (an ad service that is not rebuilt here).
 */
package com.amazon.device.ads;

public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
