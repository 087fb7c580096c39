// Stand-in for the agreements library's AgreementCheck (not served on Maven Central): remembers in
// SharedPreferences whether the user agreed to the user agreement and privacy policy.
package com.ours.agreements.utils;

import android.content.Context;

public final class AgreementCheck {
    private static final String PREFS = "agreements";
    private static final String KEY_AGREED = "agreed";

    private AgreementCheck() {
    }

    public static boolean isAgree(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgree(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
