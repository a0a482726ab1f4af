/*
 * Relays ChartboostListener callbacks to the welcome activity. It sets promoReady when an ad is
 * shown and clears it when hidden, closes the loading dialog, and passes dismissal on to
 * onMoreGamesDismissed.
 */
package com.belvetia.tictactoe.free;

final class MoreGamesListener extends ChartboostListener {
    final WelcomeActivity activity;

    MoreGamesListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d() {
        // The alert appears only while moreGamesLoading is set, so a failure with no pending
        // request stays silent.
        if (activity.moreGamesLoading) {
            activity.dismissLoadingDialog();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("We were unable to load the More Games Screen at this time, please try again later.");
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    @Override
    public final boolean a() {
        return true;
    }

    public final void onAdShown(String s) {
        activity.promoReady = true;
    }

    @Override
    public final void f() {
        activity.onMoreGamesDismissed();
    }

    public final void onAdHidden() {
        activity.promoReady = false;
    }

    @Override
    public final boolean c() {
        activity.dismissLoadingDialog();
        return true;
    }
}
