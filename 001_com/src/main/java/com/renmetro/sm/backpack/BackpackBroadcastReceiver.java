/*
 * Turns backpack broadcasts into calls on one listener. The constructor stores the listener and
 * registers this receiver with the given context for the five document actions of BackpackIntent.
 * onReceive matches the intent's action and hands it to one fire method, which reads the document
 * id and any other extras and calls the matching listener method. Whoever creates the receiver
 * must also unregister it, as BackpackFragment does in onPause with the receiver it built in
 * onResume.
 */
package com.renmetro.sm.backpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class BackpackBroadcastReceiver extends BroadcastReceiver {
	
	private static final String TAG = "BackpackBroadcastReceiver";
	
	/**
	 * Callbacks for document events, received by BackpackAutoDownloader and by the list adapter of
	 * BackpackFragment; the two onDocumentDataReceived overloads differ only in whether a total
	 * size came with the broadcast.
	 */
	public interface BackpackBroadcastEventListener {
		void onDocumentDownloaded(boolean success, String message, String docUUID);
		void onDocumentAdded(String docUUID);
		void onDocumentRemoved(String docUUID);
		void onDocumentDataReceived(String docUUID, long bytesReceived, long totalBytesExpected);
		void onDocumentDataDeleted(String docUUID);
		void onDocumentDataReceived(String docUUID, long bytesReceived);
	}
	
	private BackpackBroadcastEventListener handler;
	
	public BackpackBroadcastReceiver(Context ctx, BackpackBroadcastEventListener handler) {
		// set the handler before registering so that onReceive never runs before it is assigned
		this.handler = handler;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BackpackIntent.ACTION_DOCUMENT_DOWNLOADED);
		intentFilter.addAction(BackpackIntent.ACTION_DOCUMENT_ADDED);
		intentFilter.addAction(BackpackIntent.ACTION_DOCUMENT_REMOVED);
		intentFilter.addAction(BackpackIntent.ACTION_DOCUMENT_DATA_RECEIVED);
		intentFilter.addAction(BackpackIntent.ACTION_DOCUMENT_DATA_DELETED);
		// The overload taking a flag exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(this, intentFilter);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// An action outside the five in the filter falls through every branch and is ignored.
		if (BackpackIntent.ACTION_DOCUMENT_DOWNLOADED.equals(intent.getAction())) {
			this.fireDocumentDownloaded(intent);
		} else if (BackpackIntent.ACTION_DOCUMENT_ADDED.equals(intent.getAction())) {
			this.fireDocumentAdded(intent);
		} else if (BackpackIntent.ACTION_DOCUMENT_REMOVED.equals(intent.getAction())) {
			this.fireDocumentRemoved(intent);
		} else if (BackpackIntent.ACTION_DOCUMENT_DATA_RECEIVED.equals(intent.getAction())) {
			this.fireDocumentDataReceived(intent);
		} else if (BackpackIntent.ACTION_DOCUMENT_DATA_DELETED.equals(intent.getAction())) {
			this.fireDocumentDataDeleted(intent);
		}
	}
	
	public void fireDocumentDownloaded(Intent intent) {
		if (handler != null) {
			String uuid = intent.getStringExtra(BackpackIntent.EXTRA_DOCUMENT);
			String msg = intent.getStringExtra(BackpackIntent.EXTRA_MESSAGE);
			// A missing success extra counts as a failed download.
			boolean success = intent.getBooleanExtra(BackpackIntent.EXTRA_SUCCESS, false);
			handler.onDocumentDownloaded(success, msg, uuid);
		}
	}

	public void fireDocumentAdded(Intent intent) {
		if (handler != null) {
			String uuid = intent.getStringExtra(BackpackIntent.EXTRA_DOCUMENT);
			handler.onDocumentAdded(uuid);
		}
	}

	public void fireDocumentRemoved(Intent intent) {
		if (handler != null) {
			String uuid = intent.getStringExtra(BackpackIntent.EXTRA_DOCUMENT);
			handler.onDocumentRemoved(uuid);
		}
	}

	public void fireDocumentDataDeleted(Intent intent) {
		if (handler != null) {
			String uuid = intent.getStringExtra(BackpackIntent.EXTRA_DOCUMENT);
			handler.onDocumentDataDeleted(uuid);
		}
	}

	public void fireDocumentDataReceived(Intent intent) {
		if (handler != null) {
			String uuid = intent.getStringExtra(BackpackIntent.EXTRA_DOCUMENT);
			// Defaults to 0 when the sender put no byte count in the intent.
			long cur = intent.getLongExtra(BackpackIntent.EXTRA_BYTES_RECEIVED, 0);
			// The total size is only passed on when the sender provided it.
			if (intent.hasExtra(BackpackIntent.EXTRA_TOTAL_BYTES)) {
				long max = intent.getLongExtra(BackpackIntent.EXTRA_TOTAL_BYTES, 0);
				handler.onDocumentDataReceived(uuid, cur, max);
			} else {
				handler.onDocumentDataReceived(uuid, cur);
			}
		}
	}
}
