// Stand-in for dpcsupport's ManagedConfigurationsProxyHandler: turns the app's managed configurations proxy service on or off.
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

final class ManagedConfigurationsProxyHandler {
    private static final String PROXY_SERVICE = "com.google.android.apps.work.dpcsupport.ManagedConfigurationsProxy";

    static void enable(Context context, ComponentName adminComponent) {
        setState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    static void disable(Context context) {
        setState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setState(Context context, int state) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PROXY_SERVICE), state,
                PackageManager.DONT_KILL_APP);
    }
}
