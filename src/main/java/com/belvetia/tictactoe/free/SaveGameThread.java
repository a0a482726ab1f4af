/*
 * Copies the one-player activity's names, difficulty, piece style and first move into its
 * preferences on a separate thread. The numbers are turned into strings for the update methods.
 */
package com.belvetia.tictactoe.free;

final class SaveGameThread extends Thread {
	final OnePlayerActivity activity;
	
	SaveGameThread(OnePlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		//Save the current game settings
		activity.preferences.updatePlayer1Name(activity.player1Name);
		activity.preferences.updatePlayer2Name(activity.player2Name);
		activity.preferences.updateGameLevel(activity.difficulty+"");
		activity.preferences.updateCombination(activity.pieceStyle+"");
		activity.preferences.updateFirstMove(activity.firstMove+"");
	}
}
