/*
 * Shows the screen that follows a successful profile apply on an unmanaged device. Four views are
 * bound from the root returned by the base class, and each gets an action and its text. The
 * description names the first Wi-Fi network stored in Realm. One link opens the system Wi-Fi
 * settings, another opens the self-service portal in a browser, and the button moves on to the
 * device status screen. A slide-out animation is used only when leaving toward that status screen.
 */
package com.renmetro.sm.enrollment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.models.realm.WifiModel
import io.realm.Realm

/**
 * The view fields are lateinit and are set only in onCreateView, so reading one earlier throws;
 * the internal isInitialized checks below let callers test this first.
 */
class EnrollmentUnmanagedProfilesAppliedFragment : BaseSMFragment() {

    private lateinit var mEnrollCompletedDescription: TextView
    private lateinit var mNavigateToWifiSettingTextView: TextView
    private lateinit var mVisitSSPButton: TextView
    private lateinit var mCheckProfilesButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the owner ties the callback to the fragment's lifecycle, so it is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            // Registered disabled and does nothing, so back presses are not intercepted
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root comes from the base class's onCreateView, and the findViewById calls below
        // assume that it contains every one of these ids.
        val root = super.onCreateView(inflater, container, savedInstanceState)

        mEnrollCompletedDescription = root.findViewById(R.id.smEnrollmentCompletedDescription1)
        mNavigateToWifiSettingTextView = root.findViewById(R.id.smEnrollmentCompletedDescription2)
        mNavigateToWifiSettingTextView.setOnClickListener {
            val wifiIntent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
            startActivity(wifiIntent)
        }
        mVisitSSPButton = root.findViewById(R.id.smVisitSSPButton)
        mVisitSSPButton.setOnClickListener {
            val sspIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/ssp/login"))
            startActivity(sspIntent)
        }

        mCheckProfilesButton = root.findViewById(R.id.smCheckProfilesButton)
        mCheckProfilesButton.setOnClickListener {
            // Go to device status screen
            findNavController().navigate(
                EnrollmentUnmanagedProfilesAppliedFragmentDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()
            )

        }

        // The text is filled in after the listeners are attached. The description's format
        // placeholder receives the stored SSID, or the unknown string when none is stored.
        mVisitSSPButton.text = getSSPHyperLink()
        mEnrollCompletedDescription.text = getString(
            R.string.sm_unmanaged_enroll_completed_description_text_1,
            getFirstAvailableWifiName()
        )
        mNavigateToWifiSettingTextView.text = getClickHereLink()

        return root
    }


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parentActivity = activity ?: return super.onCreateAnimation(transit, enter, nextAnim)

        // This uses the activity's nav host controller and not this fragment's own controller. If
        // the graph has no device status node, findNode returns null and the default animation is
        // used.
        val navController: NavController =
            Navigation.findNavController(parentActivity, R.id.navHostFragment)
        val deviceStatusFragmentGraph: NavDestination? =
            navController.graph.findNode(R.id.enrollmentUnmanagedDeviceStatusFragment)

        // If I'm not entering the navGraph, I'm leaving.
        return if (!enter && deviceStatusFragmentGraph != null &&
            // and I'm navigating to the deviceStatusFragment
            navController.currentDestination?.id == deviceStatusFragmentGraph.id
        ) {
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_left)
        } else {
            // Execute default animation
            super.onCreateAnimation(transit, enter, nextAnim)
        }


    }

    /**
     * Opens the default Realm, copies the first WifiModel out of it so its fields stay readable
     * after close, then closes the Realm. When no row is stored, findFirst gives null and the
     * localized unknown text is returned.
     */
    private fun getFirstAvailableWifiName(): String {
        val realm = Realm.getDefaultInstance()
        val wifiModel =
            realm.where(WifiModel::class.java).findFirst()?.let { wifiModelP ->
                realm.copyFromRealm(wifiModelP)
            }
        realm.close()
        return wifiModel?.SSID_STR ?: getString(R.string.sm_unknown)
    }

    /**
     * Wraps the localized label in an anchor so the TextView styles it as a link. The tap itself
     * is handled by the click listener set in onCreateView.
     */
    private fun getSSPHyperLink(): Spanned {
        return Html.fromHtml(
            "<a href='https://portal.example/ssp/login'>" +
                getString(R.string.sm_unmanaged_ssp_link_text) +
                "</a>"
        )
    }

    /**
     * Inserts the click-here text into the description format string, then styles the whole
     * sentence as one link. Taps go to the listener that opens the Wi-Fi settings.
     */
    private fun getClickHereLink(): Spanned {
        return Html.fromHtml(
            "<a href=''>" +
                getString(
                    R.string.sm_unmanaged_enroll_completed_description_text_2,
                    getString(R.string.sm_click_here)
                ) +
                "</a>"
        )
    }

    // Reports whether the view has been bound yet
    internal fun isEnrollCompletedDescriptionInitialized(): Boolean {
        return this::mEnrollCompletedDescription.isInitialized
    }

    internal fun isNavigateToWifiSettingTextViewInitialized(): Boolean {
        return this::mNavigateToWifiSettingTextView.isInitialized
    }

    internal fun isVisitSSPButtonInitialized(): Boolean {
        return this::mVisitSSPButton.isInitialized
    }

    internal fun isCheckProfilesButtonInitialized(): Boolean {
        return this::mCheckProfilesButton.isInitialized
    }

    /**
     * This is the layout the base class uses to produce the root view in onCreateView.
     */
    override val mLayoutId get() = R.layout.fragment_enrollment_unmanaged_profiles_applied

    companion object {
        /**
         * simpleName is nullable in Kotlin reflection, which is why TAG is typed String?.
         */
        val TAG: String? = EnrollmentUnmanagedProfilesAppliedFragment::class.simpleName
    }
}
