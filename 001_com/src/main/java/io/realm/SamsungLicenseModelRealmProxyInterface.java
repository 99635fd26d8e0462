/*
 * Declares the Realm accessor pairs for a license record. It holds the payload header and
 * PayloadType, a separate version number, two license key strings, and an applied flag.
 */
package io.realm;

public interface SamsungLicenseModelRealmProxyInterface {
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
     * Distinct from PayloadVersion; both longs are stored independently.
     */
    public long realmGet$version();
    public void realmSet$version(long value);
    /**
     * The two key fields are separate nullable string columns, and either may be set without the
     * other.
     */
    public String realmGet$kpe_license_key();
    public void realmSet$kpe_license_key(String value);
    public String realmGet$backwards_compatible_license_key();
    public void realmSet$backwards_compatible_license_key(String value);
    /**
     * Primitive boolean, so a record that has never been marked reads as false.
     */
    public boolean realmGet$applied();
    public void realmSet$applied(boolean value);
}
