/*
 * Declares the Realm accessor pairs for a restrictions record. It holds the shared payload header,
 * a string permissions policy, and a series of on/off flags for keyguard, debugging and app or
 * account changes. All flags but one are primitive, so they always read as true or false.
 */
package io.realm;

public interface RestrictionsModelRealmProxyInterface {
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
    /**
     * From here on, each accessor pair is one independent column, and setting one flag does not
     * change any other.
     */
    public boolean realmGet$disableCrossProfileCopyPaste();
    public void realmSet$disableCrossProfileCopyPaste(boolean value);
    /**
     * The only non-flag setting in the block is stored as free text, so valid values are not
     * enforced by the type.
     */
    public String realmGet$generalPermissionsPolicy();
    public void realmSet$generalPermissionsPolicy(String value);
    /**
     * The all-features keyguard flag and the per-feature keyguard flags below are separate
     * columns, and the interface does not keep them consistent with each other.
     */
    public boolean realmGet$disableKeyguardAllFeatures();
    public void realmSet$disableKeyguardAllFeatures(boolean value);
    public boolean realmGet$disableKeyguardCamera();
    public void realmSet$disableKeyguardCamera(boolean value);
    public boolean realmGet$disableKeyguardFingerprint();
    public void realmSet$disableKeyguardFingerprint(boolean value);
    public boolean realmGet$disableKeyguardUnredactedNotifications();
    public void realmSet$disableKeyguardUnredactedNotifications(boolean value);
    public boolean realmGet$disableKeyguardNotifications();
    public void realmSet$disableKeyguardNotifications(boolean value);
    public boolean realmGet$disableKeyguardTrustAgents();
    public void realmSet$disableKeyguardTrustAgents(boolean value);
    public boolean realmGet$disableDebugging();
    public void realmSet$disableDebugging(boolean value);
    public boolean realmGet$disableUnknownSources();
    public void realmSet$disableUnknownSources(boolean value);
    public boolean realmGet$disallowAppModification();
    public void realmSet$disallowAppModification(boolean value);
    public boolean realmGet$disableUninstallApps();
    public void realmSet$disableUninstallApps(boolean value);
    /**
     * Boxed Boolean, unlike the primitive flags around it, so this column is nullable and can
     * distinguish "not set" (null) from an explicit true or false; callers must null-check before
     * unboxing.
     */
    public Boolean realmGet$disableModifyAccounts();
    public void realmSet$disableModifyAccounts(Boolean value);
    /**
     * Primitive again, so an unset value reads as false rather than null.
     */
    public boolean realmGet$ensureVerifyApps();
    public void realmSet$ensureVerifyApps(boolean value);
}
