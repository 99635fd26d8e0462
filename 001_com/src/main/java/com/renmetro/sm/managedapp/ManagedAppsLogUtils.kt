/*
 * Top-level helpers that log managed-app events through Timber, one fixed format string each, with
 * counts, indexes, names and URLs passed as format arguments. They are grouped by the tag they
 * borrow: the fragment's TAG for list refreshes, ranged list updates and clicks; the install job
 * service's TAG for download and install steps; and the broadcast receiver's TAG for received
 * actions and package add or remove results. Failures from install and download are logged at
 * error level with the exception attached, and the rest at debug level.
 */
package com.renmetro.sm.managedapp

import timber.log.Timber

internal fun logWillRefreshManagedAppsList() {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app list will be refreshed.")
}

internal fun logDidRefreshManagedAppsList(size: Int) {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app list has been refreshed. How many apps? -> %d.", size)
}

/**
 * startIndex is the first affected position and length the number of items, so removing three rows
 * from index 2 logs "StartIndex -> 2, Length -> 3".
 */
internal fun logDidRemoveManagedAppsList(startIndex: Int, length: Int) {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app list finishes removal. StartIndex -> %d, Length -> %d.", startIndex, length)
}

internal fun logDidInsertManagedAppsList(startIndex: Int, length: Int) {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app list finishes insertion. StartIndex -> %d, Length -> %d.", startIndex, length)
}

internal fun logDidChangeManagedAppsList(startIndex: Int, length: Int) {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app list finishes changes. StartIndex -> %d, Length -> %d.", startIndex, length)
}

internal fun logManagedAppItemClicked() {
  Timber.tag(ManagedAppsFragment.TAG).d("The managed app item is clicked.")
}

internal fun logWillStartInstallingApp(packageName: String) {
  Timber.tag(ManagedAppsInstallJobService.TAG).d("Will start installing app -> package_name: %s", packageName)
}

internal fun logDidFinishInstallingApp(packageName: String) {
  Timber.tag(ManagedAppsInstallJobService.TAG).d("Did finish installing app -> package_name: %s", packageName)
}

/**
 * The exception is nullable and is handed to Timber as the throwable, so a failure with no
 * exception is logged with its message alone.
 */
internal fun logFailedToInstallApp(packageName: String, e: Exception?) {
  Timber.tag(ManagedAppsInstallJobService.TAG).e(e, "Failed to install app -> package_name: %s", packageName)
}

internal fun logWillStartDownloadingApp(url: String) {
  Timber.tag(ManagedAppsInstallJobService.TAG).d("Will start downloading app -> url: %s", url)
}

internal fun logDidFinishDownloadingApp(url: String) {
  Timber.tag(ManagedAppsInstallJobService.TAG).d("Did finish downloading app -> url: %s", url)
}

/**
 * The null default lets a caller report a failed download that raised no exception, such as a bad
 * response, without building one.
 */
internal fun logFailedToDownloadApp(url: String, e: Exception? = null) {
  Timber.tag(ManagedAppsInstallJobService.TAG).e(e, "Failed to download app -> url: %s", url)
}

internal fun logManagedAppsBroadcastReceiverTriggered(action: String?) {
  Timber.tag(ManagedAppsBroadcastReceiver.TAG).d("Received action -> %s", action)
}

/**
 * appAdded picks the verb phrase, so true with "com.x" logs "Package com.x has been successfully
 * added to database." and false logs "removed from".
 */
internal fun logSuccessfullyAddOrRemovePackage(packageName: String?, appAdded: Boolean) {
  Timber.tag(ManagedAppsBroadcastReceiver.TAG).d("Package %s has been successfully %s database.", packageName, if (appAdded) {
    "added to"
  } else {
    "removed from"
  })
}

internal fun logFailedToAddOrRemovePackage(packageName: String?, appAdded: Boolean) {
  Timber.tag(ManagedAppsBroadcastReceiver.TAG).d("Package %s was failed to be %s database.", packageName, if (appAdded) "added to" else "removed from")
}
