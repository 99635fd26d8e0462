package io.realm;

/**
 * Realm accessor contract for a cross-profile payload. The widget provider packages are kept
 * as one String.
 */
public interface CrossProfileModelRealmProxyInterface {
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$WidgetProviderPackages();
    public void realmSet$WidgetProviderPackages(String value);
}
