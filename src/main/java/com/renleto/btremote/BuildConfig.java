package com.renleto.btremote;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sample_dev.btremote";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SampleDev";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.2.0";
}
