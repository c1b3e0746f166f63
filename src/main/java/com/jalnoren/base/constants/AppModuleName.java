/*
 * Holds the name the rewarded-video module reports for itself.
 */
package com.jalnoren.base.constants;

public class AppModuleName {
    public static final String RewardedVideo = "RewardedVideo";
}
