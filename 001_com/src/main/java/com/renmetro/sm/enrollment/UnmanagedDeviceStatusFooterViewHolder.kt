/*
 * Holds the footer's remove-device button and link view, found once at creation so each bind can
 * reuse them.
 */
package com.renmetro.sm.enrollment

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmetro.sm.R

class UnmanagedDeviceStatusFooterViewHolder(footerView: View) : RecyclerView.ViewHolder(footerView) {
    val mRemoveDeviceButton: Button = footerView.findViewById(R.id.remove_device_button)
    val mVisitSSPButton: TextView = footerView.findViewById(R.id.visit_ssp_button)
}
