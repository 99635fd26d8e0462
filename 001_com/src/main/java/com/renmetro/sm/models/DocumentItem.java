/*
 * Wraps a Realm-stored document record as a Payload and manages the matching file under the app's
 * external "backpack" folder. apply moves the file to the location derived from the record and
 * then broadcasts an added event; remove deletes the linked notification record, the file and its
 * emptied folders, then broadcasts a removal. getFile computes the on-disk location from
 * destination path, extension, UUID and display name, and getSafeFile rejects any location whose
 * canonical path falls outside the backpack folder; renameIfChanged and delete both go through it.
 * File-type checks depend on guessExtension, which tries destination path, content type, then URL.
 * Each method that writes the model opens the default Realm, writes inside a transaction and
 * closes it; runSQLiteToRealmMigration copies legacy SQLite rows into Realm and destroys them.
 */
package com.renmetro.sm.models;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.policies.Document;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.DocumentNotificationModel;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DocumentItem implements Payload
{
    /**
     * Used as the payload key during migration when a legacy row has no policy group identifier.
     */
    public static final String IDENTIFIER = "com.renmetro.sm.document";

    /**
     * Extensions are lowercase and have no leading dot, matching the form guessExtension returns.
     */
    public static final String[] TYPE_EXT_APK = new String[] { "apk" };
    public static final String[] TYPE_EXT_IMAGE = new String[] { "png", "jpg", "jpeg", "gif" };
    public static final String[] TYPE_EXT_PDF = new String[] { "pdf" };
    public static final String[] TYPE_EXT_EXCEL = new String[] { "xls", "xlsx" };
    public static final String[] TYPE_EXT_POWERPOINT = new String[] { "ppt", "pptx" };
    public static final String[] TYPE_EXT_WORD = new String[] { "doc", "docx" };
    public static final String[] TYPE_EXT_TEXT = new String[] { "txt" };

    /**
     * Lookup sets for the isX checks. HashSet matching is exact, so "PDF" does not match, and
     * contains(null) is false, so a null guessed extension fails every check.
     */
    public static final HashSet<String> TYPE_SET_APK = new HashSet<String>(Arrays.asList(TYPE_EXT_APK));
    public static final HashSet<String> TYPE_SET_IMAGE = new HashSet<String>(Arrays.asList(TYPE_EXT_IMAGE));
    public static final HashSet<String> TYPE_SET_PDF = new HashSet<String>(Arrays.asList(TYPE_EXT_PDF));
    public static final HashSet<String> TYPE_SET_EXCEL = new HashSet<String>(Arrays.asList(TYPE_EXT_EXCEL));
    public static final HashSet<String> TYPE_SET_POWERPOINT = new HashSet<String>(Arrays.asList(TYPE_EXT_POWERPOINT));
    public static final HashSet<String> TYPE_SET_WORD = new HashSet<String>(Arrays.asList(TYPE_EXT_WORD));
    public static final HashSet<String> TYPE_SET_TEXT = new HashSet<String>(Arrays.asList(TYPE_EXT_TEXT));

    private static final String TAG = "DocumentItem";

    /**
     * Managed Realm object behind every getter; setters on it run inside a transaction on an open
     * Realm.
     */
    protected DocumentItemModel mModel;

    /**
     * Matches on the "PayloadUUID" field and returns null when no record has that UUID. The
     * wrapper reads through the passed realm's object, so it is usable only while that realm stays
     * open.
     */
    public static DocumentItem getDocumentItemFromUUID(Realm realm, String uuid)
    {
        DocumentItemModel documentItemModel = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", uuid).findFirst();
        if (documentItemModel == null)
        {
            return null;
        }
        return new DocumentItem(documentItemModel);
    }

    public DocumentItem(DocumentItemModel model)
    {
        mModel = model;
    }

    @Override
    public String getPayloadUUID()
    {
        return mModel.getPayloadUUID();
    }

    @Override
    public String getPayloadDisplayName()
    {
        return mModel.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization()
    {
        return mModel.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription()
    {
        return mModel.getPayloadDescription();
    }

    @Override
    public String getPayloadIdentifier()
    {
        return mModel.getPayloadIdentifier();
    }

    @Override
    public String getPayloadType()
    {
        return mModel.getPayloadType();
    }

    @Override
    public String getPayloadKey()
    {
        return mModel.getPayloadKey();
    }

    @Override
    public void deleteFromRealm()
    {
        mModel.deleteFromRealm();
    }

    @Override
    public void apply(Context context)
    {
        // The rename runs before the broadcast, so the stored current path already matches getFile
        // when the intent goes out; the extra carries only the UUID.
        Timber.v("Trying to apply document item policy with uuid=%s", getPayloadUUID());

        renameIfChanged(context);

        Intent documentAddedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_ADDED");
        documentAddedIntent.putExtra("document", getPayloadUUID());
        context.sendBroadcast(documentAddedIntent);
    }

    @Override
    public void remove(Context context)
    {
        Timber.v("Trying to remove document item policy with uuid=%s", getPayloadUUID());

        // A separate Realm instance is opened here and closed only after the broadcast.
        Realm realm = Realm.getDefaultInstance();
        DocumentNotificationModel documentNotificationModel = realm.where(DocumentNotificationModel.class).equalTo("PayloadUUID", getPayloadUUID()).findFirst();
        // The notification record shares the document's UUID; a document without one is skipped.
        if (documentNotificationModel != null) documentNotificationModel.deleteFromRealm();

        // File deletion uses the destination path, not the stored current path.
        delete(context);

        Intent documentRemovedIntent = new Intent("com.renmetro.sm.backpack.DOCUMENT_REMOVED");
        documentRemovedIntent.putExtra("document", getPayloadUUID());
        context.sendBroadcast(documentRemovedIntent);

        realm.close();
    }

    @Override
    public boolean qualifiedToRemove(Context context)
    {
        // Always false.
        return false;
    }

    @Override
    public JSONObject toJSON()
    {
        // Serialises fewer fields than toString: PayloadKey, content type, destination extension,
        // current path, sizes and last-modified are left out. org.json drops a key whose value is
        // null, so unset string fields do not appear.
        JSONObject json = new JSONObject();
        try
        {
            json.put("PayloadUUID", mModel.getPayloadUUID());
            json.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            json.put("PayloadOrganization", mModel.getPayloadOrganization());
            json.put("PayloadDescription", mModel.getPayloadDescription());
            json.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            json.put("PayloadType", mModel.getPayloadType());
            json.put("document_url", mModel.getDocument_url());
            json.put("destination_path", mModel.getDestination_path());
            json.put("tags", mModel.getTags());
            json.put("extension", mModel.getExtension());
            json.put("keep_synced", mModel.isKeepSynced());
            json.put("auto_install", mModel.isAutoInstall());
            json.put("auto_download", mModel.isAutoDownload());
            json.put("is_upgrade", mModel.isUpgrade());
            json.put("PayloadVersion", mModel.getPayloadVersion());
        }
        catch (JSONException e)
        {
            // A failed put is logged and the partly filled object is still returned.
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }
        return json;
    }

    @Override
    public boolean qualifiedToApply(Context context)
    {
        return false;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getPayloadIdentifier()).append(" { ");
        sb.append("PayloadUUID: ").append(mModel.getPayloadUUID()).append(", ");
        sb.append("PayloadDisplayName: ").append(mModel.getPayloadDisplayName()).append(", ");
        sb.append("PayloadOrganization: ").append(mModel.getPayloadOrganization()).append(", ");
        sb.append("PayloadDescription: ").append(mModel.getPayloadDescription()).append(", ");
        sb.append("PayloadType: ").append(mModel.getPayloadType()).append(", ");
        sb.append("PayloadKey: ").append(mModel.getPayloadKey()).append(", ");
        sb.append("document_url: ").append(mModel.getDocument_url()).append(", ");
        sb.append("destination_path: ").append(mModel.getDestination_path()).append(", ");
        sb.append("tags: ").append(mModel.getTags()).append(", ");
        sb.append("extension: ").append(mModel.getExtension()).append(", ");
        sb.append("contentType: ").append(mModel.getContentType()).append(", ");
        sb.append("destinationExtension: ").append(mModel.getDestinationExtension()).append(", ");
        sb.append("currentPath: ").append(mModel.getCurrentPath()).append(", ");
        sb.append("keep_synced: ").append(mModel.isKeepSynced()).append(", ");
        sb.append("auto_install: ").append(mModel.isAutoInstall()).append(", ");
        sb.append("auto_download: ").append(mModel.isAutoDownload()).append(", ");
        sb.append("is_upgrade: ").append(mModel.isUpgrade()).append(", ");
        sb.append("PayloadVersion: ").append(mModel.getPayloadVersion()).append(", ");
        sb.append("expectedByteSize: ").append(mModel.getExpectedByteSize()).append(", ");
        sb.append("fileSize: ").append(mModel.getFileSize()).append(", ");
        sb.append("lastModified: ").append(mModel.getLastModified()).append(", ");
        sb.append(" }");

        return sb.toString();
    }

    public DocumentItemModel getModel()
    {
        return (DocumentItemModel)this.mModel;
    }

    public URL getDocumentUrl()
    {
        // Both a missing and a malformed URL yield null; only the malformed case is logged.
        if (mModel.getDocument_url() == null)
        {
            return null;
        }
        try
        {
            return new URL(mModel.getDocument_url());
        }
        catch (MalformedURLException ex)
        {
            Timber.e(ex, "Document URL is not a valid URL. document_url=%s", mModel.getDocument_url());
            return null;
        }
    }

    public String[] getTags()
    {
        // Tags are stored as one space-separated string; null or empty gives an empty array.
        if (mModel.getTags() == null || mModel.getTags().length() == 0)
        {
            return new String[] {};
        }
        else
        {
            // Splits on a single space: "hr finance" gives ["hr", "finance"], while "hr  finance"
            // gives ["hr", "", "finance"] because of the double space.
            return mModel.getTags().split(" ");
        }
    }

    public HashSet<String> getTagsHash()
    {
        // Duplicate tags collapse into one entry.
        return new HashSet<String>(Arrays.asList(getTags()));
    }


    public String getTagString()
    {
        return mModel.getTags();
    }

    /**
     * Moves the file from its stored current path to the location the record now describes, then
     * stores that location as the new current path.
     */
    protected void renameIfChanged(Context context)
    {
        Realm realm = Realm.getDefaultInstance();

        File backpackFolder = context.getExternalFilesDir("backpack");
        // A record with no current path gets the computed location first, so a document seen for
        // the first time is treated as already in place.
        if (mModel.getCurrentPath() == null || mModel.getCurrentPath().length() == 0)
        {
            realm.beginTransaction();
            mModel.setCurrentPath(getFile(backpackFolder).getAbsolutePath());
            realm.commitTransaction();
        }

        if (mModel.getCurrentPath() != null && mModel.getCurrentPath().length() > 0)
        {
            File currentFile = new File(mModel.getCurrentPath()).getAbsoluteFile();
            // Null when the backpack folder is missing or the destination resolves outside it.
            File toFile = getSafeFile(backpackFolder);

            if (toFile == null)
            {
                if (backpackFolder == null)
                {
                    realm.close();
                    return;
                }
                // The destination was rejected, so it is rewritten as the current path relative to
                // the backpack folder: with backpack "/s/backpack" and current
                // "/s/backpack/a/b.pdf" it becomes "a/b.pdf".
                String path = mModel.getCurrentPath().substring(backpackFolder.getAbsolutePath().length()+1);
                realm.beginTransaction();
                mModel.setDestination_path(path);
                realm.commitTransaction();
                realm.close();
                return;
            }

            toFile = toFile.getAbsoluteFile();

            // A missing file is only logged; the current path is still updated below.
            if (!currentFile.exists())
            {
                Timber.v("File with document_url=%s does not exist. Skipping renameIfChanged", mModel.getDocument_url());
            }
            else if (!currentFile.equals(toFile))
            {
                Timber.v("Renaming document from %s to %s", currentFile, toFile);

                File parent = toFile.getParentFile();

                // If superior directories do not already exist, create them
                if (!parent.isDirectory())
                {
                    // A failed mkdirs is only logged and the rename is still attempted, which is
                    // logged below if it fails.
                    boolean result = parent.mkdirs();
                    if (!result)
                    {
                        Timber.e("Unable to create parent folder %s for %s", parent, toFile);
                    }
                }

                // Move the file from the old location to the new location
                boolean result = currentFile.renameTo(toFile);

                if (result || currentFile.equals(toFile))
                {
                    // Remove the emptied parent folders of the old location, up to the backpack folder
                    removeEmptyParents(currentFile, backpackFolder);
                }
                else
                {
                    Timber.e("Failed to rename %s to %s (returned false)", currentFile, toFile);
                }
            }
        }

        // Runs whenever a backpack folder exists, including when the file was missing or the
        // rename failed, so current path always ends up equal to getFile's result.
        realm.beginTransaction();
        mModel.setCurrentPath(getFile(backpackFolder).getAbsolutePath());
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Builds the document's location under backpackFolder without checking that it stays inside
     * it; getSafeFile adds that check.
     */
    public File getFile(File backpackFolder)
    {
        String path = mModel.getDestination_path();

        String extension = null;
        // An explicit extension wins over the one derived from the content type.
        if (mModel.getExtension() == null || mModel.getExtension().length() == 0)
        {
            extension = mModel.getDestinationExtension();
        }
        else
        {
            extension = mModel.getExtension();
        }

        if (extension == null || extension.length() == 0)
        {
            extension = "";
        }
        else
        {
            // A dot is prepended only to a non-empty extension.
            extension = "." + extension;
        }

        // Worked example with UUID "u1", display name "Guide" and extension "pdf": no destination
        // path gives backpack/u1/Guide.pdf; "docs/", or "docs" when that folder exists, gives
        // backpack/docs/u1.pdf; "docs/a.txt" is used as is.
        if (path == null || path.length() == 0)
        {
            path = getPayloadUUID() + "/" + getPayloadDisplayName() + extension;
        }
        else if (new File(backpackFolder, path).isDirectory() || path.endsWith("/"))
        {
            // A destination naming an existing folder or ending in "/" is a folder, so the file
            // inside it is named by UUID rather than display name.
            path = new File(path, getPayloadUUID() + extension).getPath();
        }

        return new File(backpackFolder, path);
    }

    public File getSafeFile(File backpackFolder)
    {
        if (backpackFolder == null)
        {
            Timber.e("No backpack folder found. No external storage dir on this device?");
            return null;
        }

        // Canonical paths resolve ".." and symbolic links, so a destination such as "../x"
        // resolves outside the backpack folder and is rejected.
        File file = getFile(backpackFolder);

        try
        {
            String canonicalFilePath = file.getCanonicalPath();
            if (backpackFolder.getCanonicalPath() == null)
            {
                Timber.e("No backpack folder canonical path found. No external storage dir on this device?");
                return null;
            }
            // Accepted only when the canonical file path begins with the canonical backpack path.
            if (canonicalFilePath != null && canonicalFilePath.startsWith(backpackFolder.getCanonicalPath()))
            {
                return file;
            }
        }
        catch (IOException e)
        {
            Timber.e(e, "Unable to get canonical path for file=%s", file);
            // An I/O failure while resolving is treated the same as an outside path: null.
            return null;
        }

        Timber.e("Tried to put a backpack file outside the backpack folder. file=%s", file);
        return null;
    }

    /**
     * Walks upward from the file's folder, deleting each one that is empty, until it reaches the
     * backpack folder or leaves it.
     */
    protected void removeEmptyParents(File file, File backpackFolder)
    {
        File parent = file.getParentFile();
        try
        {
            // For backpack/a/b/c.pdf it checks backpack/a/b and then backpack/a. Deleting b first
            // can leave a empty, so the bottom-up order lets a whole emptied chain be removed. The
            // backpack folder itself is never deleted.
            while (parent.getCanonicalPath().startsWith(backpackFolder.getCanonicalPath()) && !parent.equals(backpackFolder))
            {
                if (parent.isDirectory() && parent.list().length == 0)
                {
                    parent.delete();
                }
                // Each folder that still holds entries is left in place, but the walk continues to
                // its parent.
                parent = parent.getParentFile();
            }
        }
        catch (IOException e)
        {
            // A canonical-path failure stops the walk, leaving the remaining folders as they are.
            Timber.e(e, "Failed to get canonical path when cleaning up backpack parent dirs");
        }
    }

    /**
     * Delete the document based on its destination path.
     * It will remove empty parent folders up until the 'backpack' folder is
     * encountered, not including backpack itself.
     */
    public void delete(Context context)
    {

        // A rejected or unresolvable destination gives null, so nothing is deleted.
        File backpackFolder = context.getExternalFilesDir("backpack");
        File file = getSafeFile(backpackFolder);

        if (file != null && file.exists())
        {
            // The result of delete is not checked.
            file.delete();
        }

        if (file != null)
        {
            // Runs even when the file was already absent, so empty folders left earlier are still
            // cleaned up.
            removeEmptyParents(file, backpackFolder);
        }
    }

    /**
     * Guesses the file extension from the content type or the document url.
     * @return null if the destination path already carries an extension
     */
    protected String guessExtension()
    {
        String extension = null;

        if (mModel.getDestination_path() != null)
        {
            // Returns the text after the last dot of the path, so "docs/report.pdf" yields "pdf"
            // and the method returns null.
            extension = MimeTypeMap.getFileExtensionFromUrl(mModel.getDestination_path());
            if (extension != null && extension.length() != 0)
            {
                Timber.v("Not setting the document extension to %s since it's already on the destinationPath", extension);
                return null;
            }
        }

        if ((extension == null || extension.length() == 0) && mModel.getContentType() != null)
        {
            // Maps a MIME type through Android's table, such as "application/pdf" to "pdf".
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mModel.getContentType());
        }

        if ((extension == null || extension.length() == 0) && mModel.getDocument_url() != null)
        {
            // Last resort: the extension on the download URL.
            extension = MimeTypeMap.getFileExtensionFromUrl(mModel.getDocument_url());
        }

        return extension;
    }

    /**
     * Returns the stored content type if set; otherwise it guesses from the URL, then from the
     * file's bytes. Nothing guessed is stored.
     */
    public String guessContentType(Context context)
    {
        String contentType = mModel.getContentType();

        if ((contentType == null || contentType.length() == 0) && mModel.getDocument_url() != null)
        {
            // A query string after the file name can defeat this lookup; the retry below uses only
            // the URL's path, which drops it.
            contentType = URLConnection.guessContentTypeFromName(mModel.getDocument_url());
            if (contentType == null)
            {
                try
                {
                    contentType = URLConnection.guessContentTypeFromName(new URL(mModel.getDocument_url()).getPath());
                }
                catch (MalformedURLException e) { }
            }
        }

        if (contentType == null || contentType.length() == 0)
        {
            File backpackFolder = context.getExternalFilesDir("backpack");
            if (getFile(backpackFolder).exists())
            {
                InputStream is = null;
                try
                {
                    is = new BufferedInputStream(new FileInputStream(getFile(backpackFolder)));
                    contentType = URLConnection.guessContentTypeFromStream(is);
                }
                catch (IOException e)
                {
                    Timber.e(e, "Unable to read file to guess content-type");
                }
                finally
                {
                    if (is != null)
                    {
                        try
                        {
                            // Closing the outer stream also closes the FileInputStream it wraps.
                            is.close();
                        }
                        catch (IOException ignore) { }
                    }
                }
            }
        }

        return contentType;
    }

    /**
     * True only when the file exists, an expected size above zero is known, and the sizes differ:
     * expected 2048 bytes with 1024 on disk gives true. A missing file gives false.
     */
    public boolean getFileIncomplete(Context context)
    {
        boolean incomplete = false;

        File backpackFolder = context.getExternalFilesDir("backpack");
        File document = getFile(backpackFolder);

        if (document.exists())
        {
            long localSize = document.length();
            if (mModel.getExpectedByteSize() > 0)
            {
                incomplete = (mModel.getExpectedByteSize() != localSize);
            }
        }

        return incomplete;
    }

    public void setContentTypeAndRename(Context context, String contentType)
    {
        Realm realm = Realm.getDefaultInstance();
        // Content type and derived extension are written in one transaction. guessExtension reads
        // the content type just set, since it reads the same managed object inside the open
        // transaction.
        realm.beginTransaction();
        mModel.setContentType(contentType);
        String extension = guessExtension();
        // Null when the destination path already has an extension, which makes getFile fall back
        // to the explicit extension or none.
        mModel.setDestinationExtension(extension);
        realm.commitTransaction();

        // Closed before renameIfChanged, which opens its own instance.
        realm.close();

        renameIfChanged(context);
    }

    public Intent getInstallIntent(Context context)
    {
        if (!isApplication())
        {
            // A non-APK document gets an empty intent with no action or data.
            return new Intent();
        }

        // The file location comes from the application's default context, while the URI below is
        // built with the caller's context.
        File backpackFolder = BaseApplication.getDefaultContext().getExternalFilesDir("backpack");
        final File installFile = getFile(backpackFolder);
        final Intent intent = new Intent( Intent.ACTION_VIEW );
        // From Android N on, a content URI from the FileProvider with authority
        // "<package>.provider" and a read grant is used; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", installFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // setFlags replaces any flags rather than adding to them.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
        }
        return intent;
    }

    public boolean isApplication()
    {
        // Based on the guessed extension, so a document whose destination path already ends in
        // ".apk" yields null and is not reported as an application. The other checks below behave
        // the same way.
        return TYPE_SET_APK.contains(guessExtension());
    }

    public boolean isImage()
    {
        return TYPE_SET_IMAGE.contains(guessExtension());
    }

    public boolean isPDF()
    {
        return TYPE_SET_PDF.contains(guessExtension());
    }

    public boolean isExcel()
    {
        return TYPE_SET_EXCEL.contains(guessExtension());
    }

    public boolean isPowerpoint()
    {
        return TYPE_SET_POWERPOINT.contains(guessExtension());
    }

    public boolean isWord()
    {
        return TYPE_SET_WORD.contains(guessExtension());
    }

    public boolean isText()
    {
        return TYPE_SET_TEXT.contains(guessExtension());
    }

    /**
     * Copies the new document's fields onto this record in one transaction. UUID, payload key,
     * payload version and file size are not copied.
     */
    public void updateFrom(DocumentItem newDocument)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        mModel.setPayloadIdentifier(newDocument.getPayloadIdentifier());
        mModel.setPayloadType(newDocument.getPayloadType());
        mModel.setPayloadDisplayName(newDocument.getPayloadDisplayName());
        mModel.setPayloadDescription(newDocument.getPayloadDescription());
        mModel.setPayloadOrganization(newDocument.getPayloadOrganization());
        mModel.setDocument_url(newDocument.mModel.getDocument_url());
        mModel.setDestination_path(newDocument.mModel.getDestination_path());
        mModel.setKeep_synced(newDocument.mModel.isKeepSynced());
        mModel.setContentType(newDocument.mModel.getContentType());
        mModel.setExpectedByteSize(newDocument.mModel.getExpectedByteSize());
        mModel.setDestinationExtension(newDocument.mModel.getDestinationExtension());
        mModel.setLastModified(newDocument.mModel.getLastModified());
        // The current path is overwritten too, so a later renameIfChanged moves the file from the
        // new record's current path.
        mModel.setCurrentPath(newDocument.mModel.getCurrentPath());
        mModel.setExtension(newDocument.mModel.getExtension());
        mModel.setTags(newDocument.mModel.getTags());
        mModel.setAuto_install(newDocument.mModel.isAutoInstall());
        mModel.setAuto_download(newDocument.mModel.isAutoDownload());
        mModel.set_upgrade(newDocument.mModel.isUpgrade());

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Copies each legacy document into Realm and deletes the SQLite row.
     */
    public static void runSQLiteToRealmMigration(Context context)
    {
        SQLiteDatabase readableDatabase = PoliciesAndSoftwareDB.getInstance(context).getReadableDatabase();
        SQLiteDatabase writableDatabase = PoliciesAndSoftwareDB.getInstance(context).getWritableDatabase();

        Document[] documents = Document.findAll(readableDatabase);
        // With no legacy rows, no Realm instance is opened at all.
        if (documents.length == 0)
        {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        // All documents are created inside one transaction, committed after the loop.
        realm.beginTransaction();

        Timber.i("Migrating documents to Realm.");
        for (Document document : documents)
        {
            DocumentItemModel existingDocument = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", document.getPayloadUUID()).findFirst();
            // A UUID already in Realm is not copied again, but its legacy row is still destroyed
            // below.
            if (existingDocument == null)
            {
                Timber.v("Migrating %s", document.getPayloadDisplayName());

                DocumentItemModel documentItemModel = realm.createObject(DocumentItemModel.class, document.getPayloadUUID());
                documentItemModel.setPayloadDisplayName(document.getPayloadDisplayName());
                documentItemModel.setPayloadOrganization(document.getPayloadOrganization());
                documentItemModel.setPayloadDescription(document.getPayloadDescription());
                documentItemModel.setPayloadIdentifier(document.getPayloadIdentifier());
                documentItemModel.setPayloadType(document.getPayloadType());
                // Falls back to IDENTIFIER when the legacy row has no policy group.
                documentItemModel.setPayloadKey((document.getPolicyGroupIdentifier() == null) ? IDENTIFIER : document.getPolicyGroupIdentifier());

                documentItemModel.setDestination_path(document.getDestinationPath());
                documentItemModel.setTags(document.getTagString());
                documentItemModel.setExtension(document.getExtension());
                documentItemModel.setContentType(document.getContentType());
                documentItemModel.setDestinationExtension(document.getDestinationExtension());
                documentItemModel.setCurrentPath(document.getCurrentPath());
                documentItemModel.setKeep_synced(document.getKeepSynced());
                documentItemModel.setAuto_install(document.getAutoInstall());
                documentItemModel.setAuto_download(document.getAutoDownload());
                documentItemModel.set_upgrade(document.getIsUpgrade());

                // Migrated records all start at payload version 1.
                documentItemModel.setPayloadVersion(1L);
                documentItemModel.setExpectedByteSize(document.getExpectedByteSize());

                documentItemModel.setDocument_url(document.getDocumentUrl().toString());
            }

            // Each legacy row is destroyed in the loop, before the Realm transaction commits.
            document.destroy(writableDatabase);
        }
        realm.commitTransaction();
        realm.close();
    }
}
