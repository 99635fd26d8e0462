/*
 * Declares the Realm accessor pairs for a SCEP entry. It holds the payload header and PayloadType,
 * the string settings for the URL, challenge, key type, subject and alternate name, numeric key
 * size and usage, and two fields, InstalledPayloadVersion and InstalledAlias, that describe what
 * was installed.
 */
package io.realm;

public interface SCEPModelRealmProxyInterface {
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    /**
     * URL and Challenge are plain nullable strings with no format check in the accessor contract.
     */
    public String realmGet$URL();
    public void realmSet$URL(String value);
    public String realmGet$Challenge();
    public void realmSet$Challenge(String value);
    /**
     * Primitive boolean, so this column always holds true or false.
     */
    public boolean realmGet$KeyIsExtractable();
    public void realmSet$KeyIsExtractable(boolean value);
    /**
     * Keysize and KeyUsage are longs, stored as numbers rather than text, unlike KeyType.
     */
    public long realmGet$Keysize();
    public void realmSet$Keysize(long value);
    public String realmGet$KeyType();
    public void realmSet$KeyType(String value);
    public long realmGet$KeyUsage();
    public void realmSet$KeyUsage(long value);
    public String realmGet$Subject();
    public void realmSet$Subject(String value);
    public String realmGet$SubjectAltName();
    public void realmSet$SubjectAltName(String value);
    /**
     * These are separate columns from PayloadVersion, so the payload's version and the installed
     * one persist side by side and can differ.
     */
    public long realmGet$InstalledPayloadVersion();
    public void realmSet$InstalledPayloadVersion(long value);
    public String realmGet$InstalledAlias();
    public void realmSet$InstalledAlias(String value);
}
