/*
 * Declares the Realm accessor pairs for a system-apps record: a list-type string, allowed and
 * blocked app strings, and the shared payload header.
 */
package io.realm;

public interface SystemAppsModelRealmProxyInterface {
    public String realmGet$listType();
    public void realmSet$listType(String value);
    /**
     * Both app collections are single string columns, not RealmLists, so any multi-entry encoding
     * is parsed and built by callers.
     */
    public String realmGet$whitelistedApps();
    public void realmSet$whitelistedApps(String value);
    public String realmGet$blacklistedApps();
    public void realmSet$blacklistedApps(String value);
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
}
