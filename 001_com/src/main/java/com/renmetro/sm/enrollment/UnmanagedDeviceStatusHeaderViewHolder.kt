/*
 * Caches a section header's title and action views; both device sections cast their header holders
 * to this type.
 */
package com.renmetro.sm.enrollment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmetro.sm.R

class UnmanagedDeviceStatusHeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
    val mTitleView: TextView = headerView.findViewById(R.id.title)
    val mActionTextView: TextView = headerView.findViewById(R.id.action)
}
