/*
 * Models an app-lock sub-policy that is built from a JSON payload, a parcel or the database
 * binding, and stored through AppLockBinding. It takes effect only where SamsungDeviceManager
 * reports MDM support. apply installs the kiosk launcher if it is missing. When the launcher is
 * present, apply enables kiosk mode, hides the system bar, disables the task manager and blocks
 * the keys in keysToBlock; when it cannot be installed, apply sets those back to open instead. On
 * MDM devices, remove undoes the same settings and then uninstalls the launcher.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.renmetro.sm.R;
import com.renmetro.sm.deprecated.bindings.AppLockBinding;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AppLock extends SubPolicy implements Parcelable {
    public static final String IDENTIFIER = "com.renmetro.sm.applock.android";
    public static final String TYPE = "com.renmetro.sm.applock.android";

    /**
     * Taken from App.Identifier in the payload; it becomes null when that value is JSON null.
     */
    public String app;

    /**
     * Both constructors add HOME, so instances from makeFromJSON block it as well.
     */
    List<Integer> keysToBlock = new ArrayList<>();

    /**
     * Used by makeFromJSON, which leaves the common payload fields for Policy.updateFromJSON to
     * fill.
     */
    protected AppLock() {
        keysToBlock.add(KeyEvent.KEYCODE_HOME);
    }

    public AppLock(
            String payloadIdentifier,
            String policyGroupIdentifier,
            String payloadType,
            String payloadDisplayName,
            String payloadDescription,
            String payloadOrganization,
            String payloadUUID,
            String app
    ) {
        super(
                payloadIdentifier,
                policyGroupIdentifier,
                payloadType,
                payloadDisplayName,
                payloadDescription,
                payloadOrganization,
                payloadUUID
        );

        this.app = app;
        keysToBlock.add(KeyEvent.KEYCODE_HOME);
    }

    /**
     * Order matters here: the instance is marked through setFromJSON first, then the common fields
     * are filled, then App; save later resets fromJSON to false.
     */
    public static AppLock makeFromJSON(JSONObject payload) throws JSONException {
        AppLock applock = new AppLock();
        applock.setFromJSON();
        updateFromJSON(payload, applock);
        return applock;
    }

    protected static void updateFromJSON(JSONObject payload, AppLock applock) throws JSONException {
        Policy.updateFromJSON(payload, applock);

        // App is read as a nested object. If the key is missing, getJSONObject throws a
        // JSONException, which propagates to the caller of makeFromJSON.
        JSONObject appJson = payload.getJSONObject("App");

        if (appJson != null && !appJson.isNull("Identifier")) {
            applock.setApp(appJson.getString("Identifier"));
        } else {
            applock.setApp(null);
        }
    }

    /**
     * All three lookups delegate to AppLockBinding; this one returns every lock in one policy
     * group.
     */
    public static AppLock[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        return AppLockBinding.find(db, policyGroupIdentifier);
    }

    public static AppLock find(SQLiteDatabase db, String key, String value) {
        return AppLockBinding.find(db, key, value);
    }

    public static AppLock[] findAll(SQLiteDatabase db) {
        return AppLockBinding.findAll(db);
    }

    @Override
    protected void mergeJSON(JSONObject json) {
        try {
            // Writes app as a plain string under App. A JSONException is only logged, which leaves
            // json without the key.
            json.put("App", app);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    @Override
    protected void mergeJSONRestrictions(JSONObject restrictions) {

    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    @Override
    public void save(SQLiteDatabase db) {
        // Inserts or updates the row, then resets fromJSON to false once it is stored.
        AppLockBinding.createOrUpdate(db, this);
        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        AppLockBinding.remove(db, this);
    }

    @Override
    public boolean needsDeviceAdmin() {
        return false;
    }

    @Override
    protected void apply(Context context) {
        // Without MDM support nothing is changed and the policy is skipped without a log entry.
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        boolean launcherInstalled = SamsungDeviceManager.isKioskLauncherInstalled(context);

        if (!launcherInstalled) {
            Timber.d("Installing launcher");
            // The install result picks the branch below: true enables kiosk mode, false resets it.
            launcherInstalled = SamsungDeviceManager.installKioskLauncher(context);
        }

        final KioskMode kiosk = EnterpriseDeviceManager.getInstance(context).getKioskMode();

        if (launcherInstalled) {
            // Each kiosk call has its own try, so a SecurityException on one step is logged and
            // the remaining steps still run.
            try {
                // The kiosk package comes from the kiosk_pkg_id resource, not from the app field.
                kiosk.enableKioskMode(context.getString(R.string.kiosk_pkg_id));
            } catch (SecurityException e) {
                Timber.e(e, "Could not enable kiosk mode");
            }

            try {
                kiosk.hideSystemBar(true);
            } catch (SecurityException e) {
                Timber.e(e, "Could not hide system bar");
            }

            try {
                kiosk.allowTaskManager(false);
            } catch (SecurityException e) {
                Timber.e(e, "Could not disable task manager");
            }

            try {
                // Passing false blocks the listed keys; with the list the constructors build, that
                // is HOME alone.
                kiosk.allowHardwareKeys(keysToBlock, false);
            } catch (SecurityException e) {
                Timber.e(e, "Could not disable keys");
            }
        } else {
            // The launcher is missing and could not be installed, so every kiosk setting is set
            // back to its open state rather than left locked without a launcher.
            try {
                kiosk.hideSystemBar(false);
            } catch (SecurityException e) {
                Timber.e(e, "Could not show system bar");
            }

            try {
                kiosk.allowTaskManager(true);
            } catch (SecurityException e) {
                Timber.e(e, "Could not enable task manager");
            }

            try {
                kiosk.disableKioskMode();
            } catch (SecurityException e) {
                Timber.e(e, "Could not disable kiosk mode");
            }

            try {
                kiosk.allowHardwareKeys(keysToBlock, true);
            } catch (SecurityException e) {
                Timber.e(e, "Could not enable keys");
            }
        }
    }

    @Override
    public void remove(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        final KioskMode kiosk = EnterpriseDeviceManager.getInstance(context).getKioskMode();

        // Follows the same reset steps as apply's fallback branch, each guarded separately, so one
        // refused call does not stop the rest.
        try {
            kiosk.hideSystemBar(false);
        } catch (SecurityException e) {
            Timber.e(e, "Could not show system bar");
        }

        try {
            kiosk.allowTaskManager(true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable task manager");
        }

        try {
            kiosk.disableKioskMode();
        } catch (SecurityException e) {
            Timber.e(e, "Could not disable kiosk mode");
        }

        try {
            kiosk.allowHardwareKeys(keysToBlock, true);
        } catch (SecurityException e) {
            Timber.e(e, "Could not enable keys");
        }

        // The launcher is uninstalled last, after kiosk mode is off, and the uninstall result is
        // only logged.
        if (SamsungDeviceManager.isKioskLauncherInstalled(context)) {
            Timber.d("Uninstalling kiosk launcher!");
            Timber.d("Uninstall status: %s", SamsungDeviceManager.uninstallKioskLauncher(context));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order must match the constructor arguments read back in CREATOR: the seven common
        // fields, then app.
        parcel.writeString(payloadIdentifier);
        parcel.writeString(policyGroupIdentifier);
        parcel.writeString(payloadType);
        parcel.writeString(payloadDisplayName);
        parcel.writeString(payloadDescription);
        parcel.writeString(payloadOrganization);
        parcel.writeString(payloadUUID);
        parcel.writeString(app);
    }

    /**
     * keysToBlock is not written to the parcel; the rebuilt object gets its list from the
     * constructor instead.
     */
    public static final Parcelable.Creator<AppLock> CREATOR = new Parcelable.Creator<AppLock>() {

        @Override
        public AppLock createFromParcel(Parcel source) {
            return new AppLock(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            );
        }

        @Override
        public AppLock[] newArray(int size) {
            return new AppLock[size];
        }
    };

    public String toString() {
        // Null values print as empty text, so an id with no name or app gives "id {
        // PayloadDisplayName: , App: ,  }".
        return new StringBuilder()
                .append(getPayloadIdentifier())
                .append(" {")
                .append(" PayloadDisplayName: ")
                .append(getPayloadDisplayName() != null ? getPayloadDisplayName() : "")
                .append(", App: ")
                .append(getApp() != null ? getApp() : "")
                .append(", ")
                .append(" }")
                .toString();
    }
}
