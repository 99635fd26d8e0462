/*
 * Turns a stored VPN payload record into a device VPN profile through the device manager's VPN
 * policy. apply checks qualifiedToApply first. applyVPNConfigByType then parses the stored IPSec
 * and PPP JSON with Gson and dispatches on the stored VPN type to one builder per type. Each
 * builder fills a fresh admin profile and returns the policy's createProfile result. Only a
 * successful create clears the record's NeedsToBeApplied flag in a Realm transaction, while remove
 * deletes the profile by its user-defined name and toJSON serializes the record's raw fields.
 */
package com.renmetro.sm.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmetro.sm.extensions.greaterThanZero
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.keyenum.VPN as VPNKeyEnum
import com.renmetro.sm.models.realm.VPNModel
import com.renmetro.sm.models.utils.logFailureToApplyOrRemovePayload
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logNotSamsungDeviceWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logPayloadWillBeApplied
import com.renmetro.sm.models.utils.logPayloadWillBeRemoved
import com.renmetro.sm.models.utils.logUnableParseVPNConfigJSONWhenApplyPayload
import com.renmetro.sm.models.utils.logVPNAlreadyExistsWhenApplyPayload
import com.renmetro.sm.samsung.SamsungDeviceManager
import io.realm.Realm
import org.json.JSONException
import org.json.JSONObject

/**
 * Payload properties are copied from the model once, at construction; nullable text fields become
 * empty strings, while PayloadUUID is taken as it is.
 */
class VPN constructor(
  private val mModel: VPNModel
) : Payload {
  companion object {
    const val IDENTIFIER = "com.renmetro.sm.vpn"

    val TAG = VPN::class.simpleName
  }

  override val payloadUUID: String = mModel.PayloadUUID
  override val payloadDisplayName: String = mModel.PayloadDisplayName.orEmpty()
  override val payloadOrganization: String = mModel.PayloadOrganization.orEmpty()
  override val payloadDescription: String = mModel.PayloadDescription.orEmpty()
  override val payloadIdentifier: String = mModel.PayloadIdentifier.orEmpty()
  override val payloadType = mModel.PayloadType.orEmpty()
  override val payloadKey: String = mModel.PayloadKey.orEmpty()

  /**
   * Returns silently when qualifiedToApply refuses, since that method logs its own reason.
   */
  override fun apply(context: Context) {
    if (!qualifiedToApply(context)) {
      return
    }

    logPayloadWillBeApplied(payloadUUID, payloadDisplayName)

    applyVPNConfigByType(context)
  }

  /**
   * success stays false after a JSON parse error or when VPNType matches none of L2TP, IPSEC or
   * PPTP; both cases log a failure and return before Realm is touched.
   */
  fun applyVPNConfigByType(context: Context) {
    var success = false
    try {
      // Both configs are parsed before the type is checked, so malformed JSON in either field
      // fails the apply even for a type that uses only one of them.
      val ipSecConfig = Gson().fromJson(mModel.IPSec, IPSecConfig::class.java)
      val pppConfig = Gson().fromJson(mModel.PPP, PPPConfig::class.java)
      val vpnType = mModel.VPNType
      when {
        vpnType == VPNType.L2TP.rawType -> success = applyL2TPConfig(
          context,
          ipSecConfig,
          pppConfig
        )
        vpnType == VPNType.IPSEC.rawType -> success =
          applyIPSecConfig(context, ipSecConfig)
        vpnType == VPNType.PPTP.rawType -> success = applyPPTPConfig(context, pppConfig)
      }
    } catch (e: JsonSyntaxException) {
      logUnableParseVPNConfigJSONWhenApplyPayload(payloadUUID, payloadDisplayName, e)
    }

    if (!success) {
      logFailureToApplyOrRemovePayload(payloadUUID, payloadDisplayName, true)
      return
    }

    // A managed Realm object may only be changed inside a write transaction. success is always
    // true here, so NeedsToBeApplied becomes false, and qualifiedToApply will then skip this
    // payload once a profile with the same name is listed.
    val realm = Realm.getDefaultInstance()
    realm.executeTransaction {
      mModel.NeedsToBeApplied = !success
    }
    realm.close()
  }

  /**
   * L2TP takes the server and user name from the PPP config and only the first shared secret entry
   * from the IPSec config as the pre-shared key.
   */
  fun applyL2TPConfig(context: Context, ipSecConfig: IPSecConfig, pppConfig: PPPConfig):
    Boolean {
    val vpnProfile = SamsungDeviceManager.getVpnAdminProfileInstance()
    vpnProfile.profileName = mModel.UserDefinedName
    vpnProfile.vpnType = VPNType.L2TP.knoxVPNType
    vpnProfile.serverName = pppConfig.commRemoteAddress
    vpnProfile.userName = pppConfig.authName
    vpnProfile.ipsecPreSharedKey = ipSecConfig.sharedSecret?.first()

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  /**
   * Picks the profile type in priority order, and a LocalIdentifier ending in the hybrid marker
   * wins over AuthenticationMethod. For example, "group[hybrid]" with SharedSecret gives a hybrid
   * RSA profile with no pre-shared key. Otherwise SharedSecret sets the key, Certificate installs
   * a user certificate, and anything else falls back to UNKNOWN's type name.
   */
  fun applyIPSecConfig(context: Context, ipSecConfig: IPSecConfig): Boolean {
    val vpnProfile = SamsungDeviceManager.getVpnAdminProfileInstance()
    vpnProfile.profileName = mModel.UserDefinedName
    vpnProfile.serverName = ipSecConfig.remoteAddress
    vpnProfile.userName = ipSecConfig.xAuthName

    if (ipSecConfig.localIdentifier?.endsWith(VPNType.IPSEC_HYBRID_RSA.rawType) == true) {
      vpnProfile.vpnType = VPNType.IPSEC_HYBRID_RSA.knoxVPNType
    } else if (ipSecConfig.authenticationMethod == VPNAuthMethod.SHARED_SECRET.method) {
      vpnProfile.vpnType = VPNType.IPSEC_XAUTH_PSK.knoxVPNType
      vpnProfile.ipsecPreSharedKey = ipSecConfig.sharedSecret?.first()
    } else if (ipSecConfig.authenticationMethod == VPNAuthMethod.CERTIFICATE.method) {
      vpnProfile.vpnType = VPNType.IPSEC_XAUTH_RSA.knoxVPNType
      vpnProfile.ipsecUserCertificate = ipSecConfig.installIPSecUserCertificate(context)
      // A null certificate stops the method before createProfile, so no certificate profile is
      // created without one.
      if (vpnProfile.ipsecUserCertificate == null) {
        return false
      }
    } else {
      vpnProfile.vpnType = VPNType.UNKNOWN.knoxVPNType
    }

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  fun applyPPTPConfig(context: Context, pppConfig: PPPConfig): Boolean {
    val vpnProfile = SamsungDeviceManager.getVpnAdminProfileInstance()
    vpnProfile.profileName = mModel.UserDefinedName
    vpnProfile.vpnType = VPNType.PPTP.knoxVPNType

    vpnProfile.serverName = pppConfig.commRemoteAddress
    vpnProfile.userName = pppConfig.authName
    vpnProfile.enablePPTPEncryption = pppConfig.ccpEnabled.greaterThanZero()

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  /**
   * Deletes by UserDefinedName, the same value used as profileName when applying. The
   * deleteProfile result is not checked, and the Realm record is left for deleteFromRealm.
   */
  override fun remove(context: Context) {
    if (!qualifiedToRemove(context)) {
      return
    }

    logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    deviceManager.vpnPolicy.deleteProfile(mModel.UserDefinedName)
  }

  /**
   * Applies unless a profile with the same name is already listed and the record is not flagged
   * NeedsToBeApplied; an existing profile with the flag set is created again. A null manager,
   * policy or list makes the check not true, so apply proceeds.
   */
  override fun qualifiedToApply(context: Context): Boolean {
    if (!SamsungDeviceManager.hasSamsungMdm()) {
      logNotSamsungDeviceWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, true)
      return false
    }

    val isSameVPNProfileAlreadyExisted =
      SamsungDeviceManager.getDeviceManager(context)?.vpnPolicy?.vpnList?.any { it ==
        mModel.UserDefinedName }

    if (isSameVPNProfileAlreadyExisted == true && !mModel.NeedsToBeApplied) {
      logVPNAlreadyExistsWhenApplyPayload(payloadUUID, payloadDisplayName)
      return false
    }

    return true
  }

  override fun qualifiedToRemove(context: Context): Boolean {
    if (!SamsungDeviceManager.hasSamsungMdm()) {
      logNotSamsungDeviceWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, false)
      return false
    }

    return true
  }

  override fun deleteFromRealm() {
    mModel.deleteFromRealm()
  }

  override fun toString(): String {
    return toJSON().toString()
  }

  /**
   * Writes the raw model fields rather than the orEmpty properties, and org.json's put with a null
   * value removes the key, so null fields are absent from the result. A JSONException is logged
   * and the partly filled object is still returned.
   */
  override fun toJSON(): JSONObject {
    val json = JSONObject()
    try {
      json.put(PayloadKeyShared.PAYLOAD_UUID.key, mModel.PayloadUUID)
      json.put(PayloadKeyShared.PAYLOAD_DISPLAY_NAME.key, mModel.PayloadDisplayName)
      json.put(PayloadKeyShared.PAYLOAD_ORGANIZATION.key, mModel.PayloadOrganization)
      json.put(PayloadKeyShared.PAYLOAD_DESCRIPTION.key, mModel.PayloadDescription)
      json.put(PayloadKeyShared.PAYLOAD_IDENTIFIER.key, mModel.PayloadIdentifier)
      json.put(PayloadKeyShared.PAYLOAD_VERSION.key, mModel.PayloadVersion)
      json.put(PayloadKeyShared.PAYLOAD_KEY.key, mModel.PayloadKey)
      json.put(PayloadKeyShared.PAYLOAD_TYPE.key, mModel.PayloadType)
      json.put(
        VPNKeyEnum.USER_DEFINED_NAME.key,
        mModel.UserDefinedName
      )
      json.put(VPNKeyEnum.EAP.key, mModel.EAP)
      json.put(VPNKeyEnum.IP_SEC.key, mModel.IPSec)
      json.put(VPNKeyEnum.IP_V4.key, mModel.IPv4)
      json.put(
        VPNKeyEnum.PPP.key,
        mModel.PPP
      )
      json.put(VPNKeyEnum.PROXIES.key, mModel.Proxies)
      json.put(VPNKeyEnum.VPN_TYPE.key, mModel.VPNType)
      json.put(
        VPNKeyEnum.OVERRIDE_PRIMARY.key,
        mModel.OverridePrimary
      )
    } catch (e: JSONException) {
      logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
    }
    return json
  }
}
