/*
 * Presenter between the managed-apps view and its data source. prepareDataSource sets up the
 * source and registers the presenter as its change listener, and destroyDataSource unregisters and
 * cleans it up in reverse order. Each change callback is passed straight on to the view. An item
 * click reads the item from the source and takes one of three paths based on whether it is up to
 * date and has a web URI. Once onDestroy clears the view, later callbacks and view notifications
 * are dropped.
 */
package com.renmetro.sm.managedapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import androidx.core.app.ActivityCompat
import com.renmetro.sm.extensions.safeLet
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.realm.ManagedApplicationModel

internal class ManagedAppsPresenter(private var mAppsView: ManagedAppsContract.View?, private var mDataSource: ManagedAppsDataSource?) : ManagedAppsContract.Presenter {

  /**
   * Only the view is released here, and the data source keeps this presenter as its listener until
   * destroyDataSource runs.
   */
  override fun onDestroy() {
    mAppsView = null
  }

  override fun prepareDataSource() {
    mDataSource?.setup()
    mDataSource?.setDataSetChangeListener(this)
  }

  override fun destroyDataSource() {
    mDataSource?.removeDataSetChangeListener()
    mDataSource?.cleanup()
  }

  override fun refreshManagedApps() {
    mDataSource?.refresh()
  }

  /**
   * An item that is up to date opens its details. One that is out of date with a web URI goes to
   * the download job, and one without a web URI goes to the store install intent. A null item does
   * nothing.
   */
  override fun handleManagedAppItemClicked(context: Context?, position: Int) {
    mDataSource?.getItem(position)?.let { managedApp ->
      when {
        managedApp.upToDate -> handleDisplayPlayStoreAppDetails(context, managedApp)
        !managedApp.upToDate && managedApp.webUri != null -> handleDownloadCustomApp(context, managedApp)
        !managedApp.upToDate && managedApp.webUri == null -> handleDownloadPlayStoreApp(context, managedApp)
      }
    }
  }

  /**
   * With a null context nothing is enqueued and the view is not told that a download started.
   */
  private fun handleDownloadCustomApp(context: Context?, managedApp: ManagedApplicationModel) {
    context?.run {
      val args = PersistableBundle()
      args.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION", "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP")
      args.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL", managedApp.webUri)
      args.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY", managedApp.packageName)
      args.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY", managedApp.name)
      // This second put under the package-name key overwrites the one above, so the job receives
      // correctPackageName when it is non-null and packageName otherwise.
      args.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY", managedApp.correctPackageName ?: managedApp.packageName)
      ManagedAppsInstallJobService.enqueueAppInstallJob(this, args)
      mAppsView?.onDownloadCustomAppItemStarted()
    }
  }

  private fun handleDownloadPlayStoreApp(context: Context?, managedApp: ManagedApplicationModel) {
    val installIntent = ManagedApplication.getInstallIntent(context, managedApp)
    installIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    // The install activity starts only when the context is an Activity and the package manager
    // resolves a handler for the intent. Otherwise the view is given the scheme-specific part of
    // the intent's data URI, which may be null.
    safeLet(context as Activity?, (context as Activity?)?.packageManager?.resolveActivity(installIntent, 0)) { activity, _ ->
      ActivityCompat.startActivityForResult(activity, installIntent, 0, null)
    } ?: mAppsView?.onUnableToInstallManagedApp(installIntent.data?.schemeSpecificPart)
  }

  /**
   * When no application info is found for the app, nothing is launched and the view is not
   * notified.
   */
  private fun handleDisplayPlayStoreAppDetails(context: Context?, managedApp: ManagedApplicationModel) {
    safeLet(context as Activity?, ManagedApplication.getApplicationInfo(context, managedApp)) { activity, _ ->
      ActivityCompat.startActivityForResult(activity, ManagedApplication.getDetailsIntent(managedApp), 0, null)
    }
  }


  /**
   * These forwarders keep the source's calls in their original order and become no-ops once the
   * view has been cleared by onDestroy.
   */
  override fun onDataSetChanged(dataSource: ManagedAppsDataSource) {
    mAppsView?.onDataSetChanged(dataSource)
  }

  override fun onItemRangeRemoved(startIndex: Int, length: Int, dataSource: ManagedAppsDataSource) {
    mAppsView?.onItemRangeRemoved(startIndex, length, dataSource)
  }

  override fun onItemRangeInserted(startIndex: Int, length: Int, dataSource: ManagedAppsDataSource) {
    mAppsView?.onItemRangeInserted(startIndex, length, dataSource)
  }

  override fun onItemRangeChanged(startIndex: Int, length: Int, dataSource: ManagedAppsDataSource) {
    mAppsView?.onItemRangeChanged(startIndex, length, dataSource)
  }

}
