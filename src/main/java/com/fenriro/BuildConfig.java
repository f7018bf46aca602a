package com.fenriro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.fenriro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "G21";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "1.8.7";
  public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_KEY";
}
