package com.belvetia.tictactoe.free;

public final class AdUnitIds {
    /**
     * True gives the A value and false the B value; never null.
     */
    public static String getPrimaryAdId(boolean flag) {
        if (flag)
            return "APP_ID_PLACEHOLDER_A";
        else
            return "APP_ID_PLACEHOLDER_B";
    }

    public static String getSecondaryAdId(boolean flag) {
        if (flag)
            return "APP_SIGNATURE_PLACEHOLDER_A";
        else
            return "APP_SIGNATURE_PLACEHOLDER_B";
    }
}
