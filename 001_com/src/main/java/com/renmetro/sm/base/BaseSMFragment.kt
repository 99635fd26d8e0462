/*
 * Base class for screens. It inflates the layout named by mLayoutId, gives subclasses a hook to
 * adjust the action bar, and sends a screen-view analytics event on every resume. It also offers
 * helpers for alert dialogs, snackbars and one shared progress dialog. Every helper quietly does
 * nothing when the fragment has no context or view, so they can be called after it is detached.
 */
package com.renmetro.sm.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.renmetro.sm.R
import com.renmetro.sm.util.SMAnalyticsUtil
import com.renmetro.sm.util.SMDialogUtil

abstract class BaseSMFragment : Fragment() {
    /**
     * A single dialog is reused for the life of the fragment. It is created on first show,
     * retitled on later shows, and kept after dismissal.
     */
    internal var mProgressDialog: ProgressDialog? = null

    /**
     * Layout resource inflated in onCreateView; each subclass must supply it.
     */
    abstract val mLayoutId: Int

    /**
     * Overriders must call super, because this is where the layout is inflated and
     * overrideActionBar is run.
     */
    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val userView = inflater.inflate(mLayoutId, container, false)
        // Called before the view is returned, so subclasses can look up action bar views inside
        // the inflated root.
        overrideActionBar(userView)
        return userView
    }

    override fun onResume() {
        super.onResume()
        SMAnalyticsUtil.sendScreenViewEvent(this)
    }

    open fun onRedirectURLCallback(intent: Intent?, isManaged: Boolean) {}

    /**
     * These convenience overloads always pass cancelable as true.
     */
    fun showAlertDialog(titleID: Int? = null, messageID: Int, positiveButtonTextID: Int, positiveAction: (() -> Unit)? = null) {
        showAlertDialog(titleID, messageID, true, positiveButtonTextID, positiveAction)
    }

    fun showAlertDialog(title: String? = null, message: String, positiveButtonTextID: Int, positiveAction: (() -> Unit)? = null) {
        showAlertDialog(title, message, true, positiveButtonTextID, positiveAction)
    }

    fun showAlertDialog(titleID: Int? = null, messageID: Int, cancelable: Boolean, positiveButtonTextID: Int, positiveAction: (() -> Unit)? = null) {
        context?.let {
            SMDialogUtil.createAlertDialog(it, titleID, messageID, cancelable, positiveButtonTextID, positiveAction).show()
        }
    }

    fun showAlertDialog(title: String? = null, message: String, cancelable: Boolean = true, positiveButtonTextID: Int, positiveAction: (() -> Unit)? = null) {
        context?.let {
            SMDialogUtil.createAlertDialog(it, title, message, cancelable, positiveButtonTextID, positiveAction).show()
        }
    }

    fun showAlertDialog(title: String? = null, message: String, positiveButtonTextID: Int, negativeButtonTextID: Int, positiveAction: (() -> Unit)? = null) {
        context?.let {
            SMDialogUtil.createAlertDialog(it, title, message, true, positiveButtonTextID, positiveAction, negativeButtonTextID).show()
        }
    }

    fun showAlertDialog(titleID: Int? = null, messageID: Int, cancelable: Boolean, positiveButtonTextID: Int, positiveAction: (() -> Unit)?, negativeButtonTextID: Int, negativeAction: (() -> Unit)?) {
        context?.let {
            SMDialogUtil.createAlertDialog(it, titleID, messageID, cancelable, positiveButtonTextID, positiveAction, negativeButtonTextID, negativeAction).show()
        }
    }

    fun showSnackbar(message: String?, messageId: Int?, action: (() -> Unit)? = null) {
        // A non-null messageId takes precedence over message when both are given.
        if (messageId != null) {
            showSnackbar(messageId, action)
        } else {
            showSnackbar(message, action)
        }
    }

    fun showSnackbar(message: String?, action: (() -> Unit)? = null) {
        // Without a view, for example before onCreateView or after destroy, no snackbar is shown.
        val view = view ?: return
        val fallbackMessage = view.context.getString(R.string.sm_unknown_error)
        // A null message, including one from an unresolved resource id, is replaced by the generic
        // unknown-error text.
        val finalMessage = message ?: fallbackMessage

        val snackbar = Snackbar.make(view, finalMessage, Snackbar.LENGTH_LONG)
        // The retry button is added only when an action is supplied; tapping it runs that action.
        action?.let {
            snackbar.setAction(R.string.sm_retry) {
                action()
            }
        }
        snackbar.show()
    }

    fun showSnackbar(messageID: Int, action: (() -> Unit)? = null) {
        val message = view?.context?.getString(messageID)
        showSnackbar(message, action)
    }

    fun showProgressDialog(title: String?, message: String?) {
        val progressDialog = createProgressDialog(title, message)
        // Because the dialog is shared, a call while it is already showing does not show it again,
        // but it still updates the visible title and message.
        if (progressDialog != null && !progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    fun showProgressDialog(titleID: Int? = null, messageID: Int) {
        val progressDialog = createProgressDialog(titleID, messageID)
        if (progressDialog != null && !progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    open fun overrideActionBar(root: View) {}

    /**
     * Returns null if no dialog was ever created. The instance is kept after dismissal, so the
     * next show reuses it.
     */
    fun dismissProgressDialog(): Unit? {
        return mProgressDialog?.dismiss()
    }

    private fun createProgressDialog(titleID: Int?, messageID: Int?): ProgressDialog? {
        // A null id or a detached fragment gives a null title or message, which leaves the
        // dialog's existing text unchanged.
        val title = titleID?.let { context?.getString(it) }
        val message = messageID?.let { context?.getString(it) }

        return createProgressDialog(title, message)
    }

    private fun createProgressDialog(title: String?, message: String?): ProgressDialog? {
        val context = context ?: return null

        // The first call creates the dialog with the title and message it was given. Later calls
        // overwrite only the values that are non-null.
        if (mProgressDialog == null) {
            mProgressDialog = SMDialogUtil.createProgressDialog(context, title, message)
        }

        if (title != null) {
            mProgressDialog?.setTitle(title)
        }

        if (message != null) {
            mProgressDialog?.setMessage(message)
        }

        return mProgressDialog
    }
}
