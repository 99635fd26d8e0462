/*
 * Declares the accessor contract for a Realm-backed device restrictions record. It has the same
 * payload header properties as the other payload models plus a PayloadType string, then two
 * primitive boolean permissions: one for app installation and one for the camera. Each property is
 * read and written through a realmGet$/realmSet$ pair of matching type.
 */
package io.realm;

public interface DeviceRestrictionsModelRealmProxyInterface {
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
    public boolean realmGet$allowAppInstallation();
    public void realmSet$allowAppInstallation(boolean value);
    public boolean realmGet$allowCamera();
    public void realmSet$allowCamera(boolean value);
}
