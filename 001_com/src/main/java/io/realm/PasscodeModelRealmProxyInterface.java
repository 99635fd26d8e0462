/*
 * Declares the Realm get/set accessor pairs for a passcode policy record. It holds the payload
 * header fields shared by the other models here, then the policy values as primitive booleans and
 * longs. In Realm's convention, reads and writes on a managed object go through these methods to
 * the stored row instead of a plain Java field.
 */
package io.realm;

public interface PasscodeModelRealmProxyInterface {
    /**
     * Same seven-field payload header as the other models, plus PayloadType, which the profile
     * header below does not carry.
     */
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
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    /**
     * Every policy value below is a primitive boolean or long, so Realm stores it as a required
     * column that can never be null.
     */
    public boolean realmGet$allowSimple();
    public void realmSet$allowSimple(boolean value);
    /**
     * These counts and limits are plain longs with no range check in the accessor contract, so any
     * bounds must be enforced by callers.
     */
    public long realmGet$maxFailedAttempts();
    public void realmSet$maxFailedAttempts(long value);
    public long realmGet$maxGracePeriod();
    public void realmSet$maxGracePeriod(long value);
    public long realmGet$maxInactivity();
    public void realmSet$maxInactivity(long value);
    public long realmGet$maxPINAgeInDays();
    public void realmSet$maxPINAgeInDays(long value);
    public long realmGet$minComplexChars();
    public void realmSet$minComplexChars(long value);
    public long realmGet$minLength();
    public void realmSet$minLength(long value);
    public long realmGet$pinHistory();
    public void realmSet$pinHistory(long value);
    public boolean realmGet$requireAlphanumeric();
    public void realmSet$requireAlphanumeric(boolean value);
    public boolean realmGet$forcePIN();
    public void realmSet$forcePIN(boolean value);
    public boolean realmGet$workProfileLock();
    public void realmSet$workProfileLock(boolean value);
}
