package com.renmetro.sm.upgrade;

import android.content.Intent;

/**
 * Intents unique to upgrade
 */
public class UpgradeIntent extends Intent {
    /**
     * Action to use for starting permission request activity
     */
    public static final String ACTION_GET_PHONE_STATE_PERMISSION = "com.renmetro.sm.request_phone";

}
