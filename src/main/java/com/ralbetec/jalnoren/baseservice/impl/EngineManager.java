package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.baseservice.engine.EngineListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the game engine's reports on to the registered listeners.
 */
public class EngineManager {
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    /**
     * Called by the game engine when its home page opens.
     */
    public static void initHomePage() {
        for (EngineListener listener : listeners) {
            listener.initHomePage();
        }
    }
}
