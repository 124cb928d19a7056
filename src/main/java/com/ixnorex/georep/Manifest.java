package com.ixnorex.georep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission names declared by the app, each prefixed with the application id.
   */
  public static final class permission {
    public static final String MAPS_RECEIVE="com.ixnorex.georep.sales_nano.permission.MAPS_RECEIVE";
  }
}
