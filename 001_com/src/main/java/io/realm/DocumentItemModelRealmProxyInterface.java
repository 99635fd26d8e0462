/*
 * Declares the accessor contract for a Realm-backed document item. It has the payload header (key,
 * version, UUID, description, display name, organization, identifier, type) followed by file
 * metadata, locations and handling flags. Each property is reached through a realmGet$/realmSet$
 * pair of the same type. Callers that move or track a document read and update these columns one
 * property at a time, with no combined update method.
 */
package io.realm;

public interface DocumentItemModelRealmProxyInterface {
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    /**
     * Primitive long, so a size is always present as a number; there is no null to mark an unknown
     * size.
     */
    public long realmGet$fileSize();
    public void realmSet$fileSize(long value);
    public String realmGet$document_url();
    public void realmSet$document_url(String value);
    public boolean realmGet$auto_install();
    public void realmSet$auto_install(boolean value);
    public boolean realmGet$is_upgrade();
    public void realmSet$is_upgrade(boolean value);
    public String realmGet$extension();
    public void realmSet$extension(String value);
    public String realmGet$tags();
    public void realmSet$tags(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    /**
     * currentPath and destination_path are separate columns, so a record can hold where the file
     * is now and where it should end up at the same time.
     */
    public String realmGet$currentPath();
    public void realmSet$currentPath(String value);
    public String realmGet$destination_path();
    public void realmSet$destination_path(String value);
    public String realmGet$destinationExtension();
    public void realmSet$destinationExtension(String value);
    public boolean realmGet$auto_download();
    public void realmSet$auto_download(boolean value);
    /**
     * Stored as a plain long; the interface itself gives no unit or epoch for the value.
     */
    public long realmGet$lastModified();
    public void realmSet$lastModified(long value);
    public boolean realmGet$keep_synced();
    public void realmSet$keep_synced(boolean value);
    /**
     * Kept apart from fileSize so both numbers can be stored and compared; nothing here ties one
     * to the other.
     */
    public long realmGet$expectedByteSize();
    public void realmSet$expectedByteSize(long value);
}
