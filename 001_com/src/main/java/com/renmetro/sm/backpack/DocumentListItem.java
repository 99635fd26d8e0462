package com.renmetro.sm.backpack;

import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import com.renmetro.sm.models.DocumentItem;

import java.util.Locale;

/**
 * Internal document list item for performing view listing and updating of an item for use within the Backpack fragment/services.
 */
public class DocumentListItem extends DocumentItem {
    // For refreshing
    public boolean exists = false;
    public int progress = 0;
    public long downloadedBytes = 0;
    public Boolean downloading = false;

    // For use for download
    public NotificationCompat.Builder notificationBuilder;

    public DocumentListItem(DocumentItem documentItem) {
        super(documentItem.getModel());
    }

    /**
     * Checks if this document should be hidden from normal view.
     *
     * @param documentItem Document to check.
     * @return True if the document should be hidden, false if the passed in documentItem is null.
     */
    public static boolean isHidden(DocumentItem documentItem) {
        // A null item counts as not hidden.
        return (documentItem != null && documentItem.getModel().isUpgrade());
    }

    /**
     * Convert a file size number, to a human readable size descriptor.
     *
     * @param bytes Size in bytes.
     * @return Human readable string size.
     */
    public static CharSequence humanReadableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }

        // exp is the largest power of 1024 not above bytes. For example, 1536 gives exp 1 and "1.5
        // KiB", and 3 * 1024^3 gives exp 3 and "3.0 GiB". Long.MAX_VALUE gives exp 6, the last
        // prefix, E.
        int exp = (int) (Math.log(bytes) / Math.log(1024));

        String prefixes = "KMGTPE";
        String singular = "" + prefixes.charAt(exp - 1) + "i";

        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024, exp), singular);
    }

    /**
     * Checks if this document should be hidden from normal view.
     *
     * @return True if the document should be hidden.
     * @see #isHidden(DocumentItem)
     */
    public boolean isHidden() {
        return isHidden(this);
    }

    public CharSequence getHumanReadableModified() {
        return DateFormat.format("hh:mmaa yyyy-MM-dd", mModel.getLastModified());
    }
}
