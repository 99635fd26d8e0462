/*
 * Defines the view and presenter contract for the managed apps screen, where both sides also
 * listen for data-set changes.
 */
package com.renmetro.sm.managedapp

import android.content.Context
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

interface ManagedAppsContract {

    interface View : IBaseView<Presenter>, OnDataSetChangeListener<ManagedAppsDataSource?> {
        fun onDownloadCustomAppItemStarted()

        fun onUnableToInstallManagedApp(appName: String?)

        fun onManagedAppsRefreshStarted()

        /**
         * Called with the refreshed data source, which may be null.
         */
        fun onManagedAppsRefreshCompleted(dataSource: ManagedAppsDataSource?)
    }

    interface Presenter : IBasePresenter, OnDataSetChangeListener<ManagedAppsDataSource> {

        /**
         * position indexes an item of the presenter's data source.
         */
        fun handleManagedAppItemClicked(context: Context?, position: Int)

        fun refreshManagedApps()

        fun destroyDataSource()

        fun prepareDataSource()
    }
}
