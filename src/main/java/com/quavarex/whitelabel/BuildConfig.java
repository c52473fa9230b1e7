package com.quavarex.whitelabel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.example.storefront";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "storefront";
  public static final int VERSION_CODE = 516;
  public static final String VERSION_NAME = "21.0.0";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean IS_HERMES_ENABLED = true;
}
