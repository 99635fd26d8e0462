/*
 * Holds the action names and extra keys shared by BackpackService, BackpackBroadcastReceiver,
 * BackpackFragment and BackpackAutoDownloader; the shown code uses only these constants.
 */
package com.renmetro.sm.backpack;

import android.content.Intent;

public class BackpackIntent extends Intent {
	/**
	 * Sent to BackpackService through startService to fetch or refresh the one document named by
	 * EXTRA_DOCUMENT.
	 */
	public static final String ACTION_REFRESH_DOCUMENT = "com.renmetro.sm.backpack.BACKPACK_REFRESH_DOCUMENT";
	/**
	 * One of the five broadcast actions the receiver filters for, together with added, removed,
	 * data received and data deleted.
	 */
	public static final String ACTION_DOCUMENT_DOWNLOADED = "com.renmetro.sm.backpack.DOCUMENT_DOWNLOADED";
	public static final String ACTION_DOCUMENT_ADDED = "com.renmetro.sm.backpack.DOCUMENT_ADDED";
	public static final String ACTION_DOCUMENT_REMOVED = "com.renmetro.sm.backpack.DOCUMENT_REMOVED";
	public static final String ACTION_DOCUMENT_DATA_RECEIVED = "com.renmetro.sm.backpack.DOCUMENT_DATA_RECEIVED";
	public static final String ACTION_PAUSE_DOCUMENT = "com.renmetro.sm.backpack.BACKPACK_PAUSE_DOCUMENT";
	public static final String ACTION_CLEAR_DOCUMENT = "com.renmetro.sm.backpack.CLEAR_DOCUMENT";
	public static final String ACTION_CLEAR_DOCUMENTS = "com.renmetro.sm.backpack.CLEAR_DOCUMENTS";
	public static final String ACTION_DOCUMENT_DATA_DELETED = "com.renmetro.sm.backpack.DOCUMENT_DATA_DELETED";
	public static final String EXTRA_DOCUMENT = "document";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_SUCCESS = "success";
	public static final String EXTRA_PATH_TO_SHOW = "path";
	public static final String EXTRA_BYTES_RECEIVED = "totalBytesReceived";
	/**
	 * Optional; when it is absent the receiver reports progress without a total.
	 */
	public static final String EXTRA_TOTAL_BYTES = "totalBytes";
}
