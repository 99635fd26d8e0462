/*
 * Runs a multi-app kiosk screen that lists the allowed apps, pins the device to them with lock
 * task mode and lets an operator leave with a passcode. The first MultiKioskModel row in Realm
 * drives everything: getKioskRowItems builds the list rows and queues installs of missing apps,
 * and getLockTaskPackagesFromStorage builds the allow-list handed to DevicePolicyManager. onCreate
 * applies the home-activity and lock task settings once. onResume and the EventBus update and
 * install events then call updateKiosk, which prunes stale private-app mappings, reloads the
 * adapter and re-applies the allow-list, in that order. stopKioskMode undoes the settings after a
 * correct passcode or a stop event.
 */
package com.renmetro.sm.kiosk;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.Utils;
import com.renmetro.sm.audit.DPCInstructionAuditor;
import com.renmetro.sm.checkin.CheckinBroadcastReceiver;
import com.renmetro.sm.checkin.OnCheckinListener;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.managedapp.CustomAppSuccessToInstallEvent;
import com.renmetro.sm.managedapp.CustomAppsFailedToInstallEvent;
import com.renmetro.sm.managedapp.ManagedAppsBroadcastReceiver;
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService;
import com.renmetro.sm.models.realm.KioskPrivateAppMappingModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.models.realm.MultiKioskModel;
import com.renmetro.sm.scep.SCEPHelper;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.SMPrefs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as both the check-in callback, which spins the refresh icon, and the long-click listener on
 * the banner, which counts presses toward the unlock prompt.
 */
public class KioskBrowserActivity extends AppCompatActivity implements OnCheckinListener, View.OnLongClickListener{

    /**
     * Play Store entries equal to this name, ignoring case, are left out of the app list, and this
     * is the only lock task package returned when no kiosk model exists.
     */
    private final String SM_PACKAGE_NAME = "com.renmetro.sm";
    public static final String TAG = "KioskBrowserActivity";

    RecyclerView mAppsRecyclerView;

    AppBarLayout mAppBarLayout;

    Toolbar mToolbar;

    ImageView mBanner;

    private ComponentName mDeviceAdmin;
    private DevicePolicyManager mDevicePolicyManager;
    private PackageManager mPackageManager;
    private Realm mRealm;
    private KioskAppsAdapter mAppsAdapter;
    private LinearLayoutManager mLayoutManager;
    private DividerItemDecoration mDividerDecoration;
    /**
     * Copied from the kiosk model in setUnlockCode and compared as plain text with what is typed
     * into the unlock prompt.
     */
    private String mUnlockCode;
    private DPCInstructionAuditor mAuditor;
    private CheckinBroadcastReceiver mCheckInReceiver;
    private ManagedAppsBroadcastReceiver mManagedAppsBroadcastReceiver;
    private MenuItem mRefreshMenuItem;
    private MenuItem mInfoMenuItem;
    /**
     * Counts banner long-presses toward the unlock prompt; reset to zero on every resume and after
     * the sixth press.
     */
    private int mUnlockKioskPressCount;

    /**
     * Binds the views, opens the Realm that every query in this class uses and builds the adapter
     * from the stored kiosk model before any lock task settings are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiosk_browser);

        mAppsRecyclerView = findViewById(R.id.rv_apps_list);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mToolbar = findViewById(R.id.tb_kiosk);
        mBanner = findViewById(R.id.iv_banner);
        if (mBanner != null) {
            mBanner.setOnLongClickListener(this);
        }
        mRealm = Realm.getDefaultInstance();
        mAuditor = new DPCInstructionAuditor(mRealm);
        mCheckInReceiver = new CheckinBroadcastReceiver(this, this);
        mManagedAppsBroadcastReceiver = new ManagedAppsBroadcastReceiver(this);
        mPackageManager = getPackageManager();
        mDeviceAdmin = DeviceAdmin.getComponentName(this);
        mDevicePolicyManager = (DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE);
        mUnlockKioskPressCount = 0;

        // Building the rows here also queues installs for any kiosk app that is not yet on the
        // device.
        mAppsAdapter = new KioskAppsAdapter(this, mRealm, getKioskRowItems());
        mLayoutManager = new LinearLayoutManager(this);
        //add dividers between app items
        mDividerDecoration = new DividerItemDecoration(this, mLayoutManager.getOrientation());
        mAppsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAppsRecyclerView.addItemDecoration(mDividerDecoration);
        mAppsRecyclerView.setAdapter(mAppsAdapter);

        //setup the appbar to show info and refresh menu items if is collapsed
        if (mAppBarLayout != null) {
            // Keeps the info and refresh menu items hidden while the app bar is expanded and shows
            // them only once it is fully collapsed.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // The menu is inflated separately in onCreateOptionsMenu, so the items can
                    // still be null when this callback first fires.
                    if (mInfoMenuItem != null && mRefreshMenuItem != null) {
                        if (state.name().equals(State.COLLAPSED.name())) {
                            mInfoMenuItem.setVisible(true);
                            mRefreshMenuItem.setVisible(true);
                        } else {
                            mInfoMenuItem.setVisible(false);
                            mRefreshMenuItem.setVisible(false);
                        }
                    }
                }
            });
        }
        //set toolbar as supportActionBar
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        /*
        The SM kiosk app should not be launched in kiosk mode if no unlock code is set.
        */
        setUnlockCode();
        setAppsViewHeight();
        if (!isFinishing()) {
            applyKioskConfiguration();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * startLockTask runs before updateKiosk, so the task is pinned using the allow-list stored by
     * applyKioskConfiguration in onCreate or by an earlier update, and updateKiosk then replaces
     * that list if installed apps have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLockTask();
        updateKiosk();
        saveCurrentKioskedApp();
        // Runs after the update, so a kiosk model removed while paused sends the user back to
        // MainActivity instead of leaving an empty kiosk.
        finishIfNoKioskPayload();
        mUnlockKioskPressCount = 0;
    }

    /**
     * Releases the receivers and closes the Realm shared with the adapter and the auditor, then
     * stops receiving EventBus events.
     */
    @Override
    protected void onDestroy() {
        mCheckInReceiver.unregister(this);
        mManagedAppsBroadcastReceiver.unregister();
        mRealm.close();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu items on actionbar.
        getMenuInflater().inflate(R.menu.kiosk_menu, menu);
        // Kept in fields so the app bar listener can toggle their visibility later.
        mInfoMenuItem = menu.findItem(R.id.info_item);
        mRefreshMenuItem = menu.findItem(R.id.refresh_item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.info_item:
                // Builds a dialog showing the identity certificate details from SCEPHelper;
                // long-pressing its title opens the dialog that enables debug logging.
                SCEPHelper scepHelper = new SCEPHelper(this, SMSoftwareKeyStore.INSTANCE, "0");

                // Create the builder
                LayoutInflater layoutInflater = LayoutInflater.from(KioskBrowserActivity.this);
                View titleBar = layoutInflater.inflate(R.layout.custom_enrollment_info_title_bar, null);
                TextView titleTextView = titleBar.findViewById(R.id.tv_title);
                titleTextView.setText(getString(R.string.menu_enrollment_info_text));
                titleTextView.setLongClickable(true);
                titleTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        RenmetroUtils.generateEnableDebugLoggingDialog(KioskBrowserActivity.this).show();
                        return true;
                    }
                });


                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setCustomTitle(titleBar)
                        .setMessage(scepHelper.getIdentityCertInfo(this))
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                // Create the dialog
                AlertDialog dialog = builder.create();
                dialog.show();

                return false;

            // Starts a forced check-in through AndroidSMService unless one is already running, so
            // repeated taps do not stack requests.
            case R.id.refresh_item:
                if (!AndroidSMService.isCheckingIn(this)) {
                    Intent checkInIntent = new Intent("com.renmetro.sm.WAKE_REPORTER", null, KioskBrowserActivity.this, AndroidSMService.class);
                    checkInIntent.putExtra("force_update", true);
                    startService(checkInIntent);
                }
                return false;

            default:
                return false;
        }
    }

    //region App Launching Logic

    private void setUnlockCode() {
        final MultiKioskModel multiKioskModel = mRealm.where(MultiKioskModel.class).findFirst();

        if (multiKioskModel == null || multiKioskModel.getUnlockPasscode() == null) {
            Timber.e("No unlock code set for Kiosk mode, please set one before launching.");
            finish();
        } else {
            mUnlockCode = multiKioskModel.getUnlockPasscode();
        }
    }


    /**
     * Sets lock task flags based on device SDK level and MDM feature adoption.
     */
    private void setLockTaskFeatures() {
        // getLockTaskFeatures and setLockTaskFeatures exist only from API 28, so older devices
        // keep the system default features.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // this functionality only exists on Android P
            return;
        }
        final int defaultFlags = DevicePolicyManager.LOCK_TASK_FEATURE_HOME
                | DevicePolicyManager.LOCK_TASK_FEATURE_OVERVIEW
                | DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS;
        // The current flags are read so the policy is written only when it changes, e.g. current
        // HOME|OVERVIEW|GLOBAL_ACTIONS with global actions allowed needs no call.
        int currentFlags = mDevicePolicyManager.getLockTaskFeatures(mDeviceAdmin);
        int targetFlags = defaultFlags;

        MultiKioskModel kioskModel = mRealm.where(MultiKioskModel.class).findFirst();
        if (kioskModel != null) {
            // Global actions stay available unless explicitly disabled.
            boolean areGlobalActionsDisabled =
                    kioskModel.isGlobalActionsEnabled() != null && !kioskModel.isGlobalActionsEnabled();

            if (areGlobalActionsDisabled) {
                targetFlags &= ~DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS;
            }
        }

        if (currentFlags != targetFlags) {
            mDevicePolicyManager.setLockTaskFeatures(mDeviceAdmin, targetFlags);
        }
    }

    /**
     * Applies the kiosk home activity as persistent preferred activity and the lock task config.
     */
    private void applyKioskConfiguration() {
        SMPrefs.INSTANCE.setKioskLaunched(true);
        SMPrefs.INSTANCE.setKioskUnlockTime(-1);

        IntentFilter filter  = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        // Clearing this package's earlier persistent preferences first keeps the new home filter
        // from stacking on top of older ones.
        mDevicePolicyManager.clearPackagePersistentPreferredActivities(mDeviceAdmin, getPackageName());
        mDevicePolicyManager.addPersistentPreferredActivity(mDeviceAdmin, filter, new ComponentName(getPackageName(), KioskHomeActivity.class.getName()));

        // The allow-list must include every kiosk app before the task is pinned in onResume, or
        // those apps could not be launched from the kiosk.
        setLockTaskPackages(getLockTaskPackagesFromStorage());
        // If Android Version is supported, will set Lock Features, NOOP if not supported.
        setLockTaskFeatures();
    }

    /**
     * Stops kiosk mode and cleans up.
     */
    //region STOP KIOSK
    private void stopKioskMode() {
        SMPrefs.INSTANCE.setKioskLaunched(false);
        mDevicePolicyManager.clearPackagePersistentPreferredActivities(mDeviceAdmin, getPackageName());
        // The audit log is evicted before the empty list is set, so on devices below API 26
        // setLockTaskPackages compares against the cleared log rather than the old list.
        mAuditor.evictAllLogs();
        setLockTaskPackages(new String[]{});
        stopLockTask();
    }

    /**
     * Returns one row per configured Play Store app that has a managed app record and one row per
     * private APK entry, and as a side effect queues installs for those not yet on the device.
     */
    private ArrayList<KioskRowItem> getKioskRowItems() {
        MultiKioskModel model = mRealm.where(MultiKioskModel.class).findFirst();
        ArrayList<KioskRowItem> kioskRowItems = new ArrayList<>();

        if (model == null) {
            // With no kiosk model the adapter gets an empty list and nothing is queued.
            return kioskRowItems;
        }

        /*
            Any private or play store app installs which have not completed are initiated here.
            At the end of this method the downloadMissingApps method downloads and installs the
            private or play store apps through the ManagedAppInstallJobService.
         */

        // Prepare data model for adapter
        ArrayList<KioskRowItem.AppData> missingPlayStore = new ArrayList<>();
        ArrayList<KioskRowItem.AppData> missingPrivate = new ArrayList<>();

        // Set up store apps
        if (model.getPlayStorePackages() != null) {
            try {
                JSONArray managedPackageArray = new JSONArray(model.getPlayStorePackages());
                for (int i = 0; i < managedPackageArray.length(); i++) {
                    // Check if its managed app
                    if (!SM_PACKAGE_NAME.equalsIgnoreCase(managedPackageArray.getString(i))) {
                        String packageName = managedPackageArray.getString(i);
                        // A Play Store entry can match either the stored package name or the
                        // corrected one, so both columns are queried.
                        ManagedApplicationModel managedApplicationModel = mRealm.where(ManagedApplicationModel.class)
                                .equalTo("packageName", packageName)
                                .or()
                                .equalTo("correctPackageName", packageName)
                                .findFirst();

                        // Entries without a managed app record get no row and are never queued for
                        // install.
                        if (managedApplicationModel != null) {
                            // The corrected package name, when present, is the one checked against
                            // the installed packages.
                            String actualPackageName = managedApplicationModel.getCorrectPackageName() == null
                                    ? managedApplicationModel.getPackageName() : managedApplicationModel.getCorrectPackageName();

                            try {
                                mPackageManager.getPackageInfo(actualPackageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                //Redownload apk if app is missing.
                                Timber.e(e, "Missing app package. Re-downloading.");
                                missingPlayStore.add(new KioskRowItem.AppData(managedApplicationModel.getWebUri(), actualPackageName, managedApplicationModel.getName()));
                            }

                            // The row keeps the package name exactly as listed in the JSON, with
                            // an empty URL, even when the install check used the corrected name.
                            kioskRowItems.add(new KioskRowItem(KioskRowItem.KioskAppType.GOOGLE_PLAY,
                                    new KioskRowItem.AppData("", managedPackageArray.getString(i), managedApplicationModel.getName()))
                            );
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but rows and install entries already collected for
                // earlier indexes are kept.
                Timber.e(e, "Failed to parse Play Store packages.");
            }
        }

        // Setup all private apk URLs in kiosk.
        if (model.getPrivateApkUrls() != null) {
            try {
                JSONArray jsonArray = new JSONArray(model.getPrivateApkUrls());
                int j = jsonArray.length();
                for (int i = 0; i < j; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String url = obj.optString("url");
                    String packageName = obj.optString("packageName");
                    String name = obj.optString("name");
                    KioskPrivateAppMappingModel mappingModel = mRealm.where(KioskPrivateAppMappingModel.class)
                            .equalTo("appUrl", url)
                            .findFirst();
                    // Private rows are always added, whether or not the app is installed yet, so
                    // the list shows them while their install is pending.
                    kioskRowItems.add(new KioskRowItem(KioskRowItem.KioskAppType.PRIVATE, new KioskRowItem.AppData(url, packageName, name)));

                    // No mapping means the URL was never installed through this flow; a mapping
                    // whose package is absent means the app was removed, and both cases queue a
                    // reinstall.
                    if (mappingModel == null) {
                        missingPrivate.add(new KioskRowItem.AppData(url, packageName, name));
                    } else {
                        try {
                            mPackageManager.getPackageInfo(mappingModel.getAppPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            //Re-download apk if app is missing.
                            Timber.e(e, "Missing app package. Re-downloading.");
                            missingPrivate.add(new KioskRowItem.AppData(url, packageName, name));
                        }
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "Failed to parse private apk URLs.");
            }
        }

        // Because updateKiosk also calls this method, each resume or update event queues installs
        // again for any app still missing.
        downloadMissingApps(missingPrivate, true);
        downloadMissingApps(missingPlayStore, false);
        return kioskRowItems;
    }

    /*
        Installs and downloads private and play store apps.
        @params arrayList of AppData representing the private or play store apps not installed yet,
        and a isKiosk flag to distinguish between the private and play store apps.
    */
    private void downloadMissingApps(ArrayList<KioskRowItem.AppData> downloadList, boolean isKiosk) {
        MultiKioskModel model = mRealm.where(MultiKioskModel.class).findFirst();

        if (model == null) {
            return;
        }

        String intentAction = isKiosk ? "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_KIOSK_APP" : "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP";

        for (KioskRowItem.AppData app : downloadList) {
            Timber.i("Installing private or play store app from %s", app.mUrl);

            // The job receives its data through a PersistableBundle keyed by the service's action,
            // name, URL and package name strings.
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION", intentAction);
            persistableBundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY", app.mDisplayName);
            persistableBundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL", app.mUrl);
            persistableBundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY", app.mPackageName);

            ManagedAppsInstallJobService.enqueueAppInstallJob(this, persistableBundle);
        }
    }
    /**
     * Returns all currently persisted lock task packages.
     */
    private String[] getLockTaskPackagesFromStorage() {
        MultiKioskModel model = mRealm.where(MultiKioskModel.class).findFirst();
        if (model == null) {
            Timber.w("No MultiKioskModel present in storage in getLockTaskPackagesFromStorage, returning default SM package only");
            // Without a model only the SM package is allowed, so the device stays pinned to this
            // app.
            return new String[]{SM_PACKAGE_NAME};
        }

        ArrayList<String> lockTaskPackages = new ArrayList<>();

        if (model.getPlayStorePackages() != null) {
            try {
                JSONArray jsonArray = new JSONArray(model.getPlayStorePackages());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String packageName = jsonArray.getString(i);

                    // As in the listing, the entry may match packageName or correctPackageName.
                    ManagedApplicationModel managedApplicationModel = mRealm.where(ManagedApplicationModel.class)
                            .equalTo("packageName", packageName)
                            .or()
                            .equalTo("correctPackageName", packageName)
                            .findFirst();

                    if (managedApplicationModel != null) {
                        // Uses the same corrected-name-first rule as the app list so both resolve
                        // the same package.
                        String lockTaskPackageName = managedApplicationModel.getCorrectPackageName() == null ? managedApplicationModel.getPackageName() : managedApplicationModel.getCorrectPackageName();

                        if (lockTaskPackageName != null) {
                            try {
                                // If package is installed then we can add it to the lock task packages.
                                mPackageManager.getPackageInfo(lockTaskPackageName, 0);
                                lockTaskPackages.add(lockTaskPackageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                Timber.e(e, "Unable to add lock task package %s because it isn't installed yet.", jsonArray.getString(i));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "Failed to parse Play Store packages.");
            }
        }

        if (model.getPrivateApkUrls() != null) {
            try {
                JSONArray jsonArray = new JSONArray(model.getPrivateApkUrls());

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each private entry has its own try, so one uninstalled package does not keep
                    // the remaining entries out of the list.
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        KioskPrivateAppMappingModel mappingModel = mRealm.where(KioskPrivateAppMappingModel.class)
                                .equalTo("appUrl", obj.getString("url"))
                                .findFirst();
                        if (mappingModel != null) {
                            mPackageManager.getPackageInfo(mappingModel.getAppPackageName(), 0);
                            lockTaskPackages.add(mappingModel.getAppPackageName());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // This should never happen since the apps that cannot be added to lock task packages
                        // should already have been discovered and removed.
                        Timber.e(e, "Unable to add lock task package for private apk url. Invalid state.");
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, "Failed to parse private APK urls.");
            }
        }
        // Finally, always add our own package to the lock task packages.
        lockTaskPackages.add(getPackageName());

        // The own package is last, so a model with no installed apps yields an allow-list holding
        // only this app.
        return lockTaskPackages.toArray(new String[lockTaskPackages.size()]);
    }

    /**
     * Sets the lock task packages only when they differ from the current ones.
     */
    private void setLockTaskPackages(String[] packages) {
        boolean hasDiff = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] currentPackages = mDevicePolicyManager.getLockTaskPackages(mDeviceAdmin);
            hasDiff = Utils.arrayContentsDiffer(currentPackages, packages);
        } else {
            hasDiff = mAuditor.doLockTaskPackagesDiffer(packages);
        }
        if (hasDiff) {
            mDevicePolicyManager.setLockTaskPackages(mDeviceAdmin, packages);
            mAuditor.logLockTaskPackages(packages);
        }
    }

    /**
     * Removes private-app mappings whose URL is no longer configured or whose package is no longer
     * installed, so getKioskRowItems later sees them as missing and queues a reinstall.
     */
    private void prunePrivateApkMappings() {
        MultiKioskModel model = mRealm.where(MultiKioskModel.class).findFirst();
        if (model == null) {
            return;
        }
        String currentPrivateApkUrls = model.getPrivateApkUrls();

        // With no private URLs configured every mapping is deleted in one transaction.
        if (currentPrivateApkUrls == null) {
            // If no private apk urls needed then the mapping table is irrelevant and should be removed.
            mRealm.beginTransaction();
            mRealm.where(KioskPrivateAppMappingModel.class).findAll().deleteAllFromRealm();
            mRealm.commitTransaction();
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(currentPrivateApkUrls);

            // The URL set allows a lookup per mapping instead of rescanning the JSON array for
            // each one.
            HashMap<String, Boolean> urlsLookup = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // getString throws for an entry without url, which abandons pruning before any
                // mapping has been deleted.
                urlsLookup.put(obj.getString("url"), true);
            }

            RealmResults<KioskPrivateAppMappingModel> mappingModels = mRealm.where(KioskPrivateAppMappingModel.class).findAll();

            // Deletions are collected first and applied after the loop so the results being
            // iterated are not changed during iteration.
            ArrayList<KioskPrivateAppMappingModel> toDelete = new ArrayList<>();
            for (KioskPrivateAppMappingModel model1 : mappingModels) {
                if (!urlsLookup.containsKey(model1.getAppUrl())) {
                    // Add to list to delete for urls that don't exist
                    toDelete.add(model1);
                } else {
                    // if it does exist we want to verify it is actually installed (in the case that the user
                    // went into settings and manually cleared the package)
                    try {
                        mPackageManager.getPackageInfo(model1.getAppPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Timber.e(e, "Private apk package was installed unexpectedly by user.");
                        toDelete.add(model1);
                    }
                }
            }

            // Remove the mappings that should no longer exist.
            for (KioskPrivateAppMappingModel model1 : toDelete) {
                mRealm.beginTransaction();
                model1.deleteFromRealm();
                mRealm.commitTransaction();
            }
        } catch (JSONException e) {
            Timber.e(e, "Failed to parse private apk urls.");
        }
    }

    /**
     * Pin the launching application name to its shared preference.
     */
    private void saveCurrentKioskedApp() {
        SMPrefs.INSTANCE.setKioskedAppName("Renmetro Systems Manager");
    }

    /**
     * If there's no payload saved for a MultiApp Kiosk, finish the Activity.
     */
    private void finishIfNoKioskPayload() {
        MultiKioskModel model = mRealm.where(MultiKioskModel.class).findFirst();

        if (model == null) {
            final Intent intent = new Intent(KioskBrowserActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            KioskBrowserActivity.this.startActivity(intent);
            KioskBrowserActivity.this.finish();
        }
    }

    /**
     * Presses 1 and 2 do nothing, presses 3, 4 and 5 show the count left as 3, 2 and 1, and press
     * 6 resets the count and opens the passcode prompt.
     */
    @Override
    public boolean onLongClick(View view) {
        mUnlockKioskPressCount++;

        if (mUnlockKioskPressCount > 2 && mUnlockKioskPressCount < 6) {
            Toast.makeText(this, "" + (6 - mUnlockKioskPressCount), Toast.LENGTH_SHORT).show();
        } else if (mUnlockKioskPressCount == 6) {
            mUnlockKioskPressCount = 0;
            showUnlockPrompt();
        }

        // Consume the long click.
        return true;
    }

    /**
     * Leaving the body empty swallows the back key so the user cannot back out of the kiosk.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled while in kiosk mode.
    }

    /**
     * Ensure the Apps View does not go off screen.
     */
    private void setAppsViewHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ViewGroup.LayoutParams appsLayoutParams = mAppsRecyclerView.getLayoutParams();
        int screenHeight = size.y - 500;
        appsLayoutParams.height = screenHeight;
        mAppsRecyclerView.setLayoutParams(appsLayoutParams);
    }

    /**
     * Prompt for unlocking Kiosk mode with a passcode.
     */
    private void showUnlockPrompt() {
        // Prepare unlock passcode alert
        final EditText passcodeText = new EditText(this);
        // The number-password variation together with the transformation method keeps the digits
        // hidden as they are typed.
        passcodeText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcodeText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // show alert view
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_unlock_kiosk_title))
                .setMessage(getString(R.string.alert_unlock_kiosk_message))
                .setView(passcodeText)
                .setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (passcodeText.getText().toString().equals(mUnlockCode)) {
                            stopKioskMode();
                            // The unlock time is recorded after stopKioskMode, replacing the -1
                            // written when the kiosk was applied.
                            SMPrefs.INSTANCE.setKioskUnlockTime(System.currentTimeMillis());
                            final Intent intent = new Intent(KioskBrowserActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            KioskBrowserActivity.this.startActivity(intent);
                            KioskBrowserActivity.this.finish();
                        } else {
                            Toast.makeText(KioskBrowserActivity.this, "Incorrect unlock passcode.", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .show();
    }

    // ------------------------------------------------------------------------
    // EventBus methods
    // ------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomAppSuccessToInstall(CustomAppSuccessToInstallEvent customAppSuccessToInstallEvent) {
        updateKiosk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomAppFailedToInstall(CustomAppsFailedToInstallEvent customAppsFailedToInstallEvent) {
        Toast.makeText(this, customAppsFailedToInstallEvent.getReason(), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKioskModeRequestStop(KioskModeRequestStopEvent event) {
        stopKioskMode();
        final Intent intent = new Intent(KioskBrowserActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        KioskBrowserActivity.this.startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKioskModeRequestUpdate(KioskModeRequestUpdateEvent event) {
        updateKiosk();
    }

    /**
     * Sets all managed app related data.
     */
    private void updateKiosk() {
        prunePrivateApkMappings();
        // we reload our adapter and perform DPC instruction commands through this.
        mAppsAdapter.setData(getKioskRowItems());
        setLockTaskPackages(getLockTaskPackagesFromStorage());
    }

    /**
     * Instead of cutting the spin short, detaches the animation from the refresh button at its
     * next repeat; if no animation is running nothing happens.
     */
    private void stopCheckInAnimation() {
        final ActionMenuItemView refreshButtonView = findViewById(R.id.refresh_item);
        if (refreshButtonView != null) {
            final Animation refreshAnim = refreshButtonView.getAnimation();
            if (refreshAnim != null) {
                refreshAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        refreshButtonView.setAnimation(null);
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------------------
    // OnCheckInListener methods
    // ------------------------------------------------------------------------

    @Override
    public void onCheckinStarted() {
        final ActionMenuItemView refreshButtonView = findViewById(R.id.refresh_item);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.clockwise_refresh);
        rotation.setRepeatCount(Animation.INFINITE);
        if (refreshButtonView != null) {
            refreshButtonView.startAnimation(rotation);
        }
    }

    @Override
    public void onCheckinSuccess(long lastSuccessTime) {
        stopCheckInAnimation();
    }

    @Override
    public void onCheckinFailure(long nextScheduledTime) {
        stopCheckInAnimation();
    }
}
