package com.renmetro.sm.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import timber.log.Timber;

public class SamsungCertificateReceiver extends BroadcastReceiver
{
    public static final String TAG = "SamsungCertReceiver";

    public SamsungCertificateReceiver(Context context)
    {
        Timber.d("Enrolled Samsung Certificate Receiver.");

        // Setup up the intent filters for our broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.android.knox.intent.action.CBA_INSTALL_STATUS");
        context.registerReceiver(this, filter);
    }

    public SamsungCertificateReceiver()
    {
    }

    public void unregister(Context context)
    {
        context.unregisterReceiver(this);
    }

    /**
     * Logs the result of a certificate installation.
     */
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // A status of 1 means the installation failed; a missing status counts as failed.
        int result = intent.getIntExtra("com.samsung.android.knox.intent.extra.STATUS", 1);

        // Log out if there was an error.
        if (result == 1)
        {
            Timber.i("Failed to install certificate.");
        }
        else
        {
            Timber.i("Successfully installed certificate.");
        }
    }
}
