package com.jalnoren.utils;

import android.util.Log;

/**
 * Stand-in for the bridge into the game engine, which is not here: it logs each callback with its
 * key/value pairs under the tag "GameCallback".
 */
public class GameCallbackManager {
    public static void gameCallback(String name, String... keyValues) {
        StringBuilder line = new StringBuilder(name);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i("GameCallback", line.toString());
    }
}
