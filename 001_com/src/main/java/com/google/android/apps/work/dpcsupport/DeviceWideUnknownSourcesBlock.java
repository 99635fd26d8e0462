package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

/**
 * Turns the device-wide unknown sources block on or off through a boolean key in the Play Store's
 * application restrictions, set by the given admin component.
 */
public class DeviceWideUnknownSourcesBlock {

  static final String DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION =
      "verify_apps:device_wide_unknown_source_block";
  /**
   * Lowest Play Store versionCode for which isActive() can report true.
   */
  static final int MIN_SUPPORTED_PLAY_STORE_VERSION = 80812500;

  private final Context context;
  private final ComponentName adminComponent;

  /**
   * Constructs an instance of the "device wide unknown sources block" feature, which works
   * through the "verify_apps:device_wide_unknown_source_block" Play Store restriction.
   */
  public DeviceWideUnknownSourcesBlock(Context context, ComponentName adminComponent) {
    Objects.requireNonNull(context, "Context cannot be null");
    Objects.requireNonNull(adminComponent, "Admin component cannot be null");
    this.context = context;
    this.adminComponent = adminComponent;
  }

  /**
   * Apply the device wide unknown sources block by setting the restriction on the Play Store.
   */
  public void enable() {
    DevicePolicyManager dpm = (DevicePolicyManager)
        context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    Bundle restrictions = dpm.getApplicationRestrictions(adminComponent, "com.android.vending");
    // setApplicationRestrictions replaces the whole bundle, so the current restrictions are copied
    // first and the other Play Store keys are kept.
    Bundle newRestrictions = new Bundle(restrictions);
    newRestrictions.putBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION, true);
    dpm.setApplicationRestrictions(adminComponent, "com.android.vending", newRestrictions);
  }

  /**
   * Removes the device wide unknown sources block.
   */
  public void disable() {
    DevicePolicyManager dpm = (DevicePolicyManager)
        context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    Bundle restrictions = dpm.getApplicationRestrictions(adminComponent, "com.android.vending");
    Bundle newRestrictions = new Bundle(restrictions);
    // The key is written as false rather than removed, so the other restrictions and this key's
    // presence are kept.
    newRestrictions.putBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION, false);
    dpm.setApplicationRestrictions(adminComponent, "com.android.vending", newRestrictions);
  }

  /**
   * Return whether or not device wide unknown sources block is active.
   */
  public boolean isActive() {
    DevicePolicyManager dpm = (DevicePolicyManager)
        context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    Bundle restrictions = dpm.getApplicationRestrictions(adminComponent, "com.android.vending");
    // A missing key reads as false. A set flag still counts as inactive on an older or absent Play
    // Store.
    return restrictions.getBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION) &&
           isPlayStoreAtSupportedVersion();
  }

  private boolean isPlayStoreAtSupportedVersion() {
    PackageManager pm = context.getPackageManager();
    int actualVersion;
    try {
      PackageInfo packageInfo = pm.getPackageInfo("com.android.vending", 0);
      actualVersion = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("dpcsupport", "Play store not found.", e);
      // A device without the Play Store is reported as unsupported rather than raising an error.
      return false;
    }
    return ( actualVersion >= MIN_SUPPORTED_PLAY_STORE_VERSION );
  }
}
