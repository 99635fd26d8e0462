/*
 * Declares the accessor pairs of a stored kiosk record, one get and one set per field, using the
 * realmGet$ and realmSet$ prefixes that Realm proxy accessors follow. Every field is a String
 * except PayloadVersion.
 */
package io.realm;

public interface KnoxKioskModelRealmProxyInterface {
    public String realmGet$App();
    public void realmSet$App(String value);
    /**
     * A primitive long, so unlike the String fields it cannot be null.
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
}
