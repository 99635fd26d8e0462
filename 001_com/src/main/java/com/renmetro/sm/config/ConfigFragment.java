/*
 * Builds and drives the device-management status screen: a header of status rows (enrollment, last
 * check-in, device admin, location, work profile, device owner, work account, analytics opt-out),
 * a list of applied policy payloads, and a footer with enroll and unenroll controls.
 * onActivityCreated caches system services and preference keys, onCreateView wires the header,
 * list and footer to click handlers, and onStart registers for EventBus events, creates the
 * check-in and policy-applied receivers, opens a Realm and then refreshes every row. onStop undoes
 * all of that. Enrollment, unenrollment and work-account requests share one ProgressDialog field,
 * which the EventBus handlers show, relabel and hide. The Realm field is only open between onStart
 * and onStop, so every method that queries it must run inside that window.
 */
package com.renmetro.sm.config;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.AfwLoginJobService;
import com.renmetro.sm.checkin.CheckinBroadcastReceiver;
import com.renmetro.sm.checkin.OnCheckinListener;
import com.renmetro.sm.enrollment.EnrollmentActivity;
import com.renmetro.sm.enrollment.EnrollmentCanceledEvent;
import com.renmetro.sm.enrollment.EnrollmentFailureEvent;
import com.renmetro.sm.enrollment.EnrollmentInProgressEvent;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.sm.enrollment.EnrollmentProgressState;
import com.renmetro.sm.enrollment.EnrollmentProgressStateUpdateEvent;
import com.renmetro.sm.enrollment.EnrollmentSuccessEvent;
import com.renmetro.sm.enrollment.EnrollmentUnenrollFailEvent;
import com.renmetro.sm.enrollment.EnrollmentUnenrollSuccessEvent;
import com.renmetro.sm.ipc.MessageAgent;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.Payload;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.Restrictions;
import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;
import com.renmetro.sm.models.realm.NotificationsModel;
import com.renmetro.sm.models.realm.RestrictionsModel;
import com.renmetro.sm.models.receiver.OnPolicyAppliedListener;
import com.renmetro.sm.models.receiver.PolicyAppliedReceiver;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.scep.SCEPHelper;
import com.renmetro.sm.ssl.RenmetroHttpClientFactory;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.SMAnalyticsUtil;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as its own listener for view clicks and long clicks, device-admin changes, location
 * provider changes, check-in results and policy apply or remove results; each callback funnels
 * into one of the update methods that redraw a single row or the policy list.
 */
public class ConfigFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener,
        DeviceAdmin.OnDeviceAdminChangeListener, LocationListener,
        OnCheckinListener,
        OnPolicyAppliedListener {

    private static final String TAG = "ConfigFragment";

    /**
     * Intent extra key for PolicyActivity; the item click handler sets it to true only when the
     * tapped payload's identifier is exactly "com.renmetro.sm.android.restrictions", and false for
     * every other payload.
     */
    public static final String GENERAL_RESTRICTION_MERGE = "general_restriction_merge";
    /**
     * This key, the UUID key and the policy group key below carry the tapped PayloadWrapper's
     * identity to PolicyActivity, so the detail screen can look up the same payload again.
     */
    public static final String KEY_PAYLOAD_IDENTIFIER = "payload_identifier";
    public static final String KEY_PAYLOAD_UUID = "payload_UUID";
    public static final String KEY_POLICY_GROUP_IDENTIFIER = "policy_group_identifier";

    /**
     * Intent extra key whose value is PayloadWrapper.isRealmPayload() for the tapped row.
     */
    public static final String USE_REALM_PAYLOAD = "use_realm_payload";

    /**
     * Created fresh in every onStart with the application context and this fragment as listener,
     * and unregistered in onStop; the previous instance is dropped once it has been unregistered.
     */
    protected CheckinBroadcastReceiver cbr;
    protected PolicyAppliedReceiver par;
    protected ListView policyList;
    /**
     * Holds PayloadWrapper items; updateAppliedPolicies empties and refills it on every refresh,
     * and onUnenrollSuccess empties it.
     */
    protected PolicyAdapter policyAdapter;
    protected Button enrollButton;
    protected Button unenrollButton;
    protected TextView enrollLabel;
    protected TextView enrolledText;
    protected ImageView enrolledIcon;
    protected TextView lastCheckinText;
    protected TextView profilesLabel;
    protected ImageView footerDivider;
    protected ImageView deviceAdminBox;
    protected TextView deviceAdminLabel;
    protected ImageView locationServicesBox;
    protected TextView locationServicesLabel;
    protected TextView appliedProfilesText;
    protected View deviceAdminRow;
    protected DevicePolicyManager devicePolicyManager;
    protected LocationManager locationManager;
    /**
     * These four preference keys are resolved from string resources in onActivityCreated; of them,
     * only successPref is read in this class, in onStart, to get the last successful check-in
     * time.
     */
    protected String attemptPref;
    protected String successPref;
    protected String enrolledPref;
    protected String networkNamePref;

    protected TextView goToSettingsText;

    protected View managedProfileRow;
    protected ImageView managedProfileBox;
    protected TextView managedProfileLabel;

    protected View deviceOwnerRow;
    protected ImageView deviceOwnerBox;
    protected TextView deviceOwnerLabel;

    protected View afwAccountRow;
    protected ImageView afwAccountBox;
    protected TextView afwAccountLabel;

    protected View analyticsOptOut;
    protected ImageView analyticsOptOutBox;

    /**
     * The one progress dialog used by the enrollment, unenrollment and work-account request flows.
     * Because the fragment is retained across configuration changes, it can outlive the activity
     * it was built for, which is why showEnrollingDialog compares its owner activity before
     * reusing it.
     */
    private ProgressDialog pd;

    // Realm instance for the main thread
    private Realm realm;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult: code 1 only
     * refreshes the admin row and the policy list, code 2 also applies all profiles once admin is
     * active, and code 3 only logs the provisioning result.
     */
    protected static final int ENABLE_ADMIN_REQUEST = 1;
    
    protected static final int ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST = 2;
    
    protected static final int REQUEST_PROVISION_MANAGED_PROFILE = 3;

    /**
     * Allow-list for updateAppliedPolicies: a profile payload appears in the list only if its
     * identifier matches one of these strings exactly, so a payload type missing from the set is
     * stored but never shown.
     */
    public static final Set<String> VISIBLE_PAYLOAD_IDENTIFIERS = new HashSet<>(
            Arrays.asList(
                    "com.renmetro.sm.applock.android",
                    "com.renmetro.sm.restrictions",
                    "com.renmetro.sm.exchange",
                    "com.renmetro.sm.passcodepolicy",
                    "com.renmetro.sm.samsung.knox",
                    "com.renmetro.sm.wifi",
                    "com.renmetro.sm.vpn",
                    "com.renmetro.sm.android.device_owner",
                    "com.renmetro.sm.android.multi_kiosk",
                    "com.renmetro.sm.android.system_apps",
                    "com.renmetro.sm.credential",
                    "com.renmetro.sm.customscep",
                    "com.renmetro.sm.android_wallpaper_and_lock_screen_msg",
                    "com.renmetro.sm.android_always_on_vpn",
                    "com.renmetro.sm.android.cross_profile"
            ));

    /**
     * guessEnrollState only ever returns ENROLLED or UNENROLLED, read from the persisted enrolled
     * flag; ENROLLING is applied only by the enrollment-in-progress event handler.
     */
    public enum EnrollState {
        UNENROLLED,
        ENROLLING,
        ENROLLED,
    }

    protected enum CheckinButtonState {
        ENABLED,
        DISABLED,
        CHECKING_IN
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        attemptPref = getString(R.string.checkin_attempt_pref);
        successPref = getString(R.string.checkin_success_pref);
        enrolledPref = getString(R.string.pcc_is_enrolled_pref);
        networkNamePref = getString(R.string.pcc_network_name_pref);
        locationManager = (LocationManager)
                getActivity().getSystemService(Context.LOCATION_SERVICE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container no views are built; every other view-touching method here
        // assumes onCreateView returned a real view.
        if (container == null) return null;

        /* Create the main view, including the top header status box and footer
         * for unenrolling devices and for other important options.
         */
        View view = inflater.inflate(R.layout.page_config_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        
        // Header and footer are inflated against the ListView with attachToRoot false, so they get
        // list layout params without being added twice; they are then added as unselectable rows
        // before configurePolicyList sets the adapter, which older platform versions require for
        // header and footer views.
        View headerView = inflater.inflate(R.layout.page_config_header, listView, false);
        View footerView = inflater.inflate(R.layout.page_config_footer, listView, false);
        
        policyList = listView;
        policyList.addHeaderView(headerView, null, false);
        policyList.addFooterView(footerView, null, false);
        
        configurePolicyList();

        //  Find all relevant views
        enrolledText = (TextView) headerView.findViewById(R.id.status_enrollment_header);
        enrolledIcon = (ImageView) headerView.findViewById(R.id.status_enrollment_icon);
        lastCheckinText = (TextView) headerView.findViewById(R.id.status_last_checkin);
        profilesLabel = (TextView) headerView.findViewById(R.id.profiles_header);
        footerDivider = (ImageView) footerView.findViewById(R.id.footer_divider);
        
        deviceAdminBox = (ImageView) headerView.findViewById(R.id.status_device_admin_box);
        deviceAdminLabel = (TextView) headerView.findViewById(R.id.status_device_admin_label);
        
        locationServicesBox = (ImageView) headerView.findViewById(R.id.status_location_services_box);
        locationServicesLabel = (TextView) headerView.findViewById(R.id.status_location_services_label);
        
        managedProfileBox = (ImageView) headerView.findViewById(R.id.status_managed_profile_box);
        managedProfileLabel = (TextView) headerView.findViewById(R.id.status_managed_profile_label);
        
        deviceOwnerBox = (ImageView) headerView.findViewById(R.id.status_device_owner_box);
        deviceOwnerLabel = (TextView) headerView.findViewById(R.id.status_device_owner_label);

        afwAccountBox = (ImageView) headerView.findViewById(R.id.status_afw_account_box);
        afwAccountLabel = (TextView) headerView.findViewById(R.id.status_afw_account_label);

        analyticsOptOut = headerView.findViewById(R.id.google_analytics_opt_out);
        analyticsOptOutBox = (ImageView) headerView.findViewById(R.id.google_analytics_opt_out_box);
        // Needs analyticsOptOutBox to be looked up first, because it sets that icon from the
        // stored opt-out flag.
        setGoogleAnalyticsState(PreferenceManager.getDefaultSharedPreferences(getActivity()));

        // Set toggles for those status items now and set their onClickListeners
        View statusCheckinButton = headerView.findViewById(R.id.status_checkin_button_container);
        statusCheckinButton.setOnClickListener(this);

        deviceAdminRow = headerView.findViewById(R.id.status_device_admin_container);
        deviceAdminRow.setOnClickListener(this);

        View locationServicesRow = headerView.findViewById(R.id.status_location_services_container);
        locationServicesRow.setOnClickListener(this);

        managedProfileRow = headerView.findViewById(R.id.status_managed_profile_container);
        managedProfileRow.setOnClickListener(this);
        managedProfileRow.setOnLongClickListener(this);

        // The device-owner row gets no click listener; it is purely informational and only its
        // visibility changes, in updateShowAdminType.
        deviceOwnerRow = headerView.findViewById(R.id.status_device_owner_container);


        afwAccountRow = headerView.findViewById(R.id.status_afw_account_container);
        afwAccountRow.setOnClickListener(this);
        afwAccountRow.setOnLongClickListener(this);

        analyticsOptOut.setOnClickListener(this);

        enrollLabel = (TextView) footerView.findViewById(R.id.enroll_label);
        enrollButton = (Button) footerView.findViewById(R.id.enroll_button);
        enrollButton.setOnClickListener(this);

        unenrollButton = (Button) footerView.findViewById(R.id.unenroll_button);

        // The unenroll button has its own listener instead of this fragment's onClick, whose
        // switch has no case for the unenroll button id; both this tap and a long press on the
        // work-profile row end in removeManagedProfileButtonPress.
        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeManagedProfileButtonPress();
            }
        });

        // This call and setGoToSettingsText below only change text when the app is profile owner
        // or device owner; otherwise the text from the layout stays.
        setUnenrollButtonText();

        goToSettingsText = (TextView) footerView.findViewById(R.id.go_to_settings_text);

        // ORs in the underline flag so the paint flags already set on the view are kept and the
        // settings link is drawn underlined.
        goToSettingsText.setPaintFlags(goToSettingsText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        goToSettingsText.setOnClickListener(this);

        setGoToSettingsText();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        // Registration must be undone in onStop; the @Subscribe methods further down receive
        // enrollment and account events only while the fragment is between onStart and onStop.
        EventBus.getDefault().register(this);

        cbr = new CheckinBroadcastReceiver(getActivity().getApplicationContext(), this);
        par = new PolicyAppliedReceiver(getActivity().getApplicationContext(), this);

        // Opened before the update calls below because updateAppliedPolicies and, through
        // setEnrollButtonState, shouldHideResetButton query this Realm.
        realm = Realm.getDefaultInstance();

        // A missing preference yields 0, which updateLastCheckin shows as the never-checked-in
        // text unless the server has marked the device unenrolled.
        updateLastCheckin(pref.getLong(successPref, 0));
        updateDeviceAdmin();
        updateLocationServices();
        updateManagedProfile();
        updateAfwAccountStatus();
        updateDeviceOwner();
        updateAppliedPolicies();
        updateShowAdminType();
        updateAfwAccountRow();

        // guessEnrollState is evaluated three times but only reads a stored flag, so each call
        // gives the same answer; because it never yields ENROLLING, the progress dialog in the
        // branch below is opened by the in-progress event instead.
        setEnrolledTextState(guessEnrollState());
        setEnrollButtonState(guessEnrollState());
        if (guessEnrollState() == EnrollState.ENROLLING) {
            showEnrollingDialog(getString(R.string.enroll_progress_dialog_title),
                    getString(R.string.progress_dialog_general_message));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setCurrentFragment(MainActivity.RenmetroFragment.CONFIG);

        SMAnalyticsUtil.INSTANCE.sendScreenViewEvent(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment would not get onCreateOptionsMenu, onPrepareOptionsMenu
        // or onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.config_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case  R.id.refresh_item:
                // The refresh menu item sends the same forced wake-up intent as triggerCheckin,
                // but only when no check-in is already running; the status-row tap in
                // triggerCheckin skips that check.
                if (!AndroidSMService.isCheckingIn(getActivity())) {
                    Intent intent = new Intent("com.renmetro.sm.WAKE_REPORTER", null,
                            this.getActivity(), AndroidSMService.class);
                    intent.putExtra("force_update", true);
                    getActivity().startService(intent);
                }
                return true;

            case R.id.enrollment_info_item:
                // The helper supplies the identity-certificate text that becomes the message of
                // the enrollment info dialog below.
                SCEPHelper scepHelper = new SCEPHelper(getActivity(), SMSoftwareKeyStore.INSTANCE, "0");
                LayoutInflater li = LayoutInflater.from(getActivity());
                View customTitleBar = li.inflate(R.layout.custom_enrollment_info_title_bar, null);

                TextView titleTv = (TextView) customTitleBar.findViewById(R.id.tv_title);
                titleTv.setText(getString(R.string.menu_enrollment_info_text));
                // A long press on the custom title opens the debug-logging dialog, so that option
                // is reachable only from this info dialog.
                titleTv.setLongClickable(true);
                titleTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        RenmetroUtils.generateEnableDebugLoggingDialog(getActivity()).show();
                        return true;
                    }
                });

                new AlertDialog.Builder(getActivity())
                        .setMessage(scepHelper.getIdentityCertInfo(getActivity()))
                        .setCustomTitle(customTitleBar)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                return true;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem refreshItem = menu.findItem(R.id.refresh_item);
        MenuItem enrollmentInfoItem = menu.findItem(R.id.enrollment_info_item);

        // Both menu items are shown and enabled only while the persisted enrolled flag is true;
        // the event handlers call supportInvalidateOptionsMenu so this runs again after every
        // enrollment state change.
        if (SMPrefs.INSTANCE.getPccIsEnrolled()) {
            refreshItem.setEnabled(true);
            refreshItem.setVisible(true);
            enrollmentInfoItem.setVisible(true);
            enrollmentInfoItem.setEnabled(true);
        } else {
            refreshItem.setVisible(false);
            refreshItem.setEnabled(false);
            enrollmentInfoItem.setVisible(false);
            enrollmentInfoItem.setEnabled(false);
        }
    }

    /**
     * Deletes every stored NotificationsModel row in one transaction on the main-thread Realm; it
     * runs after a successful unenroll and needs the Realm opened in onStart.
     */
    private void removePendingNotifications() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<NotificationsModel> pendingNotifications =
                        realm.where(NotificationsModel.class).findAll();
                pendingNotifications.deleteAllFromRealm();
            }
        });
    }

    /**
     * When the app is profile owner or device owner it asks for confirmation first, with reset
     * wording for a device owner and remove-profile wording otherwise; in any other state it
     * unenrolls straight away. Both paths check for internet first: without it the failure alert
     * is shown directly by calling onUnenrollFail with a null event, otherwise a progress dialog
     * is shown and the unenroll job is scheduled, and the unenroll success or failure handler
     * later hides that dialog.
     */
    private void removeManagedProfileButtonPress() {
        if(AndroidForWorkUtils.isProfileOwner(getContext()) ||
                AndroidForWorkUtils.isDeviceOwner(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String title = getString(AndroidForWorkUtils.isDeviceOwner(getContext()) ?
                    R.string.menu_reset_device_text : R.string.menu_remove_profile_text);
            String message = getString(AndroidForWorkUtils.isDeviceOwner(getContext()) ?
                    R.string.remove_device_owner_confirm_message
                    : R.string.remove_work_profile_confirm_message);
            builder.setMessage(message).setTitle(title);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!DeviceManager.INSTANCE.isInternetAvailable(getContext())) {
                        onUnenrollFail(null);
                    } else {
                        showEnrollingDialog(getString(R.string.unenroll_progress_dialog_title),
                                getString(R.string.progress_dialog_general_message));
                        EnrollmentJobService.scheduleUnEnrollManagedDeviceJob(getActivity());
                    }
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            // The positive button ignores touches while another window covers it, so the
            // destructive confirmation only counts a tap made on the visible dialog; this must
            // come after show(), because getButton returns null before the dialog is created.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setFilterTouchesWhenObscured(true);
        } else {
            if (!DeviceManager.INSTANCE.isInternetAvailable(getContext())) {
                onUnenrollFail(null);
            } else {
                showEnrollingDialog(getString(R.string.unenroll_progress_dialog_title),
                        getString(R.string.progress_dialog_general_message));
                EnrollmentJobService.scheduleUnEnrollManagedDeviceJob(getActivity());
            }
        }
    }

    /**
     * The adapter starts empty and is filled later by updateAppliedPolicies; it keeps the
     * application context rather than the activity.
     */
    private void configurePolicyList() {
        policyAdapter = new PolicyAdapter(getActivity().getApplicationContext(), new ArrayList<PayloadWrapper>());
        policyList.setAdapter(policyAdapter);
        policyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the header rows, so with one header a tap at position 1 is the
                // first PayloadWrapper; getItemAtPosition on the ListView applies the header
                // offset itself, unlike reading the adapter directly.
                if (i >= policyList.getHeaderViewsCount()) {
                    PayloadWrapper payloadWrapper = (PayloadWrapper) policyList.getItemAtPosition(i);
                    Intent intent = new Intent(getActivity(), PolicyActivity.class);
                    intent.putExtra(USE_REALM_PAYLOAD, payloadWrapper.isRealmPayload());
                    intent.putExtra(KEY_POLICY_GROUP_IDENTIFIER, payloadWrapper.getPolicyGroupIdentifier());
                    intent.putExtra(KEY_PAYLOAD_IDENTIFIER, payloadWrapper.getPayloadIdentifier());
                    intent.putExtra(KEY_PAYLOAD_UUID, payloadWrapper.getPayloadUUID());
                    intent.putExtra(GENERAL_RESTRICTION_MERGE,
                            payloadWrapper.getPayloadIdentifier().equals("com.renmetro.sm.android.restrictions"));
                    startActivity(intent);
                    // The transition override has to follow startActivity immediately to apply to
                    // that launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                }
            }
        });
    }

    /**
     * Reads only the persisted enrolled flag, so the result ignores any enrollment currently
     * running.
     */
    public EnrollState guessEnrollState() {
        return (SMPrefs.INSTANCE.getPccIsEnrolled()) ? EnrollState.ENROLLED : EnrollState.UNENROLLED;
    }

    /**
     * For UNENROLLED, the unenroll button and the settings link appear only if the device was
     * unenrolled before, according to getWasPccUnenrolled. For ENROLLED, the enroll button is
     * hidden, the footer label switches to the unenroll text, and both the label and the unenroll
     * button are hidden when shouldHideResetButton says factory reset is disabled for this device
     * owner.
     */
    public void setEnrollButtonState(EnrollState state) {
        switch(state) {
            case UNENROLLED:
                enrollButton.setVisibility(View.VISIBLE);
                enrollLabel.setText(getResources().getString(R.string.enroll));
                unenrollButton.setVisibility(
                        (SMPrefs.INSTANCE.getWasPccUnenrolled()) ? View.VISIBLE : View.GONE);
                goToSettingsText.setVisibility(
                        (SMPrefs.INSTANCE.getWasPccUnenrolled()) ? View.VISIBLE : View.GONE);
                break;
            case ENROLLING:
                enrollButton.setVisibility(View.VISIBLE);
                enrollLabel.setText(getResources().getString(R.string.enroll));
                unenrollButton.setVisibility(View.GONE);
                goToSettingsText.setVisibility(View.GONE);
                break;
            case ENROLLED:
                enrollButton.setVisibility(View.GONE);
                enrollLabel.setText(getResources().getString(R.string.unenroll));
                goToSettingsText.setVisibility(View.GONE);

                if (shouldHideResetButton()) {
                    enrollLabel.setVisibility(View.GONE);
                    unenrollButton.setVisibility(View.GONE);

                } else {
                    enrollLabel.setVisibility(View.VISIBLE);
                    unenrollButton.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only ENROLLED shows the checkmark; its text is the status_enrolled_in format string filled
     * with the stored network name, while the other two states share the amber warning icon.
     */
    protected void setEnrolledTextState(EnrollState state) {
        switch(state) {
            case UNENROLLED:
                enrolledText.setText(getString(R.string.status_not_enrolled));
                enrolledIcon.setImageResource(R.drawable.ic_warning_amber);
                break;
            case ENROLLING:
                enrolledText.setText(getString(R.string.status_enrolling));
                enrolledIcon.setImageResource(R.drawable.ic_warning_amber);
                break;
            case ENROLLED:
                enrolledText.setText(String.format(getString(R.string.status_enrolled_in), SMPrefs.INSTANCE.getPccNetworkName()));
                enrolledIcon.setImageResource(R.drawable.ic_checkmark);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the work-profile row, and only while the app is profile owner, consumes a long
        // press; for every other view, including the work-account row that also registers this
        // listener, it returns false and leaves the event unconsumed.
        if (view.getId() == R.id.status_managed_profile_container && isProfileOwner()) {
            removeManagedProfileButtonPress();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.status_checkin_button_container:
                triggerCheckin();
                break;
            case R.id.status_device_admin_container:
                // The admin and location rows act only while their feature is off; tapping an
                // enabled row does nothing.
                if (!adminEnabled()) {
                    enableDeviceAdmin();
                }
                break;
            case R.id.status_location_services_container:
                if (!locationEnabled()) {
                    enableLocationServices();
                }
                break;
            case R.id.enroll_button:
                intent = new Intent(getActivity(), EnrollmentActivity.class);
                intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
                startActivity(intent);
                if (getActivity() != null) { // Just in case something's gone wrong with the activity
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            case R.id.go_to_settings_text:
                intent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK opens the system settings screen in its own task instead of stacking it
                // on this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.google_analytics_opt_out:
                toggleGoogleAnalyticsEnabled();
                break;
            case R.id.status_afw_account_container:
                // Whether the work account is missing is judged from the label text that
                // updateAfwAccountStatus last set, compared case-insensitively with the disabled
                // string, so this branch depends on that method having run first.
                if (afwAccountLabel.getText().
                        toString().equalsIgnoreCase(getString(R.string.status_afw_account_disabled))) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.afw_account_request_title))
                                .setMessage(getString(R.string.afw_account_request_message))
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // The registration code, machine id and callback URL are
                                        // read from default preferences; any of them may be null
                                        // if the device never stored them.
                                        SharedPreferences pref =
                                                PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        String code = pref.getString(getString(R.string.pcc_code_pref),
                                                null);
                                        String machineId = pref.getString(getString(R.string.pcc_machine_id_pref),
                                                null);
                                        String callbackUrl = pref.getString(getString(R.string.pcc_callback_url_pref),
                                                null);
                                        if (callbackUrl != null) {
                                            // The request URL is the callback URL with its last
                                            // path segment removed plus the suffix resource; for
                                            // example "base/api/callback" becomes "base/api"
                                            // followed by that suffix.
                                            String urlForRequest = callbackUrl.substring(0,
                                                    callbackUrl.lastIndexOf("/")) + getString(R.string.request_afw_account_suffix);
                                            if (urlForRequest != null && code != null && machineId != null) {
                                                // Argument order matters: doInBackground reads index
                                                // 0 as the URL, 1 as the code and 2 as the machine
                                                // id.
                                                new RequestTask().execute(new String[] {urlForRequest, code, machineId});
                                            } else {
                                                Toast.makeText(getActivity(),
                                                        "Unable to send request",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    "Failed to send request",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).create().show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.account_permissions_required), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.status_managed_profile_container:
                // Managed profile provisioning is handed off to the EnrollmentActivity.
                if (!isProfileOwner()) {
                    if (AndroidForWorkUtils.shouldDiscourageInstallingProfile()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(AndroidForWorkUtils.getDiscourageMessage(getContext()))
                                .setTitle(getString(R.string.install_profile_title));
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
                                intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    } else {
                        intent = new Intent(getActivity(), EnrollmentActivity.class);
                        intent.setAction("com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A missing flag is read as true, so the first tap stores false. SharedPreferences.apply
     * updates the in-memory values at once and writes to disk later, so setGoogleAnalyticsState
     * right after already sees the new value.
     */
    private void toggleGoogleAnalyticsEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.edit().putBoolean(BaseApplication.GOOGLE_ANALYTICS_OPT_OUT_KEY,
                !prefs.getBoolean(BaseApplication.GOOGLE_ANALYTICS_OPT_OUT_KEY, true))
                .apply();
        setGoogleAnalyticsState(prefs);
    }

    private void setGoogleAnalyticsState(SharedPreferences prefs) {
        // A true or missing opt-out flag shows the warning icon. A false flag shows the checkmark.
        if (prefs.getBoolean(BaseApplication.GOOGLE_ANALYTICS_OPT_OUT_KEY, true)) {
            analyticsOptOutBox.setImageResource(R.drawable.ic_warning_amber);
        } else {
            analyticsOptOutBox.setImageResource(R.drawable.ic_checkmark);
        }
    }

    
    /* When the device admin status changes:
     * --> Update the view regarding device administration being enabled
     * --> Refresh the list of applied policies
     */
    @Override
    public void onDeviceAdminStatusChanged(boolean adminEnabled) {
        updateDeviceAdmin();
        updateAppliedPolicies();
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Unused for now
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Both provider callbacks re-evaluate locationEnabled, which looks at the best enabled
        // provider, so they redraw the whole row rather than tracking the provider named in the
        // argument.
        updateLocationServices();
    }

    @Override
    public void onProviderDisabled(String provider) {
        updateLocationServices();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unused for now
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {

        switch (requestCode) {
            case ENABLE_ADMIN_REQUEST: {
                updateDeviceAdmin();
                updateAppliedPolicies();
                break;
            }

            // After the system add-admin screen returns, the result code is not trusted; admin
            // state is checked again, and profiles are applied only if the admin component is
            // active.
            case ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST: {
                updateDeviceAdmin();
                updateAppliedPolicies();
                ComponentName adminComp = (new DeviceAdmin()).getWho(this.getActivity());
                if (devicePolicyManager.isAdminActive(adminComp)) {
                    // The application context is captured because the background thread may
                    // outlive the fragment and its activity; Profile.applyAll runs off the main
                    // thread.
                    final Context appContext = getActivity().getApplicationContext();
                    Thread t = new Thread() {
                        public void run() {
                            Profile.applyAll(appContext);
                        }
                    };
                    t.start();
                } else {
                    Timber.w("Not applying policies because DeviceAdmin is still not enabled after prompting the user");
                }
                break;
            }

            case REQUEST_PROVISION_MANAGED_PROFILE: {
                // Only logged; no row is refreshed for this request code.
                if (responseCode == Activity.RESULT_OK) {
                    Timber.i("Provisioning SUCCESS");
                }else {
                    Timber.i("Provisioning FAILED");
                }
            } break;

            default: break;
            
        }
    }

    /**
     * When isParentApp is true this app checks its own admin component with DevicePolicyManager;
     * otherwise it asks AndroidForWorkUtils about the parent app's admin state.
     */
    protected boolean adminEnabled() {
        if (AndroidForWorkUtils.isParentApp(getActivity())) {
            ComponentName adminComp = (new DeviceAdmin()).getWho(this.getActivity());
            return devicePolicyManager.isAdminActive(adminComp);
        } else {
            return AndroidForWorkUtils.isParentDeviceAdminEnabled(getActivity());
        }
    }

    protected boolean locationEnabled() {
        // getBestProvider with enabledOnly true returns null when no provider is on, which yields
        // false here; a non-null name is still checked with isProviderEnabled.
        String providerName = locationManager.getBestProvider(new Criteria(), true);
        return (providerName != null) && locationManager.isProviderEnabled(providerName);
    }

    protected void updateDeviceAdmin() {
        // A profile owner never shows the device-admin icon and label, whatever the admin state.
        if (AndroidForWorkUtils.isProfileOwner(getContext())) {
            deviceAdminBox.setVisibility(View.GONE);
            deviceAdminLabel.setVisibility(View.GONE);
        } else {
            deviceAdminBox.setVisibility(View.VISIBLE);
            deviceAdminLabel.setVisibility(View.VISIBLE);
            if (adminEnabled()) {
                deviceAdminBox.setImageResource(R.drawable.ic_checkmark);
                deviceAdminLabel.setText(getText(R.string.status_device_administration_enabled));
            } else {
                deviceAdminBox.setImageResource(R.drawable.ic_warning_amber);
                deviceAdminLabel.setText(getText(R.string.status_device_administration_disabled));
            }
        }
    }

    protected void updateLocationServices() {
        if (locationEnabled()) {
            locationServicesBox.setImageResource(R.drawable.ic_checkmark);
            locationServicesLabel.setText(getText(R.string.status_location_services_enabled));
        } else {
            locationServicesBox.setImageResource(R.drawable.ic_warning_amber);
            locationServicesLabel.setText(getText(R.string.status_location_services_disabled));
        }
    }

    /**
     * Row visibility rules: the admin row hides when shouldHideAdminEnable says so; the
     * work-profile row shows only on work-capable devices where the app is not device owner; the
     * device-owner row shows only for a device owner. For a device owner on a work-capable device,
     * the work-profile row is hidden and the device-owner row is shown.
     */
    protected void updateShowAdminType() {
        boolean supportsProfile = supportsManagedProfile();
        boolean isDevicesOwner = isDeviceOwner();
        boolean hideAdminOption = AndroidForWorkUtils.shouldHideAdminEnable(getContext());

        deviceAdminRow.setVisibility(hideAdminOption ? View.GONE : View.VISIBLE);
        managedProfileRow.setVisibility(supportsProfile && !isDevicesOwner ? View.VISIBLE : View.GONE);
        deviceOwnerRow.setVisibility(isDevicesOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * The work-account row needs both profile or device ownership and the managed-domain
     * preference set to true; a missing preference counts as false.
     */
    protected void updateAfwAccountRow() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (AndroidForWorkUtils.isProfileOrDeviceOwner(getActivity()) &&
                prefs.getBoolean(getString(R.string.renmetro_managed_domain_pref), false)) {
            afwAccountRow.setVisibility(View.VISIBLE);
        } else {
            afwAccountRow.setVisibility(View.GONE);
        }
    }

    protected void updateManagedProfile() {
        if (isProfileOwner()) {
            managedProfileBox.setImageResource(R.drawable.ic_checkmark);
            managedProfileLabel.setText(getText(R.string.status_managed_profile_enabled));
        } else {
            managedProfileBox.setImageResource(R.drawable.ic_warning_amber);
            managedProfileLabel.setText(getText(R.string.status_managed_profile_disabled));
        }
    }

    /**
     * With GET_ACCOUNTS granted, any account of type "com.google.work", even one, counts as
     * enabled. Without it the permission is requested through the activity and the row shows
     * disabled; this method runs again from onStart and from the account-installed event.
     */
    protected void updateAfwAccountStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            AccountManager accountManager = AccountManager.get(getActivity());
            Account[] accounts = accountManager.getAccountsByType("com.google.work");
            if (accounts.length > 0) {
                afwAccountBox.setImageResource(R.drawable.ic_checkmark);
                afwAccountLabel.setText(getText(R.string.status_afw_account_enabled));
            } else {
                afwAccountBox.setImageResource(R.drawable.ic_warning_amber);
                afwAccountLabel.setText(getText(R.string.status_afw_account_disabled));
            }
        } else {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    100
            );
            afwAccountBox.setImageResource(R.drawable.ic_warning_amber);
            afwAccountLabel.setText(getText(R.string.status_afw_account_disabled));
        }
    }

    protected void updateDeviceOwner() {
        if (isDeviceOwner()) {
            deviceOwnerBox.setImageResource(R.drawable.ic_checkmark);
            deviceOwnerLabel.setText(getText(R.string.status_device_owner_enabled));
        } else {
            deviceOwnerBox.setImageResource(R.drawable.ic_warning_amber);
            deviceOwnerLabel.setText(getText(R.string.status_device_owner_disabled));
        }
    }

    /**
     * The server-unenrolled flag wins over any timestamp. A positive timestamp is formatted with
     * the default locale's date-time format, so 0 or a negative value shows the never-checked-in
     * text.
     */
    protected void updateLastCheckin(long timestamp) {
        if (SMPrefs.INSTANCE.getPccIsServerUnenrolled()) {
            lastCheckinText.setText(getString(R.string.status_last_checkin_unenrolled));
        } else if (timestamp > 0) {
            Date date = new Date(timestamp);
            java.text.DateFormat dateFormat = DateFormat.getDateTimeInstance();
            String dateString = dateFormat.format(date);
            lastCheckinText.setText(dateString);
        } else {
            lastCheckinText.setText(getString(R.string.status_last_checkin_never));
        }
    }
    
    /**
     * Rebuilds the list from scratch on every call: visible payloads from all stored profiles,
     * plus one merged restrictions entry when any RestrictionsModel rows exist, sorted and swapped
     * into the adapter. For example, profiles holding a wifi and a vpn payload plus three
     * restriction rows give three list items.
     */
    protected void updateAppliedPolicies() {
        List<PayloadWrapper> payloadList = new ArrayList<>();

        for (Profile profile : Profile.getAllProfiles(realm)) {
            for (Payload payload : profile.getPayloads()) {
                if ("com.renmetro.sm.android.kiosk".equals(payload.getPayloadIdentifier())
                        && !AndroidForWorkUtils.isDeviceOwner(getContext())) {
                    // Don't add Android kiosk payload if not a Device Owner
                    continue;
                }

                if (VISIBLE_PAYLOAD_IDENTIFIERS.contains(payload.getPayloadIdentifier())) {
                    payloadList.add(new PayloadWrapper(payload));
                }
            }
        }

        // However many restriction rows exist, they collapse into a single list entry built from
        // Profile.reduceRestrictions.
        RealmResults<RestrictionsModel> restrictions = realm.where(RestrictionsModel.class).findAll();
        if (restrictions.size() > 0) {
            payloadList.add(new PayloadWrapper(new Restrictions(Profile.reduceRestrictions(getContext()))));
        }

        // The order comes from PayloadWrapper's own compareTo, which Collections.sort needs in
        // order to compile.
        Collections.sort(payloadList);
        policyAdapter.clear();
        policyAdapter.addAll(payloadList);
        policyAdapter.notifyDataSetChanged();

        // An empty list hides the list title and the footer divider, so no bare heading is shown.
        if (policyAdapter.isEmpty()) {
            // Hide list title and footer divider
            profilesLabel.setVisibility(View.GONE);
            footerDivider.setVisibility(View.GONE);
        } else {
            // Show list title and footer divider
            profilesLabel.setVisibility(View.VISIBLE);
            footerDivider.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * When isParentApp is true, the system add-admin screen is opened with the explanation text
     * and request code 2, so onActivityResult applies policies once admin is granted; otherwise
     * the request goes through MessageAgent.requestDeviceAdmin.
     */
    protected void enableDeviceAdmin() {
        if (AndroidForWorkUtils.isParentApp(getActivity())) {
            ComponentName deviceAdmin = (new DeviceAdmin()).getWho(this.getActivity());
            
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    getString(R.string.device_admin_description));
            startActivityForResult(intent, ENABLE_ADMIN_AND_APPLY_POLICIES_REQUEST);
        } else {
            MessageAgent.requestDeviceAdmin(getActivity());
        }
    }

    /**
     * Starts AndroidSMService with the wake-reporter action and force_update set, with no check
     * for a check-in already in progress.
     */
    protected void triggerCheckin() {
        Intent intent = new Intent("com.renmetro.sm.WAKE_REPORTER", null,
                this.getActivity(), AndroidSMService.class);
        intent.putExtra("force_update", true);
        getActivity().startService(intent);
    }

    protected void enableLocationServices() {
        // The location settings screen is opened without waiting for a result; the row updates
        // through the provider callbacks or the next onStart.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onCheckinStarted() {
        // Unused here for now
    }

    @Override
    public void onCheckinSuccess(long timestamp) {
        updateLastCheckin(timestamp);
    }

    @Override
    public void onCheckinFailure(long timestamp) {
        // Only a server-unenrolled device reacts to a failed check-in; because updateLastCheckin
        // gives that flag priority, the current time passed here is ignored and the label shows
        // the unenrolled text.
        if (SMPrefs.INSTANCE.getPccIsServerUnenrolled()) {
            updateLastCheckin(System.currentTimeMillis());
        }
    }

    @Override
    public void onSubPolicyApplied(String p1Identifier, String p2Identifier) {
        // Unused here for now
    }

    @Override
    public void onSubPolicyRemoved(String p1Identifier, String p2Identifier) {
        // Unused here for now
    }

    @Override
    public void onPolicyApplied(String payloadIdentifier, Long payloadUuid) {
        // Both apply and remove callbacks ignore their arguments and rebuild the whole list.
        updateAppliedPolicies();
    }
    
    @Override
    public void onPolicyRemoved(String payloadIdentifier, Long payloadUuid) {
        updateAppliedPolicies();
    }

    @Override
    public void onStop() {
        // The reverse of onStart: EventBus is unregistered and the receivers are detached before
        // the Realm closes, so no handler that queries the Realm can fire after it is closed; a
        // closed Realm throws IllegalStateException when used.
        EventBus.getDefault().unregister(this);
        cbr.unregister(getActivity().getApplicationContext());
        par.unregister(getActivity().getApplicationContext());
        realm.close();
        super.onStop();
    }
    
    /**
     * Non-static inner task, so it holds this fragment. onPreExecute shows the shared dialog on
     * the main thread, doInBackground posts the code and machine id as JSON and returns either
     * "success", the server's failure_reason or a fixed message, and onPostExecute hides the
     * dialog and shows that text as a toast.
     */
    class RequestTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showEnrollingDialog(getActivity().getString(R.string.afw_account_request_title),
                    getActivity().getString(R.string.afw_account_request_status));
        }
        
        @Override
        protected String doInBackground(String... requestInfo) {
            JSONObject body = new JSONObject();
            // A JSON build failure is only logged, and the request is still sent with whatever
            // body was built.
            try {
                body.put(getString(R.string.param_pcc_code), requestInfo[1]);
                body.put(getString(R.string.param_pcc_machine_id), requestInfo[2]);
            } catch (JSONException e) {
                Timber.e(e, "Failed to render JSON");
            }

            try {
                Request request = RenmetroHttpClientFactory.generatePostRequest(getActivity(),
                        requestInfo[0], body);
                OkHttpClient client = RenmetroHttpClientFactory.createClient();
                Call call = client.newCall(request);
                // A synchronous OkHttp execute wrapped by Firebase Performance for network
                // tracing; it blocks, which is why it runs in doInBackground.
                Response response = FirebasePerfOkHttpClient.execute(call);
                // The response must be a JSON object with a boolean "success"; a missing key or a
                // body that isn't JSON throws JSONException and returns the fixed failure text.
                // For example, {"success":false,"failure_reason":"X"} makes the toast show "X".
                JSONObject responseJson = new JSONObject(response.body().string());
                if (responseJson.getBoolean("success")) {
                    return "success";
                } else {
                    /* Failure occurred */
                    return responseJson.getString("failure_reason");
                }
            } catch (IOException e) {
                Timber.e(e, "Error while executing request");
                return "Failed to send request";
            } catch (JSONException e) {
                Timber.e(e, "Failed to render JSON");
                return "Failed to complete request";
            }
        }
        
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed directly here instead of through hideEnrollingDialog, so the
            // IllegalArgumentException guard there does not apply.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (result.equalsIgnoreCase("success")) {
                Toast.makeText(getActivity(), "Successfully enqueued request.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every subscriber uses MAIN thread mode, so each handler may touch views directly no matter
     * which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAFWAccountInstalled(AfwLoginJobService.AFWAccountInstalledEvent event) {
        updateAfwAccountStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentFailed(EnrollmentFailureEvent event) {
        // Resets the footer and header to unenrolled, refreshes the menu through
        // onPrepareOptionsMenu, and shows the snackbar only when the fragment still has a view.
        hideEnrollingDialog();
        setEnrollButtonState(EnrollState.UNENROLLED);
        setEnrolledTextState(EnrollState.UNENROLLED);
        getActivity().supportInvalidateOptionsMenu();

        if (getView() != null) {
            Snackbar.make(getView(), R.string.sm_enrollment_failure, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnenrollSuccess(EnrollmentUnenrollSuccessEvent event) {
        hideEnrollingDialog();
        setEnrollButtonState(EnrollState.UNENROLLED);
        setEnrolledTextState(EnrollState.UNENROLLED);
        getActivity().supportInvalidateOptionsMenu();
        // Besides the state reset, a successful unenroll empties the policy list and deletes
        // stored pending notifications from the Realm.
        policyAdapter.clear();
        removePendingNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnenrollFail(EnrollmentUnenrollFailEvent event) {
        hideEnrollingDialog();
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.unenroll_failure_alert_message))
                .setTitle(getString(R.string.unenroll_failure_alert_title))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrolling(EnrollmentInProgressEvent event) {
        // The only place the ENROLLING state is applied to the footer and the status text.
        showEnrollingDialog(getString(R.string.enroll_progress_dialog_title),
                getString(R.string.progress_dialog_general_message));

        setEnrollButtonState(EnrollState.ENROLLING);
        setEnrolledTextState(EnrollState.ENROLLING);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentSucceed(EnrollmentSuccessEvent event) {
        hideEnrollingDialog();

        setEnrollButtonState(EnrollState.ENROLLED);
        setEnrolledTextState(EnrollState.ENROLLED);
        getActivity().supportInvalidateOptionsMenu();
        if (getView() != null) {
            Snackbar.make(getView(), R.string.sm_enrollment_success, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentCanceled(EnrollmentCanceledEvent event) {
        hideEnrollingDialog();

        // A cancel restores whatever state the persisted enrolled flag records, so canceling a
        // re-enrollment on an enrolled device keeps it shown as enrolled.
        if (SMPrefs.INSTANCE.getPccIsEnrolled()) {
            setEnrollButtonState(EnrollState.ENROLLED);
            setEnrolledTextState(EnrollState.ENROLLED);
            getActivity().supportInvalidateOptionsMenu();
        } else {
            setEnrollButtonState(EnrollState.UNENROLLED);
            setEnrolledTextState(EnrollState.UNENROLLED);
            getActivity().supportInvalidateOptionsMenu();
        }

        if (getView() != null) {
            Snackbar.make(getView(), R.string.sm_enrollment_canceled, Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentProgressStateUpdate(EnrollmentProgressStateUpdateEvent event) {
        // A dialog made here has no owner activity, so the next showEnrollingDialog sees a null
        // owner that differs from the current activity and replaces it. No-internet dismisses and
        // toasts then returns; other states only change the message, and unknown states fall back
        // to the fixed wait text.
        if (pd == null) {
            pd = new ProgressDialog(getActivity());
        }

        EnrollmentProgressState state = event.getState();
        if (state instanceof EnrollmentProgressState.NoInternetConnection) {
            pd.dismiss();
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.sm_no_internet_connection_error_msg),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (state instanceof EnrollmentProgressState.SCEPGeneratingIdentity) {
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
            pd.setMessage("Please wait...");
        }
    }

    /**
     * A dialog is reused only if its owner is the current activity; after a configuration change
     * the retained pd still points at the old activity, so it is hidden and a new one is built.
     * The dialog is indeterminate and cannot be canceled, so only a handler or the work-account
     * task dismisses it.
     */
    private void showEnrollingDialog(String title, String message) {
        if (pd == null || pd.getOwnerActivity() != getActivity()) {
            hideEnrollingDialog();
            pd = new ProgressDialog(getActivity());
            pd.setOwnerActivity(getActivity());
        }
        pd.setTitle(title);
        pd.setMessage(message);
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    private void hideEnrollingDialog() {
        try {
            // dismiss throws IllegalArgumentException when the dialog's window is no longer
            // attached, for example after its activity is gone; that case is logged and ignored.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Tried to dismiss a view that wasn't attached to window manager");
        }
    }

    private boolean supportsManagedProfile() {
        return AndroidForWorkUtils.deviceSupportsWork();
    }

    private boolean isProfileOwner() {
        // Returns false while detached or while the activity is finishing, so the ownership check
        // is skipped then; isDeviceOwner below uses the same guard.
        Activity activity = getActivity();
        return activity != null
                && !activity.isFinishing()
                && AndroidForWorkUtils.isProfileOwner(activity);
    }

    private boolean isDeviceOwner() {
        Activity activity = getActivity();
        return activity != null
                && !activity.isFinishing()
                && AndroidForWorkUtils.isDeviceOwner(activity);
    }

    private void setUnenrollButtonText() {
        if (AndroidForWorkUtils.isProfileOwner(getContext())) {
            unenrollButton.setText(getString(R.string.remove_work_profile));
        } else if (AndroidForWorkUtils.isDeviceOwner(getContext())) {
            unenrollButton.setText(getString(R.string.remove_device_owner));
        }
    }

    private void setGoToSettingsText() {
        if (AndroidForWorkUtils.isProfileOwner(getContext())) {
            goToSettingsText.setText(getString(R.string.go_to_settings_to_remove));
        } else if (AndroidForWorkUtils.isDeviceOwner(getContext())) {
            goToSettingsText.setText(getString(R.string.go_to_settings_to_reset));
        }
    }

    /**
     * Only a device owner can hide the reset button. It reads the first DeviceOwnerSettingsModel
     * row from the open Realm and returns its disable-factory-reset flag; with no row it returns
     * false and the button stays.
     */
    private boolean shouldHideResetButton() {
        if (!AndroidForWorkUtils.isDeviceOwner(getContext())) {
            return false;
        }

        DeviceOwnerSettingsModel settings = realm.where(DeviceOwnerSettingsModel.class).findFirst();
        if (settings != null) {
            return settings.isDisableFactoryReset();
        }
        return false;
    }
}
