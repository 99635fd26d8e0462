/*
 * Declares the Realm accessor pairs for a notification record: a long timestamp, two string
 * fields, and two primitive boolean flags, pending and result, which cannot hold null.
 */
package io.realm;

public interface NotificationsModelRealmProxyInterface {
    public long realmGet$timeStamp();
    public void realmSet$timeStamp(long value);
    public String realmGet$notificationType();
    public void realmSet$notificationType(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public boolean realmGet$pending();
    public void realmSet$pending(boolean value);
    public boolean realmGet$result();
    public void realmSet$result(boolean value);
}
