/*
 * Locks a Samsung device to one app through Knox KioskMode. apply returns early without Samsung
 * MDM and installs the kiosk launcher if needed. When the launcher is present it enables kiosk
 * mode, hides the system bar, disables the task manager and blocks the Home key, and otherwise it
 * reverses those four settings. remove reverses them and uninstalls the launcher. Each KioskMode
 * call has its own try, so a SecurityException in one still lets the others run.
 */
package com.renmetro.sm.models;

import android.content.Context;
import android.view.KeyEvent;

import com.renmetro.sm.R;
import com.renmetro.sm.models.realm.KnoxKioskModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class KnoxKiosk implements Payload {
    private KnoxKioskModel mModel;

    private static final String TAG = KnoxKiosk.class.getSimpleName();

    public static final String IDENTIFIER = "com.renmetro.sm.applock.android";

    /**
     * The same list is passed when blocking and unblocking, so exactly the keys that were blocked
     * are restored; it holds only Home.
     */
    private ArrayList<Integer> keysToBlock;

    public KnoxKiosk(KnoxKioskModel model) {
        keysToBlock = new ArrayList<>();
        keysToBlock.add(KeyEvent.KEYCODE_HOME);

        mModel = model;
    }

    @Override
    public String getPayloadUUID() {
        return mModel.getPayloadUUID();
    }

    @Override
    public String getPayloadDisplayName() {
        return mModel.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization() {
        return mModel.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription() {
        return mModel.getPayloadDescription();
    }

    @Override
    public String getPayloadIdentifier() {
        return mModel.getPayloadIdentifier();
    }

    @Override
    public String getPayloadType() {
        return mModel.getPayloadType();
    }

    @Override
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }

    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }

    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply knox kiosk setting");
        // Without Samsung MDM, apply returns before touching KioskMode.
        if(!SamsungDeviceManager.hasSamsungMdm())return;

        // Holds whether the launcher is present, and after an install attempt holds the install
        // result instead.
        boolean success = SamsungDeviceManager.isKioskLauncherInstalled(context);
        Timber.d("Launcher installed=%b", success);

        if(!success) {
            Timber.d("Installing launcher");
            success = SamsungDeviceManager.installKioskLauncher(context);
        }

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        KioskMode kioskMode = edm.getKioskMode();

        // The enable path returns early, so the disabling block below runs only when the launcher
        // is absent and could not be installed.
        if(success) {
            Timber.d("Setting kiosk app to %s", context.getString(R.string.kiosk_pkg_id));
            try {
                // The kiosk package comes from a string resource; the model's App value is only
                // reported by toJSON and toString.
                kioskMode.enableKioskMode(context.getString(R.string.kiosk_pkg_id));
            } catch (SecurityException e) {
                Timber.e(e, "Could not enable kiosk mode");
            }
            try {
                kioskMode.hideSystemBar(true);
            } catch (SecurityException e) {
                Timber.e(e, "Could not hide system bar");
            }

            try {
                kioskMode.allowTaskManager(false);
            } catch (SecurityException e) {
                Timber.e(e, "Could not disable task manager");
            }

            try {
                // false disallows the listed keys; the removal paths pass true to allow them
                // again.
                kioskMode.allowHardwareKeys(keysToBlock, false);
            } catch (SecurityException e) {
                Timber.e(e, "Could not disable keys");
            }

            return;
        }


        // Here the bar is shown and the task manager re-enabled before kiosk mode is disabled.
        Timber.d("Launcher not installed, disabling kiosk");
        try {
            kioskMode.hideSystemBar(false);
        } catch (SecurityException e) {
            Timber.e(e, "Could not show system bar");
        }

        try {
            kioskMode.allowTaskManager(true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable task manager");
        }

        try {
            kioskMode.disableKioskMode();
        } catch (SecurityException e) {
            Timber.e(e, "Could not disable kiosk mode");
        }

        try {
            kioskMode.allowHardwareKeys(keysToBlock, true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable keys");
        }
    }

    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove knox kiosk setting");
        // Same guard as apply: without Samsung MDM nothing is reverted and the launcher is not
        // uninstalled.
        if(!SamsungDeviceManager.hasSamsungMdm()) return;

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);

        KioskMode kioskMode = edm.getKioskMode();

        // Show system bars
        try {
            kioskMode.hideSystemBar(false);
        } catch (SecurityException e) {
            Timber.e(e, "Could not show system bar");
        }

        // Enable Task Manager
        try {
            kioskMode.allowTaskManager(true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable task manager");
        }

        // Disable Kiosk
        try {
            kioskMode.disableKioskMode();
        } catch (SecurityException e) {
            Timber.e(e, "Could not disable kiosk mode");
        }

        // Enable keys
        try {
            kioskMode.allowHardwareKeys(keysToBlock, true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable keys");
        }

        // Uninstall Previously Installed Launcher
        if(SamsungDeviceManager.isKioskLauncherInstalled(context)) {
            // Runs only when the launcher is present; the uninstall result is logged and not acted
            // on.
            Timber.d("Uninstalling kiosk launcher!");
            boolean result = SamsungDeviceManager.uninstallKioskLauncher(context);
            Timber.d("Uninstall status=%b", result);
        }
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        // Both qualification checks return false unconditionally, unlike Kiosk, which returns
        // true.
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @Override
    public JSONObject toJSON() {
        // A JSONException stops the remaining puts and the partly filled object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", mModel.getPayloadUUID());
            json.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            json.put("PayloadOrganization", mModel.getPayloadOrganization());
            json.put("PayloadDescription", mModel.getPayloadDescription());
            json.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            json.put("PayloadType", mModel.getPayloadType());
            json.put("App", mModel.getApp());
            json.put("PayloadVersion", mModel.getPayloadVersion());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }

        return json;
    }

    @Override
    public String toString() {
        // Starts with the model's payload identifier and includes PayloadKey, which toJSON leaves
        // out.
        return new StringBuilder()
                .append(getPayloadIdentifier())
                .append(" { PayloadUUID: ")
                .append(mModel.getPayloadUUID())
                .append(", PayloadDisplayName: ")
                .append(mModel.getPayloadDisplayName())
                .append(", PayloadOrganization: ")
                .append(mModel.getPayloadOrganization())
                .append(", PayloadDescription: ")
                .append(mModel.getPayloadDescription())
                .append(", PayloadType: ")
                .append(mModel.getPayloadType())
                .append(", PayloadKey: ")
                .append(mModel.getPayloadKey())
                .append(", App: ")
                .append(mModel.getApp())
                .append(", PayloadVersion: ")
                .append(mModel.getPayloadVersion())
                .append(" }").toString();
    }
}
