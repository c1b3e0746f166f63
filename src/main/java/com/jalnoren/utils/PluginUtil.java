package com.jalnoren.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the app's plugins, by name.
 */
public final class PluginUtil {
    public static final PluginUtil INSTANCE = new PluginUtil();

    private final Map<String, Object> plugins = new HashMap<>();

    private PluginUtil() {
    }

    public void registerPlugin(String name, Object plugin) {
        plugins.put(name, plugin);
    }

    /**
     * Null for an unknown or null name.
     */
    public Object getPlugin(String name) {
        return plugins.get(name);
    }
}
