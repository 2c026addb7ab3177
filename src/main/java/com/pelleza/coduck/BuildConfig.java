package com.pelleza.coduck;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelleza.coduck";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 10033;
  public static final String VERSION_NAME = "1.0.33";
  public static final String CHANNEL_ID = "yingyongbao";
}
