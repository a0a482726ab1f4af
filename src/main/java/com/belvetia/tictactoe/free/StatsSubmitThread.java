/*
 * Copies the two-player activity's player names, depth, combination and first move into
 * prefsHelper on a separate thread, turning the numeric fields into strings by concatenation.
 */
package com.belvetia.tictactoe.free;

final class StatsSubmitThread extends Thread {
    final TwoPlayerActivity activity;

    StatsSubmitThread(TwoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            activity.prefsHelper.updatePlayer1Name(activity.player1Name);
            activity.prefsHelper.updatePlayer2Name(activity.player2Name);
            activity.prefsHelper.updateGameLevel(activity.depth + "");
            activity.prefsHelper.updateCombination(activity.combination + "");
            activity.prefsHelper.updateFirstMove(activity.firstMove + "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
