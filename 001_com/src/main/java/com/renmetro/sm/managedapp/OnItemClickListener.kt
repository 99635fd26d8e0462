/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.renmetro.sm.managedapp

import android.view.View

interface OnItemClickListener {
  fun onItemClick(view: View, position: Int)
}
