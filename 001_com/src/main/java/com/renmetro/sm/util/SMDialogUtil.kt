/*
 * Builds alert and progress dialogs from optional parts but never shows them, so the caller must
 * call show(). The resource-ID alert overload turns its title and message into strings and passes
 * them to the String overload, so both overloads build the same dialog. Any part passed as null is
 * left off.
 */
package com.renmetro.sm.util

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context

object SMDialogUtil {
    fun createAlertDialog(context: Context,
                          titleID: Int? = null,
                          messageID: Int? = null,
                          cancelable: Boolean = true,
                          positiveButtonTextID: Int? = null,
                          positiveAction: (() -> Unit)? = null,
                          negativeButtonTextID: Int? = null,
                          negativeAction: (() -> Unit)? = null): AlertDialog {
        // A null ID stays null instead of being looked up, so that part is left off the dialog.
        return createAlertDialog(
                context,
                titleID?.let { context.getString(titleID) },
                messageID?.let { context.getString(messageID) },
                cancelable,
                positiveButtonTextID,
                positiveAction,
                negativeButtonTextID,
                negativeAction
        )
    }

    fun createAlertDialog(context: Context,
                          title: String? = null,
                          message: String? = null,
                          cancelable: Boolean = true,
                          positiveButtonTextID: Int? = null,
                          positiveAction: (() -> Unit)? = null,
                          negativeButtonTextID: Int? = null,
                          negativeAction: (() -> Unit)? = null): AlertDialog {
        val builder = AlertDialog.Builder(context)

        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        // A button is added only when its text ID is given; its action is optional, so a button
        // with no action just closes the dialog.
        positiveButtonTextID?.let {
            builder.setPositiveButton(positiveButtonTextID) { dialog, which ->
                positiveAction?.invoke()
                dialog.dismiss()
            }
        }
        negativeButtonTextID?.let {
            builder.setNegativeButton(negativeButtonTextID) { dialog, which ->
                negativeAction?.invoke()
                dialog.dismiss()
            }
        }

        builder.setCancelable(cancelable)

        return builder.create()
    }

    fun createProgressDialog(context: Context,
                             title: String? = null,
                             message: String? = null,
                             cancelable: Boolean = false,
                             indeterminate: Boolean = true): ProgressDialog {
        // Unlike the alert dialog, this one defaults to not cancelable and indeterminate, so no
        // progress value is shown until the caller changes it.
        val dialog = ProgressDialog(context)

        title?.let { dialog.setTitle(it) }
        message?.let { dialog.setMessage(it) }

        dialog.setCancelable(cancelable)
        dialog.isIndeterminate = indeterminate

        return dialog
    }
}
