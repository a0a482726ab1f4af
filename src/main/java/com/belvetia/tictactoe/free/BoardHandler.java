/*
 * Applies board events, or keeps a copy of each in board.pausedMessages while board.isPaused is
 * set. Message 2 ends a turn with a win, a tie, or switchTurn followed by a timer call picked by
 * turnType and currentPlayer. Message 3 shows a tie or, while restoring, calls calculateAiMove.
 * Message 4 stops the task.
 */
package com.belvetia.tictactoe.free;

import android.os.Handler;
import android.os.Message;

final class BoardHandler extends Handler {
	final TicTacToeBoard board;

	BoardHandler(TicTacToeBoard board) {
		this.board = board;
	}

	public final void handleMessage(Message msg) {
		if (board.isPaused) { // Paused State: keep the message for later
			// A copy is stored because the looper recycles the original message once handleMessage
			// returns.
			board.pausedMessages.add(Message.obtain(msg));
		} else { // Not Paused State
			switch (msg.what) {

			case 2: { 
				// score is nonzero when either side holds a full line: 1000 if currentPlayer won,
				// -1000 if the opponent did.
				if (board.gameAi.score(board.currentPlayer) != 0) { // game is won
					if (!board.gameOver) {
						board.removePlayer2Mark();
						board.displayWinner();
					}
					break;
				}

				if (board.gameAi.countEmptyCells() == 0) { // game is over and no one won
					if (!board.isSaving && !board.isRestoring && !board.gameOver) {
						board.removePlayer2Mark();
						board.displayTie();
					}
					break;
				}

				board.switchTurn();
				if (board.turnType == 0) { // player1
					if (board.currentPlayer == 2) {
						board.restartTimer();
						break;
					}
					board.triggerTimer();
					break;
				}
				if (board.turnType == 1) {
					board.triggerTimer();
					break;
				}
				if (board.turnType == 2 && !board.isSaving && !board.isRestoring) { // computer
					board.restartTimer();
				}
				break;
			}
			case 3: {
				if (!board.isSaving && !board.isRestoring) {
					board.displayTie();
					break;
				}
				if (board.isRestoring) {
					board.calculateAiMove(board.gameAi.getWinner());
				}
				break;
			}
			case 4:
				board.stopTask();
				break;
			default:
				break;
			}

		}
	}
}
