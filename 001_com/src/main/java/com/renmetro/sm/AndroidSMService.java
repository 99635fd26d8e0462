package com.renmetro.sm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.backpack.BackpackAutoDownloader;
import com.renmetro.sm.backpack.BackpackBroadcastReceiver;
import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.ManagedApplication;
import com.renmetro.sm.models.realm.DocumentNotificationModel;
import com.renmetro.sm.models.realm.ManagedAppNotificationModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.samsung.SamsungAccountDeletedReceiver;
import com.renmetro.sm.samsung.SamsungCertificateReceiver;
import com.renmetro.sm.upgrade.UpgradeUtils;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class AndroidSMService extends Service implements AppBroadcastReceiver.AppEventListener,
        BackpackBroadcastReceiver.BackpackBroadcastEventListener {
    public static final String TAG = "AndroidSMService";
    public static final String ACTION_RUN_COMMANDS = "com.renmetro.sm.RUN_COMMANDS";
    public static final String EXTRA_COMMANDS = "commands";
    public static final String ACTION_START_SERVICE = "com.renmetro.sm.START_BACKGROUND_SERVICE";

    public static final String ACTION_HIDE_NOTIFICATION = "com.renmetro.sm.HIDE_NOTIFICATION";
    public static final String EXTRA_WAKEFUL_ALARM = "WAKEFUL_ALARM";
    public static final String ACTION_WAKE_REPORTER = "com.renmetro.sm.WAKE_REPORTER";

    protected SharedPreferences prefs = null;
    protected String pcc_code = null;
    protected String pcc_machine_id = null;
    protected String pcc_network_name = null;

    private DataCollector dataCollector = null;

    /**
     * Runs install and uninstall responses off the calling thread, with at most three at a time.
     */
    private ExecutorService backgroundPoolService = Executors.newFixedThreadPool(3);
    private AppBroadcastReceiver eventListener;
    private BackpackBroadcastReceiver appWatcher;
    private BackpackBroadcastReceiver bbr;
    private SamsungCertificateReceiver scr;
    private SamsungAccountDeletedReceiver sadr;
    private boolean hibernating;

    @Override
    public void onCreate() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        pcc_code = prefs.getString(getString(R.string.pcc_code_pref), null);
        pcc_machine_id = prefs.getString(getString(R.string.pcc_machine_id_pref), null);

        Timber.d("Creating service");

        eventListener = new AppBroadcastReceiver(this, this);

        appWatcher = new BackpackBroadcastReceiver(getApplicationContext(), new BackpackAutoDownloader(getApplicationContext()));
        bbr = new BackpackBroadcastReceiver(getApplicationContext(), this);
        scr = new SamsungCertificateReceiver(getApplicationContext());
        sadr = new SamsungAccountDeletedReceiver(getApplicationContext());
        // Read once at creation. A change takes effect only when the service is created again.
        hibernating = AndroidForWorkUtils.shouldHibernate(this);
    }

    /**
     * Created on first use, then shared by every later install response.
     */
    private DataCollector getDataCollector() {
        if (dataCollector == null) {
            dataCollector = new DataCollector(this);
        }
        return dataCollector;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Starting service");
        // Ignores the intent's extras while hibernating. Both paths ask not to be restarted after
        // the process is killed.
        if (hibernating) {
            return START_NOT_STICKY;
        }
        if (intent != null) {
            // "force_update" queues an immediate check-in instead of waiting for the schedule.
            if (intent.getBooleanExtra("force_update", false)) {
                CheckInJobService.enqueueCheckInNow(this, true);
            }
        }
        return START_NOT_STICKY;
    }

    public static boolean isCheckingIn(Context context) {
        return CheckInJobService.isCheckingIn(context, CheckInJobService.CHECK_IN_NOW_JOB_ID);
    }

    private static boolean isCheckingIn = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Every receiver built in onCreate has to be unregistered here. Unregistering one that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        Timber.d("Destroying service");
        getApplicationContext().unregisterReceiver(appWatcher);
        getApplicationContext().unregisterReceiver(bbr);
        getApplicationContext().unregisterReceiver(scr);
        getApplicationContext().unregisterReceiver(sadr);
        eventListener.unregister();
        backgroundPoolService.shutdown();
    }

    @Override
    public void onAppInstalled(String packageName) {
        Realm realm = Realm.getDefaultInstance();


        // Matches either the stored or the corrected package name, so an app can be found under
        // the name it actually installed with.
        ManagedApplicationModel appModel = realm.where(ManagedApplicationModel.class)
                .equalTo("packageName", packageName)
                .or()
                .equalTo("correctPackageName", packageName)
                .findFirst();

        // Plain strings are copied out because Realm objects cannot be used after close() or on
        // the pool's threads.
        String newPackageName = null;
        String managedAppRefId = null;
        if (appModel != null) {
            // The corrected package name takes precedence over the stored one when it is set.
            if (appModel.getCorrectPackageName() == null) {
                newPackageName = appModel.getPackageName();
            } else {
                newPackageName = appModel.getCorrectPackageName();
            }
            managedAppRefId = appModel.getId();
        }
        realm.close();

        if (UpgradeUtils.canIntrospect(this)) {
            // The response runs only when introspection is allowed. The Realm lookup above happens
            // either way.
            backgroundPoolService.execute(new AppInstalledResponseRunnable(this, getDataCollector(), packageName, newPackageName, managedAppRefId));
        }
    }

    @Override
    public void onAppUninstalled(String packageName) {
        // Reported as a generic custom response with action "uninstall" and the package name.
        HashMap<String, String> details = new HashMap<>(1);
        details.put(getString(R.string.param_app_action), "uninstall");
        details.put(getString(R.string.param_package_name), packageName);

        if (UpgradeUtils.canIntrospect(this)) {
            backgroundPoolService.execute(new ResponseRunnable(this, details, getString(R.string.custom_response_prefix)));
        }
    }

    @Override
    public void onDocumentAdded(String payloadUUID) {
        Realm realm = Realm.getDefaultInstance();
        final DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);

        if (documentItem == null) {
            realm.close();
            return;
        }

        // A document that is already downloaded gets no notification.
        if (BackpackService.isDownloaded(this, documentItem)) {
            realm.close();
            return;
        }

        realm.beginTransaction();

        // Lookup and create share one transaction, so repeated events for the same PayloadUUID
        // keep a single notification.
        DocumentNotificationModel documentNotificationModel = realm.where(DocumentNotificationModel.class)
                .equalTo("PayloadUUID", documentItem.getPayloadUUID())
                .findFirst();
        if (documentNotificationModel == null) {
            documentNotificationModel = realm.createObject(DocumentNotificationModel.class);
            documentNotificationModel.setTitle(documentItem.getModel().getPayloadDisplayName());
            documentNotificationModel.setDescription("New backpack item");
            documentNotificationModel.setIdentifier(documentItem.getPayloadUUID());
            documentNotificationModel.setType("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_BACKPACK");
            documentNotificationModel.setPositiveButtonText("Download");
            documentNotificationModel.setPayloadUUID(documentItem.getPayloadUUID());
            documentNotificationModel.setReceivedAtTimeStamp(System.currentTimeMillis());
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void onDocumentDownloaded(boolean succeeded, String payloadUUID, String url) { }

    @Override
    public void onDocumentDataReceived(String payloadUUID, long length) { }

    @Override
    public void onDocumentDataReceived(String payloadUUID, long length, long lengthLeft) { }

    @Override
    public void onDocumentDataDeleted(String payloadUUID) { }

    @Override
    public void onDocumentRemoved(String payloadUUID) {

    }

    @Override
    public void onManagedAppAdded(String identifier) {
        Realm realm = Realm.getDefaultInstance();
        final ManagedApplication managedApplication = ManagedApplication.getManagedApplicationFromPackageName(realm, identifier);
        if (managedApplication == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        // Keyed by package name, so adding the same managed app again does not duplicate its
        // notification.
        ManagedAppNotificationModel notificationModel = realm.where(ManagedAppNotificationModel.class)
                .equalTo("identifier", managedApplication.getModel().getPackageName())
                .findFirst();
        if (notificationModel == null) {
            notificationModel = realm.createObject(ManagedAppNotificationModel.class);
            notificationModel.setIdentifier(managedApplication.getModel().getPackageName());
            notificationModel.setTitle(managedApplication.getModel().getName());
            notificationModel.setReceivedAtTimeStamp(System.currentTimeMillis());
            notificationModel.setType("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_MANAGED_APP");
            notificationModel.setDescription("New managed app");
            notificationModel.setPositiveButtonText("Install");
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void onManagedAppRemoved(String identifier) { }
}
