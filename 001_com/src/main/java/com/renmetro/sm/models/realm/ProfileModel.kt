package com.renmetro.sm.models.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * A configuration profile: its Payload keys and the payloads it holds, a link for each kind of
 * which it has one and a list for the others (field names as keyenum Profile names them).
 */
open class ProfileModel : RealmObject() {
    @PrimaryKey
    @Required
    private var PayloadUUID: String = ""
    private var PayloadDisplayName: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadDescription: String? = null
    private var PayloadIdentifier: String? = null
    private var PayloadKey: String? = null
    private var PayloadVersion: Long = 0L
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
