package com.renmetro.sm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/**
 * Implements a receiver for application lifecycle events.
 * <br>
 * This class implements two types of events:
 * <br><ol>
 * <li>Android-generated events, coming from <tt>android.intent....</tt> filters</li>
 * <li>App-generated events, coming from <tt>com.renmetro.sm....</tt> filters</li>
 * </ol>
 */
public class AppBroadcastReceiver {
    /**
     * Registers three receivers at construction. unregister() must be called exactly once to
     * release them, since a second call throws.
     */
    private final Context mContext;
    private final AppEventListener mHandler;
    private final BroadcastReceiver mAppBroadcastReceiver;
    private final BroadcastReceiver mManagedAppBroadcastReceiver;
    private final BroadcastReceiver mCustomAppBroadcastReceiver;

    public static final String CUSTOM_APP_BROADCAST  = "com.renmetro.sm.managedapps.AppBroadcastReceiver.CUSTOM_APP_BROADCAST";
    public static final String CUSTOM_APP_PACKAGE_NAME  = "com.renmetro.sm.managedapps.AppBroadcastReceiver.CUSTOM_APP_PACKAGE_NAME";

    public AppBroadcastReceiver(Context context, AppEventListener renewHandler) {
        mContext = context;
        mHandler = renewHandler;

        mAppBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // Retrieving the package name of the newly installed application
                    Uri packageUri = intent.getData();
                    // Package broadcasts carry a "package:" URI, e.g. "package:com.example.app"
                    // gives "com.example.app". Without data, null is passed on.
                    String packageName = (packageUri != null) ? packageUri.getSchemeSpecificPart() : null;

                    // Short delay before reporting the install
                    try {
                        // Blocks the receiving thread for 500 ms before the install is reported.
                        // An interrupt just ends the wait early.
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                    }

                    mHandler.onAppInstalled(packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

                    Uri packageUri = intent.getData();
                    String packageName = (packageUri != null) ? packageUri.getSchemeSpecificPart() : null;

                    // An update sends REMOVED with EXTRA_REPLACING set, followed by ADDED.
                    // Skipping it here reports the update once, as an install.
                    final boolean isAnUpdate = intent.getExtras().getBoolean(Intent.EXTRA_REPLACING);
                    // don't call uninstall if this is an "update" as that'll be handled by the
                    // PACKAGE_ADDED call
                    if (!isAnUpdate) {
                        mHandler.onAppUninstalled(packageName);
                    }
                }
            }
        };

        mManagedAppBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.renmetro.sm.managedapps.MANAGED_APP_ADDED".equals(intent.getAction())) {
                    String classIdentifier = intent.getStringExtra("managedApp");
                    mHandler.onManagedAppAdded(classIdentifier);
                } else if ("com.renmetro.sm.managedapps.MANAGED_APP_REMOVED".equals(intent.getAction())) {
                    String classIdentifier = intent.getStringExtra("managedApp");
                    mHandler.onManagedAppRemoved(classIdentifier);
                }
            }
        };

        mCustomAppBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CUSTOM_APP_BROADCAST.equals(intent.getAction())){
                    String packageName = intent.getStringExtra(CUSTOM_APP_PACKAGE_NAME);
                    // Reported the same way as a real install, but without the 500 ms delay.
                    mHandler.onAppInstalled(packageName);
                }
            }
        };

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Required because package broadcasts match only filters that declare the "package"
        // scheme.
        mIntentFilter.addDataScheme("package");
        context.registerReceiver(mAppBroadcastReceiver, mIntentFilter);

        IntentFilter mIntentMaagedAppFilter = new IntentFilter();
        mIntentMaagedAppFilter.addAction("com.renmetro.sm.managedapps.MANAGED_APP_ADDED");
        mIntentMaagedAppFilter.addAction("com.renmetro.sm.managedapps.MANAGED_APP_REMOVED");
        // Not exported, so only broadcasts from this app reach the managed-app and custom
        // receivers.
        ContextCompat.registerReceiver(context, mManagedAppBroadcastReceiver, mIntentMaagedAppFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter mIntentMaagedCustomAppFilter = new IntentFilter();
        mIntentMaagedCustomAppFilter.addAction(CUSTOM_APP_BROADCAST);
        ContextCompat.registerReceiver(context, mCustomAppBroadcastReceiver, mIntentMaagedCustomAppFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister() {
        mContext.unregisterReceiver(mAppBroadcastReceiver);
        mContext.unregisterReceiver(mManagedAppBroadcastReceiver);
        mContext.unregisterReceiver(mCustomAppBroadcastReceiver);
    }

    public interface AppEventListener {
        /**
         * Receives a package name from both the system install broadcast and the custom broadcast.
         */
        void onAppInstalled(String oldIdentifier);

        void onAppUninstalled(String packageName);

        void onManagedAppAdded(String identifier);

        void onManagedAppRemoved(String identifier);
    }
}
