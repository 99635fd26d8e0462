package io.realm;

/**
 * Realm accessor contract for an always-on VPN payload. Lockdown is a nullable Boolean; the
 * package lists are kept as Strings.
 */
public interface AlwaysOnVpnModelRealmProxyInterface {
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
    public Boolean realmGet$Lockdown();
    public void realmSet$Lockdown(Boolean value);
    public String realmGet$AlwaysOnVpnPackage();
    public void realmSet$AlwaysOnVpnPackage(String value);
    public String realmGet$ExemptedPackages();
    public void realmSet$ExemptedPackages(String value);
}
