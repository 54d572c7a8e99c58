package com.app.hunterapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored values, kept in its default SharedPreferences. Sign-in stores the profile
 * there under HEAD_IMG_URL, NICK_NAME, ID, UNION_ID, CAN_WITHDRAWAL_AMOUNT and SUM_AMOUNT.
 */
public class SpUtils {

    private static SharedPreferences preferences(Context context) {
        // The default file is shared with any preference screens of the app.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * An empty string when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        // Never returns null, so callers test for "" instead.
        return preferences(context).getString(key, "");
    }

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background. A read right after already sees the new value.
        preferences(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * False when nothing is stored under key.
     */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }
}
