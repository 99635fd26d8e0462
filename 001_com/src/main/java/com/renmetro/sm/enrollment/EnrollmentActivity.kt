/*
 * Hosts the enrollment navigation flow and picks its first screen from the launching intent. The
 * companion launch helpers each build an explicit intent for this activity with one ACTION_SHOW_*
 * action. Most of them also copy extras and data from an optional source intent. onCreate maps
 * that action to a start destination of nav_enrollment_flow before attaching the graph. Later
 * intents and permission results go to the first child fragment of the nav host. The base context
 * is wrapped by ViewPump before the activity uses it.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class EnrollmentActivity : AppCompatActivity() {

    companion object {

        /**
         * Nullable String, because simpleName is null for anonymous classes.
         */
        val TAG = EnrollmentActivity::class.simpleName


        /**
         * Each action is matched in onCreate to one start fragment; an unknown or missing action
         * falls back to the get-start fragment.
         */
        const val ACTION_SHOW_GET_START = "com.renmetro.sm.enrollment.ACTION_SHOW_GET_START"
        const val ACTION_SHOW_UNMANAGED_REQUIREMENTS =
            "com.renmetro.sm.enrollment.ACTION_SHOW_UNMANAGED_REQUIREMENTS"
        const val ACTION_SHOW_MANAGED_REQUIREMENTS =
            "com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_REQUIREMENTS"
        const val ACTION_SHOW_UNMANAGED_DEVICE_STATUS =
            "com.renmetro.sm.enrollment.ACTION_SHOW_UNMANAGED_DEVICE_STATUS"
        const val ACTION_SHOW_PROVISIONING = "com.renmetro.sm.enrollment.ACTION_SHOW_PROVISIONING"
        const val ACTION_SHOW_MANAGED_UNINSTALL = "com.renmetro.sm.enrollment.ACTION_SHOW_MANAGED_UNINSTALL"
        const val ACTION_SHOW_APPROACH = "com.renmetro.sm.enrollment.ACTION_SHOW_APPROACH"

        /**
         * Copies extras and data from the source intent but not its action or component, so the
         * destination is always decided by ACTION_SHOW_GET_START; a null source intent starts the
         * screen with the action alone.
         */
        fun launchMDMGetStartEnroll(context: Context,bundle: Intent?) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_GET_START
            bundle?.let {b ->
                b.extras?.let {
                    intent.putExtras(it)
                }
                b.data?.let{
                    intent.data = it
                }
            }
            context.startActivity(intent)
        }

        fun launchMDMProvisioning(context: Context,bundle: Intent?) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_PROVISIONING
            bundle?.let {b ->
                b.extras?.let {
                    intent.putExtras(it)
                }
                b.data?.let{
                    intent.data = it
                }
            }
            context.startActivity(intent)
        }

        fun launchMDMManagedRequirements(context: Context,bundle: Intent?) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_MANAGED_REQUIREMENTS
            bundle?.let {b ->
                b.extras?.let {
                    intent.putExtras(it)
                }
                b.data?.let{
                    intent.data = it
                }
            }
            context.startActivity(intent)
        }

        /**
         * Carries no extras or data, so the uninstall screen starts only with what the action
         * implies.
         */
        fun launchMDMUninstall(context: Context) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_MANAGED_UNINSTALL

            context.startActivity(intent)
        }

        /**
         * Same copying as the other launch helpers, written with safe calls instead of a nested
         * let.
         */
        fun launchEnrollmentApproach(context: Context, bundle: Intent?) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_APPROACH
            bundle?.extras?.let { intent.putExtras(it) }
            bundle?.data?.let { intent.data = it }
            context.startActivity(intent)
        }

        fun launchUnmanagedDeviceStatus(context: Context,bundle: Intent?) {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.action = ACTION_SHOW_UNMANAGED_DEVICE_STATUS
            bundle?.let {b ->
                b.extras?.let {
                    intent.putExtras(it)
                }
                b.data?.let{
                    intent.data = it
                }
            }
            context.startActivity(intent)
        }
    }



    /**
     * The graph is inflated in code rather than taken from the layout so that its start
     * destination can be changed before the nav controller uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enrollment)
        // Needs setContentView first, because the controller is looked up through the
        // navHostFragment view in the inflated layout.
        val navController = Navigation.findNavController(this, R.id.navHostFragment)
        val  graph = navController.navInflater.inflate(R.navigation.nav_enrollment_flow)

        // The launching action decides which screen the enrollment flow starts on
        when(intent.action){
            ACTION_SHOW_GET_START -> graph.setStartDestination(R.id.enrollmentGetStartFragment)
            ACTION_SHOW_UNMANAGED_REQUIREMENTS -> graph.setStartDestination(R.id.enrollmentUnmanagedRequirementsFragment)
            ACTION_SHOW_MANAGED_REQUIREMENTS -> graph.setStartDestination(R.id.enrollmentManagedRequirementsFragment)
            ACTION_SHOW_UNMANAGED_DEVICE_STATUS -> graph.setStartDestination(R.id.enrollmentUnmanagedDeviceStatusFragment)
            ACTION_SHOW_PROVISIONING -> graph.setStartDestination(R.id.enrollmentProvisioningFragment)
            ACTION_SHOW_MANAGED_UNINSTALL -> graph.setStartDestination(R.id.enrollmentUninstallFragment)
            ACTION_SHOW_APPROACH -> graph.setStartDestination(R.id.enrollmentApproachFragment)
            else -> graph.setStartDestination(R.id.enrollmentGetStartFragment)
        }

        // Assigning the graph navigates to its start destination, so setStartDestination must run
        // before this line; changing it afterwards would not change the screen shown.
        navController.graph = graph

    }


    /**
     * setIntent is not called, so the activity's intent and the start screen chosen in onCreate
     * stay unchanged; the new intent only reaches the current fragment through
     * onRedirectURLCallback with true.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.first()?.let {
            val f = it as BaseSMFragment
            f.onRedirectURLCallback(intent, true)
        }
    }

    /**
     * Requests made with the activity report back here rather than to the fragment.
     * EnrollmentApproachFragment's READ_PHONE_STATE request (code 201) is an example, so results
     * are relayed to the first child fragment of the nav host.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.first()?.let {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Only defers to the superclass; no result is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


    }

    /**
     * Wrapping the context here, before any view is inflated, lets ViewPump intercept all of the
     * activity's inflation.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
