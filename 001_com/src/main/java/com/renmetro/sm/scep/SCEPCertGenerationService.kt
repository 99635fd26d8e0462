/*
 * Runs SCEP certificate installation in the background, one payload per job. enqueueWork puts the
 * payload UUID into an intent extra and hands it to JobIntentService with an ID derived from that
 * UUID. onHandleWork reads the UUID back and looks up the matching SCEPModel in the default Realm.
 * It skips the payload when the installed version already equals the payload version. Otherwise
 * SCEPExecutor runs the enrollment against that same Realm: on success every stored Wi-Fi and VPN
 * model is applied again, and on failure a notification is shown.
 */
package com.renmetro.sm.scep

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.renmetro.sm.R
import com.renmetro.sm.models.VPN
import com.renmetro.sm.models.Wifi
import com.renmetro.sm.models.realm.SCEPModel
import com.renmetro.sm.models.realm.VPNModel
import com.renmetro.sm.models.realm.WifiModel
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.NotificationChannels
import io.realm.Realm
import io.realm.RealmResults
import timber.log.Timber

class SCEPCertGenerationService : JobIntentService() {

    companion object {
        val TAG = SCEPCertGenerationService::class.simpleName

        /**
         * Intent extra key that carries the payload UUID from enqueueWork to onHandleWork.
         */
        val SCEP_PAYLOAD_UUID = "com.renmetro.sm.SCEPCertGenerationService.SCEP_PAYLOAD_UUID"

        fun enqueueWork(context: Context, payloadUUID: String) {
            val intent = Intent(context, SCEPCertGenerationService::class.java).apply {
                putExtra(SCEP_PAYLOAD_UUID, payloadUUID)
            }

            JobIntentService.enqueueWork(
                context, SCEPCertGenerationService::class.java,
                getJobID(context, payloadUUID), intent)
        }

        fun getJobID(context: Context, payloadUUID: String): Int {
            // Package name, class name and UUID are combined, so enqueueing the same UUID again
            // always produces the same job ID.
            return (context.packageName + TAG + payloadUUID).hashCode()
        }
    }

    override fun onHandleWork(intent: Intent) {
        val payloadUUID = intent.extras?.getString(SCEP_PAYLOAD_UUID)

        // Without a UUID there is nothing to look up, so the work ends before Realm is opened.
        if (payloadUUID == null) {
            Timber.e("Missing SCEP payload")
            return
        }

        // This instance is passed to SCEPExecutor, which writes the installed version and alias
        // through it, so it must stay open until installation and the referenced payloads are
        // done.
        val realm = Realm.getDefaultInstance()

        (realm.where(SCEPModel::class.java).equalTo("PayloadUUID", payloadUUID).findFirst() as? SCEPModel)?.let {
            // Equal versions mean the executor already recorded this payload version as installed,
            // so running the job again does nothing; for example, installed 3 and payload 3 is
            // skipped, while installed 2 and payload 3 reinstalls.
            if (it.InstalledPayloadVersion == it.PayloadVersion) {
                Timber.i("SCEP payload uuid=${it.PayloadUUID} is already installed and up-to-date.")
            }
            else {
                installCustomSCEPCert(realm, it)
            }
        } ?: run {
            Timber.e("Unable to find SCEP payload uuid=$payloadUUID")
        }

        realm.close()
    }

    private fun installCustomSCEPCert(realm: Realm, payload: SCEPModel) {
        Timber.i("Attempting to install custom SCEP cert")

        // The whole SCEP exchange runs on this worker thread, including any polling sleeps inside
        // the executor.
        val customCertInstallationResult = SCEPExecutor(this, realm).executeCustomCertInstallation(payload)

        if (customCertInstallationResult) {
            Timber.i("Successfully installed custom SCEP cert.")
            applyReferencedPayloads(payload)
        }
        else if (!customCertInstallationResult) {
            Timber.e("Failed to install custom SCEP cert.")
            // Any false result from the executor shows this same notification, built from the SCEP
            // password-requirement strings, with the MDM command channel's ordinal as its id.
            RenmetroUtils.showNotification(this,
                    NotificationChannels.MDM_COMMAND_NOTIFICATION_CHANNEL_ID.ordinal,
                    getString(R.string.scep_password_requirement_error_title),
                    getString(R.string.scep_password_requirement_error_message),
                    R.drawable.ic_error_outline_black_48dp,
                    null)
        }
    }

    //Let's run through all the referenced payloads since a SCEP cert is in place now.
    private fun applyReferencedPayloads(payload: SCEPModel) {
        // Every stored Wi-Fi and VPN model is applied, not only those tied to this payload,
        // through a second default Realm instance that is closed at the end.
        val realm = Realm.getDefaultInstance()

        val wifiModels: RealmResults<WifiModel> = realm.where(WifiModel::class.java).findAll()

        for (wifi in wifiModels) {
            Wifi(wifi).apply(this@SCEPCertGenerationService)
        }

        val vpnModels: RealmResults<VPNModel> = realm.where(VPNModel::class.java).findAll()

        for (vpn in vpnModels) {
            VPN(vpn).apply(this@SCEPCertGenerationService)
        }
        realm.close()
    }
}
