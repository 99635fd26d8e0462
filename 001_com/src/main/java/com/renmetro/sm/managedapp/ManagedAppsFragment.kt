/*
 * Shows the managed applications in a pull-to-refresh list, with an empty view when there are
 * none. The Dagger component injects the presenter at construction. onViewCreated asks the
 * presenter to prepare the data source and turns the refresh spinner on, and the presenter then
 * calls back through the ManagedAppsContract.View methods. Each data callback creates the adapter
 * on first use, passes the matching notify call to it and ends the refresh state. Row taps,
 * pull-to-refresh and lifecycle steps go to the presenter, and install failures arrive over
 * EventBus while the fragment is started.
 */
package com.renmetro.sm.managedapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renmetro.sm.R
import com.renmetro.sm.dagger.components.DaggerManagedAppsComponent
import com.renmetro.sm.dagger.modules.ManagedAppsModule
import com.renmetro.sm.extensions.greaterThanZero
import com.renmetro.sm.extensions.orZero
import com.renmetro.sm.util.SMAnalyticsUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManagedAppsFragment : Fragment(), ManagedAppsContract.View, OnItemClickListener {

    companion object {
        val TAG = ManagedAppsFragment::class.simpleName
        const val ACTION_APP_INSTALL_INTENT = "com.renmetro.sm.managedapp.ManagedAppsFragment.ACTION_APP_INSTALL_INTENT"
        const val APP_INSTALL_LAUNCH_INTENT_KEY = "com.renmetro.sm.managedapp.ManagedAppsFragment.APP_INSTALL_LAUNCH_INTENT_KEY"

        fun newInstance(): ManagedAppsFragment {
            return ManagedAppsFragment()
        }
    }

    lateinit var mManagedAppList: RecyclerView
    lateinit var mSwipeContainer: SwipeRefreshLayout
    lateinit var mManagedAppsEmptyView: LinearLayout
    internal var mManagedAppsAdapter: ManagedAppsAdapter? = null

    @Inject override lateinit var mPresenter: ManagedAppsContract.Presenter


    /**
     * Runs in the constructor, so mPresenter is set before onCreate calls it; the module receives
     * this fragment as its view.
     */
    init {
        DaggerManagedAppsComponent.builder()
            .managedAppsModule(ManagedAppsModule(this))
            .build()
            .inject(this)
    }

    /**
     * These report whether onCreateView has assigned the lateinit views, so callers can avoid the
     * exception thrown on reading an unset lateinit property.
     */
    internal val isSwipeContainerInitialized: Boolean
        get() = ::mSwipeContainer.isInitialized

    internal val isManagedAppsListInitialized: Boolean
        get() = ::mManagedAppList.isInitialized

    internal val isManagedAppsEmptyViewInitialized: Boolean
        get() = ::mManagedAppsEmptyView.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance survives configuration changes, so onCreate and onDestroy, and
        // with them the presenter and its data source, are not rerun on rotation.
        retainInstance = true
        mPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.managed_apps_layout, container, false)

        mManagedAppList = view.findViewById(R.id.managed_app_list)
        mSwipeContainer = view.findViewById(R.id.swipe_container)
        mManagedAppsEmptyView = view.findViewById(R.id.managed_app_empty_view)

        mSwipeContainer.setOnRefreshListener { pullToRefresh() }

        mManagedAppList.layoutManager = LinearLayoutManager(context)
        // Null until the first data callback builds the adapter; when the retained fragment
        // creates its view again, the existing adapter is reattached here.
        mManagedAppList.adapter = mManagedAppsAdapter

        // Improvement for optimization
        mManagedAppList.setHasFixedSize(true)

        // Sets the seperator list between the row
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        mManagedAppList.addItemDecoration(dividerItemDecoration)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.prepareDataSource()
        // The spinner stays on until a data callback reaches onManagedAppsRefreshCompleted.
        onManagedAppsRefreshStarted()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so install-failure events posted while the
        // fragment is stopped are not shown.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        SMAnalyticsUtil.sendScreenViewEvent(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroyDataSource()
        mPresenter.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomAppInstallFailed(event: CustomAppsFailedToInstallEvent) {
        Toast.makeText(context, event.reason, Toast.LENGTH_LONG).show()
    }

    override fun onManagedAppsRefreshCompleted(dataSource: ManagedAppsDataSource?) {
        mSwipeContainer.isRefreshing = false
        // Example: an itemCount of 3 hides the empty view, while 0 shows it.
        mManagedAppsEmptyView.visibility = if (dataSource?.itemCount.greaterThanZero()) View.GONE else View.VISIBLE
    }

    override fun onManagedAppsRefreshStarted() {
        mSwipeContainer.isRefreshing = true
        mManagedAppsEmptyView.visibility = View.GONE
    }

    override fun onItemClick(view: View, position: Int) {
        logManagedAppItemClicked()
        // The adapter position goes to the presenter unchanged, together with the context.
        mPresenter.handleManagedAppItemClicked(context, position)
    }

    override fun onDownloadCustomAppItemStarted() {
        Toast.makeText(context, getString(R.string.managed_app_start_to_download), Toast.LENGTH_SHORT).show()
    }

    override fun onUnableToInstallManagedApp(appName: String?) {
        Toast.makeText(
            context,
            String.format(getString(R.string.managed_app_item_unable_to_install), appName),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Called for whole-set changes, which the data source sends on refresh completion and when
     * Realm gives no change set; every row is rebound.
     */
    override fun onDataSetChanged(dataSource: ManagedAppsDataSource?) {
        logDidRefreshManagedAppsList(dataSource?.itemCount.orZero())
        val adapter = createOrGetManagedAppsAdapter(dataSource)
        adapter?.notifyDataSetChanged()
        onManagedAppsRefreshCompleted(dataSource)
    }

    /**
     * The range callbacks follow onDataSetChanged but notify only the affected rows, so
     * RecyclerView can animate them, and each one still ends the refresh state.
     */
    override fun onItemRangeRemoved(startIndex: Int, count: Int, dataSource: ManagedAppsDataSource?) {
        logDidRemoveManagedAppsList(startIndex, count)
        val adapter = createOrGetManagedAppsAdapter(dataSource)
        adapter?.notifyItemRangeRemoved(startIndex, count)
        onManagedAppsRefreshCompleted(dataSource)
    }

    override fun onItemRangeInserted(startIndex: Int, count: Int, dataSource: ManagedAppsDataSource?) {
        logDidInsertManagedAppsList(startIndex, count)
        val adapter = createOrGetManagedAppsAdapter(dataSource)
        adapter?.notifyItemRangeInserted(startIndex, count)
        onManagedAppsRefreshCompleted(dataSource)
    }

    override fun onItemRangeChanged(startIndex: Int, count: Int, dataSource: ManagedAppsDataSource?) {
        logDidChangeManagedAppsList(startIndex, count)
        val adapter = createOrGetManagedAppsAdapter(dataSource)
        adapter?.notifyItemRangeChanged(startIndex, count)
        onManagedAppsRefreshCompleted(dataSource)
    }

    private fun pullToRefresh() {
        logWillRefreshManagedAppsList()
        // A swipe already shows the spinner, but this call also hides the empty view until results
        // arrive.
        onManagedAppsRefreshStarted()
        mPresenter.refreshManagedApps()
    }

    private fun createOrGetManagedAppsAdapter(dataSource: ManagedAppsDataSource?): ManagedAppsAdapter? {
        // The first call fixes the data source; later calls return the existing adapter and ignore
        // their argument.
        if (mManagedAppsAdapter == null) {
            mManagedAppsAdapter = ManagedAppsAdapter(context, dataSource)
            mManagedAppsAdapter?.setOnItemClickListener(this)
            // The list was given a null adapter in onCreateView, so the new one must be attached
            // here.
            mManagedAppList.adapter = mManagedAppsAdapter
        }
        return mManagedAppsAdapter
    }
}
