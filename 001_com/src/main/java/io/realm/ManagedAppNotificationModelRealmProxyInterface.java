/*
 * Declares get/set accessor pairs for a stored app notification: five String fields and one long,
 * receivedAtTimeStamp.
 */
package io.realm;

public interface ManagedAppNotificationModelRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * A primitive long, so unlike the String fields it cannot be null.
     */
    public long realmGet$receivedAtTimeStamp();
    public void realmSet$receivedAtTimeStamp(long value);
    public String realmGet$positiveButtonText();
    public void realmSet$positiveButtonText(String value);
}
