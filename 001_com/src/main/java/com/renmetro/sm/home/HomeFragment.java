/*
 * Drives the home screen: a list of actionable alerts under an alerts header, followed by recent
 * managed-app and document notifications merged newest first. On start it registers for enrollment
 * events and builds three broadcast receivers, then runs updateAlerts, which checks each device
 * requirement (admin, location, work profile, storage stats, notifications, mobile data,
 * enrollment) and adds or removes the matching alert. Alert models persist in a Realm opened in
 * onCreate, while their click listeners live only in memory and are reattached by identifier after
 * each update. Tapping an alert starts a permission request or a settings or enrollment screen,
 * and the results feed back through onActivityResult and onRequestPermissionsResult. App and
 * document broadcasts trigger a delayed full rebuild of the list.
 */
package com.renmetro.sm.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.AppBroadcastReceiver;
import com.renmetro.sm.DataCollector;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.backpack.BackpackBroadcastReceiver;
import com.renmetro.sm.checkin.CheckinBroadcastReceiver;
import com.renmetro.sm.checkin.OnCheckinListener;
import com.renmetro.sm.enrollment.EnrollmentActivity;
import com.renmetro.sm.enrollment.EnrollmentCanceledEvent;
import com.renmetro.sm.enrollment.EnrollmentFailureEvent;
import com.renmetro.sm.enrollment.EnrollmentInProgressEvent;
import com.renmetro.sm.enrollment.EnrollmentProgressState;
import com.renmetro.sm.enrollment.EnrollmentProgressStateUpdateEvent;
import com.renmetro.sm.enrollment.EnrollmentSuccessEvent;
import com.renmetro.sm.enrollment.EnrollmentUnenrollSuccessEvent;
import com.renmetro.sm.ipc.MessageAgent;
import com.renmetro.sm.models.AlertNotification;
import com.renmetro.sm.models.BaseNotification;
import com.renmetro.sm.models.DocumentNotification;
import com.renmetro.sm.models.HeaderNotification;
import com.renmetro.sm.models.ManagedAppNotification;
import com.renmetro.sm.models.PasscodeActivity;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.realm.AlertModel;
import com.renmetro.sm.models.realm.AlertNotificationModel;
import com.renmetro.sm.models.realm.DocumentNotificationModel;
import com.renmetro.sm.models.realm.KioskModel;
import com.renmetro.sm.models.realm.ManagedAppNotificationModel;
import com.renmetro.sm.upgrade.UpgradeUtils;
import com.renmetro.sm.util.SMAnalyticsUtil;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.view.SwipeDismissRecyclerViewTouchListener;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Main landing page for the app
 */
public class HomeFragment extends Fragment implements View.OnClickListener, DeviceAdmin.OnDeviceAdminChangeListener,
        LocationListener, OnCheckinListener, BackpackBroadcastReceiver.BackpackBroadcastEventListener,
        AppBroadcastReceiver.AppEventListener {

    /**
     * Passed with the usage-access settings screen in requestReadStorageStatsPermission and
     * matched in onRequestPermissionsResult, where it re-evaluates the storage stats alert.
     */
    protected static final int REQUEST_READ_STORAGE_PERMISSION = 4;

    /**
     * Header identifiers.
     */
    public enum HeaderIdentifier {
        /**
         * Each constant stores its string key, and toString returns it, so a constant can be
         * compared directly with identifier strings kept in the adapter or in Realm.
         */
        HEADER_IDENTIFIER_ALERTS("header_identifier_alerts"),
        HEADER_IDENTIFIER_RECENT_ACTIVITY("header_identifier_recent_activity");

        private final String value;

        HeaderIdentifier(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Alert identifiers.
     */
    public enum AlertIdentifier {
        /**
         * The toString keys here are what Realm alert models and the adapter store;
         * updateAlertsHeader and other checks repeat some of them as string literals, so a key
         * changed here must be changed there too.
         */
        ALERT_IDENTIFIER_ENROLLMENT("alert_identifier_enrollment"),
        ALERT_IDENTIFIER_DEVICE_ADMIN("alert_identifier_device_admin"),
        ALERT_IDENTIFIER_LOCATION_SERVICES("alert_identifier_location_services"),
        ALERT_IDENTIFIER_MANAGED_PROFILE("alert_identifier_mamaged_profile"),
        ALERT_IDENTIFIER_MOBILE_DATA_USAGE("alert_identifier_mobile_data_usage"),
        ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED("alert_identifier_screen_lock_required");

        private final String value;

        AlertIdentifier(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Looks up the constant whose toString key equals the argument with a linear scan over
         * values(); for example "alert_identifier_device_admin" returns
         * ALERT_IDENTIFIER_DEVICE_ADMIN.
         */
        public static AlertIdentifier fromString(String alertId) {

            if (alertId != null) {
                for (AlertIdentifier b : AlertIdentifier.values()) {
                    if (alertId.equals(b.toString())) {
                        return b;
                    }
                }
            }

            // Reached both for a null argument and for any string without a matching key, such as
            // the kiosk, storage stats and notification identifiers, which are plain strings and
            // not constants.
            throw new IllegalArgumentException(alertId + " is not a constant in AlertIdentifier.");
        }
    }

    /**
     * guessEnrollState returns only UNENROLLED or ENROLLED; ENROLLING reaches setEnrolledTextState
     * only through the onEnrolling event handler.
     */
    public enum EnrollState {
        UNENROLLED,
        ENROLLING,
        ENROLLED
    }

    protected enum CheckinButtonState {
        ENABLED,
        DISABLED,
        CHECKING_IN
    }

    //--- REQUEST CODES
    // Request codes used by this fragment for activity results and permission requests.

    protected static final int ENABLE_ADMIN_REQUEST = 1;
    /**
     * Both admin codes are matched only in onActivityResult, while the permission codes below are
     * matched only in onRequestPermissionsResult, so a number shared across the two groups is told
     * apart by which callback receives it.
     */
    protected static final int ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST = 2;
    protected static final int REQUEST_LOCATION_PERMISSION = 2;

    /**
     * The choice between these two codes is how requestReadPhoneStatePermission records whether
     * enrollment should follow a grant; only the THEN_ENROLL code has a case in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_READ_PHONE_STATE_PERMISSION_THEN_ENROLL = 1;
    protected static final int REQUEST_READ_PHONE_STATE_PERMISSION = 3;

    // handle interactions with this page:
    protected BackpackBroadcastReceiver bbr;
    /**
     * All three receivers are created in onStart with the application context and this fragment as
     * listener, and are released in onStop, so each start/stop pair owns exactly one set.
     */
    protected CheckinBroadcastReceiver cbr;
    protected AppBroadcastReceiver abr;
    protected LocationManager locationManager;
    protected DevicePolicyManager devicePolicyManager;

    // cached preference keys:
    protected String gpLicensePref;
    /**
     * Preference keys are resolved from string resources once in onActivityCreated so later code
     * avoids repeated resource lookups.
     */
    protected String attemptPref;
    protected String successPref;
    protected String enrolledPref;
    protected String networkNamePref;

    /**
     * The adapter holds the whole flat list, with headers, alerts and notifications mixed, and
     * every alert add, purge and listener attach goes through it by string identifier.
     */
    protected RecyclerView recyclerView;
    protected HomeItemRecyclerAdapter homeItemRecyclerAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A retained fragment survives configuration changes without onDestroy and onCreate
        // running again, so the Realm opened in onCreate stays open across rotation.
        setRetainInstance(true);

        // adminEnabled can run before this assignment, which is why it fetches the service itself
        // when this field is still null.
        devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        attemptPref = getString(R.string.checkin_attempt_pref);
        successPref = getString(R.string.checkin_success_pref);
        enrolledPref = getString(R.string.pcc_is_enrolled_pref);
        networkNamePref = getString(R.string.pcc_network_name_pref);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initialize layout/views:
        if (container == null) {
            // we don't want the UI if we're hidden away.
            return null;
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.page_home_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.activity_list_recycler);
        // In the adapter construction below, Java evaluates arguments left to right, so
        // generateHomeItems() runs before realm is read as the third argument and the adapter
        // receives any Realm that call just opened.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // set values for various UI elements:
        gpLicensePref = getString(R.string.first_enroll_google_play_license);
        // populate the list of apps and documents
        homeItemRecyclerAdapter = new HomeItemRecyclerAdapter(getActivity().getApplicationContext(), generateHomeItems(), realm);
        recyclerView.setAdapter(homeItemRecyclerAdapter);

        // swipe-to-delete for the home list recycler view
        recyclerView.setOnTouchListener(new SwipeDismissRecyclerViewTouchListener(recyclerView,
                new SwipeDismissRecyclerViewTouchListener.DismissCallbacks() {
                    // Receives adapter positions from the swipe listener; only items whose type is
                    // neither "header" nor "alert" may be swiped away.
                    @Override
                    public boolean canDismiss(int position) {
                        // headers and alerts cannot be dismissed
                        String typeString = homeItemRecyclerAdapter.get(position).getType();
                        // The type strings are compared exactly, so an item whose getType returns
                        // anything else, such as a managed app or document notification, is
                        // dismissible.
                        return !typeString.equals("header") && !typeString.equals("alert");
                    }

                    @Override
                    public void onDismiss(RecyclerView recyclerView,
                                          final int[] reverseSortedPositions) {
                        // Positions arrive in descending order, so removing a higher index first
                        // leaves the lower indices still pointing at the intended items.
                        for (int position : reverseSortedPositions) {
                            // The item is flagged while it is still at this position; after remove
                            // the position would refer to a different item.
                            homeItemRecyclerAdapter.flagHomeItemForRemoval(position);
                            homeItemRecyclerAdapter.remove(position);
                        }
                    }

                    @Override
                    public void onClick(int i) {
                        // no action necessary.
                    }
                }));

        return rootView;
    }

    /**
     * Returns the alert notification for an identifier, reusing the persisted
     * AlertNotificationModel with that identifier when one exists and otherwise creating and
     * filling a new one. All reads and writes happen inside one Realm write transaction opened and
     * committed here, so callers must not already be in a transaction on this Realm.
     */
    private AlertNotification createAlert(String identifier) {
        Timber.v("Creating alert for identifier: %s", identifier);

        AlertNotification notification = null;
        // createObject and the setters below modify managed Realm objects, which Realm allows only
        // inside a write transaction.
        realm.beginTransaction();
        AlertNotificationModel alertNotificationModel = realm
                .where(AlertNotificationModel.class)
                .equalTo("identifier", identifier)
                .findFirst();
        // Text is filled only when the model is first created; an existing model keeps whatever
        // title, description and button text it was stored with.
        if (alertNotificationModel == null) {
            // alert does not exist, need to create one
            alertNotificationModel = realm.createObject(AlertNotificationModel.class);
            alertNotificationModel.setIdentifier(identifier);
            // Every model created here gets the same type string regardless of identifier, which
            // is separate from the "alert" type the swipe handler checks on adapter items.
            alertNotificationModel.setType("com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT");
            if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_enrollment_title));
                alertNotificationModel.setDescription(getString(R.string.alert_enrollment_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_enrollment_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_DEVICE_ADMIN.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_device_admin_title));
                alertNotificationModel.setDescription(getString(R.string.alert_device_admin_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_device_admin_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_LOCATION_SERVICES.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_location_title));
                alertNotificationModel.setDescription(getString(R.string.alert_location_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_location_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_MOBILE_DATA_USAGE.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_mobile_data_title));
                alertNotificationModel.setDescription(getString(R.string.alert_mobile_data_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_mobile_data_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_MANAGED_PROFILE.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_work_profile_title));
                // The description depends on enrollment: an ENROLLED guess shows the
                // profile-missing text for enrolled devices, and a null context or UNENROLLED
                // guess shows the not-enrolled text.
                if (getContext() != null && guessEnrollState(getContext()) == EnrollState.ENROLLED) {
                    alertNotificationModel.setDescription(getString(R.string.no_profile_enrolled_home_alert));
                } else {
                    alertNotificationModel.setDescription(getString(R.string.no_profile_not_enrolled_home_alert));
                }
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_work_profile_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED.toString())) {
                alertNotificationModel.setTitle(getString(R.string.alert_screen_lock_title));
                alertNotificationModel.setDescription(getString(R.string.alert_screen_lock_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_screen_lock_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals("alert_identifier_kiosk_app_needed")) {
                alertNotificationModel.setTitle(getString(R.string.alert_install_kiosk_app_title));
                alertNotificationModel.setDescription(getString(R.string.alert_install_kiosk_app_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_install_kiosk_app_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals("alert_identifier_storage_stats_permission")) {
                alertNotificationModel.setTitle(getString(R.string.alert_storage_stats_title));
                alertNotificationModel.setDescription(getString(R.string.alert_storage_stats_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_storage_stats_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            } else if (identifier.equals("alert_identifier_notification_permission_needed")) {
                alertNotificationModel.setTitle(getString(R.string.alert_notification_permission_title));
                alertNotificationModel.setDescription(getString(R.string.alert_notification_permission_message));
                alertNotificationModel.setPositiveButtonText(getString(R.string.alert_notification_permission_button));
                notification = new AlertNotification(alertNotificationModel);
                notification.setOnClickListener(getOnClickListener(identifier));
            }
        } else {
            // alert exists, need to get its properties
            notification = new AlertNotification(alertNotificationModel);
            // For an existing model the listener is attached through the adapter by identifier
            // rather than on the new notification object.
            homeItemRecyclerAdapter.attachOnClickListener(identifier, getOnClickListener(identifier));
        }
        // If the identifier matched none of the branches and no model existed, the model is
        // committed with only identifier and type set and notification is still null when
        // returned.
        realm.commitTransaction();
        return notification;
    }

    /**
     * Builds a fresh click listener for an alert identifier; all nine identifiers that createAlert
     * fills in have a branch here, and any other identifier yields null.
     */
    private View.OnClickListener getOnClickListener(String identifier) {
        View.OnClickListener onClickListener = null;
        if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptForReadPhoneStateOrEnroll(true);
                }
            };
        } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_DEVICE_ADMIN.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because admin may have been enabled since the
                    // alert was drawn; when already active the click does nothing.
                    if (!adminEnabled()) {
                        enableDeviceAdmin();
                    }
                }
            };
        } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_LOCATION_SERVICES.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptForLocationOrEnable();
                }
            };
        } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_MOBILE_DATA_USAGE.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system usage-access screen; result code 0 matches no case in
                    // onActivityResult, so the mobile data alert is re-evaluated only on the next
                    // updateAlerts.
                    Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            };
        } else if (identifier.equals("alert_identifier_storage_stats_permission")) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptForReadStorageStatsPermission();
                }
            };
        } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_MANAGED_PROFILE.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the app is already profile owner or device owner the tap does nothing;
                    // otherwise it opens the managed requirements screen of the enrollment flow
                    // with a slide-in transition.
                    if (!AndroidForWorkUtils.isProfileOwner(getContext()) && !AndroidForWorkUtils.isDeviceOwner(getContext())) {
                        Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
                        intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }
                    }
                }
            };
        } else if (identifier.equals(AlertIdentifier.ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED.toString())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PasscodeActivity.class);
                    intent.setAction("com.renmetro.sm.models.PasscodeActivity.PASSCODE_FOR_CREDENTIALS");
                    intent.putExtra("com.renmetro.sm.models.PasscodeActivity.WORK_PROFILE_ONLY", true);
                    startActivity(intent);
                }
            };
        } else if (identifier.equals("alert_identifier_kiosk_app_needed")) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the first KioskModel at click time, so the bundle ID reflects the
                    // current Realm content rather than the content when the alert was created.
                    KioskModel kioskModel = realm.where(KioskModel.class).findFirst();
                    String bundleId = kioskModel.getBundleId();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse("market://details?id=" + bundleId));
                    startActivity(i);
                }
            };
        } else if (identifier.equals("alert_identifier_notification_permission_needed")) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // if the system blocks the notifications and we need to navigate them to the settings
                    Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    // On API 25 and below the notification settings screen reads the "app_package"
                    // and "app_uid" extras; from API 26 it reads Settings.EXTRA_APP_PACKAGE
                    // instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        intent.putExtra("app_package", requireContext().getPackageName());
                        intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
                    } else {
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
                    }
                    startActivity(intent);
                }
            };
        }
        return onClickListener;
    }

    /**
     * Click listeners are not stored in Realm, so after each alert update every persisted alert
     * model is walked and a new listener is attached in the adapter by its identifier; models with
     * a null identifier are skipped.
     */
    private void updateListeners() {
        // go through all alerts and set onclick listener
        RealmResults<AlertNotificationModel> alertNotificationModels = realm.where(AlertNotificationModel.class).findAll();
        for (int i = 0; i < alertNotificationModels.size(); i++) {
            AlertNotificationModel alertNotificationModel = alertNotificationModels.get(i);
            if (alertNotificationModel.getIdentifier() != null) {
                homeItemRecyclerAdapter.attachOnClickListener(alertNotificationModel.getIdentifier(), getOnClickListener(alertNotificationModel.getIdentifier()));
            }
        }
    }

    /**
     * Public entry for other screens; passes false, so a later grant uses
     * REQUEST_READ_PHONE_STATE_PERMISSION and does not launch enrollment.
     */
    public void showReadPhoneStatePromptExternal() {
        showReadPhoneStateNotice(false);
    }

    /**
     * Shows the phone-state rationale; only the OK button is set, and it forwards the same
     * enroll-after flag to the permission request.
     */
    private void showReadPhoneStateNotice(final boolean doEnrollAfterF) {
        Timber.d("Showing read phone state dialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.alert_mobile_data_rationale_title));
        builder.setMessage(getString(R.string.alert_mobile_data_rationale_message));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestReadPhoneStatePermission(doEnrollAfterF);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the storage stats rationale and, on OK, sends the user to the usage-access settings
     * screen.
     */
    private void showReadStorageStatsPermissionNotice() {
        Timber.d("Showing read storage stats dialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.alert_storage_stats_rationale_title));
        builder.setMessage(getString(R.string.alert_storage_stats_rationale_message));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestReadStorageStatsPermission();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens usage-access settings in a fresh task; any failure to start it is only logged, so the
     * storage stats alert stays until the next check.
     */
    private void requestReadStorageStatsPermission() {
        try {
            Timber.d("Requesting PACKAGE_USAGE_STATS permission");
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, REQUEST_READ_STORAGE_PERMISSION);
        } catch (Throwable e) {
            Timber.e(e, "Error showing activity to request read storage permission");
        }
    }

    private void promptForReadStorageStatsPermission() {

        // Below API 26 the storage stats permission is not required, so a tap does nothing; when
        // it is already granted the tap also does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!DataCollector.storageStatsPermissionGranted(getActivity())) {
                // check if rationale is necessary
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.PACKAGE_USAGE_STATS)) {
                    // explain rationale to the user
                    showReadStorageStatsPermissionNotice();
                } else {
                    // skip rationale because user has seen it before or doesn't need to see it
                    requestReadStorageStatsPermission();
                }
            }
        }
    }

    /**
     * Without the phone-state permission this routes to the rationale dialog or straight to the
     * system request, carrying doEnrollAfter through to the request code.
     */
    private void promptForReadPhoneStateOrEnroll(final boolean doEnrollAfter) {
        if (!UpgradeUtils.hasPhonePermission(getActivity())) {
            // check if rationale is necessary
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_PHONE_STATE)) {
                // explain rationale to the user
                showReadPhoneStateNotice(doEnrollAfter);
            } else {
                // skip rationale because user has seen it before or doesn't need to see it
                requestReadPhoneStatePermission(doEnrollAfter);
            }
        } else {
            // With the permission already held the enrollment screen opens directly, whatever
            // doEnrollAfter says.
            Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
            intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }
    }

    private void requestReadPhoneStatePermission(boolean doEnrollAfter) {
        Timber.v("Requesting read phone state permission doEnrollAfter=%s", doEnrollAfter);
        // For example doEnrollAfter true gives code 1, whose grant in onRequestPermissionsResult
        // opens enrollment, and false gives code 3, which has no case there.
        int requestCode = doEnrollAfter ? REQUEST_READ_PHONE_STATE_PERMISSION_THEN_ENROLL
                : REQUEST_READ_PHONE_STATE_PERMISSION;
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_PHONE_STATE},
                requestCode);
    }

    private void promptForLocationOrEnable() {

        // Both coarse and fine are needed; missing either one starts the permission path.
        boolean needCoarse = !coarseLocationGranted();
        boolean needFine = !fineLocationGranted();

        if (needCoarse || needFine) {
            // The rationale dialog is shown if the system asks for a rationale on either
            // permission; otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Timber.d("Should show rationale for location");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("Allow phone state management");
                builder.setMessage("Systems Manager requires location services to determine device compliance.");

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        requestLocationPermission();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                requestLocationPermission();
            }
        } else {

            // With both permissions granted, only a disabled provider is left to fix, so the
            // location settings screen opens when locationEnabled is false.
            if (!locationEnabled()) {
                enableLocationServices();
            }
        }
    }

    /**
     * Fine is listed first, so grantResults[0] in onRequestPermissionsResult is the fine-location
     * result.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSION);
    }

    private void requestUsagePermission() {

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_NETWORK_USAGE_HISTORY}, REQUEST_LOCATION_PERMISSION);

    }

    private HeaderNotification createHeader(String message, String identifier) {
        return new HeaderNotification(message, identifier);
    }

    /**
     * Enabling makes sure the alerts header sits at position 0 and then places the alert after
     * that header; disabling purges only the alert and leaves header cleanup to
     * updateAlertsHeader.
     */
    private void setAlertEnabled(String alertIdentifier, boolean isEnabled) {
        // add the alert (and the alerts header) if it is enabled, otherwise remove it
        if (isEnabled) {
            homeItemRecyclerAdapter
                    .addUnique(0, createHeader("Alerts", "com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER"));
            // createAlert opens and commits its own Realm transaction while building the item
            // inserted here.
            homeItemRecyclerAdapter
                    .addAfterUnique(createAlert(alertIdentifier), "com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER");
        } else {
            homeItemRecyclerAdapter.purgeByIdentifier(alertIdentifier);
        }
    }

    /**
     * Builds the list from scratch: a Recent Activity header followed by managed app and document
     * notifications merged into one list ordered by receivedAtTimeStamp, newest first. With no
     * default Realm configuration it returns an empty list without the header.
     */
    private ArrayList<BaseNotification> generateHomeItems() {
        ArrayList<BaseNotification> homeItems = new ArrayList<BaseNotification>();

        RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
        if (realmConfiguration == null) {
            return homeItems;
        }

        // When no Realm instance is open anywhere for the default configuration, a new one is
        // opened and stored in realm, replacing the field for this fragment's later queries.
        if (!(Realm.getGlobalInstanceCount(realmConfiguration)
                > 0)) {  // no open Realm instance left, so open a fresh one
            realm = Realm
                    .getDefaultInstance();
        }

        homeItems.add(
                new HeaderNotification("Recent Activity", "com.renmetro.sm.models.HeaderNotification.NOTIF_HEADER_IDENTIFIER"));

        // Both lists are sorted newest first and merged by taking from the front.
        RealmResults<ManagedAppNotificationModel> managedAppsList =
                realm.where(ManagedAppNotificationModel.class).findAll()
                        .sort("receivedAtTimeStamp", Sort.DESCENDING);
        RealmResults<DocumentNotificationModel> documentsList =
                realm.where(DocumentNotificationModel.class).findAll()
                        .sort("receivedAtTimeStamp", Sort.DESCENDING);

        // sort our home items as we enter them:
        int m = 0;
        int d = 0;
        // Standard two-pointer merge of two descending lists: each step takes the newer head. For
        // example apps [50, 20] and documents [40, 30] give app 50, doc 40, doc 30, and then the
        // remaining app 20 from the loop below.
        while (m < managedAppsList.size() && d < documentsList.size()) {
            ManagedAppNotificationModel managedAppModel = managedAppsList.get(m);
            DocumentNotificationModel documentModel = documentsList.get(d);
            // The comparison is >=, so on equal timestamps the managed app is placed before the
            // document.
            if (managedAppModel.getReceivedAtTimeStamp() >= documentModel.getReceivedAtTimeStamp()) {
                // add managed app and advance managed app pointer.
                homeItems.add(new ManagedAppNotification(managedAppModel));
                m++;
            } else {
                // add document and advance document pointer.
                homeItems.add(new DocumentNotification(documentModel));
                d++;
            }
        }

        // add all of the remaining items. At most one of these two lists still has items.
        while (m < managedAppsList.size()) {
            // Only one of these two loops can add items, because the merge loop ends as soon as
            // either list runs out.
            homeItems.add(new ManagedAppNotification(managedAppsList.get(m++)));
        }

        while (d < documentsList.size()) {
            homeItems.add(new DocumentNotification(documentsList.get(d++)));
        }

        return homeItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened once per fragment instance; with a retained instance this lasts until onDestroy,
        // which closes it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy so no Realm query can run on this fragment after it is
        // gone.
        realm.close();
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the @Subscribe handlers below run only
        // while the fragment is started.
        EventBus.getDefault().register(this);

        // update the UI:
        cbr = new CheckinBroadcastReceiver(getActivity().getApplicationContext(), this);
        // Each receiver gets the application context, which outlives the activity, and is torn
        // down again in onStop.
        bbr = new BackpackBroadcastReceiver(getActivity().getApplicationContext(), this);
        abr = new AppBroadcastReceiver(getActivity().getApplicationContext(), this);

        // Alerts are rebuilt on every start, so a permission granted in another app shows up when
        // the user returns.
        updateAlerts();
        // Restores the enrolling dialog that onStop recorded as showing, because onStop dismisses
        // it and drops pd.
        if (enrollingDialogShown) {
            showEnrollingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setCurrentFragment(MainActivity.RenmetroFragment.HOME);

        // Called on every resume; the cast above requires the hosting activity to be MainActivity.
        SMAnalyticsUtil.INSTANCE.sendScreenViewEvent(this);
    }

    private boolean hasMobileData(Context context) {
        // Decides in updateAlerts whether the mobile data alert is evaluated at all.
        return DataCollector.hasMobileData(context);
    }

    /**
     * Re-evaluates every alert against the current device state, then fixes the alerts header and
     * reattaches click listeners. A detached fragment has no context, so the whole update is
     * skipped rather than running checks that need one.
     */
    private void updateAlerts() {

        // update the UI:
        if (getContext() == null) {
            Timber.d("Cannot update alerts with null context.");
            return;
        }
        updateDeviceAdmin(getContext());
        updateLocationServices();
        updateManagedProfile(getContext());
        // Adds one alert for each AlertModel stored in Realm, in addition to the alerts computed
        // from device state.
        updateAlertsFromRealm();
        updateReadStorageStatsPermission();
        updateNotificationPermission();

        EnrollState enrollState = guessEnrollState(getContext());
        setEnrolledTextState(enrollState);

        // guessEnrollState returns only ENROLLED or UNENROLLED, so during an enrollment the dialog
        // comes from onEnrolling or from the state saved in onStop.
        if (enrollState == EnrollState.ENROLLING) {
            showEnrollingDialog();
        }
        // On devices without mobile data the mobile data alert is neither added nor removed here.
        if (hasMobileData(getContext())) {
            updateMobileDataSetting();
        }
        // Runs after all alert adds and removals so the header reflects the final set.
        updateAlertsHeader();

        // Last, because the alert items above may have been newly created and need listeners.
        updateListeners();
    }

    /**
     * Every stored AlertModel is enabled by its alert type string; nothing here removes alerts
     * whose model has been deleted.
     */
    private void updateAlertsFromRealm() {
        RealmResults<AlertModel> alertModels = realm.where(AlertModel.class).findAll();
        for (AlertModel alertModel : alertModels) {
            setAlertEnabled(alertModel.getAlertType(), true);
        }
    }

    // There are 3 possible enrollment states:
    // 1. Enrolled
    // 2. Enrolling
    // 3. Not enrolled

    /**
     * Returns the best guess for our current enroll state, based on the stored
     * enrollment preference.
     *
     * @return The guessed enrollment state.
     */
    public EnrollState guessEnrollState(Context context) {
        // The stored enrollment flag is the only input, so an enrollment in progress reads as
        // UNENROLLED unless the flag is already set.
        if (SMPrefs.INSTANCE.getPccIsEnrolled()) {
            return EnrollState.ENROLLED;
        } else {
            return EnrollState.UNENROLLED;
        }
    }

    /**
     * Shows or hides the enrollment alert based on our current guess for
     * enrolling status.
     *
     * @param state The state (enrolling, not-enrolled, or enrolled)
     */
    protected void setEnrolledTextState(EnrollState state) {

        // Only UNENROLLED shows the enrollment alert; ENROLLING and ENROLLED both remove it.
        switch (state) {
            case UNENROLLED:
                setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString(), true);
                break;

            case ENROLLING:
                setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString(), false);
                break;

            case ENROLLED:
                setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString(), false);
                break;

            default:
                break;
        }

        // Needed because removing the enrollment alert may leave the alerts section empty.
        this.updateAlertsHeader();
    }

    @Override
    public void onDeviceAdminStatusChanged(boolean isAdmin) {
        // Skipped while detached because updateDeviceAdmin needs a context.
        if (getContext() != null) {

            updateDeviceAdmin(getContext());
        }
    }

    /**
     * Only provider availability affects the location alert, so position fixes and status changes
     * are ignored.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // A provider switched off or on can change locationEnabled, so the location alert is
        // recomputed.
        updateLocationServices();
    }

    @Override
    public void onProviderEnabled(String provider) {
        updateLocationServices();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    /**
     * Both admin request codes refresh the admin alert; only
     * ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST, which enableDeviceAdmin uses, also applies
     * policies. Other codes fall through with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case ENABLE_ADMIN_REQUEST:
                updateDeviceAdmin(getContext());

                break;
            case ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST:
                updateDeviceAdmin(getContext());

                // Admin status is read from the DevicePolicyManager after the prompt returns
                // rather than from resultCode.
                ComponentName admin = new DeviceAdmin().getWho(getActivity());
                if (devicePolicyManager.isAdminActive(admin)) {

                    // The application context is captured before the thread starts, so
                    // Profile.applyAll does not depend on the fragment staying attached while it
                    // runs off the main thread.
                    final Context appContext = getActivity().getApplicationContext();
                    new Thread() {
                        public void run() {
                            Profile.applyAll(appContext);
                        }
                    }.start();
                } else {
                    Timber.d(
                            "Not applying policies because DeviceAdmin is still not enabled after prompting the user");
                }
                break;
        }
    }

    /**
     * Only show the Alerts header if there are existing alerts.
     */
    protected void updateAlertsHeader() {
        // Every string here must equal the key of an alert that setAlertEnabled can add; an alert
        // missing from this list would be on screen while the header is purged.
        if (!homeItemRecyclerAdapter.containsItem("alert_identifier_enrollment") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_device_admin") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_location_services") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_mobile_data_usage") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_mamaged_profile") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_screen_lock_required") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_kiosk_app_needed") &&
                !homeItemRecyclerAdapter.containsItem("alert_identifier_storage_stats_permission") &&
                !homeItemRecyclerAdapter
                        .containsItem("alert_identifier_notification_permission_needed")
        ) {
            homeItemRecyclerAdapter.purgeByIdentifier("com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER");
        } else {
            // addUnique at position 0 keeps a single alerts header at the top when at least one
            // alert remains.
            homeItemRecyclerAdapter
                    .addUnique(0, createHeader("Alert", "com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER"));
        }
    }

    /**
     * Reports whether device admin is active for this app, asking the parent profile when the app
     * runs inside a managed profile.
     */
    protected boolean adminEnabled() {
        // In the parent app the local DevicePolicyManager answers; in a work profile the parent's
        // admin state is queried instead.
        if (AndroidForWorkUtils.isParentApp(getActivity())) {
            ComponentName admin = new DeviceAdmin().getWho(getActivity());
            // devicePolicyManager is set in onActivityCreated, but may still be null here
            if (devicePolicyManager == null) {
                devicePolicyManager = (DevicePolicyManager) getActivity()
                        .getSystemService(Context.DEVICE_POLICY_SERVICE);
            }
            return devicePolicyManager.isAdminActive(admin);
        } else {
            //we are in managed profile
            return AndroidForWorkUtils.isParentDeviceAdminEnabled(getActivity());
        }
    }

    /**
     * Each of these two checks tests one runtime location permission; promptForLocationOrEnable
     * and locationEnabled require both.
     */
    protected boolean fineLocationGranted() {
        if (ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    protected boolean coarseLocationGranted() {
        if (ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * True only when an enabled best provider exists, that provider reports enabled, and both
     * location permissions are held.
     */
    protected boolean locationEnabled() {
        String provider;
        boolean permsOk;
        Criteria criteria = new Criteria();
        // With enabledOnly true, getBestProvider considers only enabled providers, so a null
        // provider means location is off and the method returns false.
        provider = locationManager.getBestProvider(criteria, true);

        // Below API 23 permissions are granted at install time, so only the provider check matters
        // there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // location permissions are granted at install time
            permsOk = true;
        } else { // runtime location permissions must be checked
            permsOk = fineLocationGranted() && coarseLocationGranted();
        }

        return provider != null &&
                locationManager.isProviderEnabled(provider) &&
                permsOk;
    }

    /**
     * Tests usage access by querying mobile data usage for the last hour; a null summary or a
     * RemoteException or SecurityException counts as not granted. Below API 23 it returns true.
     */
    protected boolean dataUsageGranted() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            boolean granted = true;

            NetworkStatsManager nsm = (NetworkStatsManager) getActivity().getSystemService(
                    Context.NETWORK_STATS_SERVICE);
            try {
                Timber.d("Trying Network Stats Manager");
                long now = System.currentTimeMillis();
                // 3600000 ms is one hour, so the query window runs from an hour ago to now.
                NetworkStats.Bucket summaryForDevice =
                        nsm.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, "", now - 3600000,
                                now);
                if (summaryForDevice == null) {
                    granted = false;
                }
            } catch (RemoteException | SecurityException e) {
                Timber.e(e, "Failed to get device Network Stats");
                granted = false;
            }
            return granted;
        } else {
            return true;
        }
    }

    protected boolean supportsWork() {
        return AndroidForWorkUtils.deviceSupportsWork();
    }

    protected void updateDeviceAdmin(Context context) {
        // True when the admin alert should be hidden: either the admin prompt is suppressed for
        // this context or admin is already active.
        boolean needAdminPermission = AndroidForWorkUtils.shouldHideAdminEnable(context) || adminEnabled();
        setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_DEVICE_ADMIN.toString(), !needAdminPermission);

        updateAlertsHeader();
    }

    protected void updateManagedProfile(Context context) {
        // The work profile alert is hidden when work is unsupported, when installing a profile is
        // discouraged, or when the app is already profile owner or device owner.
        boolean hasManagedProfile = !supportsWork() || AndroidForWorkUtils.shouldDiscourageInstallingProfile()
                || (AndroidForWorkUtils.isProfileOwner(context) || AndroidForWorkUtils.isDeviceOwner(context));

        setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_MANAGED_PROFILE.toString(), !hasManagedProfile);
    }

    protected void updateLocationServices() {
        // The alert shows whenever locationEnabled is false, whether the cause is a disabled
        // provider or a missing permission.
        if (locationEnabled()) {
            setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_LOCATION_SERVICES.toString(), false);
        } else {
            setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_LOCATION_SERVICES.toString(), true);
        }

        this.updateAlertsHeader();
    }

    protected void updateMobileDataSetting() {
        // The alert shows exactly when the usage query in dataUsageGranted fails.
        if (dataUsageGranted()) {
            setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_MOBILE_DATA_USAGE.toString(), false);
        } else {
            setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_MOBILE_DATA_USAGE.toString(), true);
        }
        this.updateAlertsHeader();
    }

    protected void updateReadStorageStatsPermission() {
        // for android "O" (API level 26) require PACKAGE_USAGE_STATS permission to access storage stats

        if (getActivity() == null) {
            // Returns before touching the alert when detached, because the permission check needs
            // an activity.
            return;
        }

        // Only API 26 and above need PACKAGE_USAGE_STATS for storage stats; on older versions the
        // alert is always removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !DataCollector.storageStatsPermissionGranted(getActivity())) {
            setAlertEnabled("alert_identifier_storage_stats_permission", true);
        } else {
            setAlertEnabled("alert_identifier_storage_stats_permission", false);
        }

        this.updateAlertsHeader();
    }

    protected void updateNotificationPermission() {
        // requireContext throws when detached; updateAlerts returns earlier in that case, and
        // onRequestPermissionsResult does not call this method.
        final NotificationManagerCompat notificationManagerCompat =
                NotificationManagerCompat.from(requireContext());
        // The alert shows exactly when the app's notifications are disabled.
        setAlertEnabled("alert_identifier_notification_permission_needed",
                !notificationManagerCompat.areNotificationsEnabled());
        this.updateAlertsHeader();
    }

    protected void enableDeviceAdmin() {
        // In the parent app this shows the system add-admin screen with an explanation and handles
        // the result in onActivityResult; in a work profile it asks the parent app through
        // MessageAgent.
        if (AndroidForWorkUtils.isParentApp(getActivity())) {
            ComponentName admin = new DeviceAdmin().getWho(getActivity());
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_description));
            startActivityForResult(intent, ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST);
        } else {
            //we are in managed profile
            MessageAgent.requestDeviceAdmin(getActivity());
        }
    }

    protected void triggerCheckin() {
        Intent dumpIntent = new Intent("com.renmetro.sm.WAKE_REPORTER");
        dumpIntent.setClass(getActivity(), AndroidSMService.class);
        // force_update set to true is passed to the service with the WAKE_REPORTER action.
        dumpIntent.putExtra("force_update", true);
        getActivity().startService(dumpIntent);
    }

    /**
     * Both helpers open a system settings screen with startActivity, so no result comes back and
     * the alerts refresh on the next start.
     */
    protected void enableLocationServices() {
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    protected void enableMobileDataUsage() {
        startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /* EventBus */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentFail(EnrollmentFailureEvent event) {
        // Each enrollment handler runs on the main thread, as ThreadMode.MAIN requires, and
        // updates the enrollment alert before calling supportInvalidateOptionsMenu so menu items
        // can be rebuilt for the new state.
        hideEnrollingDialog();
        setEnrolledTextState(EnrollState.UNENROLLED);
        getActivity().supportInvalidateOptionsMenu();
        if (getView() != null) {
            // The snackbar needs a view, so it is skipped when the fragment has none.
            Snackbar.make(getView(), R.string.sm_enrollment_failure, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnenrollSuccess(EnrollmentUnenrollSuccessEvent event) {
        // After unenrolling the enrollment alert is shown again; no snackbar is shown for this
        // event.
        hideEnrollingDialog();
        setEnrolledTextState(EnrollState.UNENROLLED);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrolling(EnrollmentInProgressEvent event) {
        // The dialog is shown first, then the enrollment alert is removed while enrollment runs.
        showEnrollingDialog();
        setEnrolledTextState(EnrollState.ENROLLING);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentSucceed(EnrollmentSuccessEvent event) {
        // Success hides the dialog, removes the enrollment alert and confirms with a snackbar.
        hideEnrollingDialog();
        setEnrolledTextState(EnrollState.ENROLLED);
        getActivity().supportInvalidateOptionsMenu();
        if (getView() != null) {
            Snackbar.make(getView(), R.string.sm_enrollment_success, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentCanceled(EnrollmentCanceledEvent event) {
        hideEnrollingDialog();

        // If we enrolled before this enrollment, then we should still be enrolled. Or, we're not.
        if (SMPrefs.INSTANCE.getPccIsEnrolled()) {
            // Cancelling an enrollment while a previous one is still stored keeps the device shown
            // as enrolled.
            setEnrolledTextState(EnrollState.ENROLLED);
            getActivity().supportInvalidateOptionsMenu();
        } else {
            setEnrolledTextState(EnrollState.UNENROLLED);
            getActivity().supportInvalidateOptionsMenu();
        }

        if (getView() != null) {
            Snackbar.make(getView(), R.string.sm_enrollment_canceled, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * pd is shared by showEnrollingDialog, hideEnrollingDialog and the progress handler; it is
     * created lazily and set to null in onStop.
     */
    private ProgressDialog pd;
    /**
     * Written in onStop just before the dialog is dismissed, and read in onStart to bring the
     * dialog back.
     */
    private boolean enrollingDialogShown = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentProgressStateUpdate(EnrollmentProgressStateUpdateEvent event) {
        // Progress updates can arrive before showEnrollingDialog runs, so the dialog is created
        // here when needed.
        if (pd == null) {
            pd = new ProgressDialog(getActivity());
        }

        EnrollmentProgressState state = event.getState();
        // A missing connection dismisses the dialog and returns before show, so it stays hidden
        // and a short toast explains why.
        if (state instanceof EnrollmentProgressState.NoInternetConnection) {
            pd.dismiss();
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.sm_no_internet_connection_error_msg),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (state instanceof EnrollmentProgressState.SCEPGeneratingIdentity) {
            pd.setMessage(getString(R.string.status_generating_identity));
        } else if (state instanceof EnrollmentProgressState.SCEPSendingIdentity) {
            pd.setMessage(getString(R.string.status_sending_identity));
        } else if (state instanceof EnrollmentProgressState.SCEPWaitingForResponse) {
            pd.setMessage(getString(R.string.status_waiting_for_response));
        } else if (state instanceof EnrollmentProgressState.SCEPFetchingConfig) {
            pd.setMessage(getString(R.string.status_fetching_config));
        } else if (state instanceof EnrollmentProgressState.SCEPDone) {
            pd.setMessage(getString(R.string.status_done));
        } else {
            // Any state not listed above gets a generic message.
            pd.setMessage("Please wait...");
        }

        // Showing only when hidden avoids calling show again on each progress update.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    public void onStop() {
        // Reverses the registrations from onStart before the dialog is saved and dismissed.
        EventBus.getDefault().unregister(this);
        cbr.unregister(getActivity().getApplicationContext());
        getActivity().getApplicationContext().unregisterReceiver(bbr);
        abr.unregister();
        // Records whether the dialog was visible so onStart can restore it after the dialog is
        // dismissed and released below.
        enrollingDialogShown = pd != null && pd.isShowing();
        hideEnrollingDialog();
        // Dropping pd means the next show builds a dialog for the current activity.
        pd = null;
        super.onStop();
    }

    private void showEnrollingDialog() {
        // Reuses an existing dialog, resetting title and message; it cannot be cancelled, so only
        // the enrollment handlers or onStop hide it.
        if (pd == null) {
            pd = new ProgressDialog(getActivity());
        }
        pd.setTitle("Enrolling");
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    private void hideEnrollingDialog() {
        // Dismiss can throw IllegalArgumentException once the window is gone, so the exception is
        // logged instead of propagated.
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Tried to dismiss a view that wasn't attached to window manager");
        }
    }

    /**
     * Waits 500 ms and then rebuilds the whole list: clears it, re-adds alerts, appends freshly
     * generated notifications and redraws. refreshingItems is set at once, so events in that
     * window skip scheduling another rebuild.
     */
    public void refreshWithDelay() {
        refreshingItems = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first means updateAlerts adds the header and alerts to an empty list,
                // and generateHomeItems then appends Recent Activity and the notifications after
                // them.
                homeItemRecyclerAdapter.clear();
                updateAlerts();
                homeItemRecyclerAdapter.addAll(generateHomeItems());
                homeItemRecyclerAdapter.notifyDataSetChanged();
                // Reset only after the rebuild, so a new event can schedule the next refresh.
                refreshingItems = false;
            }
        }, 500);
    }

    /**
     * Guard shared by the app and document handlers below so a burst of broadcasts causes a single
     * refresh.
     */
    private boolean refreshingItems = false;

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onCheckinStarted() {

    }

    @Override
    public void onCheckinFailure(long failedAt) {

    }

    @Override
    public void onCheckinSuccess(long finishedAt) {

    }

    @Override
    public void onAppInstalled(final String packageName) {
    }

    @Override
    public void onAppUninstalled(String s) {

    }

    /**
     * Document and managed app additions and removals all use the same debounced rebuild rather
     * than editing single items.
     */
    @Override
    public void onDocumentAdded(String identifier) {
        if (!refreshingItems) {
            refreshWithDelay();
        }
    }

    @Override
    public void onDocumentDataDeleted(String identifier) {

    }

    @Override
    public void onDocumentDataReceived(String identifier, long bytes) {

    }

    @Override
    public void onDocumentDataReceived(String identifier, long total, long delta) {

    }

    @Override
    public void onDocumentDownloaded(boolean success, String identifier, String name) {

    }

    @Override
    public void onDocumentRemoved(String identifier) {
        if (!refreshingItems) {
            refreshWithDelay();
        }
    }

    @Override
    public void onManagedAppAdded(String path) {
        if (!refreshingItems) {
            refreshWithDelay();
        }

    }

    @Override
    public void onManagedAppRemoved(String path) {
        if (!refreshingItems) {
            refreshWithDelay();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Empty grantResults, as on a cancelled request, counts as denied in each case here.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE_PERMISSION_THEN_ENROLL: {
                // Only grantResults[0] is checked; the request held READ_PHONE_STATE alone.
                if (grantResults.length > 0
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, continue with enrollment

                    Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
                    // Opens the managed requirements screen of enrollment with the same slide
                    // transition used elsewhere.
                    intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    }
                } else {

                    // permission denied, keep the enrollment alert

                    setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_ENROLLMENT.toString(), true);

                }
                break;
            }


            case REQUEST_LOCATION_PERMISSION: {
                // grantResults[0] is the fine-location result given the order in
                // requestLocationPermission, so coarse alone does not count as a grant.
                if (grantResults.length > 0
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, make sure location services are on
                    if (!locationEnabled()) {
                        enableLocationServices();
                    }

                } else {

                    // permission denied, keep the location alert

                    setAlertEnabled(AlertIdentifier.ALERT_IDENTIFIER_LOCATION_SERVICES.toString(), true);

                }
                break;
            }

            // Re-evaluates the storage stats alert and the header whatever the grant results are.
            case REQUEST_READ_STORAGE_PERMISSION: {
                updateReadStorageStatsPermission();
                break;
            }
        }
    }
}
