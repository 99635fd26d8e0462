/*
 * Tracks installs and removals of managed and kiosk apps by listening to two broadcast streams:
 * system package added/removed events and the install job service's completion and failure
 * actions. Both receivers are registered as soon as the class is constructed, so the owner must
 * call unregister when finished. Outcomes go to three places: managed-app rows are updated through
 * async Realm transactions, kiosk URL-to-package mappings are written synchronously, and results
 * are posted on the default EventBus. Install results are also surfaced to the user as
 * notifications, or by launching the system confirmation screen.
 */
package com.renmetro.sm.managedapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.PersistableBundle
import androidx.core.content.ContextCompat
import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.models.keyenum.ManagedApplication
import com.renmetro.sm.models.realm.KioskPrivateAppMappingModel
import com.renmetro.sm.models.realm.ManagedApplicationModel
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.RenmetroUtilsKt
import com.renmetro.sm.util.NotificationChannels
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

/**
 * Construction has a side effect: it registers both receivers on mContext, and they stay live
 * until unregister runs.
 */
class ManagedAppsBroadcastReceiver(private val mContext: Context) {

    companion object {
        val TAG = ManagedAppsBroadcastReceiver::class.simpleName
    }

    var mPackageAddOrRemoveReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent?) {
                logManagedAppsBroadcastReceiverTriggered(intent?.action)
                // For a data URI such as package:com.example.app, the scheme-specific part is
                // com.example.app, which is the bare package name.
                val packageName = intent?.data?.schemeSpecificPart
                if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
                    // The same name is passed as both the user-provided and the correct package
                    // name, so the Realm lookup can match a row by either column.
                    handleManagedAppPackageAddedOrRemoved(packageName, packageName, true)
                } else if ((intent?.action
                        ?: null) == Intent.ACTION_PACKAGE_REMOVED
                ) {
                    // An update removes and re-adds the package; only a real removal counts
                    val extras = intent?.extras
                    // If the broadcast has no extras, it is treated as a real removal.
                    if (extras == null || !extras.getBoolean(
                            Intent.EXTRA_REPLACING
                        )
                    ) {
                        handleManagedAppPackageAddedOrRemoved(packageName, packageName, false)
                    }
                }
            }
        }

    /**
     * Handles the job service's custom actions. The two custom-app actions return right away, and
     * both Chrome/WebView actions go to one handler that switches on the action again.
     */
    var mManagedAppInstallOrRemoveReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                logManagedAppsBroadcastReceiverTriggered(intent?.action)
                val action = intent?.action
                // A broadcast with no intent or no action is ignored.
                if (intent == null || action == null) {
                    return
                }

                when (action) {
                    "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_COMPLETED" -> {
                        handleCustomAppInstallCompleted(context, intent)
                        return
                    }

                    "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_FAILED" -> {
                        handleCustomAppInstallFailedEvent(intent)
                        return
                    }

                    "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED" -> {
                        handleChromeOrWebviewInstallCompleted(intent)
                    }

                    "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED" -> {
                        handleChromeOrWebviewInstallCompleted(intent)
                    }
                }

            }

        }

    init {
        var packageAddedOrRemovedIntentFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addDataScheme("package")
            }
        // Here the package receiver is registered directly on the Context, with no export flag,
        // unlike the job-service receiver below.
        mContext.registerReceiver(mPackageAddOrRemoveReceiver, packageAddedOrRemovedIntentFilter)


        var managedAppInstallOrRemoveIntentFilter =
            IntentFilter().apply {
                addAction("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_COMPLETED")
                addAction("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_FAILED")
                addAction("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED")
                addAction("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED")
            }
        // Not exported, also below API 33, where only holders of this app's signature permission reach it
        ContextCompat.registerReceiver(
            mContext,
            mManagedAppInstallOrRemoveReceiver,
            managedAppInstallOrRemoveIntentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters both receivers. Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so this should run once per instance.
     */
    fun unregister() {
        mContext.unregisterReceiver(mPackageAddOrRemoveReceiver)
        mContext.unregisterReceiver(mManagedAppInstallOrRemoveReceiver)
    }

    /**
     * Chooses success or failure handling from the action, since onReceive sends both
     * Chrome/WebView actions here.
     */
    private fun handleChromeOrWebviewInstallCompleted(intent: Intent) {
        when (intent.action) {
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED" -> {
                handleChromeOrWebviewUpdateSuccessEvent(intent)
            }

            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED" -> {
                handleChromeOrWebviewUpdateFailedEvent(intent)
            }
        }
    }

    private fun handleCustomAppInstallCompleted(
        context: Context?,
        intent: Intent
    ) {
        // If context is null, nothing happens, including no failure event.
        context?.let {
            // The various data sets required to handle the package added action of a custom app
            var correctPackageName: String? = null
            var userProvidedPackageName: String? = null
            var userProvidedPackageNameLabel: String? = null

            // The data provided has different sets of information based on the action that triggered
            var persistableBundle =
                intent.getParcelableExtra<PersistableBundle>("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_INIT_BUNDLE")
            var correctPackageNameFromSystem =
                intent.extras?.getString(PackageInstaller.EXTRA_PACKAGE_NAME)


            if (persistableBundle != null) {
                userProvidedPackageName =
                    persistableBundle.getString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY")

                userProvidedPackageNameLabel =
                    persistableBundle.getString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY")
            }

            // The notification label falls back in this order: the bundle's app name, then the
            // package name reported by the installer, then the user-provided package name. For
            // example, with no app name and an installer name of com.a, the label is com.a.
            if (userProvidedPackageNameLabel == null) {
                userProvidedPackageNameLabel = correctPackageNameFromSystem ?: userProvidedPackageName
            }

            // If the intent has no extras, status is null, which matches neither case and goes to
            // the failure handler.
            val status = intent.extras?.getInt(PackageInstaller.EXTRA_STATUS)
            when (status) {
                PackageInstaller.STATUS_SUCCESS -> {
                    correctPackageName = correctPackageNameFromSystem
                    // The bundle's ACTION entry decides which record is updated. Any other value,
                    // or a missing bundle, only shows the success notification.
                    if (persistableBundle?.getString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION") == "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP") {
                        // The user-provided name finds the row and the installer's name is stored
                        // as its correct package name, so a later system broadcast carrying the
                        // real name still matches.
                        handleManagedAppPackageAddedOrRemoved(
                            userProvidedPackageName,
                            correctPackageName,
                            true
                        )
                        EventBus.getDefault().post(
                            CustomAppSuccessToInstallEvent(intent.action)
                        )
                    } else if (persistableBundle?.getString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION") == "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_KIOSK_APP") {
                        handleKioskAppPackageAdded(
                            persistableBundle!!,
                            correctPackageNameFromSystem
                        )
                    }
                    // Shown for every successful status, whether the managed branch, the kiosk
                    // branch or neither one ran.
                    RenmetroUtils.showNotification(
                        it,
                        NotificationChannels.APP_INSTALL_NOTIFICATION_CHANNEL_ID.ordinal,
                        it.getString(R.string.app_install_title),
                        it.getString(R.string.app_install_success_message, userProvidedPackageNameLabel),
                        R.drawable.ic_action_info,
                        null
                    )
                }

                // The installer needs user confirmation and supplies the system screen to start as
                // an Intent extra.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                    var launchUninstallIntent =
                        intent.extras?.getParcelable<Intent>(Intent.EXTRA_INTENT)

                    launchUninstallIntent?.apply {
                        // NEW_TASK is needed to start an activity from a receiver's non-activity
                        // context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    // This local intent shadows the parameter. It wraps the system intent in an
                    // intent addressed to MainActivity, and that wrapper becomes the
                    // notification's content intent.
                    val intent = Intent(
                        "com.renmetro.sm.managedapp.ManagedAppsFragment.ACTION_APP_INSTALL_INTENT",
                        null,
                        context,
                        MainActivity::class.java
                    ).apply {
                        putExtra(
                            "com.renmetro.sm.managedapp.ManagedAppsFragment.APP_INSTALL_LAUNCH_INTENT_KEY",
                            launchUninstallIntent
                        )
                    }

                    // When shouldShowNotification is false, the system confirmation screen is
                    // started immediately instead of being posted as a notification.
                    if (RenmetroUtilsKt.shouldShowNotification(context)) {
                        RenmetroUtils.showNotification(
                            it,
                            NotificationChannels.APP_INSTALL_NOTIFICATION_CHANNEL_ID.ordinal,
                            it.getString(R.string.app_install_title),
                            it.getString(
                                R.string.app_install_attempt_message,
                                userProvidedPackageNameLabel
                            ),
                            R.drawable.ic_warning_amber,
                            intent
                        )
                    } else {
                        it.startActivity(launchUninstallIntent)
                    }
                }
                else -> handleCustomAppInstallFailedEvent(intent)
            }
        }
    }

    /**
     * Marks a matching ManagedApplicationModel row as up to date when the app is added, and not up
     * to date when it is removed. A null user-provided name skips the write.
     */
    private fun handleManagedAppPackageAddedOrRemoved(
        userProvidedPackageName: String?,
        correctPackageName: String?,
        appAdded: Boolean
    ) {
        if (userProvidedPackageName != null) {
            val realm = Realm.getDefaultInstance()

            // The transaction runs on its own Realm instance, passed in as the lambda parameter.
            // The outer instance is closed in both the success and error callbacks.
            realm.executeTransactionAsync({ realm ->
                realm.where(ManagedApplicationModel::class.java)
                    .equalTo(ManagedApplication.PACKAGE_NAME.key, userProvidedPackageName)
                    .or()
                    .equalTo(ManagedApplication.CORRECT_PACKAGE_NAME.key, correctPackageName)
                    .findFirst()
                    .apply {
                        // If no row matches, findFirst returns null and nothing is written.
                        this?.correctPackageName = correctPackageName
                        this?.upToDate = appAdded
                    }
            }, {
                logSuccessfullyAddOrRemovePackage(userProvidedPackageName, appAdded)
                realm.close()
            }, {
                logFailedToAddOrRemovePackage(userProvidedPackageName, appAdded)
                realm.close()

            })
        }
    }

    private fun handleChromeOrWebviewUpdateSuccessEvent(intent: Intent) {
        EventBus.getDefault().post(
            ChromeOrWebviewSuccessToUpdateEvent(intent.action)
        )
    }

    private fun handleChromeOrWebviewUpdateFailedEvent(intent: Intent) {
        // No event is posted unless the intent carries a failure reason.
        intent.getStringExtra("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_APP_INSTALL_FAILURE_REASON")?.let {
            // Fire the event for a Chrome or WebView update that failed
            EventBus.getDefault()
                .post(ChromeOrWebviewFailedToUpdateEvent(intent.action, it))
        }
    }

    /**
     * Prefers the installer's status message and falls back to the job service's failure reason.
     * If neither is present, no event is posted.
     */
    private fun handleCustomAppInstallFailedEvent(
        intent: Intent
    ) {
        val statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        if (statusMessage != null) {
            // Fire the event for any custom app that failed to install
            EventBus.getDefault().post(
                CustomAppsFailedToInstallEvent(intent.action, statusMessage)
            )
        } else {
            intent.getStringExtra("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_APP_INSTALL_FAILURE_REASON")?.let {
                // Fire the event for any custom app that failed to install
                EventBus.getDefault()
                    .post(CustomAppsFailedToInstallEvent(intent.action, it))
            }
        }
    }

    /**
     * Records which package a kiosk APK URL installed, so the app can later be found by its URL. A
     * bundle without a URL does nothing.
     */
    private fun handleKioskAppPackageAdded(
        extra: PersistableBundle,
        correctPackageName: String?
    ) {

        // Retrieve the URL of this APK to be added to the DB for later locating
        val url = extra.getString(
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL"
        )

        url?.let {
            try {
                // Record this mapping for later lookup
                val realm = Realm.getDefaultInstance()
                // The write is synchronous on the calling thread, unlike the async managed-app
                // update.
                realm.beginTransaction()

                var mapping = realm.where(KioskPrivateAppMappingModel::class.java)
                    .equalTo(KioskPrivateAppMappingModel::appUrl.name, url).findFirst()

                if (mapping == null) {
                    // The URL is passed as the new object's primary key, which gives one mapping
                    // per URL.
                    mapping = realm.createObject(
                        KioskPrivateAppMappingModel::class.java,
                        url
                    )
                }

                // An existing mapping has its package name overwritten, so reinstalling from the
                // same URL points the mapping at the latest package.
                mapping?.appPackageName = correctPackageName

                realm.commitTransaction()
                realm.close()

                // Send event regarding the success of creating the mapping
                EventBus.getDefault().post(
                    CustomAppSuccessToInstallEvent(
                        "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_KIOSK_APP"
                    )
                )
            } catch (ex: Exception) {
                // Send event regarding the failure of creating the mapping
                EventBus.getDefault().post(
                    CustomAppsFailedToInstallEvent(
                        "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_KIOSK_APP",
                        "Failed to install app"
                    )
                )
            }
        }
    }
}
