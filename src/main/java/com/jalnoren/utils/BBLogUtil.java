/*
 * Debug and error logging under one tag; rvAd puts its tags first as a bracketed list, e.g. "[a,
 * b] msg".
 */
package com.jalnoren.utils;

import android.util.Log;

import java.util.Arrays;

public class BBLogUtil {
    private static final String TAG = "BBLog";

    public static void rvAd(String message, String... tags) {
        Log.d(TAG, Arrays.toString(tags) + " " + message);
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
