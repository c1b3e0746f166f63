package com.jalnoren.plugin.rewardedvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnoren.plugin.rewardedvideo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9577000;
  public static final String VERSION_NAME = "9.57.70.00";
}
