/*
 * Declares the Realm accessor pairs for one VPN configuration. It holds a user-visible name, a
 * type string, several string-valued settings blocks, a long OverridePrimary value, the payload
 * header, and a NeedsToBeApplied flag.
 */
package io.realm;

public interface VPNModelRealmProxyInterface {
    public String realmGet$UserDefinedName();
    public void realmSet$UserDefinedName(String value);
    public String realmGet$VPNType();
    public void realmSet$VPNType(String value);
    /**
     * Each settings group, IPSec, PPP, EAP, IPv4 and Proxies, is kept as one opaque string column,
     * so its inner structure is invisible to Realm queries.
     */
    public String realmGet$IPSec();
    public void realmSet$IPSec(String value);
    public String realmGet$PPP();
    public void realmSet$PPP(String value);
    public String realmGet$EAP();
    public void realmSet$EAP(String value);
    public String realmGet$IPv4();
    public void realmSet$IPv4(String value);
    public String realmGet$Proxies();
    public void realmSet$Proxies(String value);
    /**
     * Stored as a long, not a boolean, so it can hold more than two values.
     */
    public long realmGet$OverridePrimary();
    public void realmSet$OverridePrimary(long value);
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
     * The capital N differs from needsToBeApplied in the Wi-Fi model and needsToApply in the
     * wallpaper model, and accessor names must match each model's own field name exactly.
     */
    public boolean realmGet$NeedsToBeApplied();
    public void realmSet$NeedsToBeApplied(boolean value);
}
