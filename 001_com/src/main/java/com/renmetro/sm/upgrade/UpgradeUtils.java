package com.renmetro.sm.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.NotificationChannels;

/**
 * Utility methods for upgrades
 */
public class UpgradeUtils {
    /**
     * Returns true if required phone permission has been granted since Marshmallow
     *
     * @param context The context to use
     * @return Whether phone permission has been granted since Marshmallow (or false if not)
     */
    public static boolean hasPhonePermission(Context context) {
        // Before Marshmallow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permission is granted at install time, so we have it if we're here
            return true;
        }
        // Since Marshmallow
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*
            See if permission has been granted
             */
            return ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }

    /**
     * Shows notification to customer that they need to grant phone permission for
     * this app to work.
     *
     * @param context The context to use
     */
    public static void showPhonePermissionNotification(Context context) {
        /*
        Launch phone permission request activity on tap on notification
         */
        Intent intent = new Intent(UpgradeIntent.ACTION_GET_PHONE_STATE_PERMISSION, null, context,
                MainActivity.class);

        /*
        Show notification
         */
        RenmetroUtils
                .showNotification(context, NotificationChannels.PHONE_PERMISSION_NOTIFICATION_CHANNEL_ID.ordinal(),
                        R.string.permission_required_title, R.string.phone_permission_required_message,
                        R.drawable.ic_warning_amber, intent);
    }

    /**
     * Determines whether or not it is possible to get specific phone info
     *
     * @param context The current context
     * @return Whether permission was granted for pre Android 6 devices or whether runtime permission was granted on
     * Android 6+
     */
    public static boolean canIntrospect(Context context) {
        // On Android 6+ the result depends on READ_PHONE_STATE being granted at runtime. Below
        // that it is true without any permission lookup, because the first operand short-circuits.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || // Pre Android 6 phones don't need runtime permission
                UpgradeUtils.hasPhonePermission(context); // Android 6+ needs runtime permission
    }
}
