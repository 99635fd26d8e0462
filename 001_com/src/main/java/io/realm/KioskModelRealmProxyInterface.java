/*
 * Declares the accessor contract for a Realm-backed kiosk record. It has the payload header
 * without a PayloadType, then kiosk mode settings, the app to run, its file details and a system
 * update policy. Each property is read and written through a realmGet$/realmSet$ pair of matching
 * type. Modes and policies are kept as free strings, so the interface places no limit on which
 * values they hold.
 */
package io.realm;

public interface KioskModelRealmProxyInterface {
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
    public String realmGet$appMode();
    public void realmSet$appMode(String value);
    public String realmGet$safeBoot();
    public void realmSet$safeBoot(String value);
    public String realmGet$unlockPasscode();
    public void realmSet$unlockPasscode(String value);
    /**
     * isInstalled and needsToBeApplied are two separate primitive flags, so both can be true at
     * once; nothing in this contract keeps them consistent with each other.
     */
    public boolean realmGet$isInstalled();
    public void realmSet$isInstalled(boolean value);
    public boolean realmGet$needsToBeApplied();
    public void realmSet$needsToBeApplied(boolean value);
    public String realmGet$bundleId();
    public void realmSet$bundleId(String value);
    /**
     * startTime and endTime are independent longs; the interface does not require the end to come
     * after the start.
     */
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
    /**
     * fileVersion is a long, separate from PayloadVersion, so the app file and the payload can
     * each carry their own version number.
     */
    public long realmGet$fileVersion();
    public void realmSet$fileVersion(long value);
    public String realmGet$appName();
    public void realmSet$appName(String value);
    public String realmGet$fileNmrUrl();
    public void realmSet$fileNmrUrl(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$systemUpdatePolicy();
    public void realmSet$systemUpdatePolicy(String value);
}
