package com.renmetro.sm.backpack;

import android.os.AsyncTask;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the backpack list off the main thread. Documents downloading in the service come first,
 * then every other valid document, with each UUID once. The result is never null: an empty
 * backpack gives a zero-length array, as putItems requires.
 */
public class DocumentRefresher extends AsyncTask<Void, Void, String[]> {
    private final BackpackListedItems itemList; // So we can notify...
    private BackpackService.BackpackServiceBinding backpackServiceBinding;
    /**
     * The array object is used as the lock in safeExecute while its single slot changes.
     */
    private Boolean[] hasRun = new Boolean[]{ false };

    private final static String TAG = "DocumentRefresher";


    public interface BackpackListedItems {
        /**
         * Callback used to return the list of backpack document UUIDs after being refreshed from disk and the background download service.
         *
         * @param payloadUUIDs Document UUIDs to display. This should never be null and should be an array of length zero if there are no documents.
         */
        void putItems(String[] payloadUUIDs);
    }

    public DocumentRefresher(BackpackListedItems itemList) {
        this.itemList = itemList;
    }

    public void setBackpackServiceBinding(BackpackService.BackpackServiceBinding backpackServiceBinding) {
        this.backpackServiceBinding = backpackServiceBinding;
    }


    @Override
    protected String[] doInBackground(Void... params) {
        HashMap<String, DocumentListItem> documentsToUpdate = new HashMap<String, DocumentListItem>();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<DocumentItemModel> documentRealmResults = realm.where(DocumentItemModel.class).findAll();
        File diskPath = BaseApplication.getDefaultContext().getExternalFilesDir(BackpackService.BACKPACK_DIR);
        DocumentListItem documentListItem;

        ArrayList<DocumentListItem> documentListItems = new ArrayList<DocumentListItem>();

        // Without a binding, downloading documents are not listed first and are handled like any
        // other document below.
        if (backpackServiceBinding != null) {
            // Update the downloading documents.
            String[] documentUUIDs = backpackServiceBinding.getDownloadingDocuments();
            DocumentItem documentItem;
            for (String documentUUID : documentUUIDs) {
                documentItem = DocumentItem.getDocumentItemFromUUID(realm, documentUUID);
                if (documentItem != null) {
                    documentListItem = new DocumentListItem(documentItem);
                    documentListItems.add(documentListItem);
                    documentsToUpdate.put(documentListItem.getPayloadUUID(), documentListItem);
                }
            }
        }

        // Check remaining documents
        for (int i=0; i < documentRealmResults.size(); i++) {
            // Loop through and update each document item.
            documentListItem = new DocumentListItem(new DocumentItem(documentRealmResults.get(i)));

            // Check for existence and update last updated date...
            if (documentListItem.getModel().isValid() && !documentsToUpdate.containsKey(documentListItem.getPayloadUUID())) {
                File diskFile = documentListItem.getFile(diskPath);
                documentListItem.exists = diskFile.exists();

                // Update last modified if we have the file, update the properties
                if (documentListItem.exists) {
                    // This write runs on the background thread, so it needs its own transaction.
                    realm.beginTransaction();
                    documentListItem.getModel().setFileSize(diskFile.length());
                    documentListItem.getModel().setLastModified(diskFile.lastModified());
                    realm.commitTransaction();
                }

                // Add the list item
                documentListItems.add(documentListItem);
            }
        }

        if (documentListItems.size() > 0) {
            String[] documentUUIDs = new String[documentListItems.size()];

            for(int i=0; i < documentListItems.size(); i++) {
                documentUUIDs[i] = documentListItems.get(i).getPayloadUUID();
            }

            realm.close();
            return documentUUIDs;
        }
        realm.close();
        return new String[0];
    }

    /**
     * Execute this task in a safe way ensuring the task is only executed once.
     */
    public void safeExecute() {
        // AsyncTask.execute throws IllegalStateException on a second call. The flag is therefore
        // set under the lock before executing, and concurrent callers see it set and return.
        synchronized (hasRun) {
            if (hasRun[0]) {
                return;
            }
            hasRun[0] = true;
        }

        // Nope, not run yet.
        execute();
    }

    /**
     * Query if this task has been executed.
     * @return True if this task has been executed at least once.
     */
    public boolean hasRun() {
        return hasRun[0];
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String[] payloadUUIDs) {
        itemList.putItems(payloadUUIDs);
    }
}
