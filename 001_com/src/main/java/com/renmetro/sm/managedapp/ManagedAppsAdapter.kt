/*
 * Shows each managed app from ManagedAppsDataSource as a row with an icon, a name, a details line
 * and an install or remove action. onBindViewHolder fetches the item for a position and passes it
 * to the view holder. The view holder fills each view on its own and falls back to default text or
 * icons when the context or a field is missing. Row clicks go to the listener set through
 * setOnItemClickListener. Icons come from one shared Picasso instance whose request handler reads
 * the request URI as the package name of an installed app.
 */
package com.renmetro.sm.managedapp

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renmetro.sm.R
import com.renmetro.sm.extensions.inflate
import com.renmetro.sm.extensions.orZero
import com.renmetro.sm.extensions.safeLet
import com.renmetro.sm.extensions.toBitmap
import com.renmetro.sm.models.realm.ManagedApplicationModel
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

class ManagedAppsAdapter(
    private val mContext: Context?,
    private val mDataSource: ManagedAppsDataSource?
) : RecyclerView.Adapter<ManagedAppsAdapter.ManagedAppItemViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and clicks made before then are dropped.
     */
    private var mItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: ManagedAppItemViewHolder, position: Int) {
        holder.bindItem(mContext, mDataSource?.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManagedAppItemViewHolder {
        val viewHolder = ManagedAppItemViewHolder(parent.inflate(R.layout.managed_app_item, false))
        // The position is read when the click happens, not when the holder is created, so a row
        // that has moved reports where it is now. It can be RecyclerView.NO_POSITION (-1) if the
        // row is being removed.
        viewHolder.itemView.setOnClickListener{ view ->
            mItemClickListener?.onItemClick(view, viewHolder.adapterPosition)
        }
        return viewHolder
    }

    /**
     * With no data source the count goes through orZero.
     */
    override fun getItemCount() = mDataSource?.itemCount.orZero()

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    class ManagedAppItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val mAppIconView = view.findViewById(R.id.app_icon) as ImageView
        private val mAppNameView = view.findViewById(R.id.app_name) as TextView
        private val mAppDetailsView = view.findViewById(R.id.app_details) as TextView
        private val mAppActionView = view.findViewById(R.id.app_action_icon) as ImageView
        private val mAppActionText = view.findViewById(R.id.app_action_text) as TextView

        companion object {
            @Volatile
            private var sPicasso: Picasso? = null

            // One shared instance for all rows, tied to the application context
            private fun picasso(context: Context): Picasso =
                sPicasso ?: synchronized(this) {
                    // The null check is repeated inside the lock so that two threads that both saw
                    // null build only one instance. @Volatile lets the outer check, which takes no
                    // lock, see the published instance.
                    sPicasso ?: Picasso.Builder(context.applicationContext)
                        .addRequestHandler(ManagedAppIconRequestHandler(context.applicationContext))
                        .build()
                        .also { sPicasso = it }
                }
        }

        fun bindItem(
            context: Context?,
            appItem: ManagedApplicationModel?
        ) {
            setAppIcon(context, appItem)
            setAppName(context, appItem)
            setAppDetails(context, appItem)
            // Only an explicit true counts as up to date, so a null item or a null flag shows the
            // install state.
            setActionViewAndText(context, appItem?.upToDate == true)
        }

        private fun setAppIcon(
            context: Context?,
            appItem: ManagedApplicationModel?
        ) {
            // For example, if correctPackageName is null and packageName is "a.b", the icon is
            // looked up for "a.b".
            val packageName = appItem?.correctPackageName ?: appItem?.packageName

            // A blank package name is turned into null so it is handled like a missing one.
            val loaded = safeLet(context, if (packageName.isNullOrBlank()) null else packageName) { ctx, pkg ->
                picasso(ctx)
                    .load(pkg)
                    .error(R.drawable.ic_action_android)
                    .into(mAppIconView)
            }

            // Without this reset, a recycled row with no package name or context would keep the
            // icon of the row it showed before.
            if (loaded == null) {
                mAppIconView.setImageResource(R.drawable.ic_action_android)
            }
        }

        private fun setAppName(
            context: Context?,
            appItem: ManagedApplicationModel?
        ) {
            val name = appItem?.name ?: appItem?.packageName
            // An empty name is not null, so it does not fall back to packageName; it goes straight
            // to the default string.
            mAppNameView.text = when {
                name.isNullOrBlank().not() -> name
                else -> context?.getString(R.string.managed_app_item_default_name)
            }
        }

        private fun setAppDetails(
            context: Context?,
            appItem: ManagedApplicationModel?
        ) {
            val webUrl = appItem?.webUri
            // Web apps show their vendor, other apps their package name
            val details = if (webUrl != null) appItem.vendor else appItem?.packageName
            // A web app with a blank vendor shows the default details, not its package name.
            mAppDetailsView.text = when {
                details.isNullOrBlank().not() -> details
                else -> context?.getString(R.string.managed_app_item_default_details)
            }
        }

        private fun setActionViewAndText(
            context: Context?,
            isUpdateToDate: Boolean
        ) {
            // Up to date gives the remove text, a remove icon and a red tint; otherwise it gives
            // the install text, a download icon and the primary colour.
            mAppActionText.text = context?.getString(
                if (isUpdateToDate) R.string.managed_app_item_remove else R.string.managed_app_item_install
            )

            mAppActionView.setImageResource(
                if (isUpdateToDate) R.drawable.ic_action_remove else R.drawable.ic_action_download
            )

            // With a null context the tint becomes null, which clears any tint left from an
            // earlier binding.
            mAppActionView.imageTintList = context?.let {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it,
                        if (isUpdateToDate) R.color.unenroll_red else R.color.app_color_primary
                    )
                )
            }
        }
    }

    // Loads the icon of an installed app, using the request URI as its package name
    class ManagedAppIconRequestHandler(
        private val context: Context
    ) : RequestHandler() {
        /**
         * Accepts every request that has a URI, so this handler treats any loaded string as a
         * package name.
         */
        override fun canHandleRequest(data: Request) = data.uri != null

        override fun load(
            request: Request,
            networkPolicy: Int
        ): Result? {
            // An unknown package or a null bitmap both give a null result, and Picasso then shows
            // the error drawable set in setAppIcon.
            return try {
                val appIconDrawable =
                    context.packageManager.getApplicationIcon(request.uri.toString())
                appIconDrawable.toBitmap()?.let {
                    Result(it, Picasso.LoadedFrom.DISK)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    }
}
