/*
 * Runs after a layout pass, when getMeasuredWidth is set. It lowers player 1's score text size by
 * 0.5 px per step until the sample " <name>: 0" measures narrower than the view, then removes
 * itself so the fit happens only once.
 */
package com.belvetia.tictactoe.free;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

final class Player1ScoreResizer implements ViewTreeObserver.OnGlobalLayoutListener {
	final TicTacToeBoard board;

	Player1ScoreResizer(TicTacToeBoard board) {
		this.board = board;
	}

	public final void onGlobalLayout() {
		String text = " " + board.player1Name + ": 0";
		float viewWidth = board.player1ScoreView.getMeasuredWidth();
		float textWidth = board.player1ScoreView.getPaint().measureText(text);

		while (textWidth >= viewWidth) {
			float newTextSize = board.player1ScoreView.getTextSize() - 0.5F;
			board.player1ScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
			textWidth = board.player1ScoreView.getPaint().measureText(text);
		}
		board.player1ScoreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
