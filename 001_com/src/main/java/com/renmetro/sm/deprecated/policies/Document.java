/*
 * Models one downloadable file payload in a policy and maps it to a file under the app's external
 * "backpack" directory. Instances are built from JSON through makeFromJSON and updateFromJSON, or
 * from a Parcel through CREATOR. They are stored and looked up through DocumentBinding. getFile
 * turns destinationPath, the extension fields, the payload UUID and the display name into a path.
 * getSafeFile rejects any such path whose canonical form leaves the directory, and
 * renameIfChanged, delete and removeEmptyParents use it to move or remove the file and prune
 * emptied folders. The kind checks (isImage, isPDF and the like) compare guessExtension's result
 * with the fixed extension sets. save removes the old local file and broadcasts a failed-download
 * intent when the stored record's URL differs from this one.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.bindings.DocumentBinding;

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

/**
 * Renmetro type "com.renmetro.sm.document" -- Fetch a document on the device
 * 
 */
public class Document extends SubPolicy implements Parcelable {

    /**
     * A list of file extensions that should be treated as APKs for purposes of
     * installing
     * 
     * @see #TYPE_SET_APK
     */
    public static final String[] TYPE_EXT_APK = new String[] {
            "apk"
    };

    /**
     * Lookup set used by isApplication. HashSet.contains is case-sensitive, so only the lowercase
     * spellings listed in the array match.
     */
    public static final HashSet<String> TYPE_SET_APK = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_APK));

    /**
     * A list of file extensions that should be treated as images for purposes
     * of displaying
     * 
     * @see #TYPE_SET_IMAGE
     */
    public static final String[] TYPE_EXT_IMAGE = new String[] {
            "png", "jpg", "jpeg", "gif"
    };

    /**
     * Lookup set used by isImage. An extension such as "JPG" in upper case does not match.
     */
    public static final HashSet<String> TYPE_SET_IMAGE = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_IMAGE));

    /**
     * A list of file extensions that should be treated as pdf for purposes of
     * viewing
     * 
     * @see #TYPE_SET_PDF
     */
    public static final String[] TYPE_EXT_PDF = new String[] {
            "pdf"
    };

    /**
     * Lookup set used by isPDF.
     */
    public static final HashSet<String> TYPE_SET_PDF = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_PDF));

    /**
     * A list of file extensions that should be treated as excel docs for purposes of
     * viewing
     * 
     * @see #TYPE_SET_EXCEL
     */
    public static final String[] TYPE_EXT_EXCEL = new String[] {
        "xls", "xlsx"
    };

    /**
     * Lookup set used by isExcel, covering both the old and the XML-based spreadsheet extensions.
     */
    public static final HashSet<String> TYPE_SET_EXCEL = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_EXCEL));
    
    /**
     * A list of file extensions that should be treated as powerpoint docs for purposes of
     * viewing
     * 
     * @see #TYPE_SET_POWERPOINT
     */
    public static final String[] TYPE_EXT_POWERPOINT = new String[] {
        "ppt", "pptx"
    };

    /**
     * Lookup set used by isPowerpoint.
     */
    public static final HashSet<String> TYPE_SET_POWERPOINT = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_POWERPOINT));
    
    /**
     * A list of file extensions that should be treated as word docs for purposes of
     * viewing
     * 
     * @see #TYPE_SET_WORD
     */
    public static final String[] TYPE_EXT_WORD = new String[] {
        "doc", "docx"
    };

    /**
     * Lookup set used by isWord.
     */
    public static final HashSet<String> TYPE_SET_WORD = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_WORD));
    
    /**
     * A list of file extensions that should be treated as text docs for purposes of
     * viewing
     * 
     * @see #TYPE_SET_TEXT
     */
    public static final String[] TYPE_EXT_TEXT = new String[] {
        "txt"
    };

    /**
     * Lookup set used by isText.
     */
    public static final HashSet<String> TYPE_SET_TEXT = new HashSet<String>(Arrays.asList(Document.TYPE_EXT_TEXT));
    
    /**
     * The payload type for a document.
     */
    public static final String TYPE = "com.renmetro.sm.document";

    /**
     * Holds the same string as TYPE.
     */
    public static final String IDENTIFIER = "com.renmetro.sm.document";

    /**
     * Kept as a raw string; setDocumentUrl only stores values that java.net.URL can parse, or
     * null, and getDocumentUrl re-parses it on every call.
     */
    protected String documentUrl;

    /**
     * Path relative to the backpack directory. When it is empty, ends in "/" or names an existing
     * directory, getFile builds the file name itself from the payload UUID.
     */
    protected String destinationPath;

    protected Boolean keepSynced;

    protected String contentType;

    /**
     * Compared with the on-disk length in getFileIncomplete; null or any value of zero or less
     * turns that check off.
     */
    protected Long expectedByteSize;

    /**
     * Used by getFile only when extension is empty; setContentTypeAndRename fills it from
     * guessExtension.
     */
    protected String destinationExtension;

    protected String lastModified;

    /**
     * Absolute path where the file was last placed. renameIfChanged moves the file from here to
     * the path getFile now computes.
     */
    protected String currentPath;

    protected String extension;

    /**
     * Space-separated tag list; getTags splits it and setTags(String[]) joins it with single
     * spaces.
     */
    protected String tags;

    protected Boolean autoInstall; // for applications only

	protected Boolean autoDownload; // for documents only (all)
	
	protected Boolean isUpgrade; // for applications only 

    /**
     * Used by makeFromJSON. Every field stays null until updateFromJSON fills it.
     */
    protected Document() {
        super();
    }

    /**
     * CREATOR passes its reads to this constructor in order, so the parameter order must match the
     * write order in writeToParcel. The isUpdate argument is stored in isUpgrade.
     */
    public Document(String payloadIdentifier, String policyIdentifier, String type, String displayName,
            String description, String organization, String payloadUUID,
            String documentUrl, String destinationPath, Boolean keepSynced,
            Boolean autoInstall,
            Boolean autoDownload,
            Boolean isUpdate,
            String contentType, Long expectedByteSize, String destinationExtension,
            String lastModified, String currentPath, String extension, String tags) {
        super(payloadIdentifier, policyIdentifier, type, displayName, description, organization,
                payloadUUID);
        this.documentUrl = documentUrl;
        this.destinationPath = destinationPath;
        this.keepSynced = keepSynced;
        this.contentType = contentType;
        this.expectedByteSize = expectedByteSize;
        this.destinationExtension = destinationExtension;
        this.lastModified = lastModified;
        this.currentPath = currentPath;
        this.extension = extension;
        this.tags = tags;
        this.autoInstall = autoInstall;
        this.autoDownload = autoDownload;
		this.isUpgrade = isUpdate;
    }

    /**
     * Factory method which creates a new policy object from JSON representation
     * 
     * @throws JSONException
     */
    public static Document makeFromJSON(JSONObject json) throws JSONException {
        // The no-argument constructor leaves the flags null, and updateFromJSON sets them, so the
        // object is not complete until that call returns.
        Document document = new Document();
        document.setFromJSON();
        updateFromJSON(json, document);
        return document;
    }

    /**
     * Base policy fields are read first, then each document key. A missing or JSON-null key gives
     * null for strings and false for the four flags, so those Booleans are never null afterwards.
     * contentType, expectedByteSize, destinationExtension, lastModified and currentPath are not
     * read here and keep their current values. getBoolean throws JSONException for a value it
     * cannot coerce.
     */
    protected static void updateFromJSON(JSONObject json, Document document)
            throws JSONException {
        Policy.updateFromJSON(json, document);

        if (!json.isNull("document_url")) {
            // setDocumentUrl ignores an unparseable string, so a bad document_url leaves the
            // previous value in place, which is null for a new object.
            document.setDocumentUrl(json.getString("document_url"));
        } else {
            document.setDocumentUrl(null);
        }
        if (!json.isNull("destination_path")) {
            document.setDestinationPath(json.getString("destination_path"));
        } else {
            document.setDestinationPath(null);
        }

        if (!json.isNull("tags")) {
            document.setTags(json.getString("tags"));
        }
        else {
            document.setTags((String)null);
        }

        if (!json.isNull("extension")) {
            document.setExtension(json.getString("extension"));
        } else {
            document.setExtension(null);
        }
        if (!json.isNull("keep_synced")) {
            document.setKeepSynced(json.getBoolean("keep_synced"));
        } else {
            document.setKeepSynced(false);
        }

        if (!json.isNull("auto_install")) {
            document.setAutoInstall(json.getBoolean("auto_install"));
        } else {
            document.setAutoInstall(false);
        }

        if (!json.isNull("auto_download")) {
            document.setAutoDownload(json.getBoolean("auto_download"));
        } else {
            document.setAutoDownload(false);
        }
        
        if (!json.isNull("is_upgrade")) {
            document.setIsUpgrade(json.getBoolean("is_upgrade"));
        } else {
            document.setIsUpgrade(false);
        }
    }

    /**
     * Delegates to DocumentBinding; this returns all stored documents of one policy group.
     */
    public static Document[] find(SQLiteDatabase db, String policyIdentifier) {
        return DocumentBinding.find(db, policyIdentifier);
    }

    /**
     * Looks up a single stored document by group identifier and payload UUID. save and reload
     * depend on this lookup.
     */
    public static Document find(SQLiteDatabase db, String policyIdentifier,
            String payloadUUID) {
        return DocumentBinding.find(db, policyIdentifier, payloadUUID);
    }

    public static Document[] findAll(SQLiteDatabase db) {
        return DocumentBinding.findAll(db);
    }

    /**
     * Examines the file extension to determine whether this should be treated
     * as an APK
     */
    public boolean isApplication() {
        // guessExtension can return null or an empty string, and neither is in the set, so such
        // documents are not applications. For example, destinationPath "apps/tool.apk" gives
        // "apk", which returns true.
        return Document.TYPE_SET_APK.contains(guessExtension());
    }

    public boolean isImage() {
        return Document.TYPE_SET_IMAGE.contains(guessExtension());
    }

    public boolean isPDF() {
        return Document.TYPE_SET_PDF.contains(guessExtension());
    }

    public boolean isExcel() {
        return Document.TYPE_SET_EXCEL.contains(guessExtension());
    }

    public boolean isPowerpoint() {
        return Document.TYPE_SET_POWERPOINT.contains(guessExtension());
    }

    public boolean isWord() {
        return Document.TYPE_SET_WORD.contains(guessExtension());
    }

    public boolean isText() {
        return Document.TYPE_SET_TEXT.contains(guessExtension());
    }

    /**
     * Does nothing. File handling happens through save, delete and renameIfChanged instead.
     */
    @Override
    public void apply(Context context) {
    }

    @Override
    public void remove(Context context) {
    }

    /**
     * Parses the stored string on each call. It returns null both when no URL is set and, after
     * logging, when the string is malformed.
     */
    public URL getDocumentUrl() {
        if (this.documentUrl == null) {
            return null;
        }
        try {
            return new URL(this.documentUrl);
        } catch (MalformedURLException e) {
            Timber.e(e, "Document URL is not a valid URL: url=%s", this.documentUrl);
            return null;
        }
    }

    /**
     * Validates the URL by constructing a throwaway java.net.URL. On failure it logs and returns
     * without assigning, so the field keeps its old value. Null is always accepted and clears the
     * URL.
     */
    public void setDocumentUrl(String documentUrl) {
        if (documentUrl != null) {
            try {
                new URL(documentUrl);
            } catch (MalformedURLException e) {
                Timber.e(e, "Document URL is not a valid URL: url=%s", documentUrl);
                return;
            }
        }
        this.documentUrl = documentUrl;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public Boolean getKeepSynced() {
        return keepSynced;
    }

    public void setKeepSynced(Boolean keepSynced) {
        this.keepSynced = keepSynced;
    }

    /**
     * Return whether this is automatically installed after download. This field is applicable only for applications
     *
     * @return true if yes, false otherwise..
     */
    public Boolean getAutoInstall() {
        return autoInstall;
    }

    /**
     * set whether this is automatically installed after download. This field is applicable only for applications
     * 
     * @param autoInstall
     *            true if yes, false otherwise
     */
    public void setAutoInstall(Boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getExpectedByteSize() {
        return expectedByteSize;
    }

    public void setExpectedByteSize(Long expectedByteSize) {
        this.expectedByteSize = expectedByteSize;
    }

    public String getDestinationExtension() {
        return destinationExtension;
    }

    public void setDestinationExtension(String destinationExtension) {
        this.destinationExtension = destinationExtension;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
	 * Return whether this document is automatically downloaded. This field is applicable only for documents
	 * 
	 * @return true if yes, false otherwise
	 */
	public Boolean getAutoDownload() {
        return autoDownload;
    }

	 /**
     * set whether this is automatically downloaded. This field is applicable only for documents
     * 
     * @param autoDownload
     *            true if yes, false otherwise
     */
    public void setAutoDownload(Boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

	/**
	 * Return whether this application payload acts as an upgrade for existing application on the device.
	 * 
	 * @return true if yes. false otherwise
	 */
	public Boolean getIsUpgrade() {
        return isUpgrade;
    }

	 /**
     * set whether this application payload acts as an upgrade for existing application on the device.
     * 
     * @param isUpgrade
     *            true if yes, false otherwise
     */
    public void setIsUpgrade(Boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    /**
     * Null or "" gives an empty array. Splitting on a single space means "a b" gives ["a","b"],
     * while two spaces in a row produce an empty-string entry between them.
     */
    public String[] getTags() {
        if (getTagString() == null || getTagString().length() == 0) {
            return new String[0];
        }
        return getTagString().split(" ");
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTags(String[] tags) {
        // Joins with single spaces, so a tag that itself contains a space will come back from
        // getTags as two tags.
        this.setTags(TextUtils.join(" ", tags));
    }

    public HashSet<String> getTagsHash() {
        // Duplicate tags collapse into one entry, and any empty-string entry from doubled spaces
        // is kept as a member.
        return new HashSet<String>(Arrays.asList(getTags()));
    }

    public String getTagString() {
        return this.tags;
    }

    @Override
    public JSONObject toJSON() {
        // The base class writes the shared policy fields and mergeJSON adds the document fields on
        // top.
        JSONObject json = super.toJSON();
        mergeJSON(json);
        return json;
    }

    @Override
    public void mergeJSON(JSONObject json) {
        // Writes only the URL, destination path and the four flags. contentType, expectedByteSize,
        // extension, tags and the other path fields are not serialized. Each put has its own try,
        // so one failure does not skip the rest. On Android, putting a null value removes the key.
        try {
            json.put("document_url", documentUrl);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("destination_path", destinationPath);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("keep_synced", keepSynced);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("auto_install", autoInstall);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("auto_download", autoDownload);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("is_upgrade", isUpgrade);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    /**
     * Documents contribute no restriction entries.
     */
    @Override
    public void mergeJSONRestrictions(JSONObject json) {
    }

    @Override
    public String toString() {
        // Null fields print as empty strings. The URL goes through getDocumentUrl, so a malformed
        // stored string prints empty and also logs an error.
        String out = this.getPayloadIdentifier() + " { ";
        out += "PayloadDisplayName: " + (this.getPayloadDisplayName() == null ? "" :
                this.getPayloadDisplayName()) + ", ";
        out += "document_url: " + (this.getDocumentUrl() == null ? "" :
                this.getDocumentUrl().toString()) + ", ";
        out += "destination_path: " + (this.getDestinationPath() == null ? "" :
                this.getDestinationPath()) + ", ";
        out += "extension: " + (this.getExtension() == null ? "" :
                this.getExtension()) + ", ";
        out += "tags: " + (this.getTagString() == null ? "" :
                this.getTagString()) + ", ";
        out += "keep_synced: " + (this.getKeepSynced() == null ? "" :
                this.getKeepSynced().toString()) + ", ";
        out += "auto_install: " + (this.getAutoInstall() == null ? "" :
                this.getAutoInstall().toString()) + ", ";
        out += "auto_download: " + (this.getAutoDownload() == null ? "" :
                this.getAutoDownload().toString()) + ", ";
        out += "is_upgrade: " + (this.getIsUpgrade() == null ? "" :
                this.getIsUpgrade().toString()) + ", ";
        return out + " }";
    }

    @Override
    public boolean needsDeviceAdmin() {
        // File downloads need no device-administrator rights.
        return false;
    }

    @Override
    public void save(SQLiteDatabase db) {
        // The stored copy must be read before createOrUpdate overwrites it, because its URL and
        // paths locate the old file. When the URL was cleared or changed, the old copy's file is
        // deleted through its own getSafeFile path.
        Document mine = find(db, getPolicyGroupIdentifier(), getPayloadUUID());
        if (mine != null && (documentUrl == null || !documentUrl.equals(mine.documentUrl))) {
            Context context = BaseApplication.getDefaultContext();
            mine.delete(context);
            // It might still be visible in the UI at this point. Send a fake
            // message about the file disappearing so that the UI can change
            // state
            Intent intent = new Intent("com.renmetro.sm.backpack.DOCUMENT_DOWNLOADED");
            // Carries the old Document through its Parcelable form with success=false, so a
            // receiver can treat the file as gone.
            intent.putExtra("document", mine);
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
        }
        // The insert or update happens whether or not an old copy existed. Clearing fromJSON
        // afterwards marks this object as matching the stored record.
        DocumentBinding.createOrUpdate(db, this);
        this.fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        DocumentBinding.remove(db, this);
    }

    public void reload(SQLiteDatabase db) {
        // find returns null when no row matches, and updateFrom reads from its argument directly,
        // so the record must already be stored.
        Document other = find(db, this.getPolicyGroupIdentifier(), this.getPayloadUUID());
        updateFrom(other);
    }

    /**
     * Copies every base and document field from other into this object, without copying or
     * checking files, and marks the object as not built from JSON.
     */
    public void updateFrom(Document other) {
        this.payloadUUID = other.payloadUUID;
        this.payloadIdentifier = other.payloadIdentifier;
        this.policyGroupIdentifier = other.policyGroupIdentifier;
        this.payloadType = other.payloadType;
        this.payloadDisplayName = other.payloadDisplayName;
        this.payloadDescription = other.payloadDescription;
        this.payloadOrganization = other.payloadOrganization;

        this.payloadUUID = other.payloadUUID;
        this.documentUrl = other.documentUrl;
        this.destinationPath = other.destinationPath;
        this.keepSynced = other.keepSynced;
        this.contentType = other.contentType;
        this.expectedByteSize = other.expectedByteSize;
        this.destinationExtension = other.destinationExtension;
        this.lastModified = other.lastModified;
        this.currentPath = other.currentPath;
        this.extension = other.extension;
        this.tags = other.tags;
        this.fromJSON = false;
        this.autoInstall = other.autoInstall;
        this.autoDownload = other.autoDownload;
        this.isUpgrade = other.isUpgrade;
    }

    protected void renameIfChanged(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; in that case
        // nothing is moved and currentPath is left unchanged.
        File backpack = context.getExternalFilesDir("backpack");
        if (backpack == null) {
            return;
        }
        if (getCurrentPath() == null || getCurrentPath().length() == 0) {
            // With no recorded location, the computed path becomes the current one, so the
            // equality check below finds nothing to move.
            setCurrentPath(this.getFile(backpack).getAbsolutePath());
        }
        if (getCurrentPath() != null && getCurrentPath().length() > 0) {
            File oldFile = new File(getCurrentPath()).getAbsoluteFile();
            File newFile = this.getSafeFile(backpack);
            if (newFile == null) {
                // When the computed destination leaves the backpack, destinationPath is reset to
                // the current file's path relative to the backpack. For example, backpack
                // "/s/backpack" and current "/s/backpack/u/a.pdf" give "u/a.pdf". This assumes
                // currentPath lies inside the backpack.
                setDestinationPath(getCurrentPath().substring(backpack.getAbsolutePath().length() + 1));
                return;
            }
            newFile = newFile.getAbsoluteFile();
            if (!oldFile.exists()) {
                Timber.d("File does not exist, skipping renameIfChanged documentUrl=%s", this.documentUrl);
            } else if (oldFile.equals(newFile)) {
                // Do nothing
            } else {
                File newFileParent = newFile.getParentFile();
                // renameTo does not create missing folders, so the target's parent is created
                // first; a failure is only logged and the rename is still tried.
                if (!newFileParent.isDirectory()) {
                    if (!newFileParent.mkdirs()) {
                        Timber.e("Unable to create parent folder %s for %s", newFileParent, newFile);
                    }
                }
                boolean renamed = oldFile.renameTo(newFile);
                if (!renamed && !oldFile.equals(newFile)) {
                    Timber.e("Failed to rename %s to %s (returned false)", oldFile, newFile);
                } else {
                    // After a successful move, folders left empty under the backpack are removed,
                    // starting from the old file's folder.
                    removeEmptyParents(oldFile, backpack);
                }
            }
        }
        // Reached on every path except the two early returns, and records the newly computed
        // location as current.
        this.setCurrentPath(this.getFile(backpack).getAbsolutePath());
    }

    /**
     * Walks upward from child's folder and deletes each empty directory. It stops when it reaches
     * parentDir, which is never deleted, or when the canonical path no longer starts with
     * parentDir's canonical path. A non-empty folder is kept, but the walk still continues past
     * it. For example, removing backpack/u/sub/a.pdf deletes sub, then u if each is empty.
     */
    protected void removeEmptyParents(File child, File parentDir) {
        File parent = child.getParentFile();
        try {
            while (parent.getCanonicalPath().startsWith(parentDir.getCanonicalPath()) &&
                    !parent.equals(parentDir)) {
                if (parent.isDirectory()) {
                    if (parent.list().length == 0) {
                        parent.delete();
                    }
                }
                parent = parent.getParentFile();
            }
        } catch (IOException e) {
            Timber.e(e, "Failed to get canonical path when cleaning up backpack parent dirs");
        }
    }

    public void delete(Context context) {
        File directory = context.getExternalFilesDir("backpack");
        // Going through getSafeFile means no file outside the backpack is deleted. A null
        // directory gives null, and the method does nothing.
        File document = getSafeFile(directory);
        if (document != null && document.exists()) {
            document.delete();
        }
        // Pruning runs even when the file was already missing, so empty folders left over from an
        // earlier deletion are cleaned up too.
        if (document != null) {
            removeEmptyParents(document, directory);
        }
    }

    /**
     * Returns getFile's result only if its canonical path, with ".." and symbolic links resolved,
     * starts with the directory's canonical path. For example, destinationPath "../x" resolves
     * outside the directory and gives null. A null directory or an IOException also gives null.
     */
    public File getSafeFile(File directory) {
        File f = null;
        if (directory == null) {
            return null;
        }
        f = getFile(directory);
        try {
            String canonicalPath = f.getCanonicalPath();
            if (directory.getCanonicalPath() == null) {
                return null;
            }
            if (canonicalPath != null && canonicalPath.startsWith(directory.getCanonicalPath())) {
                return f;
            } else {
                return null;
            }
        } catch (IOException e) {
            Timber.e(e, "Unable to get canonical path for file=%s", f);
            return null;
        }
    }

    /**
     * Appends a dot and an extension, taken from extension or else from destinationExtension, in
     * only two cases. With uuid "u1", name "Report" and extension "pdf": a null path gives
     * backpack/u1/Report.pdf, and "docs/" gives backpack/docs/u1.pdf. "docs/r.txt" is used as is
     * and gives backpack/docs/r.txt. isDirectory looks at the disk, so the result changes once a
     * same-named folder exists. The method does no containment check.
     */
    public File getFile(File backpack) {
        String relPath = getDestinationPath();
        String ext = (getExtension() != null && getExtension().length() != 0) ?
                getExtension() : getDestinationExtension();
        if (ext != null && ext.length() != 0) {
            ext = '.' + ext;
        } else {
            ext = "";
        }
        if (relPath == null || relPath.length() == 0) {
            relPath = getPayloadUUID() + '/' + getPayloadDisplayName() + ext;
        } else {
            File relFile = new File(backpack, relPath);
            if (relFile.isDirectory() || relPath.endsWith("/")) {
                relPath = new File(relPath, getPayloadUUID() + ext).getPath();
            }
        }
        return new File(backpack, relPath);
    }

    /**
     * This method attempts to determine the content-type by checking for
     * destination-path and url different ways and returning the first result
     * that succeeds.
     * 
     * @return content-type
     */
    public String guessContentType(Context context) {
        // Tries in order: the stored contentType, then the name-based guess from destinationPath
        // and then from the URL's path. Both of those only run when destinationPath is set. Next
        // come the full documentUrl string and its path, and last the file's own bytes. It returns
        // the first non-empty result, and null when every step fails.
        String result = contentType;

        // Make sure we get some sort of result for content type
        if (result == null || result.length() == 0) {
            if (destinationPath != null) {
                result = URLConnection.guessContentTypeFromName(destinationPath);
                if (result == null) {
                    try {
                        result = URLConnection.guessContentTypeFromName(new URL(documentUrl).getPath());
                    } catch (MalformedURLException e) {
                        // This will only happen if the URL could not be parsed
                        // by java.net.URL, which
                        // will have happened earlier, so ignore this
                    }
                }
            }
        }
        if (result == null || result.length() == 0) {
            if (documentUrl != null) {
                result = URLConnection.guessContentTypeFromName(documentUrl);
                if (result == null) {
                    try {
                        result = URLConnection.guessContentTypeFromName(new URL(documentUrl).getPath());
                    } catch (MalformedURLException e) {
                        // This will only happen if the URL could not be parsed
                        // by java.net.URL, which
                        // will have happened earlier, so ignore this
                    }
                }
            }
        }

        // Content sniffing runs only when the earlier steps failed and the file exists locally.
        if ((result == null || result.length() == 0) && getFile(context.getExternalFilesDir("backpack")).exists()) {
            // Try guessing by looking at file content
            InputStream in = null;
            try {
                in = new BufferedInputStream(
                        new FileInputStream(
                                this.getFile(
                                        context.getExternalFilesDir("backpack"))));
                result = URLConnection.guessContentTypeFromStream(in);
            } catch (IOException e) {
                Timber.e(e, "Unable to read file to guess content-type");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return result;
    }

    protected String guessExtension() {
        // Checks, in order, the extension in destinationPath, the MIME mapping of contentType, and
        // the extension in documentUrl. For example, destinationPath "docs/" has no extension, so
        // contentType "application/pdf" gives "pdf". The result may be null or empty when all
        // three fail.
        String extension = null;
        if (this.destinationPath != null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(destinationPath);
            if (extension != null && extension.length() != 0) {
                return extension;
            }
        }
        if ((extension == null || extension.length() == 0) && this.contentType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(this.contentType);
        }
        if ((extension == null || extension.length() == 0) && this.documentUrl != null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(this.documentUrl);
        }
        return extension;
    }

    /**
     * A missing file counts as not incomplete. An existing file is incomplete only when a positive
     * expected size differs from its length; for example, an expected 1000 bytes with 600 on disk
     * gives true.
     */
    public boolean getFileIncomplete(Context context) {
        File file = getFile(context.getExternalFilesDir("backpack"));
        boolean incomplete = false;
        if (file.exists()) {
            long fileLength = file.length();
            incomplete = this.getExpectedByteSize() != null &&
                    this.getExpectedByteSize() > 0 && this.getExpectedByteSize().longValue() != fileLength;
        }
        return incomplete;
    }

    public void setContentTypeAndRename(Context context, String value) {
        // saving to allow getFile to
        // generate the expect file name to store
        this.setContentType(value);
        this.setDestinationExtension(this.guessExtension());
        this.renameIfChanged(context);
    }

    /**
     * A non-APK document gets an empty Intent with no action or data. An APK gets ACTION_VIEW on a
     * file Uri with the package-archive MIME type. The path is built from the application's
     * default context.
     */
    public Intent getInstallIntent() {
        Intent intent;
        if (!isApplication()) {
            intent = new Intent();
            return intent;
        }

        Context context = BaseApplication.getDefaultContext();
        File appFile = getFile(context.getExternalFilesDir("backpack"));

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
        return intent;
    }

    /* BEGIN Parcelable implementation */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashes the marshalled bytes of writeToParcel, so documents whose parcelled fields are
        // all equal hash the same. It carries the same requirement as writeToParcel that the four
        // flags be non-null.
        int hashCode;
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        hashCode = Arrays.hashCode(parcel.marshall());
        parcel.recycle();
        return hashCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in CREATOR. The flags are unboxed with
        // booleanValue(), so they must be non-null, which updateFromJSON ensures. A null
        // expectedByteSize is written as 0; after a round trip it reads back as 0, which
        // getFileIncomplete treats the same as null.
        dest.writeString(this.payloadIdentifier);
        dest.writeString(this.policyGroupIdentifier);
        dest.writeString(this.payloadType);
        dest.writeString(this.payloadDisplayName);
        dest.writeString(this.payloadDescription);
        dest.writeString(this.payloadOrganization);
        dest.writeString(this.payloadUUID);
        dest.writeString(this.documentUrl);
        dest.writeString(this.destinationPath);
        dest.writeInt(this.keepSynced.booleanValue() ? 1 : 0);
        dest.writeInt(this.autoInstall.booleanValue() ? 1 : 0);
        dest.writeInt(this.autoDownload.booleanValue() ? 1 : 0);
        dest.writeInt(this.isUpgrade.booleanValue() ? 1 : 0);
        dest.writeString(this.contentType);
        dest.writeLong((this.expectedByteSize == null) ? 0 : this.expectedByteSize.longValue());
        dest.writeString(this.destinationExtension);
        dest.writeString(this.lastModified);
        dest.writeString(this.currentPath);
        dest.writeString(this.extension);
        dest.writeString(this.tags);
    }

    /**
     * Java evaluates constructor arguments left to right, so the successive reads line up with the
     * constructor's parameters in the order writeToParcel wrote them. A flag reads as true only
     * for the value 1.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            Document result = new Document(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() == 1,
                    source.readInt() == 1,
                    source.readInt() == 1,
                    source.readInt() == 1,
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString());
            return result;
        }

        @Override
        public Document[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays; the slots start as null.
            return new Document[size];
        }
    };
}
