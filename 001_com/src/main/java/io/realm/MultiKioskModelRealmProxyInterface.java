package io.realm;

/**
 * Realm accessor contract for a multi-app kiosk payload. The app lists are kept as Strings,
 * and postponeIndefinite and isGlobalActionsEnabled are nullable Booleans.
 */
public interface MultiKioskModelRealmProxyInterface {
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$unlockPasscode();
    public void realmSet$unlockPasscode(String value);
    public String realmGet$systemUpdatePolicy();
    public void realmSet$systemUpdatePolicy(String value);
    public Boolean realmGet$postponeIndefinite();
    public void realmSet$postponeIndefinite(Boolean value);
    public String realmGet$safeBoot();
    public void realmSet$safeBoot(String value);
    public String realmGet$playStorePackages();
    public void realmSet$playStorePackages(String value);
    public String realmGet$privateApkUrls();
    public void realmSet$privateApkUrls(String value);
    public Boolean realmGet$isGlobalActionsEnabled();
    public void realmSet$isGlobalActionsEnabled(Boolean value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
}
