/*
 * Wraps one application to install or upgrade, taken from one of three sources: a managed
 * application record, a document item whose APK sits on disk, or an app store URI. Name, version,
 * icon and package name come from the record's model or from parsing the APK at the path
 * BackpackService gives, and a failed parse surfaces as CannotParseApkException. The install
 * intent and the notification choose the store first, then the record, then the document. A parcel
 * holds only the record's package name, the document's payload UUID, the store flag and the URI,
 * and reading it back rebuilds the objects from Realm.
 */
package com.renmetro.sm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.ManagedApplication;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.NotificationChannels;

import io.realm.Realm;

import java.io.File;

import timber.log.Timber;

public class SourcedApplication implements Parcelable {
	private static final String TAG = "SourceApplication";
	/**
	 * Record source; when set, the package name and display name come from its model rather than
	 * from an APK.
	 */
	ManagedApplication m_app;
	/**
	 * Document source; its APK on disk is parsed by getPackageInfo for package name, version,
	 * label, icon and signatures.
	 */
	DocumentItem d_app;
	/**
	 * When true, getInstallIntent opens storeUri in a viewer instead of using either source.
	 */
	private boolean isFromAppStore = false;
	private Uri storeUri;
	
	/**
	 * Thrown when the package manager returns no info for the document's APK.
	 */
	public class CannotParseApkException extends Exception {
		private static final long serialVersionUID = -5485118566457214875L;
	}
	
	/**
	 * Used by CREATOR to restore all four fields from a parcel.
	 */
	private SourcedApplication(ManagedApplication m_app, DocumentItem d_app, boolean isFromAppStore, Uri storeUri) {
		this(m_app, d_app);
		this.isFromAppStore = isFromAppStore;
		this.storeUri = storeUri;
	}
	
	private SourcedApplication(ManagedApplication m_app, DocumentItem d_app) {
		this.m_app = m_app;
		this.d_app = d_app;
	}
	
	public SourcedApplication(ManagedApplication m_app) {
		this(m_app, null);
	}

	public SourcedApplication(boolean isFromAppStore, Uri storePath) {
		this(null, null);
		setIsFromPlayStore(isFromAppStore);
		storeUri = storePath;
	}
	
	public SourcedApplication(DocumentItem d_app) {
		this(null, d_app);
	}

	public void setIsFromPlayStore(boolean isFromAppStore) {
		this.isFromAppStore = isFromAppStore;
	}
	public boolean isFromPlayStore() {
		return isFromAppStore;
	}
	
	/**
	 * The store flag takes priority over both sources; with no source at all an empty Intent is
	 * returned, so callers always get an intent back.
	 */
	public Intent getInstallIntent(Context ctx) {
		if (isFromAppStore) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(storeUri);
			return intent;
		}
		if (m_app != null) {
			return m_app.getInstallIntent(ctx);
		}
		else if (d_app != null) {
			return d_app.getInstallIntent(ctx);
		}
		return new Intent();
	}

	/**
	 * Returns the package name, or an empty string when there is no source, the APK cannot be
	 * parsed, or a NullPointerException occurs along the way.
	 */
	public String getIdentifier(Context ctx) {
		try {
			if (m_app != null) {
				return m_app.getModel().getPackageName();
			}
			else if (d_app != null) {
				return getPackageInfo(ctx, 0).packageName; 
			}
		} catch (NullPointerException|CannotParseApkException e) {
		}
		return "";
	}

	public boolean isAppInstalled(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		boolean installed = false;
		try {
			// Counts as installed only when a package with this identifier exists and its
			// versionName equals getVersion; a version mismatch is logged and a missing package is
			// swallowed, and both give false.
			PackageInfo info = pm.getPackageInfo(getIdentifier(ctx), PackageManager.GET_ACTIVITIES);
			if (!info.versionName.equals(getVersion(ctx))) {
				Timber.d("New app version %s does not match current version %s", info.versionName, getVersion(ctx));
			} else {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	/**
	 * Returns true exactly when the document APK parses; on failure the log names the APK file, or
	 * else the record's name, or else 'unknown'.
	 */
	public boolean canInstallThisPackage(Context ctx) {
		try {
			getPackageInfo(ctx, 0);
		} catch(CannotParseApkException e) {
			String name = "unknown";
			if (d_app != null)
				name = BackpackService.getDiskPath(ctx, d_app).getName();
			else if (m_app != null)
				name = m_app.getModel().getName();
			Timber.e(e, "Cannot install package due to apk parsing error: %s", name);
			return false;
		}
		return true;
		
	}
	
	private PackageInfo getPackageInfo(Context ctx, int flags) throws CannotParseApkException {
		File diskPath = BackpackService.getDiskPath(ctx, d_app);
		// getPackageArchiveInfo returns null for a file it cannot parse, and that null is turned
		// into the checked CannotParseApkException.
		PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(diskPath.getPath(), flags);
		if (info == null) {
			throw new CannotParseApkException();
		}
		return info;
	}

	private ApplicationInfo getAppInfo(Context ctx) throws CannotParseApkException {
		ApplicationInfo appInfo = new ApplicationInfo();
		if (d_app != null) {
			File diskPath = BackpackService.getDiskPath(ctx, d_app);
			PackageInfo info = getPackageInfo(ctx, 0);
			if (info != null) {
				appInfo = info.applicationInfo;
				// Pointing sourceDir and publicSourceDir at the archive lets loadLabel and
				// loadIcon read resources from an APK that is not installed.
				appInfo.sourceDir = diskPath.getPath();
				appInfo.publicSourceDir = diskPath.getPath();
			}
		} else if (isFromAppStore) {
			PackageManager pm = ctx.getPackageManager();
			try {
				appInfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {}
		}
		return appInfo;
	}

	public String getName(Context ctx) throws CannotParseApkException {
		if (m_app != null) {
			return m_app.getModel().getName();
		}
		else if (d_app != null) {
			return getAppInfo(ctx).loadLabel(ctx.getPackageManager()).toString();
		}
		return "";
	}
	
	public Drawable getAppIcon(Context ctx) throws PackageManager.NameNotFoundException, CannotParseApkException {
		return getAppInfo(ctx)
				.loadIcon(ctx.getPackageManager());
	}

	/**
	 * True only for document sources whose model is flagged as an upgrade.
	 */
	public boolean isOtaUpgrade () {
		return d_app != null ? d_app.getModel().isUpgrade() : false;
	}

	/**
	 * The version comes only from the document APK; record and store sources, and an unparseable
	 * APK, give an empty string.
	 */
	public String getVersion (Context ctx) {
		if (d_app != null) {
			try {
				return getPackageInfo(ctx, 0).versionName;
			} catch (CannotParseApkException e) {
				return "";
			}
		}
		return "";
	}
	
	/**
	 * Allows the upgrade when any signature of the APK equals any signature of the running app's
	 * own package. If nothing matches, or this app's package is not found, the mismatch is logged
	 * and false is returned.
	 */
	public boolean canUpgradeToThis(Context ctx) {
		Signature[] installed_sig;
		try {
			installed_sig = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			for (Signature to_install : getPackageInfo(ctx, PackageManager.GET_SIGNATURES).signatures) {
				for (Signature installed : installed_sig) {
					if (to_install.equals(installed)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) { 
		} catch (CannotParseApkException e) {
			/** Can't parse the apk, so its signatures cannot be compared and the upgrade is refused */
			Timber.e(e, "Could not parse apk for signatures, aborting upgrade.");
			return false;
		}
		Timber.e("Signature for upgrade did not match installed version, aborting.");
		return false;
	}
	
	public void pushInstallNotification(Context ctx) {
		String name = "Managed application";
		try {
			// An empty label falls back to the identifier; if the APK cannot be parsed, the
			// default text stays.
			name = (getName(ctx) == null || getName(ctx).length() == 0) ? getIdentifier(ctx) : getName(ctx);
		} catch (CannotParseApkException e1) {
		}
		// Store sources show a fixed details string instead of the name.
		String notification_text = (isFromAppStore ? ctx.getString(R.string.notification_update_app_store_details) : name);
		// The title says update for OTA upgrades and store sources, and install otherwise.
		String notification_titleprefix = (isOtaUpgrade() || isFromAppStore) ? ctx.getString(R.string.notification_update_app) : ctx.getString(R.string.notification_install_app);
		// The notification id is the channel enum's ordinal, and tapping the notification fires
		// the same intent that getInstallIntent returns.
		RenmetroUtils.showNotification(ctx, NotificationChannels.APP_INSTALL_NOTIFICATION_CHANNEL_ID.ordinal(),
				notification_titleprefix, notification_text,
				R.drawable.ic_action_download_white, getInstallIntent(ctx));

	}
	
	public static final Parcelable.Creator<SourcedApplication> CREATOR =
		      new Parcelable.Creator<SourcedApplication>() {
		          @Override
		          public SourcedApplication createFromParcel(Parcel in) {
		        	  // Reads must follow writeToParcel's order: package name, payload UUID, store
		        	  // flag, URI. The models are looked up again in the default Realm, so a
		        	  // lookup that finds nothing leaves that source null.
		        	  Realm realm = Realm.getDefaultInstance();
		        	  ManagedApplicationModel m = realm.where(ManagedApplicationModel.class).equalTo("packageName", in.readString()).findFirst();
		        	  DocumentItemModel d = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", in.readString()).findFirst();
		        	  SourcedApplication s;
		        	  ManagedApplication app = m != null ? new ManagedApplication(m) : null;
		        	  DocumentItem doc = d != null ? new DocumentItem(d) : null;
		        	  try {
		        		  // Any exception while building the object makes createFromParcel return
		        		  // null.
		        		  s = new SourcedApplication(app, doc, (in.readInt()==1), (Uri)in.readParcelable(Uri.class.getClassLoader()));
	        		  } catch (Exception e) {
	        			  Timber.e(e, "Could not find class for app");
	        			  return null;
	        		  }
		              return s;
		          }

		          @Override
		          public SourcedApplication[] newArray(int size) {
		              return new SourcedApplication[size];
		          }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only keys are written, with an empty string for an absent source; the int 1 or 0 encodes
		// the store flag.
		dest.writeString(m_app != null ? m_app.getModel().getPackageName() : "");
		dest.writeString(d_app != null ? d_app.getModel().getPayloadUUID() : "");
		dest.writeInt((isFromAppStore == true ? 1 : 0));
		dest.writeParcelable(storeUri, 0);
	}
}
