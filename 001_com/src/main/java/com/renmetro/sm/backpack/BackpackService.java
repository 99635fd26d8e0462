package com.renmetro.sm.backpack;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.renmetro.sm.R;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

public class BackpackService extends Service implements BackpackBroadcastReceiver.BackpackBroadcastEventListener {

    public static final String BACKPACK_DIR = "backpack";
    /**
     * Static, so every service instance shares one map of running downloads keyed by payload UUID.
     * A later put for the same UUID replaces the earlier future.
     */
    protected static HashMap<String, Future<File>> fetchers = new HashMap<>(3);
    protected final IBinder serviceBinder = new BackpackServiceBinding(); // Binder given to clients
    protected BackpackBroadcastReceiver backpackBroadcastHandler;
    protected NotificationManager notificationManager;
    /**
     * At most three downloads run at once. Further submissions wait in the pool's queue.
     */
    protected ExecutorService downloadThreadPool = Executors.newFixedThreadPool(3);
    /**
     * Holds the notification builder for each queued download, keyed by payload UUID. An entry
     * lives from queueDownload until onDocumentDownloaded, and getDownloadingDocuments reports
     * these keys.
     */
    protected HashMap<String, DocumentListItem> documentListItems = new HashMap<>();

    /**
     * Get the disk path of the document
     * @param document Document to get path for.
     * @return Path of document, or null if an error occurred.
     */
    public static File getDiskPath(Context context, DocumentItem document) {
        return document.getSafeFile(context.getExternalFilesDir(BACKPACK_DIR));
    }

    /**
     * True only when the path resolves, the file exists and the document is not flagged
     * incomplete, so a partial download counts as not downloaded.
     */
    public static boolean isDownloaded(Context context, DocumentItem document) {
        File diskPath = getDiskPath(context, document);
        return diskPath != null && diskPath.exists() && !document.getFileIncomplete(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        backpackBroadcastHandler = new BackpackBroadcastReceiver(this, this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(backpackBroadcastHandler);
        downloadThreadPool.shutdown();
    }

    /**
     * Handles the refresh, pause, clear and clear-all actions, each naming its document by the
     * "document" extra. A null intent or an unknown action does nothing. START_NOT_STICKY means
     * the system does not recreate the service to redeliver a null intent after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.renmetro.sm.backpack.BACKPACK_REFRESH_DOCUMENT".equals(intent.getAction())) {
                refreshDocument(intent.getStringExtra("document"));
            } else if ("com.renmetro.sm.backpack.BACKPACK_PAUSE_DOCUMENT".equals(intent.getAction())) {
                pauseDocument(intent.getStringExtra("document"));
            } else if ("com.renmetro.sm.backpack.CLEAR_DOCUMENT".equals(intent.getAction())) {
                deleteDocument(intent.getStringExtra("document"));
            } else if ("com.renmetro.sm.backpack.CLEAR_DOCUMENTS".equals(intent.getAction())) {
                // Clear ALL the documents...
                Realm realm = Realm.getDefaultInstance();
                // Each document is deleted by UUID through deleteDocument, which opens its own
                // Realm instance and sends one DOCUMENT_DATA_DELETED broadcast per document.
                RealmResults<DocumentItemModel> items = realm.where(DocumentItemModel.class).findAll();
                for (int i = 0; i < items.size(); i++) {
                    DocumentItem documentItem = new DocumentItem(items.get(i));
                    deleteDocument(documentItem.getPayloadUUID());
                }
                realm.close();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Delete a document, cancelling any active download of it first.
     *
     * @param payloadUUID UUID of the document to delete.
     */
    private void deleteDocument(String payloadUUID) {
        Realm realm = Realm.getDefaultInstance();
        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);
        if (documentItem == null) {
            realm.close();
            return;
        }

        // Stop any active download...
        if (isDownloading(documentItem)) {
            Future<File> future = fetchers.get(documentItem.getPayloadUUID());
            if (future != null) {
                Timber.d("Canceling download for delete");
                // This interrupts the worker thread, and it happens before delete, so the download
                // is stopped before the document is removed.
                future.cancel(true);
            }
        }
        documentItem.delete(this);

        Timber.d("Document deleted");
        // Broadcast that the document was deleted.
        Intent documentDeletedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DATA_DELETED");
        documentDeletedIntent.putExtra("document", documentItem.getPayloadUUID());
        sendBroadcast(documentDeletedIntent);
        realm.close();
    }

    /**
     * <p>Listener for when a document refresh is requested.  If the document is not downloaded, it will be downloaded in the background.  If the
     * document is downloaded but is marked as 'Keep Synced' the document will be refreshed in the background.</p>
     *
     * <p>This listener makes calls to {@link #queueDownload(DocumentItem, java.io.File)} to download the document.</p>
     *
     * @see #isDownloaded(android.content.Context, com.renmetro.sm.models.DocumentItem)
     * @see #queueDownload(DocumentItem, java.io.File)
     */
    public void refreshDocument(String payloadUUID) {
        Realm realm = Realm.getDefaultInstance();
        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);
        if (documentItem == null) {
            // Document is gone
            realm.close();
            return;
        } else if (isDownloading(documentItem)) {
            // We're already downloading.  There's not much to do here.
            realm.close();
            return;
        }

        final boolean isDownloaded = isDownloaded(this, documentItem);
        // Queue a download when the file is missing or incomplete, or when it is on disk but
        // marked Keep Synced. A complete file that is not kept synced is left alone.
        if (!isDownloaded || (isDownloaded && documentItem.getModel().isKeepSynced())) {
            // We need to download this document!
            queueDownload(documentItem, getDiskPath(this, documentItem));
        }

        realm.close();
    }

    /**
     * <p>Listener for when a document downloading is paused. If the document is downloading in the background
     * the download will be paused.</p>
     *
     * @see #refreshDocument(String)
     */
    public void pauseDocument(String payloadUUID) {
        Realm realm = Realm.getDefaultInstance();
        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);
        if (documentItem == null) {
            // Document is gone
            realm.close();
            return;
        }

        if (isDownloading(documentItem)) {
            Future<File> future = fetchers.get(documentItem.getPayloadUUID());
            if (future != null) {
                Timber.d("Pausing download...");
                future.cancel(true);
                // Called directly so the pause message shows as a toast and the progress
                // notification is cleared. The future.get() call there throws
                // CancellationException, which is caught, and the fetcher entry is removed.
                onDocumentDownloaded(false, "Document download paused...", documentItem.getPayloadUUID());
            }
        }
        realm.close();
    }

    /**
     * Query if the documentItem is downloading in the background.
     *
     * @param documentItem The document item to check for downloading.
     * @return True if the document is downloading. False if the given document is not downloading in the background.
     */
    public boolean isDownloading(DocumentItem documentItem) {
        // Check for an active download of this item.
        Future<File> future = fetchers.get(documentItem.getPayloadUUID());
        boolean isDownloading = future != null && !future.isCancelled() && !future.isDone();

        // This method is not read-only. A finished, cancelled or absent entry is pruned here, so
        // after a false result the UUID has no entry in fetchers.
        if (!isDownloading) {
            // This fetcher has finished, cancelled, or something weird happened.
            fetchers.remove(documentItem.getPayloadUUID());
        }

        return isDownloading;
    }

    /**
     * <p>Dispatch a queueDownload for a backpack document.</p>
     * <p>Will also create a displayed notification that shows the download progress.</p>
     *
     * @param documentItem The documentItem of the document to download
     * @param destination The destination to save the new document disk content.
     */
    public void queueDownload(final DocumentItem documentItem, final File destination) {
        // Queue for download on the thread pool..
        ResumeFetcher documentFetcher = new DocumentFetcher(this, documentItem, destination);
        // A null destination fails at once through onFailure, which broadcasts DOCUMENT_DOWNLOADED
        // with success false, and nothing is submitted or notified. A parent folder that cannot be
        // created is only logged, and the download is still queued.
        if (destination != null) {
            File parent = destination.getParentFile();
            if (!(parent.isDirectory() || parent.mkdirs())) {
                Timber.e("Unable to create parent folder %s for %s", parent, destination);
            }
        } else {
            documentFetcher.onFailure(getString(R.string.backpack_destination_invalid));
            return;
        }

        DocumentListItem documentListItem = new DocumentListItem(documentItem);

        Timber.i("Queuing download");
        Future<File> future = downloadThreadPool.submit(documentFetcher);
        // Stored after submit, keyed by UUID, so that isDownloading and the pause and delete paths
        // can find and cancel it.
        fetchers.put(documentItem.getPayloadUUID(), future);

        // Begin the notification...
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.document_notification);
        contentView.setProgressBar(R.id.documentNotificationProgressBar, 100, 0, true);
        contentView.setTextViewText(R.id.documentNotificationTitle, String.format("Downloading %s", documentItem.getPayloadDisplayName()));

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder
                .setContentTitle(documentItem.getPayloadDisplayName())
                .setContentText("Download starting")
                .setSmallIcon(R.drawable.ic_action_download_white);

        documentListItem.notificationBuilder = notificationBuilder;
        synchronized (documentListItems) {
            documentListItems.put(documentItem.getPayloadUUID(), documentListItem);
        }
        // The notification id is the UUID's hashCode. Progress updates and the cancel in
        // onDocumentDownloaded use the same id, so they replace or clear this notification.
        notificationManager.notify(documentItem.getPayloadUUID().hashCode(), documentListItem.notificationBuilder.build());
    }

    @Override
    public void onDocumentAdded(String payloadUUID) {
        // Not used in this class.
    }

    /**
     * Cleanup for a finished, failed or paused download. future.get() blocks the calling thread
     * until the download ends. A cancelled or failed future throws, which is only logged, and the
     * finally block removes the entry in every case.
     */
    @Override
    public void onDocumentDownloaded(boolean success, String message, String payloadUUID) {
        final Realm realm = Realm.getDefaultInstance();

        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);
        if (documentItem == null) {
            // Document is gone
            synchronized (documentListItems) {
                documentListItems.remove(payloadUUID);
            }
            notificationManager.cancel(payloadUUID.hashCode());
            realm.close();
            return;
        }

        // Check to see if the fetcher has been destroyed.
        Future<File> future = fetchers.get(documentItem.getPayloadUUID());
        if (future != null) {
            try {
                File file = future.get();
                Timber.i("File download succeeded for %s", file);
            } catch (CancellationException | ExecutionException | InterruptedException e) {
                Timber.e(e, "Failed to get fetcher for downloaded content");
            } finally {
                Timber.v("Removing fetcher for %s", documentItem.getPayloadDisplayName());
                fetchers.remove(documentItem.getPayloadUUID());
            }
        }

        // Only failures that carry a message are toasted; success is silent.
        if (!success && message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        // Clear the background top progress notification
        synchronized (documentListItems) {
            documentListItems.remove(documentItem.getPayloadUUID());
        }
        notificationManager.cancel(documentItem.getPayloadUUID().hashCode());

        realm.close();
    }

    @Override
    public void onDocumentDataReceived(final String payloadUUID, final long totalBytesReceived) {
    }

    @Override
    public void onDocumentDataReceived(final String payloadUUID, final long totalBytesReceived, long totalBytes) {
        final Realm realm = Realm.getDefaultInstance();
        try {

            DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, payloadUUID);
            // Also returns when the model has been deleted from Realm, because reading an invalid
            // Realm object throws.
            if (documentItem == null || !documentItem.getModel().isValid()) {
                // Document is gone
                realm.close();
                return;
            }

            DocumentListItem documentListItem = documentListItems.get(documentItem.getPayloadUUID());

            if (documentListItem != null) {
                // Update the data received...
                int progress = totalBytes != 0 ? (int) (((float) totalBytesReceived) / totalBytes * 100) : 0;
                documentListItem.downloadedBytes = totalBytesReceived;
                // Update the database.
                if (realm != null && !realm.isClosed()) {
                    realm.beginTransaction();
                    // Stores the expected total size, not the bytes received so far.
                    documentListItem.getModel().setFileSize(totalBytes);
                    realm.commitTransaction();
                }


                if (documentListItem.notificationBuilder != null) {
                    // Update the notification with the total bytes received...
                    documentListItem.notificationBuilder
                            .setProgress(100, progress, false)
                            .setContentText("Download in progress");
                    notificationManager.notify(documentItem.getPayloadUUID().hashCode(), documentListItem.notificationBuilder.build());
                }
            }

        } catch(Exception e) {
            // Log the exception
            Timber.e(e, "Exception thrown while receiving document data.");
        } finally {
            realm.close();
        }
    }

    @Override
    public void onDocumentDataDeleted(String documentUUID) {
        // Not used in this class
    }

    @Override
    public void onDocumentRemoved(String payloadUUID) {
        // Not used in this class.
    }

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class BackpackServiceBinding extends Binder {
        /** Get a reference to the BackpackService so clients can use the public methods */
        public BackpackService getService() {
            // Return this instance of BackpackService so clients can call public methods
            return BackpackService.this;
        }

        /**
         * Get documents that are currently downloading.
         * @return UUIDs of documents downloading.
         */
        public String[] getDownloadingDocuments() {
            ArrayList<String> documentUUIDs = new ArrayList<>();
            Realm realmBase = Realm.getDefaultInstance();
            // Runs on the caller's thread, which for DocumentRefresher is a background thread.
            // Only UUIDs that still have a Realm row are returned, so a document deleted
            // mid-download is left out.
            Set<String> keys;
            synchronized (documentListItems) {
                keys = new HashSet<>(documentListItems.keySet());
            }

            for(String key : keys) {
                DocumentItemModel itemModel = realmBase.where(DocumentItemModel.class).equalTo("PayloadUUID", key).findFirst();
                if (itemModel != null) {
                    documentUUIDs.add(itemModel.getPayloadUUID());
                }
            }
            realmBase.close();
            return documentUUIDs.toArray(new String[documentUUIDs.size()]);
        }
    }
}
