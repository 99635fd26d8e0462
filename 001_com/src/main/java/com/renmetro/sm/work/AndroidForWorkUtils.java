/*
 * Static helpers that decide which role the app plays (parent app, managed-profile owner or device
 * owner), record managed-profile install state in default SharedPreferences, and start profile or
 * device-owner provisioning. Provisioning data travels in a PersistableBundle: getMigrationBundle
 * gathers the listed preferences, the parent admin state and enrollment values from the launching
 * intent or SMPrefs. addMigrationBundleForIntent and provisionDeviceOwner then add the account and
 * tokens and attach the bundle as the admin extras bundle. importAppConfiguration writes it back
 * on the receiving side and also accepts PEM certificates and a key. The two preference-key lists
 * are shared by export and import, and role checks query DevicePolicyManager on every call rather
 * than caching.
 */
package com.renmetro.sm.work;

import static android.app.admin.DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE;
import static android.app.admin.DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE;
import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE;
import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE;
import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME;
import static android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsPresenter;
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity;
import com.renmetro.sm.ipc.AdminProxyActivity;
import com.renmetro.sm.ipc.FromParentMessageActivity;
import com.renmetro.sm.ipc.FromProfileMessageActivity;
import com.renmetro.sm.ipc.MessageAgent;
import com.renmetro.sm.keystore.SMCertUtil;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.SMPrefs;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * All members are static and the only fields are constants; state lives in default
 * SharedPreferences, SMPrefs, the software keystore and the system services queried on each call.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AndroidForWorkUtils {

    // Account type passed to AccountManager.addAccount in linkAccountByName.
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    public static final String GOOGLE_WORK_ACCOUNT_TYPE = "com.google.work";
    private static final String TAG = "AFWUtils";
    // Compared with the app version stored at enrollment in wasEnrolledWithoutAFWSupport; stored
    // values below it count as enrolled without profile support.
    public static final int WITHOUT_AFW_VERSION_THRESHOLD = 75;
    public static final String GMS_PACKAGE_NAME = "com.google.android.gms";

    // Migration bundle keys: KEY_PARENT_HAS_ADMIN is written by getMigrationBundle and read by
    // importAppConfiguration, while KEY_PRIVATE_KEY, KEY_CERTIFICATE and KEY_SELF_SIGNED_CERT hold
    // PEM text that only importAppConfiguration reads here.
    public static final String KEY_PARENT_HAS_ADMIN = "parentHasAdmin";
    public static final String KEY_PRIVATE_KEY = "key";
    public static final String KEY_CERTIFICATE = "certificate";
    public static final String KEY_SELF_SIGNED_CERT = "selfSignedCertificate";
    // Names the nested bundle of persisted preferences inside the migration bundle.
    public static final String KEY_PREFS_BUNDLE = "prefs";
    // Boolean intent extra; getMigrationBundle forwards it as the string "true" or "false" rather
    // than as a boolean.
    public static final String EXTRA_IS_SETUP_WIZARD = "is_setup_wizard";
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    public static final String GOOGLE_SERVICES_PACKAGE_NAME = "com.google.android.gsf.gservices";
    public static final String SYSTEM_UI_PACKAGE_NAME = "com.android.systemui";

    // A null context short-circuits to false; otherwise readiness is whatever MessageAgent reports
    // about resolving the profile-side app.
    public static boolean isManagedProfileReady(Context context) {
        if (context == null) return false;

        return MessageAgent.canResolveProfileApp(context);
    }

    // Only the presence of an Account under the "account" extra decides this; an intent with other
    // extras but no such account returns false.
    public static boolean isSynchronousAuthLaunch(Intent intent) {
        // TODO: match on action too
        return intent != null && intent.getExtras() != null && getAddedAccount(intent) != null;
    }

    // Expects a non-null intent; a missing extra and an extra set to false both return false.
    public static boolean isSynchronousAuthLaunchFromSetupWizard(Intent intent) {
        return intent.hasExtra(EXTRA_IS_SETUP_WIZARD) && intent.getBooleanExtra(
                EXTRA_IS_SETUP_WIZARD, false);
    }

    // Reads the Account parcelable stored under the "account" extra; a null intent or a missing
    // extra both give null.
    public static Account getAddedAccount(Intent intent) {
        return intent != null ? (Account) intent.getParcelableExtra("account") : null;
    }

    /**
     * Return if managed profile is supported on this device.
     *
     * @return True if managed users feature/provisioning is supported
     */
    public static boolean deviceSupportsWork() {
        // Uses the application-wide default context, so it takes no argument. A true result needs
        // both the managed-users feature and an activity that handles the profile-provisioning
        // action.
        Context context = BaseApplication.getDefaultContext();
        PackageManager packageManager = context.getPackageManager();
        boolean canResolveActivity = new Intent(ACTION_PROVISION_MANAGED_PROFILE).resolveActivity(
                context.getPackageManager()) != null;
        return packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS)
                && canResolveActivity;
    }

    /*
     * Known bugs in MDM implementations.
     */

    /**
     * Returns true if using this app would cause significant duplicate battery usage and we want to
     * require an extra prompt to confirm with the user
     */
    public static boolean shouldDiscourageInstallingProfile() {
        return SamsungDeviceManager.hasSamsungMdm();
    }

    /**
     * Returns the relevant warning message for this device manufacturer or an empty string if no
     * message is needed
     */
    public static String getDiscourageMessage(Context context) {
        if (SamsungDeviceManager.hasSamsungMdm()) {
            return context.getString(R.string.discourage_profile_knox);
        }

        return "";
    }

    /**
     * Returns true if this app is the parent app. A device is a parent if it doesn't support
     * managed profiles; otherwise the app is a parent unless it is the profile owner.
     *
     * @return true if this is the parent app. False if this is the managed profile's app.
     */
    public static boolean isParentApp(Context context) {
        // A device owner that is not also profile owner counts as parent here, because only the
        // profile-owner check can make the result false.
        return !deviceSupportsWork() || !isProfileOwner(context);
    }

    public static boolean isProfileOwner(Context context) {
        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Checks this app's own package name, so the answer is for the user or profile the context
        // runs in.
        boolean isProfileOwner = devicePolicyManager.isProfileOwnerApp(
                context.getApplicationContext().getPackageName());
        return isProfileOwner;
    }

    public static boolean isDeviceOwner(Context context) {
        DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean isDeviceOwner = devicePolicyManager.isDeviceOwnerApp(
                context.getApplicationContext().getPackageName());
        return isDeviceOwner;
    }

    // The export in getMigrationBundle and the import in importAppConfiguration both iterate this
    // list, so a key added here travels automatically. Keys must hold string values, since they
    // are copied with getString and putString.
    public static String [] getStringPrefsToPersist(Context context) {
        return new String[]
                {
                        context.getString(R.string.pcc_code_pref),
                        context.getString(R.string.pcc_enrollment_url_pref),
                        context.getString(R.string.pcc_network_name_pref),
                        context.getString(R.string.pcc_machine_id_pref),
                        context.getString(R.string.pcc_callback_url_pref),
                };
    }

    // Shared the same way as the string list. Values are exported as the ints 1 or 0 and restored
    // as booleans, so every key here must be stored as a boolean preference.
    public static String [] getBooleanPrefsToPersist(Context context) {
        return new String[]
                {
                        context.getString(R.string.pcc_is_enrolled_pref),
                        context.getString(R.string.scep_identity_cert_obtained),
                        context.getString(R.string.renmetro_managed_domain_pref),
                };
    }

    // Expects a non-null intent, which it reads for the enrollment fields below. A fresh bundle is
    // built on each call, and callers add their own tokens and account name after it returns.
    public static PersistableBundle getMigrationBundle(Context context, Intent intent) {
        PersistableBundle bundle = new PersistableBundle();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        PersistableBundle prefs = new PersistableBundle();
        for (String prefKey : getStringPrefsToPersist(context)) {
            // A missing preference is stored as a null string, so the key exists but
            // importAppConfiguration's null check skips it.
            prefs.putString(prefKey, preferences.getString(prefKey, null));
        }
        for (String prefKey : getBooleanPrefsToPersist(context)) {
            // Booleans go in as 1 or 0; importAppConfiguration reads them back with getInt, so a
            // true preference round-trips as 1, then true.
            prefs.putInt(prefKey, preferences.getBoolean(prefKey, false) ? 1 : 0);
        }

        bundle.putPersistableBundle(KEY_PREFS_BUNDLE, prefs);

        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        // Records whether this app's admin component is active on the exporting side, so the
        // importing side can store it through setParentDeviceAdminEnabled.
        final boolean parentHasAdmin = devicePolicyManager.isAdminActive(
                new DeviceAdmin().getWho(context));
        final int parentHasAdminInt = parentHasAdmin ? 1 : 0;
        bundle.putInt(KEY_PARENT_HAS_ADMIN, parentHasAdminInt);

        // The setup-wizard flag and the account name are copied only for an intent carrying an
        // "account" extra; the flag becomes the string "true" or "false".
        if (isSynchronousAuthLaunch(intent)) {
            bundle.putString(EXTRA_IS_SETUP_WIZARD, Boolean.toString(
                    intent.getBooleanExtra(EXTRA_IS_SETUP_WIZARD, false)));
            Account account = getAddedAccount(intent);
            if (account != null) {
                bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME",
                        account.name);
            }
        }

        // Enrollment URL precedence is the short "enrollment_url" extra, then the fully qualified
        // extra, then SMPrefs; when all three are null no URL key is written.
        if (intent.getStringExtra("enrollment_url") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL",
                    intent.getStringExtra("enrollment_url"));
        } else if (intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL",
                    intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL"));
        } else if (SMPrefs.INSTANCE.getEnrollURL() != null) {
            bundle.putString(
                    "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL",
                    SMPrefs.INSTANCE.getEnrollURL());
        }

        // The PCC code follows the same pattern: the intent extra wins over the value stored in
        // SMPrefs.
        if (intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE",
                    intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE"));
        } else if (SMPrefs.INSTANCE.getPccCode() != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE",
                    SMPrefs.INSTANCE.getPccCode());
        }

        if (intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN",
                    intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN"));
        }

        if (intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN",
                    intent.getStringExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN"));
        }

        // Runs after the setup-wizard account branch, so an Account under EXTRA_GOOGLE_ACCOUNT
        // overwrites any account name written at that earlier step.
        if (intent.getParcelableExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT") != null) {
            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME",
                    ((Account) intent.getParcelableExtra(
                            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT")).name);
        }

        return bundle;
    }

    // Reverses getMigrationBundle on the receiving side. Certificates and the key go to
    // SMSoftwareKeyStore, the listed preferences go to default SharedPreferences, and the parent
    // admin flag is stored last.
    public static void importAppConfiguration(Activity activity, PersistableBundle bundle) {
        try {
            // import scep certs
            if (bundle.getString(KEY_CERTIFICATE) != null) {
                // Any decode or store failure is caught here, so the preference import still runs.
                // A failure after the first setCertificateForAlias leaves the aliases already
                // written in place.
                try {
                    SMCertUtil.Companion certUtil = SMCertUtil.Companion;
                    X509Certificate cert = certUtil.decodePemToX509Certificate(
                            bundle.getString(KEY_CERTIFICATE));
                    X509Certificate selfCert = certUtil.decodePemToX509Certificate(
                            bundle.getString(KEY_SELF_SIGNED_CERT));
                    PrivateKey pk = certUtil.decodePemToPrivateKey(bundle.getString(KEY_PRIVATE_KEY));

                    SMSoftwareKeyStore ks = SMSoftwareKeyStore.INSTANCE;

                    // only these certs are 'trusted' and clients can expect to find them here
                    String selfCertAlias = activity.getString(R.string.scep_self_cert_name);
                    ks.setCertificateForAlias(
                            activity.getString(R.string.scep_identity_cert_name), cert);
                    ks.setCertificateForAlias(selfCertAlias, selfCert);
                    // The private key entry's chain is only the self-signed certificate, stored
                    // under the same alias as that certificate.
                    ks.setPrivateKeyEntryForAlias(selfCertAlias, pk,
                            new Certificate[]{selfCert});
                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Failed to import certs from personal profile.");
                }
            }

            // import code, network names, enrollment URL, etc
            if (bundle.getPersistableBundle(KEY_PREFS_BUNDLE) != null) {
                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(
                        activity.getApplicationContext()).edit();
                PersistableBundle prefsBundle = bundle.getPersistableBundle(KEY_PREFS_BUNDLE);

                for (String prefKey : getStringPrefsToPersist(
                        activity.getApplicationContext())) {
                    // Only keys present with a non-null value are written, so an absent string
                    // leaves the local preference unchanged.
                    if (prefsBundle.get(prefKey) != null) {
                        prefsEditor.putString(prefKey, prefsBundle.getString((prefKey)));
                    }
                }
                for (String prefKey : getBooleanPrefsToPersist(activity.getApplicationContext())) {
                    // Unlike strings, every boolean key is written. getInt returns 0 for a missing
                    // key, so an absent entry sets the preference to false.
                    prefsEditor.putBoolean(prefKey, prefsBundle.getInt(prefKey) == 1);
                }

                // apply writes to disk asynchronously, but the in-memory preferences hold the new
                // values as soon as it returns.
                prefsEditor.apply();
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to import app configuration");
        }

        // Sits outside the try, so the flag is stored even when the import above failed. A bundle
        // without the key yields 0 and therefore false.
        int hasParentAdminInt = bundle
                .getInt(KEY_PARENT_HAS_ADMIN, 0);
        boolean hasParentAdmin = hasParentAdminInt == 1;
        setParentDeviceAdminEnabled(activity.getApplicationContext(), hasParentAdmin);
    }

    /**
     * Disables proxy or message activities so they will not receive intents that should not reach
     * them.
     *
     * @param context Context to disable activities for.
     */
    public static void updateDisabledIntents(Context context) {
        // Without profile support nothing is changed, and all three message and proxy activities
        // keep their current state.
        if (!deviceSupportsWork()) return;

        // The profile-owner side disables FromProfileMessageActivity and AdminProxyActivity; every
        // other side disables only FromParentMessageActivity.
        if (isProfileOwner(context)) {
            disableActivity(context, FromProfileMessageActivity.class);
            disableActivity(context, AdminProxyActivity.class);
        } else {
            disableActivity(context, FromParentMessageActivity.class);
        }
    }

    /**
     * Disable an activity
     */
    public static boolean disableActivity(Context context, Class activity) {
        ComponentName componentName = new ComponentName(context, activity);
        // DONT_KILL_APP keeps the app process running while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // Reads the state back to confirm the change; anything other than disabled is logged and
        // returns false.
        int enabled = context.getPackageManager().getComponentEnabledSetting(componentName);
        if (enabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            Timber.e("Admin proxy activity not disabled in profile");
            return false;
        }
        return true;
    }

    /**
     * Returns true if this parent app should stay inactive in favour of the managed profile.
     */
    public static boolean shouldHibernate(Context context) {
        // True when enrolled, enrolled at an app version below WITHOUT_AFW_VERSION_THRESHOLD, and
        // never having had a managed profile. For example, a device enrolled at version 70 that
        // has never had a profile gives true.
        boolean onlyRemainingEnrollIsDeviceOwner =
                SMPrefs.INSTANCE.getPccIsEnrolled() && wasEnrolledWithoutAFWSupport(
                        context) && !hadManagedProfileInstalled(context);
        // Every term must hold: not device owner, profile support, no discouraging MDM, parent
        // app, and either an installed profile or not the legacy case above. With the version-70
        // example and no profile installed, the last term is false and the app stays active.
        return !isDeviceOwner(context)
                && deviceSupportsWork()
                && !shouldDiscourageInstallingProfile()
                && isParentApp(context)
                && (isProfileInstalled(
                context) || !onlyRemainingEnrollIsDeviceOwner);
    }

    public static boolean isParentDeviceAdminEnabled(Context context) {
        return getSharedPrefBoolean(context,
                context.getString(R.string.parent_has_device_admin_pref), false);
    }

    public static void setParentDeviceAdminEnabled(Context context, boolean hasParentAdmin) {
        setSharedPrefBoolean(context, context.getString(R.string.parent_has_device_admin_pref),
                hasParentAdmin);
    }

    private static boolean getSharedPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    // Each call opens and applies its own editor, so markProfileInstalled issues three separate
    // writes.
    private static void setSharedPrefBoolean(Context context, String key, Boolean newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean(key, newValue);
        editor.apply();
    }

    private static void setInstallInfo(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        // Stores the SDK level and the current epoch milliseconds next to the install flags.
        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        editor.putInt(context.getString(R.string.installed_profile_at_sdk_pref),
                Build.VERSION.SDK_INT);
        editor.putLong(context.getString(R.string.installed_profile_at_time_pref), now);
        editor.apply();
    }

    /**
     * Records that the profile is installed
     */
    public static void markProfileInstalled(Context context) {
        // No method in this class sets the had-profile flag to anything but true.
        // markProfileUninstalled clears only the installed flag, so hadManagedProfileInstalled
        // stays true after an uninstall.
        setSharedPrefBoolean(context, context.getString(R.string.had_managed_profile_pref), true);
        setInstallInfo(context);
        setSharedPrefBoolean(context, context.getString(R.string.managed_profile_installed_pref),
                true);
    }

    /**
     * Records that the profile has been uninstalled
     */
    public static void markProfileUninstalled(Context context) {
        setSharedPrefBoolean(context, context.getString(R.string.managed_profile_installed_pref),
                false);
    }

    public static boolean isProfileInstalled(Context context) {

        boolean installed = getSharedPrefBoolean(context,
                context.getString(R.string.managed_profile_installed_pref), false);
        return installed;
    }

    /**
     * @return whether the user is already enrolled by an app that was built before profile support
     */
    public static boolean wasEnrolledWithoutAFWSupport(Context context) {
        // A missing version pref defaults to 0, which is below the threshold, so a device with no
        // recorded version counts as enrolled without profile support.
        int enrolledVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                context.getString(R.string.pcc_enrolled_at_app_version), 0);
        return enrolledVersion < WITHOUT_AFW_VERSION_THRESHOLD;
    }

    public static boolean isProfileOrDeviceOwner(Context context) {
        return isProfileOwner(context) || isDeviceOwner(context);
    }

    /**
     * This function is used to determine when an app should require the user to grant admin
     * privileges.
     *
     * @return true if the app should hide the admin rights confirmation message.
     */
    public static boolean shouldHideAdminEnable(Context context) {
        // Samsung needs administrator rights before it is profile or device owner.
        if (SamsungDeviceManager.hasSamsungMdm() && !isProfileOrDeviceOwner(context)) {
            return false;
        } else if (isDeviceOwner(context)) {
            // A device owner hides the prompt only when the hide pref was set through
            // setShouldHideAdminEnable; by default the prompt is shown.
            return getSharedPrefBoolean(context, context.getString(R.string.hide_device_admin_pref),
                    false);
        } else {
            // Reached by profile owners, including those on Samsung MDM, and by devices without
            // Samsung MDM that are not device owners.
            return true;
        }
    }

    public static void setShouldHideAdminEnable(Context context, boolean hide) {
        setSharedPrefBoolean(context, context.getString(R.string.hide_device_admin_pref), hide);
    }

    public static boolean hadManagedProfileInstalled(Context context) {
        return getSharedPrefBoolean(context, context.getString(R.string.had_managed_profile_pref),
                false);
    }

    // Reads the enrolled flag directly from default preferences; when it is false or absent,
    // nothing is scheduled.
    public static void enqueueCheckInJobIfNeeded(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(
                        context.getApplicationContext());
        boolean is_enrolled = prefs
                .getBoolean(
                        context.getString(
                                R.string.pcc_is_enrolled_pref),
                        false);

        if (is_enrolled) {
            Timber.i("Enqueuing periodic check-ins");
            CheckInJobService.enqueueCheckInIntervals(context);
        }
    }

    // The account and Google token travel in the extras bundle built by
    // addMigrationBundleForIntent. The admin component name is attached only on M and later, while
    // the package name is attached on every level.
    public static void provisionManagedProfile(Fragment fragment, Account account, String pccCode,
            String googleToken) {
        Activity appActivity = fragment.getActivity();
        // A fragment detached from its activity gives null here, and the method returns without
        // launching anything.
        if (appActivity == null) return;

        Intent intent = new Intent(ACTION_PROVISION_MANAGED_PROFILE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                    new DeviceAdmin().getWho(appActivity));
        }
        intent.putExtra(EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME,
                appActivity.getPackageName());

        addMigrationBundleForIntent(
                intent, appActivity, account, pccCode, googleToken);

        boolean canResolveActivity = intent.resolveActivity(
                appActivity.getPackageManager()) != null;

        // Provisioning is refused when no activity handles the action or a profile app already
        // answers. This means a second profile is never requested. REQUEST_PROVISION_MANAGED_PROFILE
        // returns the result to the fragment's onActivityResult.
        if (!canResolveActivity || MessageAgent.canResolveProfileApp(appActivity)) {
            Toast.makeText(appActivity, "Device provisioning is not enabled or already provisioned.",
                    Toast.LENGTH_LONG).show();
        } else {
            // request code for managed profile provisioning
            fragment.startActivityForResult(intent,
                    EnrollmentManagedRequirementsPresenter.REQUEST_PROVISION_MANAGED_PROFILE);
        }
    }

    // Activity variant without an account or Google token; the PCC code still lands in the extras
    // bundle.
    public static void provisionManagedProfile(Activity appActivity, String pccCode) {
        if (appActivity == null) return;

        Intent intent = new Intent(ACTION_PROVISION_MANAGED_PROFILE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                    new DeviceAdmin().getWho(appActivity));
        }
        intent.putExtra(EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME,
                appActivity.getPackageName());

        addMigrationBundleForIntent(intent, appActivity, null, pccCode);

        boolean canResolveActivity = intent.resolveActivity(
                appActivity.getPackageManager()) != null;

        // Same guard as the fragment variant, with the result for REQUEST_PROVISION_MANAGED_PROFILE
        // delivered to this activity instead.
        if (!canResolveActivity || MessageAgent.canResolveProfileApp(appActivity)) {
            Toast.makeText(appActivity, "Device provisioning is not enabled or already provisioned.",
                    Toast.LENGTH_LONG).show();
        } else {
            // request code for managed profile provisioning
            appActivity.startActivityForResult(intent,
                    EnrollmentManagedRequirementsPresenter.REQUEST_PROVISION_MANAGED_PROFILE);
        }
    }

    public static void addMigrationBundleForIntent(Intent intent, Activity appActivity,
            Account account, String pccCode) {
        addMigrationBundleForIntent(
                intent, appActivity, account, pccCode, /* googleToken */ null);
    }

    public static void addMigrationBundleForIntent(Intent intent, Activity appActivity,
            Account account, String pccCode, String googleToken) {
        // The bundle is built from the launching activity's intent, not from the provisioning
        // intent passed in.
        PersistableBundle configBundle = getMigrationBundle(
                appActivity, appActivity.getIntent());
        Intent originalIntent = appActivity.getIntent();
        Account originalAccount = getAddedAccount(originalIntent);
        if (originalAccount != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent.putExtra(EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, originalAccount);
            } else {
                Timber.w("Cannot add account to migrate.");
            }
        }
        // Checked after the original account, so an explicit account replaces it as
        // EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE. Below LOLLIPOP_MR1 the account is not attached,
        // but its name still goes into the bundle.
        if (account != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent.putExtra(EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, account);
            } else {
                Timber.w("Cannot add account to migrate.");
            }
            configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME",
                    account.name);
        }
        if (pccCode != null) {
            // pccCode is written under the EXTRA_AUTH_TOKEN key, the same key provisionDeviceOwner
            // uses for its token parameter.
            configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN", pccCode);
        }
        if (googleToken != null) {
            configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN",
                    googleToken);
        }
        // Attached last, so the bundle carries every key added above.
        intent.putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE,
                configBundle);
    }

    // Starts adding a Google account and pre-fills the name when one is given. Passing the
    // activity lets AccountManager launch the authenticator's screens itself.
    private static void linkAccountByName(Activity activity, String accountName) {
        AccountManager am = AccountManager.get(activity);
        Bundle options = new Bundle();
        if (!TextUtils.isEmpty(accountName)) {
            options.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        }

        // The callback only logs the outcome; with a null handler it runs on the main thread.
        am.addAccount(GOOGLE_ACCOUNT_TYPE, null, null, options, activity,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        String accountNameAdded = null;
                        boolean isAccountAdded = false;
                        try {
                            Bundle bnd = future.getResult();

                            // Counted as added only when the result carries KEY_ACCOUNT_NAME.
                            // Cancellation or failure leaves the flag false.
                            if (bnd.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                                accountNameAdded = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                                isAccountAdded = true;
                            }
                        } catch (OperationCanceledException | AuthenticatorException | IOException ex) {
                            Timber.e(ex, "addAccount - failed");
                        }
                        Timber.v("addAccount - isAccountAdded=%s, accountNameAdded=%s",
                                isAccountAdded, accountNameAdded);
                    }
                }, null);
    }

    public static void provisionDeviceOwner(Activity activity, Account account,
            String token, String authToken) {
        Intent provisioningIntent = new Intent(ACTION_PROVISION_MANAGED_DEVICE);

        // Unlike addMigrationBundleForIntent, the launching intent's account takes precedence
        // here, and the parameter is used only when that intent has none.
        Account originalAccount = getAddedAccount(activity.getIntent());
        if (originalAccount == null) originalAccount = account;

        PersistableBundle configBundle = getMigrationBundle(
                activity, activity.getIntent());
        // Both tokens are written even when null, unlike the null checks in
        // addMigrationBundleForIntent.
        configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN", token);
        configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN",
                authToken);

        if (originalAccount != null) {
            provisioningIntent.putExtra(EXTRA_PROVISIONING_ACCOUNT_TO_MIGRATE, originalAccount);
            configBundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME",
                    originalAccount.name);
        }

        // The component name is attached here without a version check, unlike in
        // provisionManagedProfile.
        provisioningIntent.putExtra(EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                new DeviceAdmin().getWho(activity));

        provisioningIntent.putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE,
                configBundle);

        // There are three outcomes. Provisioning runs with REQUEST_PROVISION_DEVICE_OWNER when
        // available and not yet device owner. Direct enrollment runs when already device owner. Otherwise a toast is
        // shown.
        if (provisioningIntent.resolveActivity(activity.getPackageManager()) != null && !isDeviceOwner(
                activity)) {
            Timber.i("Beginning device owner provisioning.");
            RenmetroUtils.logIntentVerbose(TAG, activity.getIntent());
            // request code for device owner provisioning
            activity.startActivityForResult(provisioningIntent,
                    EnrollmentManagedRequirementsPresenter.REQUEST_PROVISION_DEVICE_OWNER);
        } else if (isDeviceOwner(activity)) {
            // The app is already device owner, so provisioning is skipped and
            // AutoEnrollmentActivity receives the account and the same extras bundle directly.
            Intent enrollIntent = new Intent(activity, AutoEnrollmentActivity.class);
            Timber.i("Beginning device owner enrollment.");

            enrollIntent.putExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT",
                    originalAccount);
            enrollIntent.putExtra(EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, configBundle);
            activity.startActivity(enrollIntent);
        } else {
            Toast.makeText(activity, "Device provisioning is not enabled. Stopping.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
