package com.renmetro.sm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.renmetro.sm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2254;
  public static final String VERSION_NAME = "5.6.8";
  public static final boolean DISABLE_TRUSTED_ACCESS = true;
}
