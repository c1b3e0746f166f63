package com.ralbetec.jalnoren.treasure;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.treasure";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.58.02.00";
  public static final int VERSION_CODE = 8580200;
}
