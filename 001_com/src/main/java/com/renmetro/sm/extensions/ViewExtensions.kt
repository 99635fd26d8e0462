package com.renmetro.sm.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflate a raw layout resource into a view group.
 *
 * @param layoutRes Layout resource Id.
 * @param attachToRoot Optional flag to specify whether the inflated
 * layout should be attached to the root view group.
 * @return The inflated layout view.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
