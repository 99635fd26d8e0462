/*
 * Posts an EnrollmentManagedProfileReadyEvent on the default EventBus for every broadcast
 * received, without reading the intent, so subscribers learn the managed profile is ready.
 */
package com.renmetro.sm.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmetro.sm.enrollment.EnrollmentManagedProfileReadyEvent;

import org.greenrobot.eventbus.EventBus;

public class ProfileProvisionedReceiver extends BroadcastReceiver {
    private static final String TAG = "ProvisionedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EnrollmentManagedProfileReadyEvent());
    }
}
