/*
 * Wraps one stored ProfileModel, a group of configuration payloads, and runs its life cycle:
 * server JSON becomes Realm records, records are applied to the device, and they are later undone.
 * createOrUpdateFromJson upserts a profile and its payloads in one transaction and gates each
 * payload type on owner mode, Samsung MDM or OS level. getPayloads yields the linked payloads in a
 * fixed order, which apply and remove follow. applyAll sets device defaults, applies each stored
 * profile, then applies a restrictions record merged across profiles.
 * pruneDeletedProfilesAndPayloads and removeAll tear stored state down inside write transactions
 * they open.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.models.realm.AlwaysOnVpnModel;
import com.renmetro.sm.models.realm.AppPermissionsModel;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.models.realm.CrossProfileModel;
import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;
import com.renmetro.sm.models.realm.DeviceRestrictionsModel;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.DocumentNotificationModel;
import com.renmetro.sm.models.realm.ExchangeAccountModel;
import com.renmetro.sm.models.realm.KioskModel;
import com.renmetro.sm.models.realm.KnoxKioskModel;
import com.renmetro.sm.models.realm.KnoxSettingsModel;
import com.renmetro.sm.models.realm.ManagedAppNotificationModel;
import com.renmetro.sm.models.realm.MultiKioskModel;
import com.renmetro.sm.models.realm.PasscodeModel;
import com.renmetro.sm.models.realm.ProfileModel;
import com.renmetro.sm.models.realm.RestrictionsModel;
import com.renmetro.sm.models.realm.SCEPModel;
import com.renmetro.sm.models.realm.SamsungLicenseModel;
import com.renmetro.sm.models.realm.SystemAppsModel;
import com.renmetro.sm.models.realm.VPNModel;
import com.renmetro.sm.models.realm.WallpaperModel;
import com.renmetro.sm.models.realm.WifiModel;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Profile implements Appliable {
    private static final String TAG = "Profile";

    /**
     * JSON key names for a payload's UUID and identifier and for the object that holds a profile's
     * payloads; createOrUpdateFromJson reads the same keys as literals.
     */
    public static final String PAYLOAD_UUID_KEY = "PayloadUUID";
    public static final String PAYLOAD_IDENTIFIER_KEY = "PayloadIdentifier";
    public static final String PAYLOADS_KEY = "payloads";

    /**
     * The wrapped Realm record. Each getter below reads it at call time, so a wrapper reflects the
     * record's current links rather than a snapshot taken at construction.
     */
    private ProfileModel model;

    /**
     * Holds the given record by reference; every wrapper built later reads through it.
     */
    public Profile(ProfileModel model) {
        this.model = model;
    }

    /**
     * Wraps every stored ProfileModel in the given realm. The wrapped records belong to that
     * instance, so the returned profiles are usable only on its thread and only while it stays
     * open.
     */
    public static List<Profile> getAllProfiles(Realm realm) {
        RealmResults<ProfileModel> profileModels = realm.where(ProfileModel.class).findAll();
        ArrayList<Profile> profiles = new ArrayList<>(profileModels.size());
        for (ProfileModel model: profileModels) {
            profiles.add(new Profile(model));
        }
        return profiles;
    }

    public ProfileModel getProfileModel() {
        return model;
    }

    /**
     * Each single-payload getter builds a new wrapper on every call around the linked record,
     * which may be null; getPayloads checks the link for null before calling these getters.
     */
    public Restrictions getRestrictions() {
        return new Restrictions(model.getRestrictions());
    }

    /**
     * List getters wrap each linked record in list order, so an empty linked list gives an empty
     * result.
     */
    public List<AppPermissions> getPermissions() {
        List<AppPermissions> permissions = new ArrayList<>();
        for (AppPermissionsModel permissionsModel : model.getPermissionsList()) {
            permissions.add(new AppPermissions(permissionsModel));
        }
        return permissions;
    }

    public List<Credential> getCredentials() {
        List<Credential> credentials = new ArrayList<>();
        for (CredentialModel credentialModel : model.getCredentialsList()) {
            credentials.add(new Credential(credentialModel));
        }
        return credentials;
    }

    public List<Wifi> getWifi() {
        List<Wifi> wifi = new ArrayList<>();
        for (WifiModel wifiModel : model.getWifiList()) {
            wifi.add(new Wifi(wifiModel));
        }
        return wifi;
    }

    public List<ExchangeAccount> getExchangeAccounts() {
        List<ExchangeAccount> accounts = new ArrayList<>();
        for (ExchangeAccountModel exchangeAccountModel : model.getExchangeAccounts()) {
            accounts.add(new ExchangeAccount(exchangeAccountModel));
        }
        return accounts;
    }

    /**
     * The Samsung license, VPN, document and SCEP wrappers are private and are reached only
     * through getPayloads.
     */
    private List<SamsungLicense> getSamsungLicenses() {
        List<SamsungLicense> licenses = new ArrayList<>();
        for (SamsungLicenseModel licenseModel : model.getSamsungLicenses()) {
            licenses.add(new SamsungLicense(licenseModel));
        }
        return licenses;
    }

    private List<VPN> getVPNConfigs() {
        List<VPN> configs = new ArrayList<>();
        for (VPNModel vpnModel : model.getVpnConfigs()) {
            configs.add(new VPN(vpnModel));
        }
        return configs;
    }

    private List<DocumentItem> getDocuments() {
        List<DocumentItem> documents = new ArrayList<>();
        for (DocumentItemModel documentItemModel : model.getDocuments()) {
            documents.add(new DocumentItem(documentItemModel));
        }
        return documents;
    }

    private List<SCEP> getCustomSCEPs() {
        List<SCEP> scepList = new ArrayList<>();
        for (SCEPModel scepModel : model.getCustomSCEPs()) {
            scepList.add(new SCEP(scepModel));
        }
        return scepList;
    }

    public DeviceOwnerSettings getDeviceOwnerSettings() {
        return new DeviceOwnerSettings(model.getDeviceOwnerSettings());
    }

    public CrossProfile getCrossProfile() {
        return new CrossProfile(model.getCrossProfile());
    }

    public MultiKiosk getMultiKiosk() {
        return new MultiKiosk(model.getMultiKiosk());
    }

    public SystemApps getSystemApps() {
        return new SystemApps(model.getSystemApps());
    }

    public Passcode getPasscode() {
        return new Passcode(model.getPasscode());
    }

    public DeviceRestrictions getDeviceRestrictions() {
        return new DeviceRestrictions(model.getDeviceRestrictions());
    }

    public KnoxSettings getKnoxSettings() {
        return new KnoxSettings(model.getKnoxSettings());
    }

    public KnoxKiosk getKnoxKiosk() {
        return new KnoxKiosk(model.getKnoxKiosk());
    }

    public Wallpaper getWallpaper() {
        return new Wallpaper(model.getWallpaper());
    }

    public AlwaysOnVpn getAlwaysOnVpn() {
        return new AlwaysOnVpn(model.getAlwaysOnVpn());
    }

    /**
     * Collects the linked payloads, single ones first in a fixed order and then every list
     * payload, and apply and remove act in this order. Example: with a passcode, one credential
     * and two wifi networks linked, the result is Passcode, Credential, Wifi, Wifi.
     */
    public List<Payload> getPayloads() {
        List<Payload> payloads = new ArrayList<>();
        if (model.getCrossProfile() != null) {
            payloads.add(getCrossProfile());
        }
        if (model.getRestrictions() != null) {
            payloads.add(getRestrictions());
        }
        if (model.getDeviceOwnerSettings() != null) {
            payloads.add(getDeviceOwnerSettings());
        }
        if (model.getMultiKiosk() != null) {
            payloads.add(getMultiKiosk());
        }
        if (model.getSystemApps() != null) {
            payloads.add(getSystemApps());
        }
        if (model.getPasscode() != null) {
            payloads.add(getPasscode());
        }
        if (model.getDeviceRestrictions() != null) {
            payloads.add(getDeviceRestrictions());
        }
        if (model.getKnoxSettings() != null) {
            payloads.add(getKnoxSettings());
        }
        if (model.getKnoxKiosk() != null) {
            payloads.add(getKnoxKiosk());
        }
        if (model.getWallpaper() != null) {
            payloads.add(getWallpaper());
        }
        if (model.getAlwaysOnVpn() != null) {
            payloads.add(getAlwaysOnVpn());
        }
        // List links are null-checked too; a non-null list adds all of its entries, which may be
        // none.
        if (model.getPermissionsList() != null) {
            payloads.addAll(getPermissions());
        }
        if (model.getCredentialsList() != null) {
            payloads.addAll(getCredentials());
        }
        if (model.getWifiList() != null) {
            payloads.addAll(getWifi());
        }
        if (model.getExchangeAccounts() != null) {
            payloads.addAll(getExchangeAccounts());
        }
        if (model.getSamsungLicenses() != null) {
            payloads.addAll(getSamsungLicenses());
        }
        if (model.getVpnConfigs() != null) {
            payloads.addAll(getVPNConfigs());
        }
        if (model.getDocuments() != null) {
            payloads.addAll(getDocuments());
        }
        if (model.getCustomSCEPs() != null) {
            payloads.addAll(getCustomSCEPs());
        }
        return payloads;
    }

    /**
     * Reconciles stored state with the profiles just synced: any stored payload or profile that is
     * absent from profilesJustAdded is undone on the device and deleted. Every deletion runs
     * inside one write transaction opened here, so the caller must not already be in a transaction
     * on this thread, because Realm refuses a nested beginTransaction.
     */
    public static void pruneDeletedProfilesAndPayloads(List<Profile> profilesJustAdded, Context context) {
        Realm realm = Realm.getDefaultInstance();
        // Remove payloads that are not in a current Profile.

        HashMap<String, Boolean> currentPayloadUUIDs = new HashMap<>();
        // Builds the set of payload UUIDs that are still wanted. The map serves as a set: only
        // containsKey is used, and the Boolean value is never read.
        for (int i = 0; i < profilesJustAdded.size(); i++) {
            List<Payload> payloads = profilesJustAdded.get(i).getPayloads();
            for (int j = 0; j < payloads.size(); j++) {
                currentPayloadUUIDs.put(payloads.get(j).getPayloadUUID(), true);
            }
        }

        // The transaction opens before getAllPayloads runs. That helper takes and closes its own
        // default instance, and Realm counts references per thread, so this instance and its open
        // transaction remain valid.
        realm.beginTransaction();
        HashMap<String, Payload> allPayloads = getAllPayloads();
        // Any stored payload of a gathered type whose UUID is missing from the new profiles is
        // undone and then deleted. Example: stored wifi UUIDs A and B, new profiles carrying only
        // A, so B is removed.
        for (String payloadUUID : allPayloads.keySet()) {
            if (!currentPayloadUUIDs.containsKey(payloadUUID)) {
                Payload payload = allPayloads.get(payloadUUID);
                if (payload != null) {
                    Timber.tag(TAG).v("Trying to prune and remove payload type (%s) with UUID (%s)", payload.getPayloadIdentifier(), payload.getPayloadUUID());
                    // A failure to undo the payload on the device is logged, and the record is
                    // still deleted, so one faulty payload cannot stop the pruning.
                    try {
                        payload.remove(context);
                    } catch (Exception e) {
                        Timber.tag(TAG).e(e, "Exception removing payload %s", payload.getPayloadIdentifier());
                    }
                    payload.deleteFromRealm();
                }
            }
        }

        // Any kiosk record left after the pass above is also undone and deleted, whether or not it
        // is current. MultiKiosk records are removed this way only below Android M, which is also
        // where createOrUpdateFromJson refuses that payload.
        KioskModel oldKiosk = realm.where(KioskModel.class).findFirst();
        if (oldKiosk != null) {
            Kiosk kiosk = new Kiosk(oldKiosk);
            kiosk.remove(context);
            kiosk.deleteFromRealm();
        }
        MultiKioskModel oldMultiKiosk =realm.where(MultiKioskModel.class).findFirst();
        if (oldMultiKiosk != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MultiKiosk multikiosk = new MultiKiosk(oldMultiKiosk);
            multikiosk.remove(context);
            multikiosk.deleteFromRealm();
        }

        // Remove profiles that aren't in new current list either.
        HashMap<String, Boolean> profilePayloadUUIDs = new HashMap<>();
        // The second pass works at profile level and is keyed by each profile's own UUID, not by
        // its payloads' UUIDs.
        for (Profile profile : profilesJustAdded) {
            profilePayloadUUIDs.put(profile.getProfileModel().getPayloadUUID(), true);
        }
        RealmResults<ProfileModel> currentProfiles = realm.where(ProfileModel.class).findAll();
        // Walks backward so that deleting the current entry from the live results cannot shift
        // entries not yet visited. Profile.remove undoes and deletes the profile's payloads before
        // the profile record itself is deleted.
        for (int i = currentProfiles.size() - 1; i >= 0; i--) {
            ProfileModel currentProfileModel = currentProfiles.get(i);
            if (!profilePayloadUUIDs.containsKey(currentProfileModel.getPayloadUUID())) {
                Timber.tag(TAG).v("Trying to prune and remove Realm profile %s", currentProfileModel.getPayloadUUID());
                Profile prunedProfile = new Profile(currentProfileModel);
                prunedProfile.remove(context);
                currentProfileModel.deleteFromRealm();
            }
        }

        // A single commit makes both passes and the kiosk removal visible together.
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Gathers every stored record of the listed payload types into one map keyed by PayloadUUID,
     * each wrapped in its Payload class. If records of two types share a UUID, the type read later
     * in this sequence replaces the earlier entry.
     */
    private static HashMap<String, Payload> getAllPayloads() {
        Realm realm = Realm.getDefaultInstance();
        HashMap<String, Payload> payloads = new HashMap<>();

        RealmResults<DeviceOwnerSettingsModel> deviceOwnerSettingsModels = realm.where(DeviceOwnerSettingsModel.class).findAll();
        for (int i = 0; i < deviceOwnerSettingsModels.size(); i++) {
            DeviceOwnerSettingsModel deviceOwnerSettingsModel = deviceOwnerSettingsModels.get(i);
            payloads.put(deviceOwnerSettingsModel.getPayloadUUID(), new DeviceOwnerSettings(deviceOwnerSettingsModel));
        }

        RealmResults<RestrictionsModel> restrictionsModels = realm.where(RestrictionsModel.class).findAll();
        for (int i = 0; i < restrictionsModels.size(); i++) {
            RestrictionsModel restrictionsModel = restrictionsModels.get(i);
            payloads.put(restrictionsModel.getPayloadUUID(), new Restrictions(restrictionsModel));
        }

        // Kiosk records are gathered here but never appear in getPayloads, so pruning reaches them
        // only through this map and the explicit kiosk step.
        RealmResults<KioskModel> kioskModels = realm.where(KioskModel.class).findAll();
        for (int i = 0; i< kioskModels.size(); i++) {
            KioskModel kioskModel = kioskModels.get(i);
            payloads.put(kioskModel.getPayloadUUID(), new Kiosk(kioskModel));
        }

        RealmResults<WallpaperModel> wallpaperModels = realm.where(WallpaperModel.class).findAll();
        for (int i = 0; i< wallpaperModels.size(); i++) {
            WallpaperModel wallpaperModel = wallpaperModels.get(i);
            payloads.put(wallpaperModel.getPayloadUUID(), new Wallpaper(wallpaperModel));
        }

        RealmResults<AlwaysOnVpnModel> alwaysOnVpnModels = realm.where(AlwaysOnVpnModel.class).findAll();
        for (int i = 0; i< alwaysOnVpnModels.size(); i++) {
            AlwaysOnVpnModel alwaysOnVpnModel = alwaysOnVpnModels.get(i);
            payloads.put(alwaysOnVpnModel.getPayloadUUID(), new AlwaysOnVpn(alwaysOnVpnModel));
        }

        RealmResults<MultiKioskModel> multiKioskModels = realm.where(MultiKioskModel.class).findAll();
        for (int i = 0; i < multiKioskModels.size(); i++) {
            MultiKioskModel multiKioskModel = multiKioskModels.get(i);
            payloads.put(multiKioskModel.getPayloadUUID(), new MultiKiosk(multiKioskModel));
        }

        RealmResults<SystemAppsModel> systemAppsModels = realm.where(SystemAppsModel.class).findAll();
        for (int i = 0; i<systemAppsModels.size(); i++) {
            SystemAppsModel systemAppsModel = systemAppsModels.get(i);
            payloads.put(systemAppsModel.getPayloadUUID(), new SystemApps(systemAppsModel));
        }

        RealmResults<CredentialModel> credentialModels = realm.where(CredentialModel.class).findAll();
        for (int i = 0; i<credentialModels.size(); i++) {
            CredentialModel credentialModel = credentialModels.get(i);
            payloads.put(credentialModel.getPayloadUUID(), new Credential(credentialModel));
        }

        RealmResults<PasscodeModel> passcodeModels = realm.where(PasscodeModel.class).findAll();
        for (int i = 0; i<passcodeModels.size(); i++) {
            PasscodeModel passcodeModel = passcodeModels.get(i);
            payloads.put(passcodeModel.getPayloadUUID(), new Passcode(passcodeModel));
        }

        RealmResults<DeviceRestrictionsModel> deviceRestrictionsModels = realm.where(DeviceRestrictionsModel.class).findAll();
        for (int i = 0; i<deviceRestrictionsModels.size(); i++) {
            DeviceRestrictionsModel deviceRestrictionsModel = deviceRestrictionsModels.get(i);
            payloads.put(deviceRestrictionsModel.getPayloadUUID(), new DeviceRestrictions(deviceRestrictionsModel));
        }

        RealmResults<KnoxSettingsModel> knoxSettingsModels = realm.where(KnoxSettingsModel.class).findAll();
        for (int i = 0; i<knoxSettingsModels.size(); i++) {
            KnoxSettingsModel knoxSettingsModel = knoxSettingsModels.get(i);
            payloads.put(knoxSettingsModel.getPayloadUUID(), new KnoxSettings(knoxSettingsModel));
        }

        RealmResults<KnoxKioskModel> knoxKioskModels = realm.where(KnoxKioskModel.class).findAll();
        for (int i = 0; i<knoxKioskModels.size(); i++) {
            KnoxKioskModel knoxKioskModel = knoxKioskModels.get(i);
            payloads.put(knoxKioskModel.getPayloadUUID(), new KnoxKiosk(knoxKioskModel));
        }

        RealmResults<WifiModel> wifiModels = realm.where(WifiModel.class).findAll();
        for (int i = 0; i<wifiModels.size(); i++) {
            WifiModel wifiModel= wifiModels.get(i);
            payloads.put(wifiModel.getPayloadUUID(), new Wifi(wifiModel));
        }

        RealmResults<ExchangeAccountModel> exchangeAccountModels = realm.where(ExchangeAccountModel.class).findAll();
        for (int i = 0; i<exchangeAccountModels.size(); i++) {
            ExchangeAccountModel exchangeAccountModel = exchangeAccountModels.get(i);
            payloads.put(exchangeAccountModel.getPayloadUUID(), new ExchangeAccount(exchangeAccountModel));
        }

        RealmResults<SamsungLicenseModel> samsungLicenseModels = realm.where(SamsungLicenseModel.class).findAll();
        for (int i = 0; i<samsungLicenseModels.size(); i++) {
            SamsungLicenseModel samsungLicenseModel = samsungLicenseModels.get(i);
            payloads.put(samsungLicenseModel.getPayloadUUID(), new SamsungLicense(samsungLicenseModel));
        }

        RealmResults<VPNModel> vpnModels = realm.where(VPNModel.class).findAll();
        for (int i = 0; i < vpnModels.size(); i++) {
            VPNModel vpnModel = vpnModels.get(i);
            payloads.put(vpnModel.getPayloadUUID(), new VPN(vpnModel));
        }

        RealmResults<DocumentItemModel> documentItemModels = realm.where(DocumentItemModel.class).findAll();
        for (int i = 0; i < documentItemModels.size(); i++) {
            DocumentItemModel documentItemModel = documentItemModels.get(i);
            payloads.put(documentItemModel.getPayloadUUID(), new DocumentItem(documentItemModel));
        }

        RealmResults<SCEPModel> scepModels = realm.where(SCEPModel.class).findAll();
        for (int i = 0; i < scepModels.size(); i++) {
            SCEPModel scepModel = scepModels.get(i);
            payloads.put(scepModel.getPayloadUUID(), new SCEP(scepModel));
        }

        RealmResults<CrossProfileModel> crossProfileModels = realm.where(CrossProfileModel.class).findAll();
        for (int i = 0; i < crossProfileModels.size(); i++) {
            CrossProfileModel crossProfileModel = crossProfileModels.get(i);
            payloads.put(crossProfileModel.getPayloadUUID(), new CrossProfile(crossProfileModel));
        }

        // Closing drops only this helper's reference. The caller must hold its own open instance
        // on this thread, as pruneDeletedProfilesAndPayloads does, or the returned records are
        // invalid once this closes.
        realm.close();
        return payloads;
    }

    /**
     * Tears down all managed state: every profile is undone and deleted, stored document and
     * managed-app notifications are dropped, and the defaults that applyAll may set are lifted,
     * all within one transaction.
     */
    public static void removeAll(Context context) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ProfileModel> allProfiles = realm.where(ProfileModel.class).findAll();

        realm.beginTransaction();
        // Walks backward so that deleting from the live results does not skip the next profile.
        for (int i = allProfiles.size() - 1; i >= 0; i--) {
            ProfileModel profileModel = allProfiles.get(i);
            Timber.tag(TAG).v("Trying to remove Realm Profile %s : %s", profileModel.getPayloadIdentifier(), profileModel.getPayloadUUID());
            Profile profile = new Profile(profileModel);
            profile.remove(context);
            profileModel.deleteFromRealm();
        }

        RealmResults<DocumentNotificationModel> docNotificationResults = realm.where(DocumentNotificationModel.class).findAll();
        // Notification records are deleted in bulk and are not undone on the device the way
        // profile payloads are.
        docNotificationResults.deleteAllFromRealm();

        RealmResults<ManagedAppNotificationModel> managedAppNotificationResults = realm.where(ManagedAppNotificationModel.class).findAll();
        managedAppNotificationResults.deleteAllFromRealm();

        // Changes device policy only, not Realm; it sits before the commit so the teardown
        // finishes as one step.
        clearDefaultRestrictions(context, realm);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts one profile and its payloads from server JSON in a transaction opened on the given
     * realm, so the caller must not already be in one. The finally block cancels the transaction
     * if anything escapes before the commit: a JSONException from a missing required key rolls
     * back the whole profile, while an IllegalArgumentException or RealmException for one payload
     * is logged and only that payload is skipped.
     */
    public static Profile createOrUpdateFromJson(Realm r, JSONObject obj, Context context) throws JSONException {
        r.beginTransaction();
        try {
        // Realm matches the profile by primary key, so re-syncing the same profile updates the
        // existing record in place.
        ProfileModel model = r.createOrUpdateObjectFromJson(ProfileModel.class, obj);
        // The profile's payload key is its own identifier, while each payload's key is its member
        // name within the payloads object.
        model.setPayloadKey(obj.getString("PayloadIdentifier"));
        JSONObject payloadsJson = obj.getJSONObject("payloads");
        JSONArray payloadsKeys = payloadsJson.names();
        // Every UUID in the JSON is recorded before its type is checked, including payloads
        // skipped later for lack of device support. The cleanup after the loop removes only linked
        // payloads whose UUID is missing from this list.
        List<String> payloadUUIDs = new ArrayList<>();
        // List payloads are collected into fresh lists and assigned after the loop. A type with no
        // entries in the JSON leaves the profile's old list linked, and the cleanup step then
        // removes those old entries because their UUIDs are not recorded.
        RealmList<AppPermissionsModel> permissionsModels = new RealmList<>();
        RealmList<CredentialModel> credentialModels = new RealmList<>();
        RealmList<WifiModel> wifiModels = new RealmList<>();
        RealmList<ExchangeAccountModel> accountModels = new RealmList<>();
        RealmList<SamsungLicenseModel> samsungLicenseModels = new RealmList<>();
        RealmList<VPNModel> vpnModels = new RealmList<>();
        RealmList<DocumentItemModel> documentItemModels = new RealmList<>();
        RealmList<SCEPModel> scepModels = new RealmList<>();
        // names() returns null for an empty payloads object. In that case nothing is parsed, the
        // UUID list stays empty, and the cleanup step removes every payload already linked.
        if (payloadsKeys != null) {
            for (int i = 0; i < payloadsKeys.length(); i++) {
                String key = (String) payloadsKeys.get(i);
                JSONObject payloadJson = payloadsJson.getJSONObject(payloadsKeys.getString(i));
                // Both PayloadIdentifier and PayloadUUID are read outside the per-payload try, so
                // a missing one throws JSONException and aborts the whole profile rather than only
                // this payload.
                String payloadId = payloadJson.getString("PayloadIdentifier");
                payloadUUIDs.add(payloadJson.getString("PayloadUUID"));
                try {
                    Timber.tag(TAG).v("Attempting to make payload with payloadId=%s", payloadId);
                    // Single-record payloads are upserted by primary key and linked to the
                    // profile, and each replaces whatever record of its type was linked before.
                    if ("com.renmetro.sm.android.restrictions".equals(payloadId)) {
                        RestrictionsModel restrictionsModel = r.createOrUpdateObjectFromJson(RestrictionsModel.class, payloadJson);
                        restrictionsModel.setPayloadKey(key);
                        model.setRestrictions(restrictionsModel);
                    }

                    else if ("com.renmetro.sm.android.device_owner".equals(payloadId)) {
                        // Because && binds tighter than ||, this passes for a device owner, or for
                        // a Samsung MDM device that also holds the Samsung admin permission.
                        if (AndroidForWorkUtils.isDeviceOwner(context) || SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
                            DeviceOwnerSettingsModel deviceOwnerSettingsModel = r.createOrUpdateObjectFromJson(DeviceOwnerSettingsModel.class, payloadJson);
                            deviceOwnerSettingsModel.setPayloadKey(key);
                            model.setDeviceOwnerSettings(deviceOwnerSettingsModel);
                        } else {
                            Timber.tag(TAG).w("This device isn't provisioned as device owner or Samsung device admin, ignoring Device Owner payload.");
                        }
                    }

                    else if ("com.renmetro.sm.android.multi_kiosk".equals(payloadId)) {
                        // Requires device owner and Android M or newer; the prune pass removes
                        // stored MultiKiosk records below M.
                        if (AndroidForWorkUtils.isDeviceOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            MultiKioskModel multiKioskModel = r.createOrUpdateObjectFromJson(MultiKioskModel.class, payloadJson);
                            multiKioskModel.setPayloadKey(key);
                            model.setMultiKiosk(multiKioskModel);
                        } else {
                            Timber.tag(TAG).w("This device isn't provisioned as device owner or is below OS Marshmallow, ignoring Kiosk mode payload.");
                        }
                    }

                    else if ("com.renmetro.sm.android.system_apps".equals(payloadId)) {
                        // Accepted in both profile-owner and device-owner mode.
                        if (AndroidForWorkUtils.isProfileOrDeviceOwner(context)) {
                            SystemAppsModel systemAppsModel = r.createOrUpdateObjectFromJson(SystemAppsModel.class, payloadJson);
                            systemAppsModel.setPayloadKey(key);
                            model.setSystemApps(systemAppsModel);
                        } else {
                            Timber.tag(TAG).w("This device isn't using Android for Work, ignoring System Apps payload.");
                        }
                    }

                    else if ("com.renmetro.sm.android.permissions".equals(payloadId)) {
                        // Runtime app permissions exist only from API 23, so older devices skip
                        // these payloads and the permissions list stays as it was.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AppPermissionsModel appPermissionsModel = r.createOrUpdateObjectFromJson(AppPermissionsModel.class, payloadJson);
                            appPermissionsModel.setPayloadKey(key);
                            permissionsModels.add(appPermissionsModel);
                        } else {
                            Timber.tag(TAG).w("This device is below API 23 and cannot support AppPermissions payload, ignoring.");
                        }
                    }

                    else if ("com.renmetro.sm.credential".equals(payloadId)) {
                        // Credentials are upserted and flagged for application on every sync, even
                        // when their JSON has not changed.
                        CredentialModel credentialModel = r.createOrUpdateObjectFromJson(CredentialModel.class, payloadJson);
                        credentialModel.setNeedsToBeApplied(true);
                        credentialModel.setPayloadKey(key);
                        credentialModels.add(credentialModel);
                    }

                    else if ("com.renmetro.sm.passcodepolicy".equals(payloadId)) {
                        // Passcode and device restrictions payloads have no owner or OS check and
                        // are accepted on every device.
                        PasscodeModel passcodeModel = r.createOrUpdateObjectFromJson(PasscodeModel.class, payloadJson);
                        passcodeModel.setPayloadKey(key);
                        model.setPasscode(passcodeModel);
                    }

                    else if ("com.renmetro.sm.restrictions".equals(payloadId)) {
                        DeviceRestrictionsModel deviceRestrictionsModel = r.createOrUpdateObjectFromJson(DeviceRestrictionsModel.class, payloadJson);
                        deviceRestrictionsModel.setPayloadKey(key);
                        model.setDeviceRestrictions(deviceRestrictionsModel);
                    }

                    else if ("com.renmetro.sm.samsung.knox".equals(payloadId)) {
                        // Knox payloads need Samsung MDM, the admin permission and a device that
                        // is not a profile owner. Otherwise the link is cleared so the profile
                        // carries no Knox settings; clearing only unlinks, and the record stays
                        // stored and is not undone on the device here.
                        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context) && !DeviceManager.INSTANCE.isProfileOwner(context)) {
                            KnoxSettingsModel knoxSettingsModel = r.createOrUpdateObjectFromJson(KnoxSettingsModel.class, payloadJson);
                            knoxSettingsModel.setPayloadKey(key);
                            model.setKnoxSettings(knoxSettingsModel);
                        } else {
                            Timber.tag(TAG).w("Device does not support Samsung knox, ignoring KnoxSettings payload.");
                            model.setKnoxSettings(null);
                        }
                    }

                    else if ("com.renmetro.sm.applock.android".equals(payloadId)) {
                        // Same gate and same unlinking behavior as the Knox settings branch above.
                        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context) && !DeviceManager.INSTANCE.isProfileOwner(context)) {
                            KnoxKioskModel knoxKioskModel = r.createOrUpdateObjectFromJson(KnoxKioskModel.class, payloadJson);
                            knoxKioskModel.setPayloadKey(key);
                            model.setKnoxKiosk(knoxKioskModel);
                        } else {
                            Timber.tag(TAG).w("Device does not support Samsung knox, ignoring KnoxKiosk payload.");
                            model.setKnoxKiosk(null);
                        }
                    }

                    else if ("com.renmetro.sm.android_always_on_vpn".equals(payloadId)) {
                        // Always-on VPN needs profile or device owner on Android N or newer;
                        // otherwise the payload is skipped and any existing link is left in place.
                        if (DeviceManager.INSTANCE.isProfileOrDeviceOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            AlwaysOnVpnModel alwaysOnVpnModel = r.createOrUpdateObjectFromJson(AlwaysOnVpnModel.class, payloadJson);
                            alwaysOnVpnModel.setPayloadKey(key);
                            model.setAlwaysOnVpn(alwaysOnVpnModel);
                        } else {
                            Timber.tag(TAG).w("This device isn't provisioned as work profile or device owner.");
                        }
                    }

                    else if ("com.renmetro.sm.android_wallpaper_and_lock_screen_msg".equals(payloadId)) {
                        if (AndroidForWorkUtils.isDeviceOwner(context)) {
                            // Looked up by PayloadUUID instead of upserted, so the stored URLs and
                            // message can be compared with the new ones before they are
                            // overwritten.
                            WallpaperModel wallpaperModel = (WallpaperModel) r.where(WallpaperModel.class)
                                    .equalTo("PayloadUUID", payloadJson.getString("PayloadUUID"))
                                    .findFirst();
                            // A new wallpaper record is always flagged to apply and linked to the
                            // profile.
                            if (wallpaperModel == null) {
                                Timber.tag(TAG).v("No wallpaper payload in profile with uuid=%s, creating one now.", model.getPayloadUUID());
                                wallpaperModel = r.createObjectFromJson(WallpaperModel.class, payloadJson);
                                wallpaperModel.setPayloadKey(key);
                                wallpaperModel.setNeedsToApply(true);
                                model.setWallpaper(wallpaperModel);
                            } else {
                                // Update the stored wallpaper in place; only re-apply when a URL or the message changed
                                wallpaperModel.setPayloadDescription(payloadJson.getString("PayloadDescription"));
                                wallpaperModel.setPayloadDisplayName(payloadJson.getString("PayloadDisplayName"));
                                wallpaperModel.setPayloadIdentifier(payloadJson.getString("PayloadIdentifier"));
                                wallpaperModel.setPayloadOrganization(payloadJson.getString("PayloadOrganization"));
                                wallpaperModel.setPayloadType(payloadJson.getString("PayloadType"));
                                wallpaperModel.setPayloadVersion(payloadJson.getInt("PayloadVersion"));

                                String systemWallpaperUrl = payloadJson.getString("systemWallpaperImageURL");
                                String lockScreenWallpaperUrl = payloadJson.getString("lockScreenWallpaperImageURL");
                                String lockScreenMessage = payloadJson.getString("lockScreenMessage");
                                // A changed system or lock-screen URL sets the apply flag; failing
                                // that, a changed message sets it. Example: same URLs, stored
                                // message A and received message B, so the else branch sets the
                                // flag. An unchanged payload leaves the flag as it was, so an
                                // apply still pending stays pending.
                                if (systemWallpaperUrl != null && !systemWallpaperUrl.equals(wallpaperModel.getSystemWallpaperImageURL()) ||
                                        lockScreenWallpaperUrl != null && !lockScreenWallpaperUrl.equals(wallpaperModel.getLockScreenWallpaperImageURL())) {
                                    wallpaperModel.setNeedsToApply(true);
                                } else {
                                    if (lockScreenMessage != null && !lockScreenMessage.equals(wallpaperModel.getLockScreenMessage())) {
                                        wallpaperModel.setNeedsToApply(true);
                                    }
                                }

                                // The new values are written only after the comparison, which
                                // needs the old ones.
                                wallpaperModel.setSystemWallpaperImageURL(systemWallpaperUrl);
                                wallpaperModel.setLockScreenWallpaperImageURL(lockScreenWallpaperUrl);
                                wallpaperModel.setLockScreenMessage(lockScreenMessage);
                            }
                        } else {
                            Timber.tag(TAG).w("This device isn't provisioned as device owner.");
                        }
                    }

                    else if ("com.renmetro.sm.wifi".equals(payloadId)) {
                        // A changed network is detected by building a second record from the JSON
                        // and comparing it with the stored one via equals. Of the two records,
                        // only one is kept in the list and the other is deleted.
                        WifiModel wifiExistsWithUuid = r.where(WifiModel.class)
                                .equalTo("PayloadUUID", payloadJson.getString("PayloadUUID"))
                                .findFirst();
                        if (wifiExistsWithUuid != null) {
                            WifiModel newWifi = r.createObjectFromJson(WifiModel.class, payloadJson);
                            if (wifiExistsWithUuid.equals(newWifi)) {
                                Timber.tag(TAG).v("Wifi payload with uuid=%s has not changed, not creating a duplicate payload.", payloadJson.getString("PayloadUUID"));
                                // Unchanged: the stored record keeps its key and apply flag, and
                                // the record just built for the comparison is discarded.
                                wifiModels.add(wifiExistsWithUuid);
                                newWifi.deleteFromRealm();
                            } else {
                                Timber.tag(TAG).v("Wifi payload with uuid=%s has changed, updating payload.", payloadJson.getString("PayloadUUID"));
                                // Changed: the new record is flagged for application and takes the
                                // key, and the old one is deleted.
                                newWifi.setNeedsToBeApplied(true);
                                newWifi.setPayloadKey(key);
                                wifiModels.add(newWifi);
                                wifiExistsWithUuid.deleteFromRealm();
                            }
                        } else {
                            Timber.tag(TAG).v("No wifi payload with UUID=%s, creating one now.", payloadJson.getString("PayloadUUID"));
                            // A network seen for the first time is always flagged for application.
                            WifiModel wifiPayload = r.createObjectFromJson(WifiModel.class, payloadJson);
                            wifiPayload.setPayloadKey(key);
                            wifiPayload.setNeedsToBeApplied(true);
                            wifiModels.add(wifiPayload);
                        }
                    }

                    else if ("com.renmetro.sm.exchange".equals(payloadId)) {
                        // Exchange accounts need the same Samsung gate as Knox and follow the wifi
                        // pattern of building a record from the JSON and comparing it with the
                        // stored one. The unchanged path also clears the re-apply flag, so an
                        // account only re-applies after a detected change.
                        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context) && !DeviceManager.INSTANCE.isProfileOwner(context)) {
                            ExchangeAccountModel exchangeAccountExistsWithUuid = r.where(ExchangeAccountModel.class)
                                    .equalTo("PayloadUUID", payloadJson.getString("PayloadUUID"))
                                    .findFirst();
                            if (exchangeAccountExistsWithUuid != null) {
                                ExchangeAccountModel accountModel = r.createObjectFromJson(ExchangeAccountModel.class, payloadJson);
                                if (exchangeAccountExistsWithUuid.equals(accountModel)) {
                                    Timber.tag(TAG).v("Exchange account payload with uuid=%s has not changed, not creating a duplicate payload.", payloadJson.getString("PayloadUUID"));
                                    exchangeAccountExistsWithUuid.setNeedToReApply(false);
                                    accountModels.add(exchangeAccountExistsWithUuid);
                                    accountModel.deleteFromRealm();
                                } else {
                                    Timber.tag(TAG).v("Exchange account payload uuid=%s has either a different domain, host, username, " +
                                            "or client cert. Updating payload.", payloadJson.getString("PayloadUUID"));
                                    accountModel.setNeedToReApply(true);
                                    accountModel.setPayloadKey(key);
                                    accountModels.add(accountModel);
                                    exchangeAccountExistsWithUuid.deleteFromRealm();
                                }
                            } else {
                                Timber.tag(TAG).v("No exchange account payload with UUID=%s, creating one now.", payloadJson.getString("PayloadUUID"));
                                ExchangeAccountModel accountModel = r.createObjectFromJson(ExchangeAccountModel.class, payloadJson);
                                accountModel.setPayloadKey(key);
                                accountModels.add(accountModel);
                            }
                        } else {
                            Timber.tag(TAG).w("Device does not support Samsung knox, ignoring ExchangeAccount payload.");
                            // Clearing the linked list only unlinks the accounts and does not
                            // delete them. Later payloads of this type in the same JSON also land
                            // here, so accountModels stays empty and the cleared list is not
                            // replaced after the loop.
                            model.getExchangeAccounts().clear();
                        }
                    }

                    else if ("com.renmetro.sm.samsung_license".equals(payloadId)) {
                        // Samsung licenses are upserted on every device, with no Samsung check at
                        // parse time.
                        SamsungLicenseModel samsungLicenseModel = r.createOrUpdateObjectFromJson(SamsungLicenseModel.class, payloadJson);
                        samsungLicenseModel.setPayloadKey(key);
                        samsungLicenseModels.add(samsungLicenseModel);
                    }

                    else if ("com.renmetro.sm.vpn".equals(payloadId)) {
                        // VPN configs use the same Samsung gate and the same compare-then-keep-one
                        // pattern as wifi.
                        if (SamsungDeviceManager.hasSamsungMdm() && RenmetroUtils.hasSamsungAdminMdmPermission(context) && !DeviceManager.INSTANCE.isProfileOwner(context)) {
                            VPNModel vpnPayloadWithUuid = r.where(VPNModel.class)
                                    .equalTo("PayloadUUID", payloadJson.getString("PayloadUUID"))
                                    .findFirst();
                            if (vpnPayloadWithUuid != null) {
                                VPNModel newVpnPayload = r.createObjectFromJson(VPNModel.class, payloadJson);
                                if (vpnPayloadWithUuid.equals(newVpnPayload)) {
                                    Timber.tag(TAG).v("VPN config payload with uuid=%s has not changed, not creating a duplicate payload.", payloadJson.getString("PayloadUUID"));
                                    vpnModels.add(vpnPayloadWithUuid);
                                    newVpnPayload.deleteFromRealm();
                                } else {
                                    Timber.tag(TAG).v("VPN config payload with uuid=%s has changed, updating payload.", payloadJson.getString("PayloadUUID"));
                                    newVpnPayload.setNeedsToBeApplied(true);
                                    newVpnPayload.setPayloadKey(key);
                                    vpnModels.add(newVpnPayload);
                                    vpnPayloadWithUuid.deleteFromRealm();
                                }
                            } else {
                                Timber.tag(TAG).v("No VPN config payload with UUID=%s, creating one now.", payloadJson.getString("PayloadUUID"));
                                VPNModel vpnPayload = r.createObjectFromJson(VPNModel.class, payloadJson);
                                vpnPayload.setNeedsToBeApplied(true);
                                vpnPayload.setPayloadKey(key);
                                vpnModels.add(vpnPayload);
                            }
                        } else {
                            Timber.tag(TAG).w("Device does not support Samsung knox, ignoring VPN payload.");
                            // As with Exchange accounts, this only unlinks the stored VPN configs
                            // and leaves the records stored.
                            model.getVpnConfigs().clear();
                        }
                    }

                    else if ("com.renmetro.sm.document".equals(payloadId)) {
                        // Documents are upserted with no device check and collected into the list.
                        DocumentItemModel documentItemModel = r.createOrUpdateObjectFromJson(DocumentItemModel.class, payloadJson);
                        documentItemModel.setPayloadKey(key);
                        documentItemModels.add(documentItemModel);
                    }

                    else if ("com.renmetro.sm.customscep".equals(payloadId)) {
                        // Built field by field instead of from JSON because the settings sit in a
                        // nested PayloadContent object. The record is found by PayloadUUID, or
                        // created with that value as its primary key.
                        SCEPModel scepModel = r.where(SCEPModel.class)
                                .equalTo("PayloadUUID", payloadJson.getString("PayloadUUID"))
                                .findFirst();
                        if (scepModel == null) {
                            scepModel = r.createObject(SCEPModel.class, payloadJson.getString("PayloadUUID"));
                        }

                        scepModel.setPayloadDescription(payloadJson.getString("PayloadDescription"));
                        scepModel.setPayloadDisplayName(payloadJson.getString("PayloadDisplayName"));
                        scepModel.setPayloadIdentifier(payloadJson.getString("PayloadIdentifier"));
                        scepModel.setPayloadOrganization(payloadJson.getString("PayloadOrganization"));
                        scepModel.setPayloadType(payloadJson.getString("PayloadType"));
                        scepModel.setPayloadVersion(payloadJson.getInt("PayloadVersion"));

                        JSONObject payloadContent = payloadJson.getJSONObject("PayloadContent");
                        scepModel.setURL(payloadContent.getString("URL"));
                        // Subject is stored as the text of its JSON array and SubjectAltName as
                        // the text of its JSON object, for consumers to parse later.
                        scepModel.setSubject(payloadContent.getJSONArray("Subject").toString());
                        scepModel.setKeysize(payloadContent.getInt("Keysize"));
                        scepModel.setKeyType(payloadContent.getString("KeyType"));
                        scepModel.setKeyIsExtractable(payloadContent.getBoolean("KeyIsExtractable"));
                        scepModel.setChallenge(payloadContent.getString("Challenge"));
                        // Absent optional fields get fixed markers, -1 for KeyUsage and an empty
                        // JSON object for SubjectAltName, so both fields always hold a value after
                        // a sync.
                        if (payloadContent.has("KeyUsage")) {
                            scepModel.setKeyUsage(payloadContent.getInt("KeyUsage"));
                        } else {
                            scepModel.setKeyUsage(-1L);
                        }

                        if (payloadContent.has("SubjectAltName")) {
                            scepModel.setSubjectAltName(payloadContent.getJSONObject("SubjectAltName").toString());
                        } else {
                            scepModel.setSubjectAltName("{}");
                        }

                        scepModels.add(scepModel);
                    }

                    else if ("com.renmetro.sm.android.cross_profile".equals(payloadId)) {
                        // Cross-profile settings apply only in profile-owner mode.
                        if (AndroidForWorkUtils.isProfileOwner(context)) {
                            CrossProfileModel crossProfileModel = r.createOrUpdateObjectFromJson(CrossProfileModel.class, payloadJson);
                            crossProfileModel.setPayloadKey(key);
                            model.setCrossProfile(crossProfileModel);
                        } else {
                            Timber.tag(TAG).w("This device isn't provisioned in work profile mode.");
                        }
                    }

                    else {
                        // An unknown identifier is logged only; its UUID was already recorded, so
                        // a stored payload with that UUID survives the cleanup.
                        Timber.tag(TAG).e("Does not support payloadid=%s", payloadId);
                    }
                }
                catch (IllegalArgumentException e) {
                    // Caught per payload so the loop continues with the next one; because the UUID
                    // was recorded first, a stored payload with the same UUID is not removed by
                    // the cleanup.
                    Timber.tag(TAG).e(e, "Illegal argument parsing payloadId=%s", payloadId);
                }
                catch (RealmException e) {
                    Timber.tag(TAG).e(e, "Could not parse JSON");
                }
            }

            // Assigning after the loop gathers every payload of one type into a single list,
            // whatever their order among the JSON members.
            if (permissionsModels.size() > 0) {
                model.setPermissionsList(permissionsModels);
            }
            if (credentialModels.size() > 0) {
                model.setCredentialsList(credentialModels);
            }
            if (wifiModels.size() > 0) {
                model.setWifiList(wifiModels);
            }
            if (accountModels.size() > 0) {
                model.setExchangeAccounts(accountModels);
            }
            if (samsungLicenseModels.size() > 0) {
                model.setSamsungLicenses(samsungLicenseModels);
            }
            if (vpnModels.size() > 0) {
                model.setVpnConfigs(vpnModels);
            }
            if (documentItemModels.size() > 0) {
                model.setDocuments(documentItemModels);
            }
            if (scepModels.size() > 0) {
                model.setCustomSCEPs(scepModels);
            }
        }

        // Any linked payload whose UUID is absent from the JSON is undone and deleted. Example: an
        // old wifi W1 is linked and the new JSON carries no wifi, so W1 stays linked and is
        // removed here. A replaced single payload, such as passcode P1 superseded by P2, is
        // already unlinked and is left for the prune pass.
        Profile profile = new Profile(model);
        List<Payload> currentPayloads = profile.getPayloads();
        for (Payload p : currentPayloads) {
            if (!payloadUUIDs.contains(p.getPayloadUUID())) {
                p.remove(context);
                p.deleteFromRealm();
            }
        }
        // After the commit the finally block finds no open transaction and does nothing.
        r.commitTransaction();
        return profile;
        } finally {
            // True only if something threw before the commit. Cancelling discards every Realm
            // write above, but device changes already made by remove calls in the cleanup loop are
            // not reverted.
            if (r.isInTransaction()) {
                r.cancelTransaction();
            }
        }
    }

    /**
     * Applies every stored profile on the default instance, with device defaults before and merged
     * restrictions after.
     */
    public static void applyAll(Context context) {
        Realm realm = Realm.getDefaultInstance();

        // Runs before any profile so the device defaults are in place when payloads apply.
        checkForDefaultRestrictions(context, realm);

        RealmResults<ProfileModel> models = realm.where(ProfileModel.class).findAll();

        for (ProfileModel model : models) {
            Profile profile = new Profile(model);
            profile.apply(context);
        }
        // The restrictions of all profiles are merged and applied once more as one record, after
        // every profile's own restrictions payload. The non-empty check is required because
        // reduceRestrictions reads first() of its results.
        if (realm.where(RestrictionsModel.class).findAll().size() > 0) {
            Restrictions reducedRestriction = new Restrictions(reduceRestrictions(context));
            reducedRestriction.apply(context);
        }
        realm.close();
    }

    /**
     * Applies each payload in getPayloads order. A failing payload is logged and skipped, and only
     * successful payloads send the per-payload broadcast. The group broadcast is sent afterwards
     * even if every payload failed.
     */
    @Override
    public void apply(Context context) {
        for (Payload p : this.getPayloads()) {
            String payloadIdentifier = p.getPayloadIdentifier();
            String payloadUUID = p.getPayloadUUID();
            try {
                p.apply(context);
                Intent intent = new Intent("com.renmetro.sm.policies.ACTION_SUBPOLICY_ADDED");
                intent.putExtra("identifier", p.getPayloadIdentifier());
                intent.putExtra("payload_type", p.getPayloadType());
                context.sendBroadcast(intent);
            }
            catch (Exception e) {
                Timber.tag(TAG).e(e, "Failed to apply identifier=%s with UUID=%s", payloadIdentifier, payloadUUID);
            }
        }

        Intent intent = new Intent("com.renmetro.sm.policies.POLICY_GROUP_APPLIED");
        intent.putExtra("identifier", model.getPayloadIdentifier());
        intent.putExtra("version", model.getVersion());
        context.sendBroadcast(intent);
    }

    /**
     * Undoes and deletes each payload. deleteFromRealm needs an open write transaction, which both
     * callers in this class hold. A payload whose remove throws is logged and skipped before its
     * delete, so its record stays stored.
     */
    @Override
    public void remove(Context context) {
        for (Payload p : this.getPayloads()) {
            String payloadIdentifier = p.getPayloadIdentifier();
            String payloadUUID = p.getPayloadUUID();
            try {
                p.remove(context);
                p.deleteFromRealm();
            }
            catch (Exception e) {
                Timber.tag(TAG).e(e, "Failed to apply identifier=%s with UUID=%s", payloadIdentifier, payloadUUID);
            }
        }
    }

    /**
     * Merges every stored RestrictionsModel into one record: each flag is OR-ed so a restriction
     * set by any profile stays set, and the most restrictive general permissions policy is kept.
     * Example: profile A disables debugging and profile B disables the keyguard camera, so the
     * result disables both. At least one record must be stored, because the display fields come
     * from first().
     */
    public static RestrictionsModel reduceRestrictions(Context context) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RestrictionsModel> restrictionsList = realm
                .where(RestrictionsModel.class)
                .findAll();
        // Created with new, so the record is unmanaged, is never stored and needs no transaction.
        RestrictionsModel finalRestrictions = new RestrictionsModel();

        for (RestrictionsModel restriction : restrictionsList) {
            finalRestrictions.setDisableCrossProfileCopyPaste(finalRestrictions.isDisableCrossProfileCopyPaste() || restriction.isDisableCrossProfileCopyPaste());
            finalRestrictions.setDisableKeyguardAllFeatures(finalRestrictions.isDisableKeyguardAllFeatures() || restriction.isDisableKeyguardAllFeatures());
            finalRestrictions.setDisableDebugging(finalRestrictions.isDisableDebugging() || restriction.isDisableDebugging());
            finalRestrictions.setDisableKeyguardCamera(finalRestrictions.isDisableKeyguardCamera() || restriction.isDisableKeyguardCamera());
            finalRestrictions.setDisableKeyguardFingerprint(finalRestrictions.isDisableKeyguardFingerprint() || restriction.isDisableKeyguardFingerprint());
            finalRestrictions.setDisableKeyguardNotifications(finalRestrictions.isDisableKeyguardNotifications() || restriction.isDisableKeyguardNotifications());
            finalRestrictions.setDisableKeyguardTrustAgents(finalRestrictions.isDisableKeyguardTrustAgents() || restriction.isDisableKeyguardTrustAgents());
            finalRestrictions.setDisableKeyguardUnredactedNotifications(finalRestrictions.isDisableKeyguardUnredactedNotifications() || restriction.isDisableKeyguardUnredactedNotifications());
            finalRestrictions.setDisableUninstallApps(finalRestrictions.isDisableUninstallApps() || restriction.isDisableUninstallApps());
            finalRestrictions.setDisableUnknownSources(finalRestrictions.isDisableUnknownSources() || restriction.isDisableUnknownSources());
            finalRestrictions.setDisallowAppModification(finalRestrictions.isDisallowAppModification() || restriction.isDisallowAppModification());
            finalRestrictions.setEnsureVerifyApps(finalRestrictions.isEnsureVerifyApps() || restriction.isEnsureVerifyApps());

            // This flag is a nullable Boolean, and null counts as false. Example: null then true
            // gives true; null and null gives false.
            finalRestrictions.setDisableModifyAccounts(
                    (finalRestrictions.isDisableModifyAccounts() != null &&  finalRestrictions.isDisableModifyAccounts()) ||
                            restriction.isDisableModifyAccounts() != null &&  restriction.isDisableModifyAccounts());

            // A policy whose restrictiveness rank is greater than or equal to the current one
            // replaces it, so on a tie the later record wins, and a null current policy is
            // replaced unconditionally. Example: ranks 2 then 1 keep the first, while ranks 1 then
            // 2 take the second.
            int existingRestriction = Restrictions.generalPermissionsPolicyRestrictiveness(finalRestrictions.getGeneralPermissionsPolicy());
            int newRestriction = Restrictions.generalPermissionsPolicyRestrictiveness(restriction.getGeneralPermissionsPolicy());

            if (finalRestrictions.getGeneralPermissionsPolicy() == null || existingRestriction <= newRestriction) {
                finalRestrictions.setGeneralPermissionsPolicy(restriction.getGeneralPermissionsPolicy());
            }
        }

        // The display name, description and organization come from the first stored record only.
        finalRestrictions.setPayloadDisplayName(restrictionsList.first().getPayloadDisplayName());
        finalRestrictions.setPayloadDescription(restrictionsList.first().getPayloadDescription());
        finalRestrictions.setPayloadOrganization(restrictionsList.first().getPayloadOrganization());

        // The returned record is unmanaged, so it stays usable after this instance closes.
        realm.close();
        return finalRestrictions;
    }

    /**
     * Without any restrictions payload, a profile or device owner gets baseline restrictions:
     * debugging and unknown sources are blocked, and the install_non_market_apps secure setting is
     * set to 0. Without a device owner payload, a device owner has its add-user and
     * modify-accounts restrictions cleared.
     */
    private static void checkForDefaultRestrictions(Context context, Realm realm) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new DeviceAdmin().getWho(context);

        if (realm.where(RestrictionsModel.class).findAll().size() == 0 && AndroidForWorkUtils.isProfileOrDeviceOwner(context)) {
            Timber.tag(TAG).i("No restrictions payload found, applying default restrictions.");

            // Apply default restrictions
            manager.addUserRestriction(componentName, UserManager.DISALLOW_DEBUGGING_FEATURES);
            manager.addUserRestriction(componentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
            // The secure setting can be refused by the platform; the failure is logged and the
            // user restrictions added above remain.
            try {
                manager.setSecureSetting(componentName, "install_non_market_apps", "0");
            } catch (SecurityException | UnsupportedOperationException e) {
                Timber.tag(TAG).e(e, "Device is unable to set setting for INSTALL_NON_MARKET_APPS");
            }
        }

        if (AndroidForWorkUtils.isDeviceOwner(context) && realm.where(DeviceOwnerSettingsModel.class).findAll().size() == 0) {
            Timber.tag(TAG).i("No device owner payload found, applying default restrictions.");
            // Apply default Device Owner restrictions
            manager.clearUserRestriction(componentName, UserManager.DISALLOW_ADD_USER);
            manager.clearUserRestriction(componentName, UserManager.DISALLOW_MODIFY_ACCOUNTS);
        }
    }

    /**
     * Lifts the same user restrictions that checkForDefaultRestrictions adds and sets
     * install_non_market_apps back to 1, whether the restrictions came from the defaults or from a
     * payload.
     */
    private static void clearDefaultRestrictions(Context context, Realm realm) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new DeviceAdmin().getWho(context);

        // Default clearing all restrictions on removal
        if (AndroidForWorkUtils.isProfileOrDeviceOwner(context)) {
            manager.clearUserRestriction(componentName, UserManager.DISALLOW_DEBUGGING_FEATURES);
            manager.clearUserRestriction(componentName, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
            try {
                manager.setSecureSetting(componentName, "install_non_market_apps", "1");
            } catch (SecurityException | UnsupportedOperationException e) {
                Timber.tag(TAG).e(e, "Device is unable to set setting for INSTALL_NON_MARKET_APPS");
            }

            // Default clearing Device Owner restrictions
            if (AndroidForWorkUtils.isDeviceOwner(context)) {
                manager.clearUserRestriction(componentName, UserManager.DISALLOW_ADD_USER);
                manager.clearUserRestriction(componentName, UserManager.DISALLOW_MODIFY_ACCOUNTS);
            }
        }
    }

    /**
     * A whole profile answers false to both qualification checks; apply and applyAll in this class
     * never consult them.
     */
    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }
}
