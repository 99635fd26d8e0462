package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.Objects;

/**
 * Used to enable/disable managed configurations support.
 *
 * The DPC must declare the service
 * com.google.android.apps.work.dpcsupport.ManagedConfigurationsProxy in its manifest; this class
 * then enables or disables the managed configurations proxy.
 */
public class ManagedConfigurationsSupport {

  private final ComponentName mAdminComponent;
  private final Context mContext;

  private static final String MANAGED_CONFIGURATIONS_PROXY_SERVICE =
      "com.google.android.apps.work.dpcsupport.ManagedConfigurationsProxy";

  public ManagedConfigurationsSupport(Context context, ComponentName adminComponent) {
    Objects.requireNonNull(context, "Context cannot be null");
    Objects.requireNonNull(adminComponent, "Admin component cannot be null");
    this.mContext = context;
    this.mAdminComponent = adminComponent;
  }

  /**
   * Fails fast with IllegalStateException before enabling anything if the proxy service is not
   * declared in the manifest. The same message is also logged.
   */
  public void enableManagedConfigurations() {
    PreconditionsHelper preconditionsHelper = new PreconditionsHelper(
        mContext,
        mAdminComponent,
        new DevicePolicyManagerHelper(mContext));

    if (!preconditionsHelper.ensureHasService(MANAGED_CONFIGURATIONS_PROXY_SERVICE)) {
      Log.e("dpcsupport", String.format("Missing service %s in manifest.",
          MANAGED_CONFIGURATIONS_PROXY_SERVICE));
      throw new IllegalStateException(String.format("Missing service %s in manifest.",
          MANAGED_CONFIGURATIONS_PROXY_SERVICE));
    }

    ManagedConfigurationsProxyHandler.enable(mContext, mAdminComponent);
  }

  /**
   * Performs no manifest check, so it can be called even if enable was never possible.
   */
  public void disableManagedConfigurations() {
    ManagedConfigurationsProxyHandler.disable(mContext);
  }
}
