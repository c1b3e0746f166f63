package com.jalnoren.app;

import android.app.Application;

/**
 * The app's Application, named in the manifest.
 */
public class App extends Application {
    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
