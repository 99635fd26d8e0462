package com.renmetro.sm

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.renmetro.sm.backpack.BackpackFragment
import com.renmetro.sm.backpack.InstallAppBroadcastReceiver
import com.renmetro.sm.checkin.UserConfirmBroadcastReceiver
import com.renmetro.sm.config.ConfigFragment
import com.renmetro.sm.enrollment.EnrollmentAPIService
import com.renmetro.sm.enrollment.EnrollmentJobService
import com.renmetro.sm.home.HomeFragment
import com.renmetro.sm.managedapp.ManagedAppsBroadcastReceiver
import com.renmetro.sm.managedapp.ManagedAppsFragment
import com.renmetro.sm.upgrade.UpgradeIntent
import com.renmetro.sm.util.SMPermissionUtil
import com.renmetro.sm.util.SMPrefs
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The agent's main screen: a drawer switches between the Home, Config, Backpack and Managed apps
 * pages. It also takes the intents other parts of the agent send it: the Intent a notification
 * carries in an extra is started, the phone state permission is asked for, and an OpenID sign-in
 * of another user on this device is passed on to the enrollment job.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Copies the extras and data URI of the given intent, as the enrollment launchers do.
         */
        @JvmStatic
        fun launchMainActivity(context: Context, intent: Intent?) {
            val main = Intent(context, MainActivity::class.java)
            intent?.extras?.let { main.putExtras(it) }
            intent?.data?.let { main.data = it }
            context.startActivity(main)
        }

        // Same code as HomeFragment's request without enrollment, so the forwarded result does
        // nothing more there.
        private const val REQUEST_READ_PHONE_STATE_PERMISSION = 3

        /**
         * For each action sent here, the extra under which the sender put the Intent to start.
         */
        private val NESTED_INTENT_KEYS = mapOf(
            "com.renmetro.sm.managedapp.ManagedAppsFragment.ACTION_APP_INSTALL_INTENT" to
                    "com.renmetro.sm.managedapp.ManagedAppsFragment.APP_INSTALL_LAUNCH_INTENT_KEY",
            "com.renmetro.sm.LocateDeviceActivity.ACTION_LOCATED_DEVICE_INTENT" to
                    "com.renmetro.sm.LocateDeviceActivity.LOCATED_DEVICE_INTENT_KEY",
            "com.renmetro.sm.models.PasscodeActivity.ACTION_WEAK_PASSCODE" to
                    "com.renmetro.sm.models.PasscodeActivity.PASSCODE_LAUNCH_INTENT_KEY",
            "com.renmetro.sm.checkin.ACTION_INSTALL_PASSWORD_TOKEN" to
                    "com.renmetro.sm.checkin.INSTALL_PASSWORD_TOKEN_INTENT_KEY"
        )
    }

    /**
     * The drawer entries, in drawer order.
     */
    enum class RenmetroFragment(val titleId: Int, val iconId: Int) {
        HOME(R.string.main_nav_home, android.R.drawable.ic_menu_info_details),
        CONFIG(R.string.main_nav_config, android.R.drawable.ic_menu_manage),
        BACKPACK(R.string.main_nav_backpack, R.drawable.ic_backpack),
        MANAGED_APPS(R.string.main_nav_managed_apps, R.drawable.ic_apps_grey);

        fun newFragment(): Fragment = when (this) {
            HOME -> HomeFragment()
            CONFIG -> ConfigFragment()
            BACKPACK -> BackpackFragment()
            MANAGED_APPS -> ManagedAppsFragment.newInstance()
        }
    }

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mDrawerList: ListView
    private lateinit var mDrawerToggle: ActionBarDrawerToggle
    private lateinit var mManagedAppsReceiver: ManagedAppsBroadcastReceiver
    private lateinit var mInstallAppReceiver: InstallAppBroadcastReceiver
    private lateinit var mUserConfirmReceiver: UserConfirmBroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mDrawerLayout = findViewById(R.id.drawer_layout)!!
        mDrawerList = findViewById(R.id.left_drawer)!!
        mDrawerList.adapter = NavigationItemAdapter(this, RenmetroFragment.values().mapTo(ArrayList()) {
            NavigationItem(it.iconId, getString(it.titleId), "", false)
        })
        mDrawerList.setOnItemClickListener { _, _, position, _ ->
            showFragment(RenmetroFragment.values()[position])
            mDrawerLayout.closeDrawer(mDrawerList)
        }
        mDrawerToggle = ActionBarDrawerToggle(this, mDrawerLayout, R.string.main_drawer_open, R.string.main_drawer_close)
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A recreated activity handled its intent already
        if (savedInstanceState == null) {
            showFragment(RenmetroFragment.HOME)
            handleIntent(intent)
        }
        // The background service, which registers the app install/uninstall, backpack and Samsung receivers
        startService(Intent(AndroidSMService.ACTION_START_SERVICE, null, this, AndroidSMService::class.java))
        // Install outcomes of the custom-app job, and the backpack's install prompts while shown
        mManagedAppsReceiver = ManagedAppsBroadcastReceiver(this)
        // The reset password token's confirm credential prompt, asked for by InstallResetPasswordToken
        mUserConfirmReceiver = UserConfirmBroadcastReceiver(this)
        mInstallAppReceiver = InstallAppBroadcastReceiver(this) { app ->
            InstallAppDialogFragment().apply { arguments = Bundle().apply { putParcelable("app", app) } }
                .show(supportFragmentManager, "install_app")
        }
    }

    override fun onDestroy() {
        mManagedAppsReceiver.unregister()
        unregisterReceiver(mInstallAppReceiver)
        mUserConfirmReceiver.unregister(this)
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDrawerToggle.syncState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The pages request permissions through this activity, so their results are passed on to the
     * page shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentById(R.id.content_frame)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Each page calls this as it resumes, so the drawer selection and the title follow the page.
     */
    fun setCurrentFragment(fragment: RenmetroFragment) {
        mDrawerList.setItemChecked(fragment.ordinal, true)
        title = getString(fragment.titleId)
    }

    private fun showFragment(fragment: RenmetroFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment.newFragment()).commit()
        // the managed apps page does not call setCurrentFragment itself
        setCurrentFragment(fragment)
    }

    private fun handleIntent(intent: Intent) {
        NESTED_INTENT_KEYS[intent.action]?.let { key ->
            intent.getParcelableExtra<Intent>(key)?.let { startActivity(it) }
        }
        if (intent.action == UpgradeIntent.ACTION_GET_PHONE_STATE_PERMISSION) {
            SMPermissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE,
                REQUEST_READ_PHONE_STATE_PERMISSION, R.string.sm_request_phone_state_rationale_title,
                R.string.sm_request_phone_state_rationale_message)
        }
        // An OpenID sign-in started for another user of the enrolled device: with no auth URL the
        // job authenticates the user against the check-in server.
        val redirect = intent.data
        val authCode = redirect?.getQueryParameter("code")
        if (redirect?.getQueryParameter("state") == "state_multiuser" && authCode != null) {
            EnrollmentJobService.scheduleOpenIdAuthJob(this, "", SMPrefs.pccCallbackURL, SMPrefs.pccCode,
                SMPrefs.openIDTokenEndpoint, authCode, SMPrefs.openIDClientID,
                EnrollmentAPIService.OPENID_AUTH_MANAGED_REDIRECT_URI, SMPrefs.openIDCodeVerifier)
            SMPrefs.openIDCodeVerifier = ""
        }
    }
}
