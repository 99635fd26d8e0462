package com.renmetro.sm.models.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * This is the model for a profile: its own payload fields plus links to the payload models it
 * holds (the keys of keyenum.Profile). A single payload is a to-one link and may be null.
 */
@SuppressWarnings("unused", "MemberVisibilityCanBePrivate")
open class ProfileModel : RealmObject() {

    /**
     * Realm stores these private fields under their own names; the properties below are the
     * access path.
     */
    @PrimaryKey
    @Required
    private var PayloadUUID: String = ""
    private var PayloadDisplayName: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadDescription: String? = null
    private var PayloadIdentifier: String? = null
    private var PayloadKey: String? = null
    private var PayloadVersion: Long = 0L

    /**
     * A separate stored field from PayloadVersion; the two may hold different values.
     */
    var version: Long = 0L

    var wallpaper: WallpaperModel? = null
    var knoxSettings: KnoxSettingsModel? = null
    var kiosk: KioskModel? = null
    var systemApps: SystemAppsModel? = null
    var passcode: PasscodeModel? = null
    var deviceOwnerSettings: DeviceOwnerSettingsModel? = null
    var crossProfile: CrossProfileModel? = null
    var restrictions: RestrictionsModel? = null
    var alwaysOnVpn: AlwaysOnVpnModel? = null
    var knoxKiosk: KnoxKioskModel? = null
    var multiKiosk: MultiKioskModel? = null
    var deviceRestrictions: DeviceRestrictionsModel? = null

    var documents: RealmList<DocumentItemModel> = RealmList()
    var wifiList: RealmList<WifiModel> = RealmList()
    var vpnConfigs: RealmList<VPNModel> = RealmList()
    var exchangeAccounts: RealmList<ExchangeAccountModel> = RealmList()
    var permissionsList: RealmList<AppPermissionsModel> = RealmList()
    var credentialsList: RealmList<CredentialModel> = RealmList()
    var customSCEPs: RealmList<SCEPModel> = RealmList()
    var samsungLicenses: RealmList<SamsungLicenseModel> = RealmList()

    var payloadUUID: String
        get() = PayloadUUID
        set(value) { PayloadUUID = value }

    var payloadDisplayName: String?
        get() = PayloadDisplayName
        set(value) { PayloadDisplayName = value }

    var payloadOrganization: String?
        get() = PayloadOrganization
        set(value) { PayloadOrganization = value }

    var payloadDescription: String?
        get() = PayloadDescription
        set(value) { PayloadDescription = value }

    var payloadIdentifier: String?
        get() = PayloadIdentifier
        set(value) { PayloadIdentifier = value }

    var payloadKey: String?
        get() = PayloadKey
        set(value) { PayloadKey = value }

    var payloadVersion: Long
        get() = PayloadVersion
        set(value) { PayloadVersion = value }
}
