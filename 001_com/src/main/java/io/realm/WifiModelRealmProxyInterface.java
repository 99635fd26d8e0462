/*
 * Declares the Realm accessor pairs for one Wi-Fi network entry. It holds the payload header and
 * PayloadType, the SSID and security settings, certificate references, proxy settings, a numeric
 * androidWifiId, and a needsToBeApplied flag. The profile model reaches these entries through its
 * wifiList RealmList.
 */
package io.realm;

public interface WifiModelRealmProxyInterface {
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
     * EAP settings are one string column, so their inner fields are not separately queryable.
     */
    public String realmGet$EAPClientConfiguration();
    public void realmSet$EAPClientConfiguration(String value);
    public String realmGet$SSID_STR();
    public void realmSet$SSID_STR(String value);
    /**
     * A long id column kept with the entry, separate from every payload identifier string.
     */
    public long realmGet$androidWifiId();
    public void realmSet$androidWifiId(long value);
    /**
     * References a certificate by UUID string, while CACertHash and CACert below store certificate
     * data directly; all three are independent columns.
     */
    public String realmGet$PayloadCertificateUUID();
    public void realmSet$PayloadCertificateUUID(String value);
    public boolean realmGet$AutoJoin();
    public void realmSet$AutoJoin(boolean value);
    public boolean realmGet$HIDDEN_NETWORK();
    public void realmSet$HIDDEN_NETWORK(boolean value);
    public String realmGet$CACertHash();
    public void realmSet$CACertHash(String value);
    public String realmGet$CACert();
    public void realmSet$CACert(String value);
    /**
     * Password and ProxyPassword are ordinary string columns, stored in whatever form the caller
     * passes.
     */
    public String realmGet$Password();
    public void realmSet$Password(String value);
    public String realmGet$EncryptionType();
    public void realmSet$EncryptionType(String value);
    /**
     * Proxy settings are flat columns on the entry rather than a linked model, so each Wi-Fi entry
     * carries its own copy.
     */
    public String realmGet$ProxyServer();
    public void realmSet$ProxyServer(String value);
    /**
     * The port is a long with no range limit in the type, so valid port bounds are up to callers.
     */
    public long realmGet$ProxyServerPort();
    public void realmSet$ProxyServerPort(long value);
    public String realmGet$ProxyType();
    public void realmSet$ProxyType(String value);
    public String realmGet$ProxyUsername();
    public void realmSet$ProxyUsername(String value);
    public String realmGet$ProxyPassword();
    public void realmSet$ProxyPassword(String value);
    public String realmGet$ProxyPACURL();
    public void realmSet$ProxyPACURL(String value);
    /**
     * Primitive boolean, so a new entry reads as false until the flag is set.
     */
    public boolean realmGet$needsToBeApplied();
    public void realmSet$needsToBeApplied(boolean value);
}
