/*
 * Lifecycle hooks for presenters, each with an empty default so implementers override only what
 * they need.
 */
package com.renmetro.sm.base

interface IBasePresenter {
    fun onCreate() {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
}
