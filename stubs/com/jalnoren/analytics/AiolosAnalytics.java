package com.jalnoren.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service: it logs each event under the tag "Analytics" as
 * "eventId|category|label".
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String category, String label) {
        Log.i("Analytics", eventId + "|" + category + "|" + label);
    }
}
