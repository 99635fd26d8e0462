/*
 * Downloads a backpack document by extending ResumeFetcher, then reports on it by re-reading the
 * document's Realm record in each callback. Header callbacks write the content type and expected
 * byte size into the record, each inside its own transaction. Progress callbacks and the final
 * success or failure callback send broadcasts with the document's UUID under the "document" extra.
 * Each callback opens its own default Realm and closes it on every return path, because Realm
 * instances and objects are bound to the thread that opened them. Callbacks may run on a download
 * pool thread or, as with queueDownload's direct onFailure call, on the caller's thread.
 */
package com.renmetro.sm.backpack;

import android.content.Context;
import android.content.Intent;

import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;

import io.realm.Realm;

import java.io.File;

public class DocumentFetcher extends ResumeFetcher {

    private final static String TAG = "DocumentFetcher";
    /**
     * Only the UUID is kept, not the DocumentItem, so that each callback can look the record up
     * again on its own thread; when the lookup finds nothing, the document was deleted during the
     * download and the callback stops.
     */
    private String documentItemUUID;

    public DocumentFetcher(Context context, DocumentItem documentItem, File destination, boolean resume) {
        super(context, documentItem.getModel().getDocument_url(), documentItem.getDocumentUrl(), destination, resume);
        this.documentItemUUID = documentItem.getPayloadUUID();
    }

    public DocumentFetcher(Context context, DocumentItem documentItem, File destination) {
        // Resume defaults to false, so this constructor, the one BackpackService.queueDownload
        // uses, starts a fresh download.
        this(context, documentItem, destination, false);
    }

    @Override
    protected void onDataReceived(long totalBytesReceived) {
        super.onDataReceived(totalBytesReceived);
        final Realm realm = Realm.getDefaultInstance();

        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, documentItemUUID);
        // Each early return closes the Realm first, since every getDefaultInstance call must be
        // matched by a close.
        if (documentItem == null) {
            realm.close();
            return;
        }

        // Broadcast received content.
        Intent dataReceivedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DATA_RECEIVED");
        dataReceivedIntent.putExtra("document", documentItem.getPayloadUUID());
        dataReceivedIntent.putExtra("totalBytesReceived", totalBytesReceived);
        dataReceivedIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        context.sendBroadcast(dataReceivedIntent);
        realm.close();
    }

    @Override
    protected void onDataReceivedWithTotal(long totalBytesReceived, long totalBytes) {
        // The superclass hook runs before the record lookup, so base-class progress handling still
        // happens for a deleted document.
        super.onDataReceivedWithTotal(totalBytesReceived, totalBytes);
        final Realm realm = Realm.getDefaultInstance();

        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, documentItemUUID);
        if (documentItem == null) {
            realm.close();
            return;
        }

        // Broadcast received content with total.
        Intent dataReceivedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DATA_RECEIVED");
        dataReceivedIntent.putExtra("document", documentItem.getPayloadUUID());
        dataReceivedIntent.putExtra("totalBytesReceived", totalBytesReceived);
        // Unlike onDataReceived, this broadcast carries the total, so receivers can compute a
        // percentage, for example 512 of 2048 bytes gives 25.
        dataReceivedIntent.putExtra("totalBytes", totalBytes);
        dataReceivedIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        context.sendBroadcast(dataReceivedIntent);
        realm.close();
    }

    @Override
    protected void onHttpContentType(final String contentType) {
        super.onHttpContentType(contentType);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DocumentItemModel itemModel = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", documentItemUUID).findFirst();
                // A missing record makes the transaction commit with no change instead of
                // throwing.
                if (itemModel == null) {
                    return;
                }
                itemModel.setContentType(contentType);
            }
        });
        realm.close();
    }

    @Override
    protected void onHttpContentLength(final long contentLength) {
        super.onHttpContentLength(contentLength);
        final Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DocumentItemModel itemModel = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", documentItemUUID).findFirst();
                if (itemModel == null) {
                    return;
                }
                // Stores the length the server announced, not the size actually received.
                itemModel.setExpectedByteSize(contentLength);
            }
        });
        realm.close();
    }

    @Override
    protected void onHttpLastModified(final String lastModified) {
        super.onHttpLastModified(lastModified);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DocumentItemModel itemModel = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", documentItemUUID).findFirst();
                if (itemModel == null) {
                    return;
                }
            }
        });
        realm.close();
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        final Realm realm = Realm.getDefaultInstance();

        // Attempt to guess the content type...
        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, documentItemUUID);
        if (documentItem == null) {
            realm.close();
            return;
        }

        // Deduce the content type and rename the file.
        String contentType = documentItem.guessContentType(context);
        documentItem.setContentTypeAndRename(context, contentType);

        // Tell the backpack service we downloaded a document.
        Intent documentDownloadedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DOWNLOADED");
        documentDownloadedIntent.putExtra("document", documentItem.getPayloadUUID());
        // Success broadcasts carry no message extra; only the failure path adds one.
        documentDownloadedIntent.putExtra("success", true);
        context.sendBroadcast(documentDownloadedIntent);
        realm.close();
    }

    @Override
    protected void onFailure(String message) {
        super.onFailure(message);
        final Realm realm = Realm.getDefaultInstance();

        DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, documentItemUUID);
        // If the record is already gone, no DOCUMENT_DOWNLOADED broadcast is sent, so listeners
        // get no failure notice for a deleted document.
        if (documentItem == null) {
            realm.close();
            return;
        }

        Intent documentDownloadedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DOWNLOADED");
        documentDownloadedIntent.putExtra("document", documentItem.getPayloadUUID());
        documentDownloadedIntent.putExtra("message", message);
        documentDownloadedIntent.putExtra("success", false);
        context.sendBroadcast(documentDownloadedIntent);
        realm.close();
    }
}
