/*
 * Declares paired realmGet$ and realmSet$ accessors for a stored settings record. It has the same
 * payload fields as the kiosk record except App, plus three list fields held as plain strings.
 */
package io.realm;

public interface KnoxSettingsModelRealmProxyInterface {
    /**
     * PayloadVersion is the only long field here, so it has no null state.
     */
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    /**
     * The blacklist, whitelist and permission blacklist are each typed as a single String value,
     * not as a collection.
     */
    public String realmGet$package_name_blacklist();
    public void realmSet$package_name_blacklist(String value);
    public String realmGet$package_name_whitelist();
    public void realmSet$package_name_whitelist(String value);
    public String realmGet$app_permission_blacklist();
    public void realmSet$app_permission_blacklist(String value);
}
