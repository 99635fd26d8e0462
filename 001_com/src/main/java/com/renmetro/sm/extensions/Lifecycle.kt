/*
 * Reified helpers that build an explicit Intent aimed at class T, let a caller lambda customise
 * it, then start it or return it. The Activity overload picks a result-returning launch when a
 * request code is given. The action/intent overloads copy the action, extras and data first and
 * run the lambda last, so the lambda can override anything copied.
 */
package com.renmetro.sm.extensions

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle

inline fun <reified T : Activity> Activity.launchActivity(
    requestCode: Int? = null,
    options: Bundle? = null,
    noinline init: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    intent.init()
    // A null request code means a plain start; any number, 0 included, goes through
    // startActivityForResult.
    if (requestCode == null) {
        startActivity(intent, options)
    } else {
        startActivityForResult(intent, requestCode, options)
    }
}

inline fun <reified T : Activity> Context.launchActivity(
    options: Bundle? = null,
    noinline init: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent, options)
}

inline fun <reified T : Activity> Context.launchActivity(
    action: String? = null,
    intent: Intent? = null,
    noinline init: Intent.() -> Unit = {}
) {
    val component = Intent(this, T::class.java)

    if (action != null) {
        component.action = action
    }
    // copy data from intent
    if (intent != null) {
        intent.extras?.let { component.putExtras(it) }
    }
    if (intent != null) {
        intent.data?.let { component.data = it }
    }
    // apply caller customisation
    component.init()
    startActivity(component)
}

inline fun <reified T : Service> Context.startService(
    noinline init: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startService(intent)
}

inline fun <reified T> newIntent(
    context: Context,
    action: String? = null,
    intent: Intent? = null,
    noinline init: Intent.() -> Unit = {}
): Intent {
    // T has no upper bound here, so any class can be targeted; the intent is only returned, and
    // nothing is started.
    val component = Intent(context, T::class.java)

    if (action != null) {
        component.action = action
    }
    // copy data from intent
    if (intent != null) {
        intent.extras?.let { component.putExtras(it) }
    }
    if (intent != null) {
        intent.data?.let { component.data = it }
    }
    // apply caller customisation
    component.init()
    return component
}
