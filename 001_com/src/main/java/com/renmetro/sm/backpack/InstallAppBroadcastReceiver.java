/*
 * Listens for the in-app INSTALL broadcast and passes the SourcedApplication in its "app" extra to
 * one listener. The constructor registers the receiver itself, so creating an instance starts
 * delivery. onReceive filters by action, and fireInstallApp forwards only when a listener is set
 * and RenmetroUtils.isServiceRunning reports true; otherwise it logs an error.
 */
package com.renmetro.sm.backpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renmetro.sm.SourcedApplication;
import com.renmetro.sm.util.RenmetroUtils;

import timber.log.Timber;

public class InstallAppBroadcastReceiver extends BroadcastReceiver {
    private InstallAppEventListener handler;
    private Context context;

    public interface InstallAppEventListener {
        void onInstallApp(SourcedApplication app);
    }

    public InstallAppBroadcastReceiver(Context context, InstallAppEventListener listener) {
        handler = listener;
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renmetro.sm.managedapps.INSTALL");
        // From TIRAMISU on, the export flag can be passed, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.renmetro.sm.managedapps.INSTALL".equals(intent.getAction())) {
            fireInstallApp(intent);
        }
    }

    public void fireInstallApp(Intent intent) {
        if (handler != null &&
                RenmetroUtils.isServiceRunning(context)) {
            SourcedApplication app = intent.getParcelableExtra("app");
            // A missing extra is dropped silently, without the error log.
            if (app != null) {
                handler.onInstallApp(app);
            }
        } else {
            Timber.e("Could not alert InstallAppEventListener about install");
        }
    }
}
