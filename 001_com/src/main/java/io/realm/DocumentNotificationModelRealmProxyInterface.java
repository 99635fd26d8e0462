/*
 * Declares the accessor contract for a Realm-backed document notification. It holds a long
 * receivedAtTimeStamp and strings for title, description, positive button text, PayloadUUID,
 * identifier and type, without the PayloadKey or version fields of the payload models.
 */
package io.realm;

public interface DocumentNotificationModelRealmProxyInterface {
    public long realmGet$receivedAtTimeStamp();
    public void realmSet$receivedAtTimeStamp(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$positiveButtonText();
    public void realmSet$positiveButtonText(String value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
