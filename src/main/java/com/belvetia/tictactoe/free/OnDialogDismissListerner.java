/*
 * Declares three no-argument callbacks that each implementing class must provide.
 */
package com.belvetia.tictactoe.free;

public interface OnDialogDismissListerner 
{
		void dismiss();
		void gameContinue();
		void finishActivity();
}
