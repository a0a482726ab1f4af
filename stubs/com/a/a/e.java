/*
 * Stand-in for the callback of the pro build's ad controller (an ad service that is not rebuilt
 * here). The one-letter names are the ones the app uses.
 */
package com.a.a;

public interface e {
	void a();
}
