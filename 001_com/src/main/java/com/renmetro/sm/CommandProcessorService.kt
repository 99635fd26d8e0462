/*
 * Receives device-management commands as JSON in JobScheduler extras and runs them one at a time
 * on a single background thread. The job id, which is the command's request type, picks the
 * handler. Each handler returns a JSON response holding a Status and an optional ErrorChain, which
 * is posted back under the command's uuid through ResponseRunnable before the job is finished.
 * Handlers share the services captured in onCreate, and each opens and closes its own default
 * Realm instance for the stored apps, settings, credentials and profiles.
 */
package com.renmetro.sm

import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.os.PowerManager
import android.widget.Toast

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renmetro.sm.checkin.AfwLoginJobService
import com.renmetro.sm.checkin.CheckInJobService
import com.renmetro.sm.enrollment.EnrollmentJobService
import com.renmetro.sm.extensions.*
import com.renmetro.sm.fcm.SMFCMRegistrationService
import com.renmetro.sm.keystore.SMCertUtil
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService
import com.renmetro.sm.models.Credential
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.ManagedSettings
import com.renmetro.sm.models.Profile
import com.renmetro.sm.models.realm.CredentialModel
import com.renmetro.sm.models.realm.ManagedApplicationModel
import com.renmetro.sm.models.realm.ManagedSettingsModel
import com.renmetro.sm.models.realm.ProfileModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.scep.SCEPHelper
import com.renmetro.sm.ssl.RenmetroHttpClientFactory
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.RenmetroUtilsKt
import com.renmetro.sm.util.NotificationChannels
import com.renmetro.sm.util.SMPrefs

import io.realm.Realm

import java.io.IOException
import java.security.cert.X509Certificate
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.spongycastle.asn1.x500.style.BCStyle
import org.spongycastle.asn1.x500.style.IETFUtils
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder

import timber.log.Timber

/**
 * A JobService whose job ids are command request types, so the JobScheduler holds at most one
 * pending job per command type.
 */
class CommandProcessorService : JobService() {
    companion object {
        /**
         * Extras key holding the raw command JSON string; scheduleCommandProcessorJob writes it
         * and onStartJob reads it back.
         */
        val COMMAND = "com.renmetro.sm.CommandProcessorService.COMMAND"
        /**
         * Key of the "Success"/"Failure" value in every response built by buildMDMCommandResponse.
         */
        val STATUS_MESSAGE_OPT = "Status"
        /**
         * Key of the optional error text, added only when a failure carries a message.
         */
        val ERROR_MESSAGE_OPT = "ErrorChain"
        /**
         * Field names of the certificate list response; each entry has PEM data, a common name and
         * an identity flag.
         */
        private const val FIELD_CERTS = "Certs"
        private const val FIELD_DATA = "Data"
        private const val FIELD_CN = "CommonName"
        private const val FIELD_IS_IDENTITY = "IsIdentity"

        // Skip scheduling if a job of the same command type is already pending
        @JvmStatic
        fun scheduleCommandProcessorJob(context: Context, args: PersistableBundle) {
            // The bundle must carry a parseable command under COMMAND, because the JSON is parsed
            // here only to read its request type; malformed text makes the JSONObject constructor
            // throw to the caller.
            val command = MDMCommand(JSONObject(args.getString(COMMAND)))
            // If the scheduler service is missing, anyJobs falls back to false and the later
            // schedule call is skipped through the safe call, so nothing is scheduled.
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            val anyJobs = jobScheduler?.allPendingJobs?.any { it.id == command.requestType() } ?: false
            if (!anyJobs) {
                val componentName = ComponentName(context, CommandProcessorService::class.java)
                // Because the job id is the request type, two TOAST commands that arrive before
                // the first job runs leave only the first one scheduled, and the second command's
                // extras are dropped.
                val builder = JobInfo.Builder(command.requestType(), componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                // The whole bundle, including the command JSON, travels with the job and comes
                // back as params.extras in onStartJob.
                builder.setExtras(args)
                jobScheduler?.schedule(builder.build())
            }
        }
    }

    /**
     * A single-thread executor runs every command job in this process serially, in submission
     * order. A slow handler such as a log upload therefore delays every command queued behind it.
     */
    object ThreadPoolManager {
        private val pool = Executors.newSingleThreadExecutor()

        fun execute(action: () -> Unit) = pool.execute(action)
    }

    /**
     * Keys read from the optional extras JSON of an install-application command.
     */
    object JsonKeys {
        const val ID = "id"
        const val APP_LABEL = "app_label"
    }

    /**
     * These services are set once in onCreate, which the framework calls before onStartJob.
     * Reading a lateinit field before that throws.
     */
    private lateinit var mDataCollector: DataCollector
    private lateinit var mDeviceAdmin: ComponentName
    private lateinit var mDevicePolicyManager: DevicePolicyManager
    private lateinit var mPowerManager: PowerManager
    private lateinit var mSharedPrefs: SharedPreferences

    /**
     * Handler on the main looper, used to show toasts from the executor thread, which has no
     * looper.
     */
    private lateinit var mUIThreadHandler: Handler

    /**
     * The constant's name is written as the response's Status value, for example "Success".
     */
    enum class Status {
        Success,
        Failure
    }

    /**
     * The device admin component and system services are looked up once per service instance and
     * reused by every handler.
     */
    override fun onCreate() {
        super.onCreate()

        mDeviceAdmin = DeviceAdmin().getWho(this)
        mDataCollector = DataCollector(this)
        mDevicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        mUIThreadHandler = Handler(Looper.getMainLooper())
        mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Returning true tells the scheduler that work continues on another thread, so the job stays
     * active until jobFinished is called at the end of the executor task.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        ThreadPoolManager.execute {
            val extras = params?.extras
            // Missing extras or a missing key fall back to "{}", so parsing still succeeds and
            // dispatch still goes by the job id alone.
            val stringCommand = extras?.getString(COMMAND) ?: "{}"
            val command = MDMCommand(JSONObject(stringCommand))
            val result = try {
                // The handler is chosen by job id, not by anything in the command body. An id with
                // no branch, such as MDMCommand.UPDATE_FROM_STORE, falls through to an "Unknown
                // command" failure.
                when (params?.jobId) {
                    MDMCommand.TOAST -> executeToastCommand(command.arg1())
                    MDMCommand.LOCK -> executeLockCommand()
                    MDMCommand.ERASE -> executeEraseCommand()
                    MDMCommand.CLEAR_PASSCODE -> executeClearPasswordCommand(command)
                    MDMCommand.GET_APP_LIST -> executeGetAppListCommand()
                    MDMCommand.DEVICE_INFORMATION -> executeDeviceInformationCommand()
                    MDMCommand.NOTIFY -> executeNotifyCommand(command.arg1(), command.arg2(), command.arg3())
                    MDMCommand.CHANGE_NODE_GROUP -> executeChangeNodeGroupCommand(command.arg1())
                    MDMCommand.INSTALL_APPLICATION -> executeInstallApplicationCommand(command.arg1(), command.arg3(), command.arg4())
                    MDMCommand.REMOVE_APPLICATION -> executeRemoveApplicationCommand(command.arg1())
                    MDMCommand.GET_MANAGED_APP_LIST -> executeGetManagedAppListCommand()
                    MDMCommand.UPDATE_PROFILES -> executeUpdateProfilesCommand()
                    MDMCommand.PROFILE_LIST -> executeProfileListCommand()
                    MDMCommand.GET_RESTRICTIONS -> executeGetRestrictionsCommand()
                    MDMCommand.REAPPLY_SETTINGS -> executeReapplySettingsCommand()
                    MDMCommand.C2DM_CLEAR -> executeC2DMClearCommand()
                    MDMCommand.CUSTOM_INTENT -> executeCustomIntentCommand(command.arg1(), command.arg2(), command.arg3())
                    MDMCommand.RE_ENROLL -> executeReEnrollCommand(command.arg1(), command.arg2(), command.arg3())
                    MDMCommand.FIND_DEVICE -> executeFindDeviceCommand(command.arg1())
                    MDMCommand.SETTINGS -> executeSettingsCommand(command.arg3())
                    MDMCommand.MANAGED_APP_CONFIG -> executeManagedAppConfigCommand(command.arg3())
                    MDMCommand.AFW_ACCOUNT_LOGIN -> executeAfwAccountLoginCommand(command.arg2(), command.arg3())
                    MDMCommand.RESET_WORK_PASSCODE -> executeResetWorkPasswordCommand(command)
                    MDMCommand.INSTALL_RESET_PASSWORD_TOKEN -> executeInstallResetPasswordTokenCommand(command)
                    MDMCommand.UNENROLL -> executeUnenrollDeviceCommand()
                    MDMCommand.CERTIFICATE_LIST -> executeUpdateCertificatesList()
                    MDMCommand.COLLECT_ANDROID_LOG -> executeCollectAndroidLog(command.arg3())
                    else -> buildMDMCommandResponse(Status.Failure, "Unknown command")
                }
            } catch (e: Exception) {
                // Any exception from a handler becomes a generic failure response; the detail goes
                // only to the log.
                Timber.e(e, "Failure occurred while executing command")
                buildMDMCommandResponse(Status.Failure, "Failure occurred while executing command")
            }
            // The result is posted synchronously on the executor thread before the job is marked
            // finished, so the job stays alive while the response is sent.
            postCommandResult(command, result)
            // Passing false means the job is never rescheduled, even when the response reports a
            // failure.
            jobFinished(params, false)
        }
        return true
    }

    /**
     * arg3 of the command is the upload destination. The log is written to a file, uploaded, and
     * the log directory is cleaned up whether the upload succeeds, fails, or throws.
     */
    fun executeCollectAndroidLog(s3_link: String): JSONObject {
        return try {
            val file = LogGrabber.writeLog(applicationContext)
            val response = LogUploader.uploadLog(file, s3_link)
            // Cleanup comes before the response is checked, so the local log file is removed even
            // when the server rejects the upload.
            LogGrabber.cleanUpLogDirectory(applicationContext)
            if(response.isSuccessful){
                buildMDMCommandResponse(Status.Success)
            }else{
                // A response that is not successful reports its own message as the error chain.
                buildMDMCommandResponse(Status.Failure,response.message)
            }

        } catch (e: Throwable) {
            // Throwable is caught here, so errors are turned into a failure response as well.
            // Cleanup is repeated because an exception can skip the earlier cleanup call.
            Timber.e(e)
            LogGrabber.cleanUpLogDirectory(applicationContext)
            buildMDMCommandResponse(Status.Failure, e.message)
        }
    }

    /**
     * Collects certificates from two sources into one "Certs" array: the default keystore and the
     * credentials stored in Realm. Only keystore certificates can be flagged as the identity
     * certificate.
     */
    private fun executeUpdateCertificatesList(): JSONObject {
        val commandResponse = buildMDMCommandResponse(Status.Success)

        val certList = JSONArray()

        // first, handle certs in the default keystore
        val identityCert = SCEPHelper(applicationContext, SMSoftwareKeyStore, null).getIdentityCertificate()
        // X509Certificate equality compares encoded forms, so a keystore cert is flagged only if
        // it is byte-identical to the SCEP identity certificate. When no identity certificate
        // exists, every flag is false.
        SMSoftwareKeyStore.getDistinctCertsInDefaultKeystore().forEach {
            certList.put(convertCertToExpectedJson(it, identityCert != null && it == identityCert))
        }

        // next, handle certs from the Realm DB's CredentialModel collection
        val realm = Realm.getDefaultInstance()
        // A query that yields null leaves the forEach unexecuted, so the response just carries the
        // keystore certs.
        val allCredentialModel = realm.where(CredentialModel::class.java)?.findAll()
        allCredentialModel?.forEach { model ->
            model?.let {
                Credential(it).apply {
                    // A PKCS#12 key/cert pair is tried first; only when there is no pair or no
                    // certificate in it does the PKCS#1 decode run. A credential that fails both
                    // contributes nothing.
                    val keyCertPair = decodePKCS12KeyCert()
                    if (keyCertPair != null && keyCertPair.second != null) {
                        certList.put(convertCertToExpectedJson(keyCertPair.second!!, false))
                    } else {
                        decodePKCS1Cert()?.run {
                            certList.put(convertCertToExpectedJson(this, false))
                        }
                    }
                }
            }
        }
        // The instance is closed only after iteration, because the results are live objects tied
        // to this Realm instance.
        realm.close()

        commandResponse.put(FIELD_CERTS, certList)
        return commandResponse
    }

    /**
     * Builds one certificate entry: PEM text under Data, the subject's common name under
     * CommonName, and the identity flag.
     */
    private fun convertCertToExpectedJson(cert: X509Certificate, isIdentity: Boolean): JSONObject {
        val jsonCert = JSONObject()

        // certificate should be converted to PEM format, so we start and end with certificate markers
        jsonCert.put(FIELD_DATA, SMCertUtil.encodeX509CertificateToPem(cert))

        // CommonName is represented by CN in X.509
        // We can retrieve the CN segment of the DN of the cert via X500Name so we want to convert it to that type first
        val subjectName = JcaX509CertificateHolder(cert).subject
        // Takes the first CN relative name and its first attribute. A subject of "CN=device-42,
        // O=Example" yields "device-42"; a subject with no CN yields an empty string.
        val cn = subjectName.getRDNs(BCStyle.CN).firstOrNull()?.first?.value?.let { IETFUtils.valueToString(it) } ?: ""
        jsonCert.put(FIELD_CN, cn)

        jsonCert.put(FIELD_IS_IDENTITY, isIdentity)

        return jsonCert
    }

    /**
     * A null message shows nothing, but the command still reports success.
     */
    private fun executeToastCommand(message: String?): JSONObject {
        message?.let {
            // Toast must be created on a looper thread, so the call is posted to the main handler
            // and runs after this method has returned.
            mUIThreadHandler.post {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Locking needs an active device admin; without one, a failure is returned and nothing is
     * locked.
     */
    private fun executeLockCommand(): JSONObject {
        return if (mDevicePolicyManager.isAdminActive(mDeviceAdmin)) {
            mDevicePolicyManager.lockNow()

            buildMDMCommandResponse(Status.Success)
        } else {
            buildMDMCommandResponse(Status.Failure, "Device admin not active, cannot lock.")
        }
    }

    /**
     * Wiping happens only after the server has accepted an unenrolling notice, so the device is
     * not erased while the dashboard still lists it as enrolled.
     */
    private fun executeEraseCommand(): JSONObject {
        return if (mDevicePolicyManager.isAdminActive(mDeviceAdmin)) {
            val runnable = ResponseRunnable(
                this,
                hashMapOf(getString(R.string.param_unenrolling) to "true"),
                getString(R.string.custom_response_prefix)
            )

            // run() is called directly, so the request completes on this thread before success is
            // read.
            runnable.run()
            if (runnable.success) {
                // No wipe flags are passed, so only the default data wipe is requested.
                mDevicePolicyManager.wipeData(0)

                buildMDMCommandResponse(Status.Success)
            } else {
                buildMDMCommandResponse(Status.Failure, "Failed to unenroll device from dashboard, cannot wipe.")
            }
        } else {
            buildMDMCommandResponse(Status.Failure, "Device admin not active, cannot wipe.")
        }
    }

    /**
     * Tells the server that the device is unenrolling, and schedules the local unenroll job only
     * when the server accepts.
     */
    private fun executeUnenrollDeviceCommand(): JSONObject {
        val runnable = ResponseRunnable(
            this,
            hashMapOf(getString(R.string.param_unenrolling) to "true"),
            getString(R.string.custom_response_prefix)
        )

        // The unenroll job, as the Config page's unenroll runs it, is scheduled only once the
        // server has acknowledged the unenrollment.
        runnable.run()
        return if (runnable.success) {
            EnrollmentJobService.scheduleUnEnrollManagedDeviceJob(this)
            buildMDMCommandResponse(Status.Success)
        } else {
            buildMDMCommandResponse(Status.Failure, "Failed to unenroll device from dashboard, cannot unenroll.")
        }
    }

    /**
     * Returns the installed application list from DataCollector, with the managed app records
     * passed in alongside. A null list produces an empty "applications" array.
     */
    private fun executeGetAppListCommand(): JSONObject {
        val applicationListJson = JSONArray()
        val realm = Realm.getDefaultInstance()

        val managedApplicationObjects =
            realm.where(ManagedApplicationModel::class.java)?.findAll()?.toList()

        mDataCollector.getAppList(managedApplicationObjects)?.forEach { installedApplication ->
            applicationListJson.put(installedApplication.toJson())
        }

        // The response is built before the Realm is closed, but every app has already been
        // converted to JSON by then, so no live objects escape.
        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("applications", applicationListJson)

        realm.close()
        return commandResponse
    }

    /**
     * Success means only that a check-in was enqueued, not that device information has been sent
     * yet.
     */
    private fun executeDeviceInformationCommand(): JSONObject {
        CheckInJobService.enqueueCheckInNow(this, false)

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * arg3 is an optional JSON object that may hold a URL option; malformed JSON throws and is
     * reported by onStartJob as a generic failure.
     */
    private fun executeNotifyCommand(
        title: String,
        message: String,
        arg3: String?
    ): JSONObject {
        val url = arg3?.let {
            val json = JSONObject(it)
            json.getStringOptional(getString(R.string.notification_option_url))
        }

        // Without a URL the intent is null, and the notification is shown without a view action.
        val intent = url?.let {
            Intent(Intent.ACTION_VIEW, Uri.parse(it))
        }

        RenmetroUtils.showNotification(
            this,
            NotificationChannels.MDM_COMMAND_NOTIFICATION_CHANNEL_ID.ordinal,
            title, message,
            R.drawable.ic_action_info,
            intent
        )

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Stores the new node group code under the same preference that executeUpdateProfilesCommand
     * sends to the server, so the next profile fetch uses it.
     */
    private fun executeChangeNodeGroupCommand(newNodeGroupCode: String):
            JSONObject {
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            putString(getString(R.string.pcc_code_pref), newNodeGroupCode)
        }

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Upserts the managed app record inside one Realm transaction and, for custom apps, queues a
     * download. The record is matched on either packageName or correctPackageName.
     */
    fun executeInstallApplicationCommand(resourcePath: String, packageName: String, jsonExtras: String?):
            JSONObject {
        // With no extras JSON, id, name and vendor all become null, which overwrites any values an
        // existing record held.
        val jsonObject = jsonExtras?.let { JSONObject(it) }
        val managedAppId = jsonObject?.getStringOptional(JsonKeys.ID)
        val managedAppName = jsonObject?.getStringOptional(JsonKeys.APP_LABEL)
        val managedAppVendor = jsonObject?.getStringOptional(JsonKeys.APP_LABEL)

        var isNewObject = false
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        var managedApplicationModel = realm.where(ManagedApplicationModel::class.java)
            ?.equalTo("packageName", packageName)
            ?.or()?.equalTo("correctPackageName", packageName)
            ?.findFirst()

        if (managedApplicationModel == null) {
            isNewObject = true
            // A new record uses the command's package name as its primary key.
            managedApplicationModel = realm.createObject(ManagedApplicationModel::class.java, packageName)
        }

        managedApplicationModel?.id = managedAppId
        managedApplicationModel?.name = managedAppName
        managedApplicationModel?.vendor = managedAppVendor

        // market URIs are stored as the market link, anything else as a web link
        val uri = Uri.parse(resourcePath)
        if (uri.scheme == "market") {
            managedApplicationModel?.marketUri = uri.toString()
            managedApplicationModel?.webUri = null
        } else {
            managedApplicationModel?.marketUri = null
            managedApplicationModel?.webUri = uri.toString()
        }

        val managedApplication = ManagedApplication(managedApplicationModel)
        // The added broadcast fires only for records created by this call, not for updates to
        // existing ones.
        if (isNewObject) {
            val appAddedIntent = Intent("com.renmetro.sm.managedapps.MANAGED_APP_ADDED")
            appAddedIntent.putExtra(
                "managedApp",
                managedApplicationModel?.packageName
            )
            sendBroadcast(appAddedIntent)
        }

        // Custom apps are unhidden and downloaded from the stored web URI; other apps get no
        // install action from this method.
        if (managedApplication.isCustomApp()) {
            DeviceManager.unhideAppIfHidden(this, packageName)

            val bundle = PersistableBundle()
            bundle.putString(
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION",
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP"
            )
            bundle.putString(
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY",
                managedApplicationModel?.name
            )
            bundle.putString(
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL",
                managedApplicationModel?.webUri
            )
            bundle.putString(
                "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY",
                managedApplicationModel?.correctPackageName ?: managedApplicationModel?.packageName
            )

            ManagedAppsInstallJobService.enqueueAppInstallJob(this, bundle)
        }

        // The commit comes after the broadcast and the job enqueue, so those steps read values
        // from the open, uncommitted transaction.
        realm.commitTransaction()
        realm.close()

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Uninstalls a managed app, announces that it is no longer managed, and deletes its Realm
     * record.
     */
    private fun executeRemoveApplicationCommand(identifier: String): JSONObject {
        val realm = Realm.getDefaultInstance()
        val model = realm.where(ManagedApplicationModel::class.java)?.equalTo("packageName", identifier)
            ?.or()
            ?.equalTo("correctPackageName", identifier)
            ?.findFirst()

        if (model == null) {
            realm.close()

            return buildMDMCommandResponse(
                Status.Failure,
                "Cannot remove app: app not managed on this device."
            )
        } else if (packageName == identifier) {
            realm.close()
            return buildMDMCommandResponse(Status.Failure, "Cannot remove admin app.")
        }

        try {
            // Probes whether the app is installed. If it is missing, the catch skips the
            // uninstall, but the broadcast and record deletion below still run.
            packageManager.getPackageInfo(identifier, 0)

            val managedApplication = ManagedApplication(model)
            val packageInstaller = packageManager.packageInstaller

            // This local value shadows the context's packageName for the rest of the block and
            // prefers the corrected package name.
            val packageName = model.correctPackageName ?: model.packageName
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated removals reuse one
            // PendingIntent, updated with the latest extras.
            val pendingIntent = PendingIntent.getBroadcast(this, 0, managedApplication.getUninstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
            // Uninstallation is asynchronous; its outcome goes to the pending intent, and the
            // command reports success without waiting for it.
            packageInstaller.uninstall(packageName ?: "", pendingIntent.intentSender)

            // Falls back to the identifier when the record has no name, for the notification text.
            val managedAppName = if (model.name.isNullOrEmpty()) identifier else model.name
            RenmetroUtils.showNotification(this,
                NotificationChannels.APP_UNINSTALL_NOTIFICATION_CHANNEL_ID.ordinal,
                getString(R.string.app_uninstall_title),
                getString(R.string.app_uninstall_attempt_message, managedAppName),
                R.drawable.ic_action_remove_white,
                managedApplication.getUninstallIntent()
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Managed application $identifier already uninstalled.")
        }

        // Notify listeners that this app is no longer managed.
        val managedAppRemovedIntent = Intent("com.renmetro.sm.managedapps.MANAGED_APP_REMOVED")
        // The broadcast is sent before the record is deleted, because the model's fields cannot be
        // read after deleteFromRealm.
        managedAppRemovedIntent.putExtra("managedApp", model.packageName)
        sendBroadcast(managedAppRemovedIntent)

        realm.beginTransaction()
        model.deleteFromRealm()
        realm.commitTransaction()
        realm.close()

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Reports each managed record with status "Managed" when the package is installed, otherwise
     * "ManagedButUninstalled".
     */
    private fun executeGetManagedAppListCommand(): JSONObject {
        val realm = Realm.getDefaultInstance()
        val managedApplicationObjects =
            realm.where(ManagedApplicationModel::class.java)?.findAll()

        val list = ArrayList<JSONObject>()
        managedApplicationObjects?.forEach { app ->
            val packageName = app.correctPackageName ?: app.packageName

            val managedApplication = ManagedApplication(app)
            // Listing also unhides any hidden custom apps as a side effect.
            if (managedApplication.isCustomApp() && packageName != null) {
                DeviceManager.unhideAppIfHidden(this, packageName)
            }

            var status = "ManagedButUninstalled"
            try {
                // getApplicationInfo throws NameNotFoundException when the package is absent,
                // leaving the default status in place.
                packageManager.getApplicationInfo(packageName, 0)
                status = "Managed"
            } catch (e: PackageManager.NameNotFoundException) {
                // app is not installed
            }

            val jsonObject = JSONObject()
            jsonObject.put("Identifier", packageName)
            jsonObject.put("Name", app.name)
            jsonObject.put("Status", status)
            jsonObject.put("ManagedAppId", app.id)

            list.add(jsonObject)
        }

        // The list is converted to JSON before the Realm closes; the records themselves are not
        // used after that point.
        val modelJsonList = list.toList().toJSONArray()
        realm.close()

        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("managedApplications", modelJsonList)

        return commandResponse
    }

    /**
     * Posts a profile request to the stored callback URL, applies the returned profiles, and
     * responds with the resulting profile list.
     */
    private fun executeUpdateProfilesCommand(): JSONObject {
        val json = JSONObject()
        json.put(
            getString(R.string.param_pcc_code),
            mSharedPrefs.getString(getString(R.string.pcc_code_pref), null)
        )
        json.put(
            getString(R.string.param_pcc_machine_id),
            mSharedPrefs.getString(getString(R.string.pcc_machine_id_pref), null)
        )
        json.put(getString(R.string.param_device_id), mDataCollector.getDeviceId())
        json.put(getString(R.string.param_get_config), getString(R.string.profiles_prefix))

        val callbackUrl = mSharedPrefs.getString(getString(R.string.pcc_callback_url_pref), null)
        val request = RenmetroHttpClientFactory.generatePostRequest(this, callbackUrl, json)
        val httpClient = RenmetroHttpClientFactory.createClient()

        // A network IOException becomes a null response and then "{}", which has no success field,
        // so the command fails with "Unknown error".
        val responseData = try {
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            response
        } catch (e: IOException) {
            Timber.e(e, "Failed to get profiles")
            null
        }?.body?.string() ?: "{}"

        val responseJson = JSONObject(responseData)
        // Only an explicit true counts; a missing or false success field takes the failure branch.
        if (responseJson.getBooleanOptional("success") == true) {
            val realm = Realm.getDefaultInstance()
            // Each value in the returned profiles object is created or updated in Realm, and the
            // resulting list feeds the pruning step.
            val pendingProfiles =
                (responseJson.getJSONObjectOptional(getString(R.string.profiles_prefix)) ?: JSONObject()).values<JSONObject>()
                    .map { profileJson: JSONObject ->
                        Profile.createOrUpdateFromJson(realm, profileJson, this)
                    }
            // Pruning happens before applyAll, so profiles the server no longer lists are removed
            // rather than reapplied.
            Profile.pruneDeletedProfilesAndPayloads(pendingProfiles, this)
            Profile.applyAll(this)
            realm.close()
        } else {
            val errorMessage = responseJson.getStringOptional("errmsg") ?: "Unknown error"
            Timber.e("Unsuccessful profile fetch: $errorMessage")

            // On failure, stored profiles are left as they were and no profile list is returned.
            return buildMDMCommandResponse(Status.Failure, errorMessage)
        }

        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("profiles", getProfileList())

        return commandResponse
    }

    private fun executeProfileListCommand(): JSONObject {
        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("profiles", getProfileList())

        return commandResponse
    }

    /**
     * Returns the same profile list as PROFILE_LIST, under the "restrictions" key.
     */
    private fun executeGetRestrictionsCommand(): JSONObject {
        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("restrictions", getProfileList())

        return commandResponse
    }

    private fun executeReapplySettingsCommand(): JSONObject {
        // Reapplies every stored profile without contacting the server, then reports the list.
        Profile.applyAll(this)

        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("profiles", getProfileList())

        return commandResponse
    }

    /**
     * Clearing is done by enqueueing a fresh FCM registration.
     */
    private fun executeC2DMClearCommand(): JSONObject {
        SMFCMRegistrationService.enqueueWork(
            this,
            "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION_FCM_REGISTER",
            null
        )

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * With ACTION_MAIN, arg2 names a package to launch; with any other type, arg2 is an optional
     * data URI for that action. arg3 is the notification text.
     */
    private fun executeCustomIntentCommand(
        type: String,
        arg2: String?,
        arg3: String
    ):
            JSONObject {
        val intent = when (type) {
            Intent.ACTION_MAIN -> {
                // A null package, or a package without a launch intent, yields a null intent.
                // Nothing is launched, but success is still reported.
                arg2?.let { packageManager.getLaunchIntentForPackage(it) }
                    ?.addCategory(Intent.CATEGORY_LAUNCHER)
            }
            else -> {
                Intent(type).apply {
                    if (arg2?.isNotEmpty() == true) {
                        data = Uri.parse(arg2)
                    }
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_FROM_BACKGROUND)
                }
            }
        }

        // The resolveActivity check keeps startActivity from throwing ActivityNotFoundException
        // for an intent that nothing can handle.
        if (intent != null && packageManager.resolveActivity(intent, 0) != null) {
            // When the screen is on, the user gets a notification to tap; when it is off, the
            // activity is started directly.
            if (mPowerManager.isInteractive) {
                RenmetroUtils.showNotification(this,
                    NotificationChannels.MDM_COMMAND_NOTIFICATION_CHANNEL_ID.ordinal,
                    getString(R.string.app_full_name),
                    arg3,
                    R.drawable.ic_action_info,
                    intent)
            } else {
                startActivity(intent)
            }
        }

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Schedules an enrollment job that runs again with the given callback URL and SCEP info.
     */
    private fun executeReEnrollCommand(
        newPccCode: String?,
        callbackUrl: String,
        scepInfoJson: String?
    ): JSONObject {
        // A null code reuses the stored code, so a re-enroll without a new code keeps the device
        // in its current group.
        val pccCode = newPccCode ?: SMPrefs.pccCode
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(this, callbackUrl, pccCode, null, scepInfoJson, true)

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * The timeout is parsed from the argument: "30" gives 30, while "abc" leaves -1.
     */
    private fun executeFindDeviceCommand(numberOfSeconds: String): JSONObject {
        val intent = Intent(getString(R.string.locate_device_intent))
        intent.setComponent(
            ComponentName(
                packageName,
                LocateDeviceActivity::class.java.name
            )
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        var secondsToIntValue = -1
        try {
            secondsToIntValue = numberOfSeconds.toInt()
        } catch (e: NumberFormatException) {
            // An invalid number of seconds leaves the timeout at -1
        }
        intent.putExtra(getString(R.string.locate_device_timeout), secondsToIntValue)

        // Wraps the locate intent as an extra of an intent for MainActivity, which the
        // notification opens.
        val intentForLocatedDevice = Intent("com.renmetro.sm.LocateDeviceActivity.ACTION_LOCATED_DEVICE_INTENT", null, this, MainActivity::class.java)
            .also {
                it.putExtra("com.renmetro.sm.LocateDeviceActivity.LOCATED_DEVICE_INTENT_KEY", intent)
            }

        // shouldShowNotification decides between asking the user through a notification and
        // opening the locate screen immediately.
        if(RenmetroUtilsKt.shouldShowNotification(this)) {
            RenmetroUtils.showNotification(
                this, NotificationChannels.LOCATE_DEVICE_NOTIFICATION_CHANNEL_ID.ordinal,
                R.string.locate_device_title, R.string.locate_device_message,
                R.drawable.ic_warning_amber, intentForLocatedDevice
            )
        } else {
            startActivity(intent)
        }

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * Upserts the settings record from the payload JSON within one transaction. An empty settings
     * object is removed from the device and deleted; otherwise the settings are applied.
     */
    private fun executeSettingsCommand(payload: String): JSONObject {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        val entity = realm.createOrUpdateObjectFromJson(ManagedSettingsModel::class.java, payload)
        val managedApplicationSettings = ManagedSettings(entity)

        if (managedApplicationSettings.isEmpty) {
            managedApplicationSettings.remove(this)
            entity?.deleteFromRealm()
        } else {
            managedApplicationSettings.apply(this)
        }

        realm.commitTransaction()
        realm.close()

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * The payload is a JSON array of app identifiers. Only identifiers with a stored settings
     * record are reported, and their configuration is read back from the device policy manager
     * rather than from Realm.
     */
    private fun executeManagedAppConfigCommand(payload: String): JSONObject {
        val configurationList = JSONArray()

        val realm = Realm.getDefaultInstance()

        // The array is sized by the payload's character count, not its element count; the in query
        // uses only the identifiers read from the JSON array.
        val applicationIdentifiers = JSONArray(payload).toList<String>().toArray(arrayOfNulls<String>(payload.length))
        realm.where(ManagedSettingsModel::class.java)?.`in`("Identifier", applicationIdentifiers)
            ?.findAll()?.forEach {
                val configuration = JSONObject()
                val answerJson = JSONObject()

                // Returns the restrictions this admin has set for that package, possibly an empty
                // bundle.
                val applicationRestrictions = mDevicePolicyManager.getApplicationRestrictions(mDeviceAdmin,
                    it?.Identifier)

                applicationRestrictions?.keySet()?.forEach { key ->
                    try {
                        // A value that cannot be stored is logged and skipped, so one bad key does
                        // not drop the whole configuration.
                        configuration.put(key, JSONObject.wrap(applicationRestrictions.get(key)))
                    } catch (e: JSONException) {
                        Timber.e(e, "Unable to convert managed app setting to JSON")
                    }
                }

                answerJson.put("Configuration", configuration)
                answerJson.put("Identifier", it?.Identifier)

                configurationList.put(answerJson)
            }
        realm.close()

        val commandResponse = buildMDMCommandResponse(Status.Success)
        commandResponse.put("ApplicationConfigurations", configurationList)

        return commandResponse
    }

    /**
     * Records the AFW login token with a short deadline and enqueues the login jobs that consume
     * it.
     */
    private fun executeAfwAccountLoginCommand(googleEmmId: String, token: String): JSONObject {
        val trace = FirebasePerformance.startTrace("afwLoginJobServiceTrace")
        // A performance trace is started and stopped only to count received tokens.
        trace.incrementMetric("newAfwTokenReceived", 1)
        trace.stop()

        val editor = mSharedPrefs.edit()
        editor.putString(getString(R.string.param_google_emm_id_login), googleEmmId)
        editor.putString(getString(R.string.param_afw_token), token)

        // The AFW token expires five minutes from now
        val deadline = System.currentTimeMillis() + (5 * 60 * 1000)

        // The deadline is 300000 ms after now: a token stored at 1000000 ms expires at 1300000 ms.
        editor.putLong(getString(R.string.param_afw_token_expiration), deadline)

        // apply writes to disk asynchronously but updates the in-memory preferences immediately,
        // so the job enqueued next in this process already sees the token.
        editor.apply()

        Timber.i("Received new AFW token, enqueueing job.")
        AfwLoginJobService.enqueueAfwLoginJobs(this)

        return buildMDMCommandResponse(Status.Success)
    }

    /**
     * A DeviceManagementException becomes a failure carrying its message; any other exception
     * reaches onStartJob's generic handler.
     */
    fun executeInstallResetPasswordTokenCommand(command: MDMCommand): JSONObject {
        val commandExecutionResult = try {
            val commandSuccess = DeviceManager.installResetPasswordTokenIfNeeded(this, command.arg3())
            CommandResult(commandSuccess)
        } catch (ex: DeviceManager.DeviceManagementException) {
            CommandResult(false, ex)
        }

        return buildMDMCommandResponse(commandExecutionResult.success, command, commandExecutionResult.error)
    }

    /**
     * Only arg2 is passed to the clear step; exception handling matches the other
     * device-management handlers.
     */
    fun executeClearPasswordCommand(command: MDMCommand): JSONObject {
        val commandExecutionResult = try {
            val commandSuccess = DeviceManager.clearPasswordIfNeeded(this, command.arg2())
            CommandResult(commandSuccess)
        } catch (ex: DeviceManager.DeviceManagementException) {
            CommandResult(false, ex)
        }

        return buildMDMCommandResponse(commandExecutionResult.success, command, commandExecutionResult.error)
    }

    fun executeResetWorkPasswordCommand(command: MDMCommand): JSONObject {
        val commandExecutionResult = try {
            // arg3 is passed before arg2, the reverse of the command's argument order.
            val commandSuccess = DeviceManager.resetWorkPasswordIfNeeded(this,
                command.arg3(),command.arg2())
            CommandResult(commandSuccess)
        } catch (ex: DeviceManager.DeviceManagementException) {
            CommandResult(false, ex)
        }

        return buildMDMCommandResponse(commandExecutionResult.success, command, commandExecutionResult.error)
    }

    /**
     * Serializes every stored profile, with its payloads keyed by payload identifier. Two payloads
     * with the same identifier leave only the later one.
     */
    private fun getProfileList(): JSONArray {
        val realm = Realm.getDefaultInstance()
        val profileModelList = realm.where(ProfileModel::class.java)?.findAll()

        val profileList = ArrayList<JSONObject>()
        profileModelList?.forEach { profileModel ->
            val profileJson = JSONObject()
            profileJson.put("PayloadUUID", profileModel.payloadUUID)
            profileJson.put("PayloadDisplayName", profileModel.payloadDisplayName)
            profileJson.put("PayloadOrganization", profileModel.payloadOrganization)
            profileJson.put("PayloadDescription", profileModel.payloadDescription)
            profileJson.put("PayloadIdentifier", profileModel.payloadIdentifier)
            // Every profile is reported with the fixed type "Configuration", whatever is stored.
            profileJson.put("PayloadType", "Configuration")
            profileJson.put("PayloadVersion", profileModel.payloadVersion)
            profileJson.put("version", profileModel.version)

            val payloadsJson = JSONObject()
            val profile = Profile(profileModel)
            profile.payloads.forEach {
                payloadsJson.put(it.payloadIdentifier, it.toJSON())
            }

            profileJson.put("payloads", payloadsJson)
            profileList.add(profileJson)
        }

        // The JSON array is complete before the Realm is closed, so no live model is read
        // afterwards.
        val modelJsonList = profileList.toList().toJSONArray()
        realm.close()

        return modelJsonList
    }

    // Helpers for building command responses and reporting failures
    fun buildMDMCommandResponse(status: Status,
                                error: String? = null): JSONObject {
        // Failure with "x" gives {"Status":"Failure","ErrorChain":"x"}; a null error leaves
        // ErrorChain out.
        val mdmCommandResponse = JSONObject().put(STATUS_MESSAGE_OPT, status.name)

        error?.let {
            mdmCommandResponse.put(ERROR_MESSAGE_OPT, error)
        }
        return mdmCommandResponse
    }

    /**
     * Pairs a handler's outcome with the exception that caused a failure, if there was one.
     */
    data class CommandResult(val success: Boolean, val error: Exception? = null)

    /**
     * Turns a CommandResult-style outcome into a response and logs it under the request type. A
     * failure without an exception message omits ErrorChain.
     */
    fun buildMDMCommandResponse(success: Boolean, command: MDMCommand, error: Exception? = null): JSONObject {
        val commandExecutionResponse =
                if (success) {
                    Timber.d("${command.requestType()}: ${Status.Success}")
                    buildMDMCommandResponse(Status.Success)
                } else {
                    Timber.e("${command.requestType()}: ${Status.Failure}," +
                            " reason: ${error?.message}")
                    buildMDMCommandResponse(Status.Failure, error?.message)
                }
        return commandExecutionResponse
    }

    fun postCommandResult(command: MDMCommand, result: JSONObject) {
        // The server matches the response to its command by uuid; the result is sent as a JSON
        // string.
        val map = hashMapOf(command.uuid() to result.toString())
        ResponseRunnable(this, map).run()
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning true asks the scheduler to retry a job stopped early; the task already handed
        // to the executor is not cancelled and still runs to completion.
        return true
    }
}
