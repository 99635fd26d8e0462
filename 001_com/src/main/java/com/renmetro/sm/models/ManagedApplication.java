/*
 * Wraps a Realm ManagedApplicationModel and, through static helpers, manages the managed-app
 * records held in the default Realm. The helpers look apps up by package name, build Play Store
 * install, uninstall and app-details intents, toggle hidden state through DevicePolicyManager, and
 * delete every record while sending a broadcast for each one. They also run two migrations, one
 * from the legacy SQLite store and one from CustomAppMappingModel rows, and an asynchronous sync
 * against the packages actually installed. When addressing the installed package, several helpers
 * prefer correctPackageName, which the mapping migration and the sync fill in, and fall back to
 * packageName. Each static helper opens and closes its own default Realm, except the lookup, which
 * uses the caller's Realm.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.deprecated.ManagedApp;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.managedapp.UpdateCompletionListener;
import com.renmetro.sm.models.realm.CustomAppMappingModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.models.utils.DeviceManager;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import javax.annotation.Nullable;

import timber.log.Timber;

public class ManagedApplication {
    private static final String TAG = ManagedApplication.class.getSimpleName();

    /**
     * Returns a wrapper around the first model whose packageName matches exactly, or null if none
     * does. The wrapped object is live and tied to the given realm, so it is usable only while
     * that realm is open.
     */
    @Nullable
    public static ManagedApplication getManagedApplicationFromPackageName(Realm realm, String packageName) {
        ManagedApplicationModel model = realm.where(ManagedApplicationModel.class)
                .equalTo("packageName", packageName)
                .findFirst();

        return (model == null) ? null : new ManagedApplication(model);
    }

    /**
     * Sets the hidden state of all managed apps and of the Play Store to the given value.
     */
    public static void setManagedAppsHidden(Context context, DevicePolicyManager manager, boolean shouldHide) {
        // setApplicationHidden is only permitted for a profile or device owner, so otherwise the
        // method returns without reading or changing anything.
        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context))
            return;
        // Get list of managed apps.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ManagedApplicationModel> managedApps = realm.where(ManagedApplicationModel.class).findAll();

        ComponentName admin = DeviceAdmin.getComponentName(context);
        for (ManagedApplicationModel managedApp : managedApps) {
            // The hidden state is written only when it differs from shouldHide, so apps that are
            // already in the wanted state are left untouched.
            boolean isHidden = manager.isApplicationHidden(admin, managedApp.getPackageName());
            if (isHidden != shouldHide) {
                manager.setApplicationHidden(admin, managedApp.getPackageName(), shouldHide);
            }
        }
        // The realm is closed only after the loop because managedApps are live results read from
        // it. The Play Store is handled afterwards with the same admin component.
        realm.close();
        // Also apply the hidden state to the Google Play Store
        boolean isGoogleStoreHidden = manager.isApplicationHidden(admin, "com.android.vending");
        if (isGoogleStoreHidden != shouldHide) {
            manager.setApplicationHidden(admin, "com.android.vending", shouldHide);
        }
    }

    /**
     * The record this wrapper reads from; every accessor below goes through it.
     */
    private ManagedApplicationModel mModel;

    public ManagedApplication(ManagedApplicationModel model) {
        mModel = model;
    }

    public ManagedApplicationModel getModel() {
        return mModel;
    }

    public Intent getInstallIntent(Context context) {
        Intent intent;
        if (mModel.getMarketUri() != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(mModel.getMarketUri()));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + mModel.getPackageName()));
        }
        return intent;
    }

    /**
     * Same URI choice as the instance method, for callers that hold only the model.
     */
    public static Intent getInstallIntent(Context context, ManagedApplicationModel model) {
        Intent installIntent;
        if (model.getMarketUri() != null) {
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setData(Uri.parse(model.getMarketUri()));
        } else {
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setData(Uri.parse("market://details?id=" + model.getPackageName()));
        }
        return installIntent;
    }

    /**
     * ACTION_DELETE with a package: URI opens the system uninstaller. Only a null
     * correctPackageName falls back to packageName here; an empty one is used as it is, whereas
     * getApplicationInfo also falls back when the name is empty.
     */
    public Intent getUninstallIntent() {
        Uri packageUri = Uri.fromParts("package",
                getModel().getCorrectPackageName() == null ? mModel.getPackageName() : mModel.getCorrectPackageName(), null);
        Intent removeIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        removeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return removeIntent;
    }

    /**
     * Returns null when context is null or when the chosen package is not installed; in the second
     * case the NameNotFoundException is logged rather than thrown.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context, ManagedApplicationModel model) {
        if (context == null)
            return null;
        String packageName = model.getCorrectPackageName();
        if (packageName == null || packageName.isEmpty())
            packageName = model.getPackageName();
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Cannot find installed application for packageName=%s", packageName);
        }
        return appInfo;
    }

    /**
     * Opens the system settings page for the package. Unlike the install and uninstall intents, it
     * carries no FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent getDetailsIntent(ManagedApplicationModel model) {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.setData(Uri.fromParts("package", model.getCorrectPackageName() ==
                null ? model.getPackageName() : model.getCorrectPackageName(), null));
        return details;
    }

    /**
     * A record counts as a custom app exactly when it has a webUri.
     */
    public boolean isCustomApp() {
        return mModel.getWebUri() != null;
    }

    /**
     * Everything happens in one transaction. The loop runs from the last index down, so deleting
     * element i never shifts the indices still to be visited in the live results. Each app's
     * broadcast carries its packageName under the extra "managedApp" and is sent before that
     * record is deleted.
     */
    public static void removeAll(Context context) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmResults<ManagedApplicationModel> managedApps = realm.where(ManagedApplicationModel.class).findAll();
        for (int i = managedApps.size() - 1; i >= 0; i--) {
            ManagedApplicationModel model = managedApps.get(i);
            ManagedApplication managedApp = new ManagedApplication(model);
            Intent intent = new Intent("com.renmetro.sm.managedapps.MANAGED_APP_REMOVED");
            intent.putExtra("managedApp", model.getPackageName());
            context.sendBroadcast(intent);
            model.deleteFromRealm();
        }

        // Remove app mapping realmModel.
        RealmResults<CustomAppMappingModel> customAppModels = realm.where(CustomAppMappingModel.class).findAll();
        // Mapping rows are cleared along with the apps, so no mapping is left pointing at a
        // deleted app.
        customAppModels.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Copies each legacy SQLite row into Realm, using packageName as the object's primary key. It
     * returns before opening Realm when there are no legacy rows.
     */
    public static void runSQLiteToRealmMigration(Context context) {
        SQLiteDatabase rDB = PoliciesAndSoftwareDB.getInstance(context).getReadableDatabase();
        SQLiteDatabase wDB = PoliciesAndSoftwareDB.getInstance(context).getWritableDatabase();
        ManagedApp[] apps = ManagedApp.findAll(rDB);
        if (apps.length == 0) {
            // No data to migrate.
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Timber.i("Migrating managed apps to Realm.");
        for (ManagedApp app : apps) {
            ManagedApplicationModel managedApp = realm.where(ManagedApplicationModel.class)
                    .equalTo("packageName", app.getPackageName())
                    .findFirst();
            // An existing Realm record takes precedence and is not overwritten; the legacy row is
            // destroyed in either case, so a second run finds nothing to migrate.
            if (managedApp == null) {
                managedApp = realm.createObject(ManagedApplicationModel.class, app.getPackageName());
                managedApp.setName(app.getName());
                managedApp.setIcon(app.getIcon());
                managedApp.setMarketUri(app.getMarketUri());
                managedApp.setWebUri(app.getWebUri());
                managedApp.setExpectedVersion(app.getExpectedVersion());
                managedApp.setUpToDate(app.getUpToDate());
            }
            app.destroy(wDB);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * For each mapping row, sets correctPackageName on the managed app whose webUri equals the
     * mapping's URL. The mapping row is then deleted whether or not a match was found, all within
     * one transaction.
     */
    public static void runAppMappingModelMigration() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Timber.i("Migrating CustomAppMappingModel existing data to ManagedApplication.");
        List<CustomAppMappingModel> appMappingModels = realm.where(CustomAppMappingModel.class).findAll();
        for (CustomAppMappingModel customAppModel : appMappingModels) {
            updateCorrectPackageNameByWebUrl(realm, customAppModel.getAppUrl(), customAppModel.getAppPackageName());
            customAppModel.deleteFromRealm();
        }
        Timber.d("Successfully Migrated AppMappingModel existing data to ManagedApplication.");
        realm.commitTransaction();
        realm.close();
    }

    private static void updateCorrectPackageNameByWebUrl(Realm realm, String webUrl, String packageName) {
        // Blank or null values are skipped, and only the first app with a matching webUri is
        // updated.
        if (packageName == null || packageName.isEmpty() || webUrl == null || webUrl.isEmpty())
            return;
        ManagedApplicationModel model = realm.where(ManagedApplicationModel.class)
                .equalTo(com.renmetro.sm.models.keyenum.ManagedApplication.WEB_URI.getKey(), webUrl).findFirst();
        if (model != null) {
            model.setCorrectPackageName(packageName);
        }
    }

    /**
     * This method pulls all managed apps from Realm and will sync the managed app's name and package name
     * with the installed application info matching the managed app's package name.
     *
     * @param onSync listener will trigger after execute transaction.
     */
    public static void syncManagedAppsUpToDate(UpdateCompletionListener onSync) {
        // This outer realm is opened on the calling thread and stays open until one of the
        // callbacks closes it. Realm runs execute on a background thread with its own transRealm,
        // and it delivers the callbacks on the calling thread, which Realm requires to have a
        // Looper.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm transRealm) {
                RealmResults<ManagedApplicationModel> managedApps = transRealm.where(ManagedApplicationModel.class).findAll();
                for (ManagedApplicationModel model : managedApps) {
                    ApplicationInfo appInfo = getApplicationInfo(BaseApplication.getDefaultContext(), model);
                    PackageManager pm = BaseApplication.getDefaultContext().getPackageManager();

                    // Apply changes on 'model'.
                    if (appInfo != null) {
                        model.setName(appInfo.loadLabel(pm).toString());
                        model.setCorrectPackageName(appInfo.packageName);
                        model.setUpToDate(true);
                    } else if (model.isUpToDate()) {
                        model.setUpToDate(false);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Timber.i("Successfully sync ManagedApplications up-to-date.");
                realm.close();
                // The listener runs on both success and failure, so it signals only that the sync
                // has finished. A null listener is allowed.
                if (onSync != null) {
                    onSync.onUpdateCompleted();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error, "Failed to sync ManagedApplications up-to-date.");
                realm.close();
                if (onSync != null) {
                    onSync.onUpdateCompleted();
                }
            }
        });
    }

    @Override
    public String toString() {
        return mModel.getPackageName();
    }

    /**
     * Two wrappers are equal when their package names match; two null package names count as
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ManagedApplication)) {
            return false;
        }

        ManagedApplication app = (ManagedApplication) other;
        return (mModel.getPackageName() == null) ? app.mModel.getPackageName() == null :
                mModel.getPackageName().equals(app.mModel.getPackageName());
    }

    public String getPackageName() {
        return mModel.getPackageName();
    }
}
