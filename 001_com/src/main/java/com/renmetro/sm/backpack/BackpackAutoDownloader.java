package com.renmetro.sm.backpack;

import android.content.Context;
import android.content.Intent;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.SourcedApplication;
import com.renmetro.sm.models.DocumentItem;

import io.realm.Realm;

/**
 * Reacts to backpack events by starting downloads and offering installs. The context given here is
 * used for every later check, install and service start.
 */
public class BackpackAutoDownloader implements BackpackBroadcastReceiver.BackpackBroadcastEventListener {
	private static final String TAG = BackpackAutoDownloader.class.getSimpleName();
	private Context context;
	
	public BackpackAutoDownloader(Context context) {
		this.context = context;
	}
	
	public static void installApp(SourcedApplication app, Context ctx) {
		// If the app is open then show a prompt and then install, otherwise post a notification
		if (BaseApplication.isAppForeground()) {
			// The app travels in the "app" extra of this broadcast.
			Intent i = new Intent("com.renmetro.sm.managedapps.INSTALL");
			i.putExtra("app", app);
			ctx.sendBroadcast(i);
		} else {
			app.pushInstallNotification(ctx);
		}
	}
	
	// Called when a document is downloaded
	@Override
	public void onDocumentDownloaded(boolean success, String msg, String uuid) {
		// The Realm instance is closed on every path, including the early return when no item has
		// this UUID.
		Realm r = Realm.getDefaultInstance();
		DocumentItem di = DocumentItem.getDocumentItemFromUUID(r, uuid);
		if (di == null) {
			r.close();
			return;
		}
		
		if (di.isApplication()) {
			// The upgrade check runs first. If any part of it fails, the auto-install check still
			// runs, and that one only installs when the package is not already present.
			SourcedApplication app = new SourcedApplication(di);
			// If the app is finished downloading then check to see if anything needs to be updated or installed
			if (success) {
				// Check updates
				if (di.getModel().isUpgrade() && app.canInstallThisPackage(context) && app.canUpgradeToThis(context)) {
					installApp(app, context);
				} else if (di.getModel().isAutoInstall() && app.canInstallThisPackage(context) && !app.isAppInstalled(context)) {
					installApp(app, context);
				}
			}
		}
		r.close();
	}
	
	// Called as file data is received
	@Override
	public void onDocumentDataReceived(String uuid, long bytesReceived, long totalBytes) {}
	
	// Called as file data is received
	@Override
	public void onDocumentDataReceived(String uuid, long bytesReceived) {}
	
	// Called when a file is added to the backpack
	@Override
	public void onDocumentAdded(String uuid) {
		Realm r = Realm.getDefaultInstance();
		DocumentItem di = DocumentItem.getDocumentItemFromUUID(r, uuid);
		if (di == null) {
			r.close();
			return;
		}
		SourcedApplication app = new SourcedApplication(di);
		boolean isDownloaded = BackpackService.isDownloaded(context, di);
		
		// A document is fetched when it is set to auto-download and not yet on disk, or when it is
		// already on disk and kept synced. Only an on-disk document that needs neither can lead to
		// an install.
		if ((di.getModel().isAutoDownload() && !isDownloaded) || (isDownloaded && di.getModel().isKeepSynced())) {
			// Actual auto-download
			Intent i = new Intent(BackpackIntent.ACTION_REFRESH_DOCUMENT, null, BaseApplication.getDefaultContext(),
					BackpackService.class);
			i.putExtra(BackpackIntent.EXTRA_DOCUMENT, uuid);
			context.startService(i);
		} else if (isDownloaded) {
			// Check auto-install
			if (di.isApplication() && di.getModel().isAutoInstall() && app.canInstallThisPackage(context) && !app.isAppInstalled(context)) {
				installApp(app, context);
			}
		}
		
		r.close();
	}
	
	// Called when a file is removed from the backpack
	@Override
	public void onDocumentRemoved(String uuid) {}

	// Called when file data is deleted from the phone
	@Override
	public void onDocumentDataDeleted(String uuid) {}
}
