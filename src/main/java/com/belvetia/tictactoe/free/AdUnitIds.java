/*
 * Maps the free-version flag to one of two fixed application ID strings and, likewise, to one of
 * two signature strings.
 */
package com.belvetia.tictactoe.free;

public final class AdUnitIds {
    public static String getAppId(boolean isFreeVersion) {
        if (isFreeVersion)
            return "APP_ID_PLACEHOLDER_A";
        else
            return "APP_ID_PLACEHOLDER_B";
    }

    public static String getAppSignature(boolean isFreeVersion) {
        if (isFreeVersion)
            return "APP_SIGNATURE_PLACEHOLDER_A";
        else
            return "APP_SIGNATURE_PLACEHOLDER_B";
    }
}
