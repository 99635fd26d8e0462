/*
 * Fills a RecyclerView section with one title and name row per device-info entry, under a header
 * that shows when profiles were last synced. The section base class asks for the item count,
 * builds holders through the two factory methods, then binds them. Each bind method casts its
 * holder, so it only works with holders made by this class's factories.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.view.Section
import com.renmetro.sm.view.SectionParameters

import java.text.DateFormat
import java.util.Date

/**
 * Section holding information regarding the unmanaged device
 */
class UnmanagedDeviceInfosSection(
    val mContext: Context,
    val mDeviceInfos: List<UnmanagedDeviceInfo>,
    params: SectionParameters
) : Section(params) {

    /**
     * One row of the section; a null name is shown as the unknown text.
     */
    data class UnmanagedDeviceInfo(val title: String, val name: String?)

    override fun getContentItemsTotal(): Int {
        return mDeviceInfos.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UnmanagedDeviceInfoViewHolder

        viewHolder.mTitleView.text = mDeviceInfos[position].title ?: mContext.getString(R.string.sm_unknown)
        viewHolder.mNameView.text = mDeviceInfos[position].name ?: mContext.getString(R.string.sm_unknown)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as UnmanagedDeviceStatusHeaderViewHolder
        viewHolder.mTitleView.text = mContext.getString(R.string.sm_unmanaged_device_status_device_info_header)

        // Date takes epoch milliseconds, so the stored sync time is read that way and formatted in
        // the default locale's date and time style.
        viewHolder.mActionTextView.text = mContext.getString(
            R.string.sm_unmanaged_device_profiles_last_synced_title,
            DateFormat.getDateTimeInstance().format(Date(SMPrefs.lastUnmanagedProfilesSyncedAt))
        )

        // The header action view only shows the sync time here, so it is made non-clickable.
        viewHolder.mActionTextView.isClickable = false
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return UnmanagedDeviceInfoViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return UnmanagedDeviceStatusHeaderViewHolder(view)
    }

    /**
     * Row holder that looks up its title and name views once, so rebinding can reuse them.
     */
    class UnmanagedDeviceInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitleView: TextView = itemView.findViewById(R.id.title)
        val mNameView: TextView = itemView.findViewById(R.id.name)
    }
}
