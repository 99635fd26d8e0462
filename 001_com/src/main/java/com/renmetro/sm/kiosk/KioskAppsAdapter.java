package com.renmetro.sm.kiosk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.R;
import com.renmetro.sm.models.realm.KioskPrivateAppMappingModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Each row is resolved against Realm and the package manager at bind time, so a row is launchable
 * only when its app is installed. The Realm instance is read on every bind and click, so it has to
 * be open on the thread that runs the RecyclerView.
 */
public class KioskAppsAdapter extends RecyclerView.Adapter<KioskAppsAdapter.KioskAppsViewHolder> {

    public static final String TAG = "KioskAppsAdapter";

    // Data source.
    private ArrayList<KioskRowItem> mDataSet;

    // Context.
    private Context mContext;

    // Package manager used for grabbing app data for view.
    private PackageManager mPackageManager;

    // For fetching whitelisted apps.
    private Realm mRealm;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param dataSet List of row items holding the app type and app data.
     */
    public KioskAppsAdapter(Context context, Realm realm, ArrayList<KioskRowItem> dataSet) {
        mContext = context;
        // The list is kept by reference, so changes made to it elsewhere show only after a notify
        // call.
        mDataSet = dataSet;
        mRealm = realm;
        mPackageManager = context.getPackageManager();
    }

    // Provide a reference to the views for each data item.
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class KioskAppsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        // Views for each row.
        ImageView mAppIcon;
        TextView mAppName;
        ImageButton mAppInfoButton;
        ImageButton mAppLaunchButton;

        // Only set if the corresponding package exists on device.
        private String mPackageName;

        // Is clickable (If app is available on the device).
        boolean isAppLaunchable;

        /**
         * Both buttons share this holder as their listener, and onClick tells them apart by view
         * id.
         */
        public KioskAppsViewHolder(RelativeLayout layout) {
            super(layout);

            mAppIcon = layout.findViewById(R.id.iv_app_icon);
            mAppName = layout.findViewById(R.id.tv_app_name);
            mAppInfoButton = layout.findViewById(R.id.ib_app_info);
            mAppLaunchButton = layout.findViewById(R.id.ib_launch_app);

            mAppInfoButton.setOnClickListener(this);
            mAppLaunchButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            ApplicationInfo packageInfo;
            PackageInfo packageData;
            // If info button is clicked, buildAppInfo install info.
            if (view.getId() == mAppInfoButton.getId()) {
                try {

                    // The row is looked up by its adapter position at click time, not by the
                    // position it was bound at.
                    KioskRowItem rowItem = KioskAppsAdapter.this.mDataSet.get(getAdapterPosition());

                    if (rowItem.mType == KioskRowItem.KioskAppType.GOOGLE_PLAY) {

                        // Uses the package name stored at bind time. The info button is hidden on
                        // unavailable rows, so this path only runs after setAppRowAvailable has
                        // set the name for this row.
                        packageInfo = KioskAppsAdapter.this.mPackageManager.getApplicationInfo(mPackageName, 0);
                        packageData = KioskAppsAdapter.this.mPackageManager.getPackageInfo(mPackageName, 0);

                        String appName = KioskAppsAdapter.this.mPackageManager.getApplicationLabel(packageInfo).toString();

                        buildAppInfo(appName, packageData);

                    } else {

                        // Private apps are keyed by their download URL, and the mapping gives the
                        // installed package name.
                        KioskPrivateAppMappingModel kioskPrivateAppMappingModel = KioskAppsAdapter.this.mRealm.where(KioskPrivateAppMappingModel.class)
                                .equalTo("appUrl", rowItem.mAppData.mUrl)
                                .findFirst();

                        if (kioskPrivateAppMappingModel == null) {
                            Toast.makeText(KioskAppsAdapter.this.mContext, "Unable to find app data.", Toast.LENGTH_LONG)
                                    .show();
                            Timber.e("Invalid state, missing KioskPrivateAppMappingModel for private app appData=%s", rowItem.mAppData);
                            return;
                        }

                        packageInfo = KioskAppsAdapter.this.mPackageManager.getApplicationInfo(kioskPrivateAppMappingModel.getAppPackageName(), 0);
                        packageData = KioskAppsAdapter.this.mPackageManager.getPackageInfo(kioskPrivateAppMappingModel.getAppPackageName(), 0);

                        String appName = KioskAppsAdapter.this.mPackageManager.getApplicationLabel(packageInfo).toString();

                        buildAppInfo(appName, packageData);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // A package removed after the row was bound lands here. The failure is only
                    // logged and no dialog is shown.
                    Timber.e(e, "Unable to get app info.");
                }
            }

            // If launch button is clicked, launch app OnClick listener.
            if (view.getId() == mAppLaunchButton.getId()) {

                // An unavailable row keeps any package name left from an earlier bind of this
                // recycled holder, so this flag, not mPackageName, decides whether launching is
                // allowed.
                if (isAppLaunchable) {

                    KioskRowItem rowItem = KioskAppsAdapter.this.mDataSet.get(getAdapterPosition());
                    if (rowItem.mType == KioskRowItem.KioskAppType.GOOGLE_PLAY) {

                        // The name is stored before the launch intent is resolved, so it is
                        // written even when the package has no launchable activity.
                        saveCurrentKioskedApp(rowItem, mPackageName);

                        // Null when the package has no launchable activity.
                        Intent launchIntent = KioskAppsAdapter.this.mPackageManager.getLaunchIntentForPackage(mPackageName);

                        if (launchIntent != null) {
                            KioskAppsAdapter.this.mContext.startActivity(launchIntent);
                        } else {
                            Toast.makeText(KioskAppsAdapter.this.mContext,
                                    KioskAppsAdapter.this.mContext.getString(R.string.app_not_found_in_play_store),
                                    Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // The mapping is checked again because it may have been removed since the
                        // row was bound.
                        KioskPrivateAppMappingModel kioskPrivateAppMappingModel = KioskAppsAdapter.this.mRealm.where(KioskPrivateAppMappingModel.class)
                                .equalTo("appUrl", rowItem.mAppData.mUrl)
                                .findFirst();

                        if (kioskPrivateAppMappingModel == null) {
                            Toast.makeText(KioskAppsAdapter.this.mContext, "Unable to launch app.", Toast.LENGTH_LONG)
                                    .show();
                            Timber.e("Invalid state, missing KioskPrivateAppMappingModel for private app url packageName=%s", mPackageName);
                            return;
                        }

                        saveCurrentKioskedApp(rowItem, mPackageName);

                        Intent launchIntent = KioskAppsAdapter.this.mPackageManager.getLaunchIntentForPackage(mPackageName);
                        if (launchIntent != null) {
                            KioskAppsAdapter.this.mContext.startActivity(launchIntent);
                        } else {
                            Toast.makeText(KioskAppsAdapter.this.mContext, "Unable to launch app.", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                } else {
                    // The app is not installed yet, so the row's error icon stands for a pending
                    // download.
                    Toast.makeText(KioskAppsAdapter.this.mContext,
                            KioskAppsAdapter.this.mContext.getString(R.string.kiosk_app_download_progress), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Creates an Alert Dialog with user requested app information.
         * <p>
         * Title of the dialog is the current app name.
         * Message informs the user of the app version and last update time.
         * Has a Close button.
         *
         * @param appDisplayName Display name of the app.
         * @param packageInfo    PackageInfo object containing additional information on the app.
         */
        private void buildAppInfo(String appDisplayName, PackageInfo packageInfo) {
            // versionName may be null, and string concatenation then shows "null" in the message.
            String versionName = packageInfo.versionName;
            String updatedAt = formatDate(packageInfo.lastUpdateTime);
            new AlertDialog.Builder(KioskAppsAdapter.this.mContext).setTitle(appDisplayName)
                    .setMessage("Version: " + versionName + "\n" + "Updated at: " + updatedAt)
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }

        /**
         * Formats a System Epoch time using SimpleDateFormat.
         *
         * @param epochMillis Long epoch time from System.
         * @return String formatted date and time.
         */
        private String formatDate(long epochMillis) {
            // Uses a twelve-hour clock with the AM/PM marker directly after the minutes, in the
            // default locale and time zone. For example, 15:07 renders as "03:07PM" in an English
            // locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mma",
                    Locale.getDefault());
            return dateFormat.format(new Date(epochMillis));
        }

        // Saves the name of the currently kiosked app to shared prefs.
        // Package name is correct and package manager can get app name from it.
        private void saveCurrentKioskedApp(KioskRowItem rowItem, String packageName) {
            try {
                // Writes to the default shared preferences under the param_kiosk_app_name key.
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(KioskAppsAdapter.this.mContext).edit();

                if (rowItem.mType == KioskRowItem.KioskAppType.GOOGLE_PLAY) {
                    String appName = KioskAppsAdapter.this.mPackageManager.
                            getApplicationLabel(KioskAppsAdapter.this.mPackageManager.
                                    getApplicationInfo(packageName, 0)).toString();
                    editor.putString(KioskAppsAdapter.this.mContext.getString(R.string.param_kiosk_app_name), appName);
                    // apply() queues the write asynchronously, so the launch that follows does not
                    // wait on disk.
                    editor.apply();
                } else {

                    KioskPrivateAppMappingModel kioskPrivateAppMappingModel = KioskAppsAdapter.this.mRealm.where(KioskPrivateAppMappingModel.class)
                            .equalTo("appUrl", rowItem.mAppData.mUrl)
                            .findFirst();

                    // Without a mapping nothing is written, and the previously stored name stays.
                    if (kioskPrivateAppMappingModel != null) {
                        String appName = KioskAppsAdapter.this.mPackageManager.
                                getApplicationLabel(KioskAppsAdapter.this.mPackageManager.
                                        getApplicationInfo(kioskPrivateAppMappingModel.getAppPackageName(), 0)).toString();
                        editor.putString(KioskAppsAdapter.this.mContext.getString(R.string.param_kiosk_app_name), appName);
                        editor.apply();
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {

                // The stored name is left unchanged when the package is not installed.
                Timber.e(e, "Unable to get current Kiosked app name.");
            }
        }
    }

    @Override
    public KioskAppsAdapter.KioskAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The root of the row layout must be a RelativeLayout for this cast and the holder
        // constructor. attachToRoot is false because RecyclerView attaches the view itself.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.kiosk_app_row,
                parent, false);

        return new KioskAppsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(KioskAppsViewHolder holder, int position) {

        KioskRowItem rowItem = mDataSet.get(position);

        // Get the display name and package name and set the holder package name for onclick.
        if (rowItem.mType == KioskRowItem.KioskAppType.GOOGLE_PLAY) {
            // A managed app matches on either its listed package name or its corrected one.
            ManagedApplicationModel managedApplicationModel = mRealm.where(ManagedApplicationModel.class)
                    .equalTo("packageName", rowItem.mAppData.mPackageName).or()
                    .equalTo("correctPackageName", rowItem.mAppData.mPackageName)
                    .findFirst();

            if (managedApplicationModel == null) {
                // If Realm does not have an Application with this package name, this app is private
                // and there would be a mapping, or it was deleted.
                setAppRowUnavailable(rowItem.mAppData.mPackageName, holder);

            } else {
                // The corrected name is preferred, and the listed one is used only when no
                // correction is stored.
                String packageName = managedApplicationModel.getCorrectPackageName();
                packageName = packageName == null ? managedApplicationModel.getPackageName() : packageName;
                // If the package is not installed, the row shows the app's web URI instead of a
                // name.
                setAppRowData(packageName, holder, managedApplicationModel.getWebUri());
            }

        } else {

            KioskPrivateAppMappingModel kioskPrivateAppMappingModel = mRealm.where(KioskPrivateAppMappingModel.class)
                    .equalTo("appUrl", rowItem.mAppData.mUrl)
                    .findFirst();

            if (kioskPrivateAppMappingModel == null) {

                // The package name is shown when present, and the URL when the name is null or
                // empty.
                if (rowItem.mAppData.mPackageName == null || rowItem.mAppData.mPackageName.isEmpty()) {
                    setAppRowUnavailable(rowItem.mAppData.mUrl, holder);
                } else {
                    setAppRowUnavailable(rowItem.mAppData.mPackageName, holder);
                }

            } else {
                // The mapped package name is also the display text if that package is not
                // installed.
                setAppRowData(kioskPrivateAppMappingModel.getAppPackageName(), holder, kioskPrivateAppMappingModel.getAppPackageName());
            }
        }
    }

    /**
     * Set the app row instance data for the view holder.
     * Also calls a helper.
     *
     * @param packageName    Correct package name of Application.
     * @param holder         Row ViewHolder class instance.
     * @param displayNameSrc String display name of app to use if packageName does not exist on the device.
     */
    private void setAppRowData(String packageName, KioskAppsViewHolder holder, String displayNameSrc) {
        try {

            // Both lookups throw NameNotFoundException when the package is not installed, which
            // puts the row in the unavailable state.
            Drawable appIcon = this.mPackageManager.getApplicationIcon(packageName);
            String appName = this.mPackageManager.
                    getApplicationLabel(this.mPackageManager.
                            getApplicationInfo(packageName, 0)).toString();
            setAppRowAvailable(appIcon, appName, packageName, holder);

        } catch (PackageManager.NameNotFoundException e) {
            setAppRowUnavailable(displayNameSrc, holder);
        }
    }

    /**
     * Sets a row available.
     *
     * @param appIcon Drawable icon of app if available on device.
     * @param appName Name of app to display.
     * @param holder  Row ViewHolder class instance.
     */
    private void setAppRowAvailable(Drawable appIcon, String appName, String packageName, KioskAppsViewHolder holder) {

        // Every view that the unavailable state changes is reset here, because holders are
        // recycled between rows.
        holder.mAppIcon.setImageDrawable(appIcon);
        holder.mAppName.setText(appName);
        holder.mPackageName = packageName;
        holder.isAppLaunchable = true;
        holder.mAppInfoButton.setVisibility(View.VISIBLE);
        holder.mAppLaunchButton.setImageDrawable(mContext.getDrawable(R.drawable.ic_play_circle_outline_black_48dp));
    }

    /**
     * Sets a row as unavailable if the app hasn't been installed or there was an error.
     *
     * @param appUrl Text to display, such as the url used to download the app or its package name.
     * @param holder Row ViewHolder class instance.
     */
    private void setAppRowUnavailable(String appUrl, KioskAppsViewHolder holder) {

        // mPackageName is left as it was. Hiding the info button and clearing isAppLaunchable keep
        // the click handlers from using it.
        holder.mAppIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_help_black_48dp));
        holder.mAppName.setText(appUrl);
        holder.isAppLaunchable = false;
        holder.mAppInfoButton.setVisibility(View.GONE);
        holder.mAppLaunchButton.setImageDrawable(mContext.getDrawable(R.drawable.ic_error_outline_black_48dp));
    }

    // Return the size of the dataset (invoked by the layout manager).
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    // Set the data and notify.
    public void setData(ArrayList<KioskRowItem> dataSet) {
        this.mDataSet = dataSet;
        // Rebinds every row, which repeats the Realm and package manager lookups for each one.
        notifyDataSetChanged();
    }
}
