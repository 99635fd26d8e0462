/*
 * Declares the Realm accessor pairs for the top-level profile record, which ties the other models
 * together. The fields begin with the payload header and two longs, PayloadVersion and version.
 * After that come to-one links to single sub-models, such as passcode, restrictions and wallpaper,
 * and to-many RealmList links to repeated entries, such as Wi-Fi networks, VPN configs and SCEP
 * entries. Reading a child through this profile follows the stored link, so the profile is the
 * entry point for walking the whole configuration graph.
 */
package io.realm;

import com.renmetro.sm.models.realm.AlwaysOnVpnModel;
import com.renmetro.sm.models.realm.AppPermissionsModel;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.models.realm.CrossProfileModel;
import com.renmetro.sm.models.realm.DeviceOwnerSettingsModel;
import com.renmetro.sm.models.realm.DeviceRestrictionsModel;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.ExchangeAccountModel;
import com.renmetro.sm.models.realm.KioskModel;
import com.renmetro.sm.models.realm.KnoxKioskModel;
import com.renmetro.sm.models.realm.KnoxSettingsModel;
import com.renmetro.sm.models.realm.MultiKioskModel;
import com.renmetro.sm.models.realm.PasscodeModel;
import com.renmetro.sm.models.realm.RestrictionsModel;
import com.renmetro.sm.models.realm.SCEPModel;
import com.renmetro.sm.models.realm.SamsungLicenseModel;
import com.renmetro.sm.models.realm.SystemAppsModel;
import com.renmetro.sm.models.realm.VPNModel;
import com.renmetro.sm.models.realm.WallpaperModel;
import com.renmetro.sm.models.realm.WifiModel;

/**
 * Only the imported model types can be linked. Adding a new kind of sub-payload means adding an
 * accessor pair here typed to that model.
 */
public interface ProfileModelRealmProxyInterface {
    /**
     * Header fields mirror those in the child models, but this interface has no PayloadType
     * accessor.
     */
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    /**
     * Single-model accessors are Realm to-one links, so the getter returns null when no child is
     * linked.
     */
    public WallpaperModel realmGet$wallpaper();
    public void realmSet$wallpaper(WallpaperModel value);
    /**
     * A separate long column from PayloadVersion, so the two values are stored and set
     * independently.
     */
    public long realmGet$version();
    public void realmSet$version(long value);
    public KnoxSettingsModel realmGet$knoxSettings();
    public void realmSet$knoxSettings(KnoxSettingsModel value);
    public KioskModel realmGet$kiosk();
    public void realmSet$kiosk(KioskModel value);
    public SystemAppsModel realmGet$systemApps();
    public void realmSet$systemApps(SystemAppsModel value);
    public PasscodeModel realmGet$passcode();
    public void realmSet$passcode(PasscodeModel value);
    public DeviceOwnerSettingsModel realmGet$deviceOwnerSettings();
    public void realmSet$deviceOwnerSettings(DeviceOwnerSettingsModel value);
    public CrossProfileModel realmGet$crossProfile();
    public void realmSet$crossProfile(CrossProfileModel value);
    /**
     * RealmList accessors are to-many links; on a managed object the returned list is live, and
     * changing it or calling the setter must happen inside a Realm write transaction.
     */
    public RealmList<DocumentItemModel> realmGet$documents();
    public void realmSet$documents(RealmList<DocumentItemModel> value);
    public RestrictionsModel realmGet$restrictions();
    public void realmSet$restrictions(RestrictionsModel value);
    public RealmList<WifiModel> realmGet$wifiList();
    public void realmSet$wifiList(RealmList<WifiModel> value);
    public RealmList<VPNModel> realmGet$vpnConfigs();
    public void realmSet$vpnConfigs(RealmList<VPNModel> value);
    /**
     * The always-on VPN is a single linked object, kept apart from the vpnConfigs list above.
     */
    public AlwaysOnVpnModel realmGet$alwaysOnVpn();
    public void realmSet$alwaysOnVpn(AlwaysOnVpnModel value);
    public RealmList<ExchangeAccountModel> realmGet$exchangeAccounts();
    public void realmSet$exchangeAccounts(RealmList<ExchangeAccountModel> value);
    public RealmList<AppPermissionsModel> realmGet$permissionsList();
    public void realmSet$permissionsList(RealmList<AppPermissionsModel> value);
    public RealmList<CredentialModel> realmGet$credentialsList();
    public void realmSet$credentialsList(RealmList<CredentialModel> value);
    public RealmList<SCEPModel> realmGet$customSCEPs();
    public void realmSet$customSCEPs(RealmList<SCEPModel> value);
    /**
     * License entries are a list, so a profile can carry zero, one or several of them.
     */
    public RealmList<SamsungLicenseModel> realmGet$samsungLicenses();
    public void realmSet$samsungLicenses(RealmList<SamsungLicenseModel> value);
    /**
     * Three separate kiosk links, kiosk, knoxKiosk and multiKiosk, coexist; nothing in the
     * interface limits how many are set at once.
     */
    public KnoxKioskModel realmGet$knoxKiosk();
    public void realmSet$knoxKiosk(KnoxKioskModel value);
    public MultiKioskModel realmGet$multiKiosk();
    public void realmSet$multiKiosk(MultiKioskModel value);
    public DeviceRestrictionsModel realmGet$deviceRestrictions();
    public void realmSet$deviceRestrictions(DeviceRestrictionsModel value);
}
