/*
 * Activity helpers that close the on-screen keyboard and launch another activity, passing on the
 * current activity's extras and optionally asking for a result.
 */
package com.renmetro.sm.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager

fun Activity.hideSoftKeyboard() = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

fun <T> Activity.navigateToActivity(clazz: Class<T>, requestCode: Int? = null, anyAction: String? = null) {
    Intent(this, clazz).apply {
        anyAction?.let { action = it }
        // Extras from the intent that started this activity are copied, so the target receives the
        // same values.
        this@navigateToActivity.intent?.let { putExtras(it) }

        requestCode?.let { startActivityForResult(this, it) } ?: startActivity(this)
    }
}
