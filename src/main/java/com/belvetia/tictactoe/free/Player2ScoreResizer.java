/*
 * Runs after a layout pass, when getMeasuredWidth is set. It lowers player 2's score text size by
 * 0.5 px per step until the sample " <name>: 0" measures narrower than the view, then removes
 * itself so the fit happens only once.
 */
package com.belvetia.tictactoe.free;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

final class Player2ScoreResizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final TicTacToeBoard board;

	Player2ScoreResizer(TicTacToeBoard board) {
		this.board = board;
	}

	public final void onGlobalLayout() {
		String text = " " + board.player2Name + ": 0";

		float viewWidth = board.player2ScoreView.getMeasuredWidth();
		float textWidth = board.player2ScoreView.getPaint().measureText(text);


		while (textWidth >= viewWidth) {
			float newTextSize = board.player2ScoreView.getTextSize() - 0.5F;
			board.player2ScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
			textWidth = board.player2ScoreView.getPaint().measureText(text);
		}
		board.player2ScoreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	} 
}
