package com.renmetro.sm;

import android.content.Intent;

/**
 * This intent is intended to trigger a prompt to install an app on the device.
 */
public class InstallAppIntent extends Intent {
        /**
         * Action and extra key for asking for an install prompt for one app.
         */
        public static final String ACTION_INSTALL = "com.renmetro.sm.managedapps.INSTALL";
        public static final String EXTRA_APP_IDENTIFIER = "app";
}
