/*
 * Shows the WebView or Chrome update flow. The alert's start button opens a progress dialog and
 * asks the presenter to enqueue the update. Later the presenter's event handlers call the success
 * or failure methods here, which close that dialog and show a snackbar.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.R
import com.renmetro.sm.models.utils.DeviceManager

interface EnrollmentChromeOrWebViewUpdateView : EnrollmentSharedProperties {
    fun onChromeOrWebviewFailedToUpdate(reason: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(reason)
    }

    fun onChromeOrWebviewSuccessToUpdate() {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(R.string.sm_update_chrome_or_webview_success_message)
    }
    fun promptChromeOrWebviewUpdateNeeded(packageName: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.context?.let {
            // Device owner status only chooses the alert text; the update request after Start is
            // the same either way.
            val descriptionResource = if (DeviceManager.isDeviceOwner(it)) {
                R.string.sm_update_needed_message
            } else {
                R.string.sm_update_needed_play_store_message
            }

            mFragment?.showAlertDialog(
                R.string.sm_update_needed_title,
                descriptionResource,
                R.string.sm_start_text
            ) {
                mFragment?.showProgressDialog(
                    R.string.sm_update_progress_title,
                    R.string.sm_update_progress_pending
                )
                mBasePresenter.updateChromeOrWebview(it, packageName)
            }
        }
    }

}
