/*
 * Lists an unmanaged device's Wi-Fi models in a RecyclerView section. The header offers a sync of
 * all payloads, and the footer offers device removal and a link. Binding a row looks up the SCEP
 * model whose payload UUID matches the Wi-Fi's certificate UUID, copies it out of Realm and shows
 * its validity period. Clicks go to listeners given through the two setters, and a click does
 * nothing while its listener is unset. The holders built here are the types that the bind methods
 * cast to.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmetro.sm.R
import com.renmetro.sm.models.SCEP
import com.renmetro.sm.models.Wifi
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.realm.SCEPModel
import com.renmetro.sm.models.realm.WifiModel
import com.renmetro.sm.view.Section
import com.renmetro.sm.view.SectionParameters

import io.realm.Realm

/**
 * Section listing the wifi models of an unmanaged device
 */
class UnmanagedDeviceWifiModelsSection(
    val mContext: Context,
    val mWifiModels: List<WifiModel>,
    params: SectionParameters
) : Section(params) {

    /**
     * Receives the header and footer actions, which concern the whole device.
     */
    private var mDeviceActionClickListener: OnDeviceActionClickListener? = null
    /**
     * Receives the re-apply and remove actions for a single Wi-Fi row.
     */
    private var mPayloadActionClickListener: OnPayloadActionClickListener? = null

    override fun getContentItemsTotal(): Int {
        return mWifiModels.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val wifiModel = mWifiModels[position]
        val ssid = wifiModel.SSID_STR ?: mContext.getString(R.string.sm_unknown)
        val viewHolder = holder as UnmanagedWifiModelViewHolder

        // A Realm instance is opened for each bind and closed by use. copyFromRealm detaches the
        // match, so it can still be read below and in the click handler after the instance is
        // closed. If nothing matches, the result is null.
        val scepModel = Realm.getDefaultInstance().use { realm ->
            realm.where(SCEPModel::class.java)
                .equalTo(PayloadKeyShared.PAYLOAD_UUID.key, wifiModel.PayloadCertificateUUID).findFirst()
                ?.let { realm.copyFromRealm(it) }
        }

        // The x of the period is shown as not-valid-before and the y as not-valid-after. Without a
        // SCEP model, both stay as the unknown text.
        val scepValidDate = scepModel?.let { SCEP(it).scepCertValidPeriod }

        viewHolder.mWifiNameView.text = ssid
        viewHolder.mNotValidBeforeView.text = mContext.getString(R.string.sm_unknown)
        viewHolder.mNotValidAfterView.text = mContext.getString(R.string.sm_unknown)

        // Re-applying sends the SCEP payload when a certificate model was found, and otherwise the
        // Wi-Fi payload itself. The listener is read at click time, so one set after binding still
        // receives the click.
        viewHolder.mReApplyButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mPayloadActionClickListener?.onPayloadReApplyClick(
                    v!!,
                    scepModel?.let { SCEP(it) } ?: Wifi(wifiModel)
                )
            }
        })

        // Removal always targets the Wi-Fi payload and passes the SSID, or the unknown text, along
        // for display.
        viewHolder.mRemoveButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mPayloadActionClickListener?.onPayloadRemoveClick(
                    v!!,
                    Wifi(wifiModel),
                    ssid
                )
            }
        })

        viewHolder.mNotValidBeforeView.text = scepValidDate?.x ?: mContext.getString(R.string.sm_unknown)
        viewHolder.mNotValidAfterView.text = scepValidDate?.y ?: mContext.getString(R.string.sm_unknown)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as UnmanagedDeviceStatusHeaderViewHolder

        viewHolder.mActionTextView.text = mContext.getString(R.string.sm_unmanaged_device_status_sync_all_payloads)
        // The header action asks the device listener to sync every payload.
        viewHolder.mActionTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDeviceActionClickListener?.onSyncAllPayloadsClick(v!!)
            }
        })

        viewHolder.mTitleView.text = mContext.getString(R.string.sm_unmanaged_device_status_wifi_payloads_header)
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as UnmanagedDeviceStatusFooterViewHolder

        // Device removal is offered only from the footer and goes through the device listener.
        viewHolder.mRemoveDeviceButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDeviceActionClickListener?.onRemoveUnmanagedDeviceClick(v!!)
            }
        })

        // LinkMovementMethod makes the anchor in the HTML text respond to taps; without it, the
        // link would show but do nothing.
        viewHolder.mVisitSSPButton.movementMethod = LinkMovementMethod.getInstance()
        viewHolder.mVisitSSPButton.text = Html.fromHtml(
            "<a href='https://portal.example/ssp/login'>" +
                    mContext.getString(R.string.sm_unmanaged_ssp_link_text) +
                    "</a>"
        )
    }

    /**
     * A new listener replaces the earlier one, because only one is kept for each kind.
     */
    fun setOnDeviceActionClickListener(listener: OnDeviceActionClickListener) {
        mDeviceActionClickListener = listener
    }

    fun setOnPayloadActionClickListener(listener: OnPayloadActionClickListener) {
        mPayloadActionClickListener = listener
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return UnmanagedWifiModelViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return UnmanagedDeviceStatusHeaderViewHolder(view)
    }

    override fun getFooterViewHolder(view: View): RecyclerView.ViewHolder {
        return UnmanagedDeviceStatusFooterViewHolder(view)
    }

    /**
     * Row holder in which the re-apply and remove controls are TextViews acting as buttons.
     */
    class UnmanagedWifiModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mWifiNameView: TextView = itemView.findViewById(R.id.wifi_name)
        val mNotValidBeforeView: TextView = itemView.findViewById(R.id.not_valid_before)
        val mNotValidAfterView: TextView = itemView.findViewById(R.id.not_valid_after)
        val mReApplyButton: TextView = itemView.findViewById(R.id.apply)
        val mRemoveButton: TextView = itemView.findViewById(R.id.remove)
    }
}
