/*
 * Declares the accessor contract for a Realm-backed Exchange mail account. It has the payload
 * header (key, version, UUID, description, display name, organization, identifier, type), then the
 * account's connection and credential fields, and then behaviour flags. Each property has a
 * realmGet$ reader and a realmSet$ writer of matching type. Every flag here is a primitive
 * boolean, so none of them can be null.
 */
package io.realm;

public interface ExchangeAccountModelRealmProxyInterface {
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
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    /**
     * A separate string from PayloadUUID, holding the UUID of a different payload that this
     * account refers to.
     */
    public String realmGet$PayloadCertificateUUID();
    public void realmSet$PayloadCertificateUUID(String value);
    public boolean realmGet$PreventAppSheet();
    public void realmSet$PreventAppSheet(boolean value);
    public boolean realmGet$PreventMove();
    public void realmSet$PreventMove(boolean value);
    public boolean realmGet$SMIMEEnabled();
    public void realmSet$SMIMEEnabled(boolean value);
    public String realmGet$EmailAddress();
    public void realmSet$EmailAddress(String value);
    public String realmGet$Password();
    public void realmSet$Password(String value);
    /**
     * Primitive long, so callers get a number even for a record that was never given a day count.
     */
    public long realmGet$MailNumberOfPastDaysToSync();
    public void realmSet$MailNumberOfPastDaysToSync(long value);
    public String realmGet$Domain();
    public void realmSet$Domain(String value);
    public String realmGet$UserName();
    public void realmSet$UserName(String value);
    public String realmGet$Host();
    public void realmSet$Host(String value);
    public boolean realmGet$SSL();
    public void realmSet$SSL(boolean value);
    /**
     * Not part of the payload header or the connection settings; it is stored alongside them in
     * the same record.
     */
    public boolean realmGet$needToReApply();
    public void realmSet$needToReApply(boolean value);
}
