/*
 * Maps provider ID strings to display names through a fixed table filled once when the class
 * loads; getProviderName returns null for any ID not in the table.
 */
package com.jalnoren.plugin.rewardedvideo.manager;

import java.util.HashMap;
import java.util.Map;

public class AdProviderNames {
    private static Map<String, String> providerNames = new HashMap<>();

    static {
        // Admob
        providerNames.put("8", "Admob");
        providerNames.put("15", "IronSource");
        providerNames.put("16", "Vungle");
        providerNames.put("17", "UnityAds");
    }

    public static String getProviderName(String providerID) {
        return providerNames.get(providerID);
    }
}
