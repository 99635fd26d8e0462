/*
 * Describes one app the device is meant to have: its package name, display data, where to obtain
 * it, and the version expected. Rows are stored in and removed from the PoliciesAndSoftwareDB
 * SQLite database through ManagedAppBinding, and objects cross process or component boundaries as
 * Parcelables, such as in the removal broadcast. Identity, hashing and sort order depend only on
 * packageName. The intent builders turn a record into the system action that installs, uninstalls
 * or shows settings for the package.
 */
package com.renmetro.sm.deprecated;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.renmetro.sm.deprecated.bindings.ManagedAppBinding;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;

import io.realm.Realm;

import java.util.Arrays;

import timber.log.Timber;

public class ManagedApp implements Comparable<ManagedApp>, Parcelable {

    public static final int INSTALLED = 1;
    public static final int UNINSTALLED = 2;
    /**
     * Reads the six strings back in the exact order writeToParcel writes them (package, name,
     * icon, market URI, web URI, expected version); upToDate is not parcelled, so an unparcelled
     * copy always starts with it false.
     */
    public static final Parcelable.Creator<ManagedApp> CREATOR =
            new Parcelable.Creator<ManagedApp>() {
                public ManagedApp createFromParcel(Parcel in) {
                    return new ManagedApp(in.readString(), in.readString(), in.readString(), in
                            .readString(), in.readString(), in.readString());
                }

                public ManagedApp[] newArray(int size) {
                    return new ManagedApp[size];
                }
            };
    private String packageName;
    private String name;
    private String marketUri;
    private String webUri;
    private String expectedVersion;
    private String icon;
    /**
     * In-memory flag only: it is neither a constructor argument nor part of the parcel.
     */
    private boolean upToDate = false;

    /**
     * The argument order puts icon third, before the URIs; the CREATOR relies on this same order.
     */
    public ManagedApp(String packageName, String name, String icon, String marketUri, String
            webUri,
            String expectedVersion) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.marketUri = marketUri;
        this.webUri = webUri;
        this.expectedVersion = expectedVersion;
    }

    public static ManagedApp find(SQLiteDatabase database, String packageName) {
        return ManagedAppBinding.find(database, packageName);
    }

    public static ManagedApp[] findAll(SQLiteDatabase database) {
        return ManagedAppBinding.findAll(database);
    }

    /**
     * Loads every row through the singleton helper's writable database, then for each app deletes
     * its row first and afterwards broadcasts MANAGED_APP_REMOVED with the app parcelled under the
     * "managedApp" extra.
     */
    public static void removeAll(Context context) {
        PoliciesAndSoftwareDB db = PoliciesAndSoftwareDB.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        ManagedApp[] apps = findAll(database);
        Timber.d("Removing all managed apps: %s", Arrays.toString(apps));
        for (ManagedApp app : apps) {
            app.destroy(database);
            Intent intent = new Intent("com.renmetro.sm.managedapps.MANAGED_APP_REMOVED");
            intent.putExtra("managedApp", app);
            context.sendBroadcast(intent);
        }
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMarketUri() {
        return this.marketUri;
    }

    public void setMarketUri(String marketUri) {
        this.marketUri = marketUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getExpectedVersion() {
        return this.expectedVersion;
    }

    public void setExpectedVersion(String expectedVersion) {
        this.expectedVersion = expectedVersion;
    }

    public boolean getUpToDate() {
        return this.upToDate;
    }

    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    /**
     * Chooses the source in priority order: marketUri, then webUri, then a market link built from
     * packageName. For example, with marketUri null and webUri "backpack:...?id=abc", it looks up
     * the DocumentItemModel whose PayloadUUID is "abc" and returns null if none exists, so callers
     * must handle a null intent.
     */
    public Intent getInstallIntent(Context ctx) {
        Intent intent;
        if (marketUri != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(marketUri));
        } else if (webUri != null) {
            Uri mUri = Uri.parse(webUri);

            // For the "backpack" scheme, the id names a stored document, and the install intent
            // comes from that DocumentItem; the finally block closes the Realm instance on the
            // early null return as well.
            if ("backpack".equals(mUri.getScheme())) {
                String id = mUri.getQueryParameter("id");
                Realm realm = Realm.getDefaultInstance();
                try {
                    DocumentItemModel mDocumentItemModel =
                            realm.where(DocumentItemModel.class).equalTo("PayloadUUID", id).findFirst();
                    if (mDocumentItemModel == null) {
                        return null;
                    } else {
                        DocumentItem mDocumentItem = new DocumentItem(mDocumentItemModel);
                        intent = mDocumentItem.getInstallIntent(ctx);
                    }
                } finally {
                    realm.close();
                }
            } else {
                // Any other web URI is opened as an APK with the package-archive MIME type; unlike
                // the two market branches, this branch adds no NEW_TASK flag.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(mUri, "application/vnd.android.package-archive");
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        return intent;
    }

    public Intent getUninstallIntent() {
        // A "package:" URI with ACTION_DELETE asks the system to uninstall that package; NEW_TASK
        // allows launching from a non-Activity context.
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return uninstallIntent;
    }

    public Intent getDetailsIntent() {
        // Opens the system app-info screen for this package.
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri packageUri = Uri.fromParts("package", packageName, null);
        detailsIntent.setData(packageUri);
        return detailsIntent;
    }

    @Override
    public String toString() {
        return packageName;
    }

    @Override
    public int compareTo(ManagedApp another) {
        // A null other app, or a null package name on either side, counts as "", so such entries
        // sort first; for example, null vs "a" gives "".compareTo("a"), which is negative.
        String anotherPackageName = (another == null || another.packageName == null) ? "" : another.packageName;
        String localPackageName = (packageName != null) ? packageName : "";
        return localPackageName.compareTo(anotherPackageName);
    }

    /**
     * Insert-or-update is done by ManagedAppBinding keyed on this object.
     */
    public void save(SQLiteDatabase database) {
        ManagedAppBinding.createOrUpdate(database, this);
    }

    public void destroy(SQLiteDatabase database) {
        ManagedAppBinding.remove(database, this);
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses packageName alone, so two records for the same package with different
        // names or URIs are equal; hashCode below matches this.
        if (object instanceof ManagedApp) {
            return ((ManagedApp) object).getPackageName().equals(this.getPackageName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getPackageName().hashCode();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.marketUri);
        dest.writeString(this.webUri);
        dest.writeString(this.expectedVersion);
    }

}
