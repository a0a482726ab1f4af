/*
 * Stand-in for the Amazon ad SDK's loaded-ad properties (an ad service that is not rebuilt here).
 * No ad loads, so none is ever made.
 */
package com.amazon.device.ads;

public class AdProperties {
}
