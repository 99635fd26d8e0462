package io.realm;

/**
 * Realm accessor contract for a credential payload. The certificate content and its password
 * are kept as Strings.
 */
public interface CredentialModelRealmProxyInterface {
    public String realmGet$PayloadUUID();
    public void realmSet$PayloadUUID(String value);
    public String realmGet$PayloadDisplayName();
    public void realmSet$PayloadDisplayName(String value);
    public String realmGet$PayloadOrganization();
    public void realmSet$PayloadOrganization(String value);
    public String realmGet$PayloadDescription();
    public void realmSet$PayloadDescription(String value);
    public String realmGet$PayloadIdentifier();
    public void realmSet$PayloadIdentifier(String value);
    public String realmGet$PayloadType();
    public void realmSet$PayloadType(String value);
    public String realmGet$PayloadKey();
    public void realmSet$PayloadKey(String value);
    public long realmGet$PayloadVersion();
    public void realmSet$PayloadVersion(long value);
    public String realmGet$PayloadCertificateFileName();
    public void realmSet$PayloadCertificateFileName(String value);
    public String realmGet$Password();
    public void realmSet$Password(String value);
    public String realmGet$PayloadContent();
    public void realmSet$PayloadContent(String value);
    public boolean realmGet$needsToBeApplied();
    public void realmSet$needsToBeApplied(boolean value);
}
