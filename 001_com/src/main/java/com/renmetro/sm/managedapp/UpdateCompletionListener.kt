/*
 * Single-method callback invoked when an update completes, carrying no result data.
 */
package com.renmetro.sm.managedapp

interface UpdateCompletionListener {
  fun onUpdateCompleted()
}
