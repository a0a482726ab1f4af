/*
 * Relays banner events from the Amazon ad layout to the board's moPubView, skipping it when null,
 * and records on the board whether the ad is collapsed. Expanding turns the view's auto-refresh
 * off and collapsing turns it back on, so no refresh happens while the ad is expanded. A
 * successful load hands the layout itself to the view as its content.
 */
package com.belvetia.tictactoe.free;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

final class BoardAdListener implements AdListener {
    final TicTacToeBoard board;

    BoardAdListener(TicTacToeBoard board) {
        this.board = board;
    }

    public final void onAdFailedToLoad(AdLayout adlayout, AdError aderror) {
        Log.e("AMAZON_ADS", "Amazon ad failed to load: " + aderror);
        if (board.moPubView != null)
            board.moPubView.customEventDidFailToLoadAd();
    }

    public final void onAdCollapsed(AdLayout adlayout) {
        if (board.moPubView != null)
            board.moPubView.setAutorefreshEnabled(true);
        // Set even when moPubView is null, so the board's flag follows the ad's state either way.
        board.adCollapsed = true;
    }

    public final void onAdExpanded(AdLayout adlayout) {
        if (board.moPubView != null) {
            board.moPubView.customEventActionWillBegin();
            board.moPubView.setAutorefreshEnabled(false);
        }
        board.adCollapsed = false;
    }

    public final void onAdLoaded(AdLayout adlayout, AdProperties adproperties) {
        if (board.moPubView != null) {
            board.moPubView.customEventDidLoadAd();
            board.moPubView.setAdContentView(adlayout);
        }
    }
}
