/*
 * Shows the settings of one installed policy payload as a list of label and value rows.
 * onCreateView reads the payload identifier and UUID from the hosting activity's intent.
 * buildDetailsList then looks up the matching Realm model, adds one Tuple per displayed setting
 * and records the payload's display name, which onCreateView uses as the action-bar title.
 * PolicyDetailAdapter binds each Tuple's x to the name text and its y to the description text. The
 * Realm instance opened in onCreate serves every lookup and is closed once the list is built. For
 * the multi-kiosk payload a button is also shown that enables and launches the kiosk activities.
 */
package com.renmetro.sm.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dd.plist.Base64;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmetro.sm.R;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.kiosk.KioskBrowserActivity;
import com.renmetro.sm.kiosk.KioskHomeActivity;
import com.renmetro.sm.models.ExchangeAccount;
import com.renmetro.sm.models.IPSecConfig;
import com.renmetro.sm.models.PPPConfig;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.models.Restrictions;
import com.renmetro.sm.models.SCEP;
import com.renmetro.sm.models.keyenum.PayloadKeyShared;
import com.renmetro.sm.models.realm.AlertNotificationModel;
import com.renmetro.sm.models.realm.AlwaysOnVpnModel;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.models.realm.CrossProfileModel;
import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;
import com.renmetro.sm.models.realm.DeviceRestrictionsModel;
import com.renmetro.sm.models.realm.ExchangeAccountModel;
import com.renmetro.sm.models.realm.KnoxKioskModel;
import com.renmetro.sm.models.realm.KnoxSettingsModel;
import com.renmetro.sm.models.realm.MultiKioskModel;
import com.renmetro.sm.models.realm.PasscodeModel;
import com.renmetro.sm.models.realm.RestrictionsModel;
import com.renmetro.sm.models.realm.SCEPModel;
import com.renmetro.sm.models.realm.SystemAppsModel;
import com.renmetro.sm.models.realm.VPNModel;
import com.renmetro.sm.models.realm.WallpaperModel;
import com.renmetro.sm.models.realm.WifiModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.SMAnalyticsUtil;
import com.renmetro.sm.util.Tuple;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Displays all the information about a specific policy
 */
public class PolicyFragment extends Fragment {

    private static final String TAG = "PolicyFragment";
    /**
     * Set by buildDetailsList as a side effect when a model is found, and read right afterwards by
     * onCreateView for the title. It stays null when no model matches or when the case sets no
     * name (credential, cross-profile, system apps, SCEP, multi-kiosk), and the title is then left
     * unchanged.
     */
    private String payloadDisplayName;
    /**
     * Opened in onCreate and used by buildDetailsList and createAlertIfNeeded; buildDetailsList
     * closes it after building the rows.
     */
    private Realm realm;
    /**
     * Must be assigned before buildDetailsList runs, because every call first hides it and only
     * the multi-kiosk case makes it visible again.
     */
    private Button startKioskButton;
    /**
     * Formats certificate validity dates as month abbreviation, day, year, then the time on a
     * 12-hour clock with an AM/PM marker, using the device's configured locale.
     */
    private SimpleDateFormat mFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the default Realm before onCreateView, so buildDetailsList can query it.
        realm = Realm.getDefaultInstance();
        // Reads the locale from the resource configuration, so month names and the AM/PM marker
        // follow the device language.
        mFormat = new SimpleDateFormat("MMM d, yyyy 'at' hh:mm:ss a", getResources().getConfiguration().locale); //$NON-NLS-1$
    }

    @Override
    public void onDestroy () {
        // Releases the Realm instance obtained in onCreate before the fragment is torn down.
        realm.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container there is nowhere to attach the layout, so no view is built.
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.page_policy, container, false);

        final ListView mListView = (ListView) rootView.findViewById(R.id.list_view);

        Intent intent = getActivity().getIntent();

        // Looked up before buildDetailsList is called, since that method changes the button's
        // visibility and click listener.
        startKioskButton = (Button)rootView.findViewById(R.id.start_kiosk_button);

        // Both values come from the activity's intent rather than fragment arguments; the
        // identifier picks the switch case and the UUID picks the stored model.
        final String payloadIdentifier = intent.getStringExtra("payload_identifier");
        final String payloadUUID = intent.getStringExtra("payload_UUID");
        // Besides returning the rows, this call may set payloadDisplayName, which is why the title
        // block below has to run after it.
        ArrayList<Tuple<String,String>> details = buildDetailsList(getContext(), payloadIdentifier, payloadUUID);
        PolicyDetailAdapter mPolicyDetailAdapter = new PolicyDetailAdapter(getActivity(), details);

        mListView.setAdapter(mPolicyDetailAdapter);

        // When no model was found the name is still null, and the action-bar title is left as it
        // was.
        if (payloadDisplayName != null) {
            String screenTitle = payloadDisplayName;
            // The VPN screen always shows the fixed VPN settings string instead of the payload's
            // own name.
            if (payloadIdentifier.equals("com.renmetro.sm.vpn")) {
                screenTitle = getString(R.string.vpn_settings);
            }

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(screenTitle);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment comes to the foreground, not only on first
        // creation.
        SMAnalyticsUtil.INSTANCE.sendScreenViewEvent(this);
    }

    /**
     * Build the detail list that will be displayed in the list view
     * @return list to be displayed in list view
     */
    private ArrayList<Tuple<String,String>> buildDetailsList(Context context, String payloadIdentifier, String payloadUUID) {
        // Hidden first so that only the multi-kiosk case, which sets it VISIBLE, can leave it
        // showing.
        startKioskButton.setVisibility(View.GONE);
        ArrayList<Tuple<String,String>> details = new ArrayList<>();

        // Each case reads one Realm model type and appends rows in a fixed order. An identifier
        // that matches no case falls to default and gives an empty list.
        switch (payloadIdentifier) {
            case "com.renmetro.sm.applock.android":
                // The first model whose PayloadUUID equals the given UUID is used; a missing
                // record skips the rows and leaves the title unset.
                KnoxKioskModel knoxKioskModel = realm.where(KnoxKioskModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (knoxKioskModel != null) {

                    // Update the title in onCreateView
                    payloadDisplayName = knoxKioskModel.getPayloadDisplayName();

                    // The row value is the app string stored on the model, shown as is.
                    details.add(tuple(getString(R.string.app_bundle), knoxKioskModel.getApp()));
                }

                break;

            case "com.renmetro.sm.wifi":

                // Boolean fields go through toStr, so a null flag shows the "no" string rather
                // than failing.
                WifiModel wifiModel = realm.where(WifiModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (wifiModel != null) {
                    // Update the title in onCreateView
                    payloadDisplayName = wifiModel.getPayloadDisplayName();

                    details.add(tuple(getString(R.string.ssid),wifiModel.getSSID_STR()));
                    details.add(tuple(getString(R.string.hidden),toStr(wifiModel.isHiddenNetwork())));
                    details.add(tuple(getString(R.string.encryption),wifiModel.getEncryptionType()));
                    details.add(tuple(getString(R.string.autojoin),toStr(wifiModel.isAutoJoin())));
                }

                break;

            case "com.renmetro.sm.exchange":
                // Most rows are plain getters; the day count is a long converted with
                // Long.toString.
                ExchangeAccountModel exchange = realm.where(ExchangeAccountModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (exchange != null) {

                    // Update the title in onCreateView
                    payloadDisplayName = exchange.getPayloadDisplayName();

                    details.add(tuple(getString(R.string.description),exchange.getPayloadDisplayName()));
                    details.add(tuple(getString(R.string.host),exchange.getHost()));
                    details.add(tuple(getString(R.string.domain),exchange.getDomain()));
                    details.add(tuple(getString(R.string.user),exchange.getUserName()));
                    details.add(tuple(getString(R.string.past_days_to_sync),Long.toString(exchange.getMailNumberOfPastDaysToSync())));
                    details.add(tuple(getString(R.string.ssl),toStr(exchange.isSSL())));
                    // Whether client certificate authentication is used is decided by wrapping the
                    // Realm model in an ExchangeAccount, not by a stored field.
                    details.add(tuple(getString(R.string.client_certificate_auth),
                            toStr(new ExchangeAccount(exchange).usesClientCertificateAuth())));
                }

                break;

            case "com.renmetro.sm.credential":
                CredentialModel credentialModel = realm.where(CredentialModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                // Stays null when neither decoding path yields an X509Certificate, and then only
                // the file-name row is shown.
                X509Certificate cert = null;

                if (credentialModel != null) {

                    // Added before any decoding, so this row appears even when the certificate
                    // cannot be parsed.
                    details.add(tuple("Certificate",credentialModel.getPayloadCertificateFileName()));

                    try {
                        // A password that is non-null and not blank after trimming means the
                        // content is a password-protected PKCS#12 bundle; otherwise it is read as
                        // a bare X.509 certificate.
                        if (credentialModel.getPassword() != null && credentialModel.getPassword().trim().length() != 0) {

                            KeyStore keystoreCA = KeyStore.getInstance("pkcs12");

                            // The payload content is Base64 text, so it is decoded to raw bytes
                            // before the keystore parses it with the stored password.
                            keystoreCA.load(new ByteArrayInputStream(Base64.decode(credentialModel.getPayloadContent().getBytes())),
                                    credentialModel.getPassword().toCharArray());

                            // Only the first alias is inspected; an empty keystore throws
                            // NoSuchElementException, which is caught below.
                            String alias = keystoreCA.aliases().nextElement();
                            // A certificate of another type leaves cert null, so no issuer or date
                            // rows are added.
                            if (keystoreCA.getCertificate(alias) instanceof X509Certificate) {
                                cert = (X509Certificate) keystoreCA.getCertificate(alias);
                            }
                        } else {
                            CertificateFactory factory = CertificateFactory.getInstance("X.509");
                            // In this branch the Base64 string is decoded directly and parsed by
                            // the platform X.509 factory.
                            cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.decode(credentialModel.getPayloadContent())));
                        }

                        // The four rows are added together, so either all of issuer, subject and
                        // validity dates appear or none of them does.
                        if (cert != null) {

                            details.add(tuple("Issuer",cert.getIssuerDN().getName()));
                            details.add(tuple("Subject",cert.getSubjectDN().getName()));
                            details.add(tuple("Not valid before",mFormat.format(cert.getNotBefore())));
                            details.add(tuple("Not valid after",mFormat.format(cert.getNotAfter())));
                        }
                    } catch (KeyStoreException ks) {
                        // Each failure is only logged, and the list keeps whatever rows were added
                        // before the exception.
                        Timber.e(ks, "Could not decode certificate: Issue with key store");
                    } catch (NoSuchAlgorithmException na) {
                        Timber.e(na, "Could not decode certificate: No alg");
                    } catch (CertificateException ce) {
                        Timber.e(ce,"Could not decode certificate: Bad cert");
                    } catch (IOException ie) {
                        Timber.e(ie, "Could not decode certificate: IOException");
                    } catch (NoSuchElementException ne) {
                        Timber.e(ne, "Could not decode certificate: No alias");
                    } catch (ClassCastException c) {
                        Timber.e(c, "Could not decode certificate: DLSequence cannot be cast to ASN1Integer");

                    }
                }

                break;

            case "com.renmetro.sm.passcodepolicy":

                PasscodeModel passcodeModel = realm.where(PasscodeModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (passcodeModel != null) {

                    // The description row below is always the fixed text "Password policy", not
                    // the stored display name.
                    payloadDisplayName = passcodeModel.getPayloadDisplayName();

                    details.add(tuple(getString(R.string.description),"Password policy"));
                    details.add(tuple(getString(R.string.allow_simple_value), toStr(passcodeModel.isAllowSimple())));
                    details.add(tuple(getString(R.string.require_alphanumeric), toStr(passcodeModel.isRequireAlphanumeric())));
                    details.add(tuple(getString(R.string.min_length), Long.toString(passcodeModel.getMinLength())));
                    details.add(tuple(getString(R.string.min_complex_characters), Long.toString(passcodeModel.getMinComplexChars())));
                    details.add(tuple(getString(R.string.max_passcode_age), Long.toString(passcodeModel.getMaxPINAgeInDays())));
                    details.add(tuple(getString(R.string.max_password_history_length), Long.toString(passcodeModel.getPinHistory())));
                    details.add(tuple(getString(R.string.max_failed_attempts), Long.toString(passcodeModel.getMaxFailedAttempts())));
                }

                // The work-profile lock row appears only on API 24 or later when this app is the
                // profile owner; the stored flag is not shown otherwise.
                if (passcodeModel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AndroidForWorkUtils.isProfileOwner(getActivity())) {
                    details.add(tuple(getString(R.string.work_profile_lock), toStr(passcodeModel.isWorkProfileLock())));
                }
                break;

            case "com.renmetro.sm.samsung.knox":

                KnoxSettingsModel knoxSettingsModel = realm.where(KnoxSettingsModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (knoxSettingsModel != null) {
                    payloadDisplayName = knoxSettingsModel.getPayloadDisplayName();

                    details.add(tuple(getString(R.string.description), knoxSettingsModel.getPayloadDisplayName()));
                    // Each stored list is a JSON-like array string that parseList turns into one
                    // package per line.
                    details.add(tuple(getString(R.string.app_whitelist),
                            parseList(knoxSettingsModel.getPackage_name_whitelist())));
                    details.add(tuple(getString(R.string.app_blacklist),
                            parseList(knoxSettingsModel.getPackage_name_blacklist())));
                    details.add(tuple(getString(R.string.permission_blacklist),
                            parseList(knoxSettingsModel.getApp_permission_blacklist())));
                }

                break;

            case "com.renmetro.sm.restrictions":

                DeviceRestrictionsModel deviceRestrictionsModel = realm.where(DeviceRestrictionsModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (deviceRestrictionsModel != null) {
                    payloadDisplayName = deviceRestrictionsModel.getPayloadDisplayName();

                    details.add(tuple(getString(R.string.camera_allowed),toStr(deviceRestrictionsModel.isAllowCamera())));
                    details.add(tuple(getString(R.string.app_installation_allowed), toStr(deviceRestrictionsModel.isAllowAppInstallation())));
                }

                break;

            case "com.renmetro.sm.android.cross_profile":

                // The UUID column name comes from PayloadKeyShared here rather than a literal, but
                // it is still an exact equality match.
                CrossProfileModel crossProfileModel = realm.where(CrossProfileModel.class)
                        .equalTo(PayloadKeyShared.PAYLOAD_UUID.getKey(), payloadUUID)
                        .findFirst();

                if (crossProfileModel != null) {
                    // No display name is recorded for this payload, so the title is not changed.
                    details.add(tuple(getString(R.string.widgets), crossProfileModel.getWidgetProviderPackages()));
                }

                break;

            case "com.renmetro.sm.android.system_apps":

                SystemAppsModel systemAppsModel = realm.where(SystemAppsModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (systemAppsModel != null) {
                    try {
                        // Shows the raw list type, and only the list that matches it is shown
                        // below.
                        details.add(tuple("List type", systemAppsModel.getListType()));

                        // Any list type other than "whitelist", including null, shows the
                        // blacklisted apps.
                        if ("whitelist".equals(systemAppsModel.getListType())) {
                            // The stored string is parsed into a JSONArray and printed again,
                            // which normalises its formatting; malformed JSON is logged and the
                            // list row is dropped while the type row stays.
                            details.add(tuple("Whitelisted apps",
                                    new JSONArray(systemAppsModel.getWhitelistedApps()).toString()));
                        } else {
                            details.add(tuple("Blacklisted apps",
                                    new JSONArray(systemAppsModel.getBlacklistedApps()).toString()));
                        }
                    } catch (JSONException e) {
                        Timber.e(e, "Failed to parse blacklisted system apps.");
                    }
                }

                break;


            case "com.renmetro.sm.android.restrictions":

                RestrictionsModel restrictionsModel;

                // This extra decides the data source: when true, the rows describe the result of
                // Profile.reduceRestrictions over the stored profiles rather than one stored
                // payload.
                boolean generalMerge = getActivity().getIntent().getBooleanExtra("general_restriction_merge", false);

                if (generalMerge) {
                    restrictionsModel = Profile.reduceRestrictions(getContext());
                } else {
                    // This case matches any stored PayloadUUID that ends with the given value, not
                    // only an exact match.
                    restrictionsModel = realm.where(RestrictionsModel.class)
                            .endsWith("PayloadUUID", payloadUUID)
                            .findFirst();
                }

                // Breaking here leaves details empty and payloadDisplayName unset.
                if (restrictionsModel == null) {
                    break;
                }

                payloadDisplayName = restrictionsModel.getPayloadDisplayName();

                details.add(tuple("Disable keyguard camera", toStr(restrictionsModel.isDisableKeyguardCamera())));
                details.add(tuple("Disable keyguard notifications", toStr(restrictionsModel.isDisableKeyguardNotifications())));
                details.add(tuple("Disable keyguard notifications (unredacted)", toStr(restrictionsModel.isDisableKeyguardUnredactedNotifications())));
                details.add(tuple("Disable keyguard trust agents", toStr(restrictionsModel.isDisableKeyguardTrustAgents())));
                details.add(tuple("Disable keyguard fingerprint", toStr(restrictionsModel.isDisableKeyguardFingerprint())));
                details.add(tuple("Disable unknown sources", toStr(restrictionsModel.isDisableUnknownSources())));
                details.add(tuple("Disable debugging", toStr(restrictionsModel.isDisableDebugging())));
                details.add(tuple("Disallow app modification", toStr(restrictionsModel.isDisallowAppModification())));
                details.add(tuple("Disable uninstall apps", toStr(restrictionsModel.isDisableUninstallApps())));
                details.add(tuple("Ensure app verification", toStr(restrictionsModel.isEnsureVerifyApps())));
                details.add(tuple("Prevent cross profile copy and paste", toStr(restrictionsModel.isDisableCrossProfileCopyPaste())));
                // Unlike the boolean rows, the permissions policy value is converted to a readable
                // label by Restrictions.getUserFriendlyString.
                details.add(tuple("Permissions policy", Restrictions.getUserFriendlyString(restrictionsModel.getGeneralPermissionsPolicy())));

                break;

            case "com.renmetro.sm.customscep":

                SCEPModel scepModel = realm.where(SCEPModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (scepModel != null) {
                    // The payload counts as installed only when its current version equals the
                    // version recorded at install time; for example version 3 against installed
                    // version 2 shows "No".
                    boolean installed = scepModel.getPayloadVersion() == scepModel.getInstalledPayloadVersion();
                    details.add(tuple("Installed", installed ? "Yes" : "No"));

                    // The certificate rows are attempted only for an installed payload, since only
                    // then is an installed alias expected.
                    if (installed) {
                        try {
                            // A null stored alias becomes an empty string before the keystore
                            // lookup.
                            String installedAlias = "";
                            if (scepModel.getInstalledAlias() != null) {
                                installedAlias = scepModel.getInstalledAlias();
                            }
                            // If no certificate is found for the alias, the issuer and date rows
                            // fall back to "Unknown", while the subject row is still built from
                            // the model.
                            X509Certificate scepCert = SMSoftwareKeyStore.INSTANCE.certificateForAlias(installedAlias);

                            details.add(tuple("Subject",  new SCEP(scepModel).generateUserFriendlySubjectName()));
                            details.add(tuple("Issuer", scepCert != null ? scepCert.getIssuerDN().getName() : "Unknown"));
                            details.add(tuple("Not valid before", scepCert != null ? mFormat.format(scepCert.getNotBefore()) : "Unknown"));
                            details.add(tuple("Not valid after", scepCert != null ? mFormat.format(scepCert.getNotAfter()) : "Unknown"));
                        } catch (Exception e) {
                            Timber.e(e,"Failed to get SCEP certificate.");
                        }
                    }
                }

                break;

            case "com.renmetro.sm.vpn":

                VPNModel vpnModel = realm.where(VPNModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                // Without a model the whole case is skipped, which also leaves the title to
                // onCreateView's own handling.
                if (vpnModel == null) {
                    break;
                }

                payloadDisplayName = vpnModel.getPayloadDisplayName();

                // The IPSec and PPP settings are stored as JSON strings; when a string is missing
                // or malformed its config stays null and the dependent rows show an empty string.
                IPSecConfig ipSecConfig = null;

                try {
                    if (vpnModel.getIPSec() != null) {
                        ipSecConfig = new Gson().fromJson(vpnModel.getIPSec(), IPSecConfig.class);
                    }
                } catch (JsonSyntaxException jse) {
                    Timber.e(jse, "Could not create IPSecConfig");
                }

                PPPConfig pppConfig = null;
                try {
                    if (vpnModel.getPPP() != null) {
                        pppConfig = new Gson().fromJson(vpnModel.getPPP(), PPPConfig.class);
                    }
                } catch (JsonSyntaxException jse) {
                    Timber.e(jse, "Could not create PPPConfig");
                }

                details.add(tuple(getString(R.string.vpn_id), vpnModel.getUserDefinedName()));
                details.add(tuple(getString(R.string.vpn_type), vpnModel.getVPNType()));

                // The server row comes from the IPSec config only when the VPN type equals the
                // localized ipsec string; every other type reads the PPP config's remote address.
                if (vpnModel.getVPNType().equals(getString(R.string.ipsec))) {
                    details.add(tuple(getString(R.string.server), ipSecConfig == null ? "" : ipSecConfig.getRemoteAddress()));
                } else {
                    details.add(tuple(getString(R.string.server), pppConfig == null ? "" : pppConfig.getCommRemoteAddress()));
                }

                // The account row always comes from the PPP config, whatever the VPN type.
                details.add(tuple(getString(R.string.vpn_account), pppConfig == null ? "" : pppConfig.getAuthName()));

                break;

            case "com.renmetro.sm.android.device_owner":

                // Matched with endsWith, like the restrictions case, so any stored PayloadUUID
                // ending with the given value is accepted.
                DeviceOwnerSettingsModel deviceOwnerSettingsModel = realm.where(DeviceOwnerSettingsModel.class)
                        .endsWith("PayloadUUID", payloadUUID)
                        .findFirst();

                if (deviceOwnerSettingsModel == null) {
                    break;
                }

                payloadDisplayName = deviceOwnerSettingsModel.getPayloadDisplayName();


                // The eleven device-owner rows appear only when this app is the device owner; the
                // display name is set either way.
                if (DeviceManager.INSTANCE.isDeviceOwner(context)) {

                    details.add(tuple("Disable screen capture", toStr(deviceOwnerSettingsModel.isDisableScreenCapture())));
                    details.add(tuple("Disable volume adjust", toStr(deviceOwnerSettingsModel.isDisableVolumeAdjust())));
                    details.add(tuple("Disable factory reset", toStr(deviceOwnerSettingsModel.isDisableFactoryReset())));
                    details.add(tuple("Disable modifying accounts", toStr(deviceOwnerSettingsModel.isDisableModifyAccounts())));
                    details.add(tuple("Disable configuring Wi-Fi", toStr(deviceOwnerSettingsModel.isDisableConfigWifi())));
                    details.add(tuple("Disallow bluetooth", toStr(deviceOwnerSettingsModel.isDisallowBluetooth())));
                    details.add(tuple("Disable data roaming", toStr(deviceOwnerSettingsModel.isDisableDataRoaming())));
                    details.add(tuple("Disable SMS", toStr(deviceOwnerSettingsModel.isDisableSms())));
                    details.add(tuple("Prevent mounting physical media storage", toStr(deviceOwnerSettingsModel.isDisableMountPhysicalMedia())));
                    details.add(tuple("Prevent USB file transfer", toStr(deviceOwnerSettingsModel.isDisableUsbFileTransfer())));
                    details.add(tuple("Prevent tethering and mobile hotspots", toStr(deviceOwnerSettingsModel.isDisableHotspots())));
                }

                // Without the vendor MDM the case ends here, so the Knox factory-reset row is
                // never added.
                if (!SamsungDeviceManager.hasSamsungMdm()) {
                    Timber.w("This device manufacturer is not Samsung, ignore factory reset setting with Knox API.");
                    break;
                }

                // The Knox row requires either device owner on API 26 or later, or the admin MDM
                // permission; otherwise only a warning is logged.
                if ((DeviceManager.INSTANCE.isDeviceOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    || RenmetroUtils.hasSamsungAdminMdmPermission(context)) {

                    details.add(tuple("Disable factory reset for Knox",
                            toStr(deviceOwnerSettingsModel.isDisableFactoryResetKnox())));
                } else {
                    Timber.w("This device enrollment isn't compatible with Knox API, ignore applying factory reset setting with Knox API.");
                }


                break;
            case "com.renmetro.sm.android_wallpaper_and_lock_screen_msg":
                WallpaperModel wallpaperModel = realm.where(WallpaperModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (wallpaperModel != null) {
                    payloadDisplayName = wallpaperModel.getPayloadDisplayName();

                    // The two wallpaper rows show the stored image URLs as text rather than
                    // loading the images.
                    details.add(tuple("Lock Screen Message", wallpaperModel.getLockScreenMessage()));
                    details.add(tuple("Lock Screen Wallpaper", wallpaperModel.getLockScreenWallpaperImageURL()));
                    details.add(tuple("System Wallpaper", wallpaperModel.getSystemWallpaperImageURL()));
                }

                break;
            case "com.renmetro.sm.android_always_on_vpn":
                AlwaysOnVpnModel alwaysOnVpnModel = realm.where(AlwaysOnVpnModel.class)
                        .equalTo("PayloadUUID", payloadUUID)
                        .findFirst();

                if (alwaysOnVpnModel != null) {
                    payloadDisplayName = alwaysOnVpnModel.getPayloadDisplayName();

                    details.add(tuple("VPN App", alwaysOnVpnModel.getAlwaysOnVpnPackage()));
                    // getLockdown goes through toStr(Boolean), so a null value shows the "no"
                    // string.
                    details.add(tuple("Lockdown", toStr(alwaysOnVpnModel.getLockdown())));
                    details.add(tuple("Lockdown Whitelist", alwaysOnVpnModel.getExemptedPackages()));
                }

                break;

            case "com.renmetro.sm.android.multi_kiosk":
                // This query has no UUID filter, so the first stored multi-kiosk model is shown
                // whatever payloadUUID was passed.
                MultiKioskModel multiKioskModel = realm.where(MultiKioskModel.class)
                        .findFirst();

                // The case proceeds only when at least one of the two app lists is present.
                if (multiKioskModel != null
                        && (multiKioskModel.getPlayStorePackages() != null
                            || multiKioskModel.getPrivateApkUrls() != null)) {

                    try {

                        // Added unconditionally inside the block, so this row can show a null
                        // value when only private URLs exist.
                        details.add(tuple("Google Play apps", multiKioskModel.getPlayStorePackages()));

                        if (multiKioskModel.getPrivateApkUrls() != null) {
                            StringBuilder privateApkUrls = new StringBuilder();

                            privateApkUrls.append("[");

                            // Each array element must be an object with a "url" string; a missing
                            // key or a non-object element throws JSONException, and the
                            // private-apps row is then dropped.
                            final JSONArray allAppsArray = new JSONArray(multiKioskModel.getPrivateApkUrls());
                            for (int i = 0; i < allAppsArray.length(); i++) {
                                // The literal two-backslash sequence is removed from each URL
                                // before it is quoted.
                                String appUrl = allAppsArray.getJSONObject(i)
                                        .getString("url")
                                        .replace("\\\\", "");

                                // Each URL is written quoted and followed by a comma, so URLs a
                                // and b give ["a","b",].
                                privateApkUrls.append("\"");
                                privateApkUrls.append(appUrl);
                                privateApkUrls.append("\",");
                            }

                            privateApkUrls.append("]");

                            details.add(tuple("Private apps",
                                    privateApkUrls.toString()));
                        }
                    } catch (JSONException e) {
                        Timber.e(e, "Failed to parse private apk urls.");
                    }

                    // The button is shown whenever the model passed the check above, even if
                    // parsing the private URLs failed.
                    startKioskButton.setVisibility(View.VISIBLE);

                    startKioskButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both kiosk activities are enabled first with DONT_KILL_APP so this
                            // process keeps running; starting the activity before enabling it
                            // could fail if it was disabled.
                            PackageManager packageManager = getContext().getPackageManager();
                            packageManager.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(),
                                            KioskBrowserActivity.class.getName()),
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                            packageManager.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(),
                                            KioskHomeActivity.class.getName()),
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);

                            Intent kioskHomeIntent = new Intent(getContext(), KioskBrowserActivity.class);
                            // NEW_TASK is needed to start from a plain Context, and CLEAR_TASK
                            // together with CLEAR_TOP makes the kiosk browser the only activity in
                            // its task.
                            kioskHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getContext().startActivity(kioskHomeIntent);
                        }
                    });
                }

                break;

            default:
                break;
        }

        // Closes the Realm once all rows are built; the rows hold only Strings, so the returned
        // list does not depend on the open Realm.
        realm.close();
        return details;
    }

    /**
     * Binds each Tuple to the policy detail list item, x as the name and y as the description.
     */
    private class PolicyDetailAdapter extends ArrayAdapter<Tuple<String, String>> {

        /**
         * Refers to the same list passed to the superclass, so positions in getView match the
         * adapter's count.
         */
        private final ArrayList<Tuple<String, String>> PolicyDetailList;

        public PolicyDetailAdapter(Context context, ArrayList<Tuple<String, String>> errors) {
            super(context, R.layout.policy_detail_list_item, errors);
            PolicyDetailList = errors;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tuple<String,String> tuple = PolicyDetailList.get(position);

            // Reuses a recycled row view when the ListView supplies one and inflates a new row
            // only when it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.policy_detail_list_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.text_name);
            TextView description = (TextView) convertView.findViewById(R.id.text_description);

            // A null value is passed straight to setText, and the field is then shown empty.
            name.setText(tuple.x);
            description.setText(tuple.y);

            return convertView;
        }
    }

    /**
     * Turns an array string into one entry per line; for example ["a.b", "c.d"] loses its
     * brackets, splits on commas, drops the quotes and trims to give "a.b\r\nc.d\r\n". The exact
     * string "[]" gives an empty string.
     */
    private String parseList(String packages) {
        if (packages.equals("[]")) {
            return "";
        }

        // The opening bracket is escaped because replaceAll takes a regular expression; the
        // closing bracket on its own matches literally.
        packages = packages.replaceAll("\\[","").replaceAll("]","");
        String[] packArr = packages.split(",");
        packages = "";

        for (int i = 0; i < packArr.length; i++) {
            packages += packArr[i].replaceAll("\"","").trim() + "\r\n";
        }

        return packages;
    }

    /**
     * Creates the kiosk-app-needed alert if it does not exist yet.
     */
    private void createAlertIfNeeded() {

        // Create alert users to acknowledge.
        final String id = "alert_identifier_kiosk_app_needed";

        // Looks the alert up by its fixed identifier, so repeated calls create at most one record
        // for that identifier.
        AlertNotificationModel alertNotification = realm.where(AlertNotificationModel.class)
                .equalTo("identifier", id)
                .findFirst();

        if (alertNotification == null) {

            // The new object is created and filled inside one write transaction, so the alert is
            // saved with all its fields set together.
            realm.beginTransaction();
            alertNotification = realm.createObject(AlertNotificationModel.class);
            alertNotification.setTitle(getString(R.string.alert_install_kiosk_app_title));
            alertNotification.setDescription(getString(R.string.alert_install_kiosk_app_message));
            alertNotification.setPositiveButtonText(getString(R.string.alert_install_kiosk_app_button));
            alertNotification.setIdentifier(id);
            // The type is stored as this fixed string value.
            alertNotification.setType("com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT");
            realm.commitTransaction();
        }
    }

    private String toStr(Boolean b) {
        // A null Boolean counts as false and shows the "no" string; only true shows "yes".
        return getString((b != null) && b ? R.string.yes : R.string.no);
    }

    private String toStr(int val) {
        return String.valueOf(val);
    }

    private Tuple<String,String> tuple(String x, String y) {
        // Wraps a label and a value for the adapter, with x as the label and y as the value.
        return new Tuple<>(x, y);
    }
}
