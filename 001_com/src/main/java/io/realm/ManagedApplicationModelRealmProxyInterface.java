/*
 * Declares get/set accessor pairs for a stored managed application. It has nine String fields
 * covering identity, icon, versions and install sources, and two boolean flags.
 */
package io.realm;

public interface ManagedApplicationModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$vendor();
    public void realmSet$vendor(String value);
    public String realmGet$expectedVersion();
    public void realmSet$expectedVersion(String value);
    public String realmGet$webUri();
    public void realmSet$webUri(String value);
    public String realmGet$marketUri();
    public void realmSet$marketUri(String value);
    public String realmGet$packageName();
    public void realmSet$packageName(String value);
    /**
     * Both flags are primitive booleans, so they always hold true or false and never null.
     */
    public boolean realmGet$hidden();
    public void realmSet$hidden(boolean value);
    public boolean realmGet$upToDate();
    public void realmSet$upToDate(boolean value);
    /**
     * Kept as its own String apart from packageName, so the two values can differ.
     */
    public String realmGet$correctPackageName();
    public void realmSet$correctPackageName(String value);
}
