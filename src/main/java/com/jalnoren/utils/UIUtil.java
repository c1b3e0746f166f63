/*
 * Runs tasks on the main thread: inline when already there, otherwise posted to the main looper.
 * postTaskSafely always posts.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

public class UIUtil {
    public static void postTaskSafely(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postTaskSafely(task);
        }
    }
}
