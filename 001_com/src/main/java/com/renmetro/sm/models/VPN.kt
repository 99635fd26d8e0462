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
 * Turns a stored VPN payload into a Samsung Knox VPN profile; the user-defined name keys creation,
 * the duplicate check and deletion.
 */
class VPN constructor(
  private val mModel: VPNModel
) : Payload {
  companion object {
    const val IDENTIFIER = "com.renmetro.sm.vpn"

    val TAG = VPN::class.simpleName
  }

  /**
   * Read once at construction; later changes to the model do not reach these fields.
   */
  override val payloadUUID: String = mModel.getPayloadUUID()
  override val payloadDisplayName: String = mModel.getPayloadDisplayName()
  override val payloadOrganization: String = mModel.getPayloadOrganization()
  override val payloadDescription: String = mModel.getPayloadDescription()
  override val payloadIdentifier: String = mModel.getPayloadIdentifier()
  override val payloadType = mModel.getPayloadType()
  override val payloadKey: String = mModel.getPayloadKey()

  override fun apply(context: Context) {
    if (!qualifiedToApply(context)) {
      return
    }

    logPayloadWillBeApplied(payloadUUID, payloadDisplayName)

    applyVPNConfigByType(context)
  }

  fun applyVPNConfigByType(context: Context) {
    // Stays false when parsing throws or the VPN type matches no branch, so both end in the
    // failure log with the model flag untouched.
    var success = false
    try {
      // Only JsonSyntaxException is caught here; any other exception from parsing or profile
      // creation reaches the caller.
      val ipSecConfig = Gson().fromJson(mModel.getIPSec(), IPSecConfig::class.java)
      val pppConfig = Gson().fromJson(mModel.getPPP(), PPPConfig::class.java)
      val vpnType = mModel.getVPNType()
      // Only the L2TP, IPSEC and PPTP raw types are handled; any other type, such as "VPN", ends
      // as a failure.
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

    // Reached only on success, so needsToBeApplied is always written as false, which lets
    // qualifiedToApply skip an existing profile next time.
    val realm = Realm.getDefaultInstance()
    realm.executeTransaction {
      mModel.setNeedsToBeApplied(!success)
      it.close()
    }
  }

  fun applyL2TPConfig(context: Context, ipSecConfig: IPSecConfig, pppConfig: PPPConfig):
    Boolean {
    val vpnProfile = SamsungDeviceManager.vpnAdminProfileInstance
    vpnProfile.profileName = mModel.getUserDefinedName()
    vpnProfile.vpnType = VPNType.L2TP.knoxVPNType
    vpnProfile.serverName = pppConfig.getCommRemoteAddress()
    vpnProfile.userName = pppConfig.getAuthName()
    // Only the first shared-secret entry is used; a null secret leaves the key null, and an empty
    // one makes first() throw.
    vpnProfile.ipsecPreSharedKey = ipSecConfig.getSharedSecret()?.first()

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  fun applyIPSecConfig(context: Context, ipSecConfig: IPSecConfig): Boolean {
    val vpnProfile = SamsungDeviceManager.vpnAdminProfileInstance
    vpnProfile.profileName = mModel.getUserDefinedName()
    vpnProfile.serverName = ipSecConfig.getRemoteAddress()
    vpnProfile.userName = ipSecConfig.getXAuthName()

    // Checked first: a local identifier ending in "[hybrid]", e.g. "user[hybrid]", selects hybrid
    // RSA whatever the authentication method says.
    if (ipSecConfig.getLocalIdentifier()?.endsWith(VPNType.IPSEC_HYBRID_RSA.rawType) == true) {
      vpnProfile.vpnType = VPNType.IPSEC_HYBRID_RSA.knoxVPNType
    } else if (ipSecConfig.getAuthenticationMethod() == VPNAuthMethod.SHARED_SECRET.method) {
      vpnProfile.vpnType = VPNType.IPSEC_XAUTH_PSK.knoxVPNType
      vpnProfile.ipsecPreSharedKey = ipSecConfig.getSharedSecret()?.first()
    } else if (ipSecConfig.getAuthenticationMethod() == VPNAuthMethod.CERTIFICATE.method) {
      vpnProfile.vpnType = VPNType.IPSEC_XAUTH_RSA.knoxVPNType
      vpnProfile.ipsecUserCertificate = ipSecConfig.installIPSecUserCertificate(context)
      // If the certificate cannot be installed, this returns false before createProfile, so no
      // profile is made.
      if (vpnProfile.ipsecUserCertificate == null) {
        return false
      }
    } else {
      // Any other method gets UNKNOWN's Knox type with no key or certificate, and is still passed
      // to createProfile.
      vpnProfile.vpnType = VPNType.UNKNOWN.knoxVPNType
    }

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  fun applyPPTPConfig(context: Context, pppConfig: PPPConfig): Boolean {
    val vpnProfile = SamsungDeviceManager.vpnAdminProfileInstance
    vpnProfile.profileName = mModel.getUserDefinedName()
    vpnProfile.vpnType = VPNType.PPTP.knoxVPNType

    vpnProfile.serverName = pppConfig.getCommRemoteAddress()
    vpnProfile.userName = pppConfig.getAuthName()
    vpnProfile.enablePPTPEncryption = pppConfig.getCcpEnabled().greaterThanZero()

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    return deviceManager.vpnPolicy.createProfile(vpnProfile)
  }

  override fun remove(context: Context) {
    if (!qualifiedToRemove(context)) {
      return
    }

    logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)

    val deviceManager = SamsungDeviceManager.getDeviceManager(context)
    // Deletes by user-defined name, matching profileName at creation; the result is ignored and
    // the apply flag is not reset.
    deviceManager.vpnPolicy.deleteProfile(mModel.getUserDefinedName())
  }

  override fun qualifiedToApply(context: Context): Boolean {
    if (!SamsungDeviceManager.hasSamsungMdm()) {
      logNotSamsungDeviceWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, true)
      return false
    }

    // A null device manager, policy or list yields null, which counts as no existing profile.
    val isSameVPNProfileAlreadyExisted =
      SamsungDeviceManager.getDeviceManager(context)?.vpnPolicy?.vpnList?.any { it ==
        mModel.getUserDefinedName() }

    // An existing profile with the same name is created again only while the model is flagged as
    // needing apply.
    if (isSameVPNProfileAlreadyExisted == true && !mModel.needsToBeApplied()) {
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
   * On JSONException the keys put so far are returned; org.json's put drops a key whose value is
   * null.
   */
  override fun toJSON(): JSONObject {
    val json = JSONObject()
    try {
      json.put(PayloadKeyShared.PAYLOAD_UUID.key, mModel.getPayloadUUID())
      json.put(PayloadKeyShared.PAYLOAD_DISPLAY_NAME.key, mModel.getPayloadDisplayName())
      json.put(PayloadKeyShared.PAYLOAD_ORGANIZATION.key, mModel.getPayloadOrganization())
      json.put(PayloadKeyShared.PAYLOAD_DESCRIPTION.key, mModel.getPayloadDescription())
      json.put(PayloadKeyShared.PAYLOAD_IDENTIFIER.key, mModel.getPayloadIdentifier())
      json.put(PayloadKeyShared.PAYLOAD_VERSION.key, mModel.getPayloadVersion())
      json.put(PayloadKeyShared.PAYLOAD_KEY.key, mModel.getPayloadKey())
      json.put(PayloadKeyShared.PAYLOAD_TYPE.key, mModel.getPayloadType())
      json.put(
        VPNKeyEnum.USER_DEFINED_NAME.key,
        mModel.getUserDefinedName()
      )
      json.put(VPNKeyEnum.EAP.key, mModel.getEAP())
      json.put(VPNKeyEnum.IP_SEC.key, mModel.getIPSec())
      json.put(VPNKeyEnum.IP_V4.key, mModel.getIPv4())
      json.put(
        VPNKeyEnum.PPP.key,
        mModel.getPPP()
      )
      json.put(VPNKeyEnum.PROXIES.key, mModel.getProxies())
      json.put(VPNKeyEnum.VPN_TYPE.key, mModel.getVPNType())
      json.put(
        VPNKeyEnum.OVERRIDE_PRIMARY.key,
        mModel.getOverridePrimary()
      )
    } catch (e: JSONException) {
      logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
    }
    return json
  }
}
