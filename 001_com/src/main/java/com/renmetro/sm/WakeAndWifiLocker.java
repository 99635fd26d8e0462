/*
 * Base for classes that keep the device awake and Wi-Fi up while they work. getWakeAndWifiLock
 * takes the wake lock first, then the Wi-Fi lock, and backs out the wake lock if no connection
 * comes up; releaseWakeAndWifiLock frees both. Each lock is created once per instance and is not
 * reference counted, so a single release frees it however many acquires came before. The wake lock
 * also expires on its own after LOCK_TIMEOUT.
 */
package com.renmetro.sm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import timber.log.Timber;

public abstract class WakeAndWifiLocker {
	/**
	 * Wake lock auto-release time in milliseconds (15 s).
	 */
	public static final long LOCK_TIMEOUT = 15000L;
	private PowerManager.WakeLock wakelock;
	private WifiManager.WifiLock wifilock;

	// Assertion: This function will not grab the WifiLock unless it already has the WakeLock
	protected boolean getWakeAndWifiLock(Context ctx, String tag) {
		// Returns false with neither lock held when no connection is up after the Wi-Fi wait.
		getWakeLock(ctx, tag);
		if (!getWifiLock(ctx, tag)) {
			releaseWakeLock(tag);
			return false;
		}
		return true;
	}

	protected synchronized boolean getWifiLock(Context ctx, String tag) {
		ConnectivityManager cm =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wm = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		Timber.v("WIFI: Checking on behalf of caller=%s", tag);
		
		// Wi-Fi is locked when there is no active network, when it is not connected, or when it is
		// Wi-Fi; a connected non-Wi-Fi network skips the lock and goes straight to the final
		// check.
		if (ni == null || ni.isConnected() == false || ni.getType() == ConnectivityManager.TYPE_WIFI) {
			Timber.d("WIFI: Acquire on behalf of caller=%s", tag);
			if (wifilock == null) {
				wifilock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "SendReportLock");
				wifilock.setReferenceCounted(false);
			}
			wifilock.acquire();
			ni = cm.getActiveNetworkInfo();
			if (ni == null || ni.isConnected() == false)
			{
				Timber.d("Waiting for wifi to respond");
				int timeout = Timeouts.WAIT_FOR_CONNECTION_MS;
				// Polls once per second for up to 10000 ms, so there are at most 10 sleeps before
				// giving up.
				while (ni == null || ni.isConnected() == false) {
					if (timeout <= 0)
						break;
					timeout -= Timeouts.WAIT_FOR_CONNECTION_POLL_MS;
					try {
						Thread.sleep(Timeouts.WAIT_FOR_CONNECTION_POLL_MS);
					} catch (InterruptedException e) {
						// Keep polling
					}
					ni = cm.getActiveNetworkInfo();
				}
			}
		}
		// Checked again after any wait; a missing or disconnected network releases the Wi-Fi lock
		// and returns false.
		ni = cm.getActiveNetworkInfo();
		if (ni == null || ni.isConnected() == false) {
			releaseWifiLock(tag);
			return false;
		}
		return true;
	}
	
	protected synchronized void getWakeLock(Context ctx, String tag) {
		getWakeLock(ctx, tag, false);
	}
	
	protected synchronized void getWakeLock(Context ctx, String tag, boolean screen_bright) {
		PowerManager powerMgr =
				(PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		if (wakelock == null) {
			// The flags are fixed when the lock is first created, so screen_bright on later calls
			// has no effect on an existing lock.
			wakelock = powerMgr.newWakeLock(screen_bright ? PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP : PowerManager.PARTIAL_WAKE_LOCK, tag);
			wakelock.setReferenceCounted(false);
		}
		// Acquires only when the lock is not held, so a repeat call does not restart the 15 s
		// timeout.
		if (!wakelock.isHeld()) {
			Timber.v("WAKE: Acquire on behalf of caller=%s", tag);
			wakelock.acquire(LOCK_TIMEOUT);
		}
	}
	
	protected void releaseWakeAndWifiLock(String tag) {
		// Wi-Fi is released before the wake lock, the reverse of the acquire order.
		releaseWifiLock(tag);
		releaseWakeLock(tag);
	}
	
	protected void releaseWifiLock(String tag) {
		Timber.v("WIFI: Release on behalf of caller=%s", tag);
		if (wifilock != null && wifilock.isHeld()) {
			wifilock.release();
		}
	}
	
	protected void releaseWakeLock(String tag) {
		Timber.v("WAKE: Release on behalf of caller=%s", tag);
		// The release is skipped when the lock was never created or is no longer held, for example
		// after its own timeout has expired.
		if (wakelock != null && wakelock.isHeld()) {
			wakelock.release();
		}
	}
}
