package com.ixnorex.georep.activity;

/**
 * The add-location screen under the name the menus open it by. The screen itself is
 * MilestoneAddLocation, which reads the Singleton.addLocationTimeStamp those menus set first.
 */
public class AddLocation extends MilestoneAddLocation {
}
