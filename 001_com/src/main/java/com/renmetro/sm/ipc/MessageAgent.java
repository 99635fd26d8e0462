/*
 * Builds the intents that carry one-way messages between the parent user and its work profile.
 * Messages to the profile use the parent-to-profile action and messages to the parent use the
 * profile-to-parent action, both taken from string resources. Each message carries a true boolean
 * extra whose key names the message, and the matching receiver activity reads that key. Every send
 * goes through sendOneWayMessage, which starts the target as a new task and logs an error instead
 * of throwing when nothing handles the action.
 */
package com.renmetro.sm.ipc;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.renmetro.sm.R;
import com.renmetro.sm.work.AndroidForWorkUtils;

import timber.log.Timber;

public class MessageAgent {

    /**
     * Reports whether any activity answers the parent-to-profile action, so callers can check that
     * the profile side is reachable before sending to it.
     */
    public static boolean canResolveProfileApp(Context context) {
        final Intent parentIntent = new Intent(context.getString(R.string.action_parent_to_profile));
        final boolean canUseParent =
            parentIntent.resolveActivity(context.getPackageManager()) != null;

        return canUseParent;
    }

    /**
     * Nothing comes back to the sender, and a missing receiver only produces an error log.
     */
    public static void sendOneWayMessage(Context context, Intent intent) {
        try {

            // Set this flag so that the receiving activity
            // acts as it's own independent task, as opposed
            // to part of the task of the intent's sender.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Could not send one way message");
        }
    }

    public static void notifyAdminEnabled(Context context) {
        final Intent parentIntent = new Intent(context.getString(R.string.action_parent_to_profile));
        parentIntent.putExtra(context.getString(R.string.extra_device_admin_enabled), true);
        sendOneWayMessage(context, parentIntent);
    }

    public static void notifyAdminDisabled(Context context) {
        final Intent parentIntent = new Intent(context.getString(R.string.action_parent_to_profile));
        parentIntent.putExtra(context.getString(R.string.extra_device_admin_disabled), true);
        sendOneWayMessage(context, parentIntent);
    }

    public static void requestDeviceAdmin(Context context) {
        final Intent profileIntent = new Intent(context.getString(R.string.action_profile_to_parent));
        profileIntent.putExtra(context.getString(R.string.extra_request_device_admin), true);
        sendOneWayMessage(context, profileIntent);
    }

    public static void notifyProfileInstalled(Context context) {
        final Intent profileIntent = new Intent(context.getString(R.string.action_profile_to_parent));
        profileIntent.putExtra(context.getString(R.string.extra_profile_installed), true);
        sendOneWayMessage(context, profileIntent);
    }

    public static void notifyProfileUninstalled(Context context) {
        final Intent profileIntent = new Intent(context.getString(R.string.action_profile_to_parent));
        profileIntent.putExtra(context.getString(R.string.extra_profile_uninstalled), true);
        sendOneWayMessage(context, profileIntent);
    }

    public static void startProfileMainActivity(Context context) {
        final Intent parentIntent = new Intent(context.getString(R.string.action_parent_to_profile));
        parentIntent.putExtra(context.getString(R.string.extra_launch_profile_main), true);
        sendOneWayMessage(context, parentIntent);
    }

    /**
     * Sends the auto-enroll message with account migration data that AndroidForWorkUtils builds
     * from the given account and secret; the receiver forwards all of these extras to
     * LaunchActivity.
     */
    public static void startProfileAutoEnroll(Activity activity, Account account,
                                              String secret) {
        final Intent intent = new Intent(activity.getString(R.string.action_parent_to_profile));
        intent.putExtra(activity.getString(R.string.extra_start_auto_enroll), true);

        // setFlags replaces any existing flags, and sendOneWayMessage adds NEW_TASK again;
        // CLEAR_TASK clears any existing task of the target before it starts.
        final int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.setFlags(flags);
        intent.putExtra("com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL", true);
        AndroidForWorkUtils.addMigrationBundleForIntent(intent, activity, account, secret);
        sendOneWayMessage(activity, intent);
    }
}
