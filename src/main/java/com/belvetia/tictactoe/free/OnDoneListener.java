/*
 * Single-method callback for code that reports completion through onDone.
 */
package com.belvetia.tictactoe.free;

public interface OnDoneListener {
	public abstract void onDone();
}
