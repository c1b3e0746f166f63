package com.jalnoren.base;

import android.content.Context;
import android.util.Log;

/**
 * Base of the app's modules; T is the interface through which the app calls the module.
 */
public abstract class AppModule<T> {
    protected final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    protected abstract T getModuleImpl();

    public abstract String desc();

    public abstract String getModuleName();

    public void initSDK() {
        Log.i("AppModule", "initSDK " + getModuleName());
    }
}
