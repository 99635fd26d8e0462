/*
 * Declares the Realm accessor pairs for a wallpaper record. It holds URLs for the lock-screen and
 * system images, a lock-screen message, the payload header, and a needsToApply flag.
 */
package io.realm;

public interface WallpaperModelRealmProxyInterface {
    /**
     * The image locations are stored as URL strings, not image data, so the record stays small and
     * the images are fetched elsewhere.
     */
    public String realmGet$lockScreenWallpaperImageURL();
    public void realmSet$lockScreenWallpaperImageURL(String value);
    public String realmGet$lockScreenMessage();
    public void realmSet$lockScreenMessage(String value);
    public String realmGet$systemWallpaperImageURL();
    public void realmSet$systemWallpaperImageURL(String value);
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
     * Primitive boolean pending flag that defaults to false and is never null.
     */
    public boolean realmGet$needsToApply();
    public void realmSet$needsToApply(boolean value);
}
