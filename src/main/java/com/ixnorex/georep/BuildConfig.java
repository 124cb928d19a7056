package com.ixnorex.georep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnorex.georep.sales_nano";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sales_nano";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.8";
  public static final String ADMIN_URL = "https://www.app-portal.example/mobile/";
  public static final String APP_DEF_NAME = "SalesNano";
  public static final String APP_URI = "android-app://com.ixnorex.georep.sales_nano/http/host/path";
  public static final String BASE_URL = "https://www.app-portal.example/appservices/index.php/";
}
