/*
 * Shows two info texts, each starting with a clickable link to the self-service portal followed by
 * its own description. onCreateView takes the view from the base class, finds both TextViews and
 * fills each from getVisitSSPHyperLink. It then enables link handling so the anchors respond to
 * taps.
 */
package com.renmetro.sm.enrollment

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment

/**
 * Fragment to show info text whenever user is tries to enroll a new device
 * but not device added from SSP Portal (Organization)
 */
class EnrollmentUnmanagedNoDeviceAvailableFragment : BaseSMFragment() {

  /**
   * Both views are assigned in onCreateView, and reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mManageDeviceFromSSP: TextView
  lateinit var mRemoveDeviceFromSSP: TextView

  companion object {
    val TAG = EnrollmentUnmanagedNoDeviceAvailableFragment::class.simpleName
  }

  override val mLayoutId: Int
    get() = R.layout.fragment_enrollment_unmanaged_no_device_available

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    // The view comes from BaseSMFragment's onCreateView, so both IDs must exist in the layout that
    // mLayoutId names.
    val view = super.onCreateView(inflater, container, savedInstanceState)

    mManageDeviceFromSSP = view.findViewById(R.id.smManageDeviceFromSSPText)
    mRemoveDeviceFromSSP = view.findViewById(R.id.smRemoveDeviceFromSSPText)

    // Setup Manage device from SSP text
    mManageDeviceFromSSP.text = getVisitSSPHyperLink(R.string.sm_unmanaged_manage_device_from_ssp_text)
    // Without LinkMovementMethod, the anchor renders as styled text but does nothing when tapped.
    mManageDeviceFromSSP.movementMethod = LinkMovementMethod.getInstance()

    // Setup Remove device from SSP text
    mRemoveDeviceFromSSP.text = getVisitSSPHyperLink(R.string.sm_unmanaged_remove_device_from_ssp_text)
    mRemoveDeviceFromSSP.movementMethod = LinkMovementMethod.getInstance()

    return view
  }

  /**
   * The one-argument Html.fromHtml is deprecated from API 24, and that warning is silenced here.
   */
  @Suppress("DEPRECATION")
  private fun getVisitSSPHyperLink(@StringRes descriptionID: Int): Spanned {
    val link = "https://portal.example/ssp/login"
    val linkText = getString(R.string.sm_unmanaged_visit_ssp_text)

    // Gives, for example, "<a href='…'>Visit text</a> description". The string resources are
    // inserted unescaped, so any markup in them is parsed as HTML.
    return Html.fromHtml("<a href='$link'>$linkText</a> ${getString(descriptionID)}")
  }
}
