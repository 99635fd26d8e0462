/*
 * Declares the read/write contract for a Realm-backed device-owner settings record. The record
 * starts with a payload header of key, version, UUID, description, display name, organization and
 * identifier, and then holds restriction flags. Each property has a realmGet$ reader and a
 * realmSet$ writer of the same type, and callers reach the stored value only through that pair.
 * Most flags are primitive boolean, so they can only be true or false.
 */
package io.realm;

public interface DeviceOwnerSettingsModelRealmProxyInterface {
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
    public boolean realmGet$disableModifyAccounts();
    public void realmSet$disableModifyAccounts(boolean value);
    public boolean realmGet$disableSms();
    public void realmSet$disableSms(boolean value);
    public boolean realmGet$disableConfigWifi();
    public void realmSet$disableConfigWifi(boolean value);
    public boolean realmGet$disableVolumeAdjust();
    public void realmSet$disableVolumeAdjust(boolean value);
    public boolean realmGet$disableHotspots();
    public void realmSet$disableHotspots(boolean value);
    public boolean realmGet$disableMountPhysicalMedia();
    public void realmSet$disableMountPhysicalMedia(boolean value);
    public boolean realmGet$disableUsbFileTransfer();
    public void realmSet$disableUsbFileTransfer(boolean value);
    public boolean realmGet$disableScreenCapture();
    public void realmSet$disableScreenCapture(boolean value);
    public boolean realmGet$disableFactoryReset();
    public void realmSet$disableFactoryReset(boolean value);
    /**
     * Boxed Boolean, like disallowBluetooth below, so the value can be null; unboxing a null
     * result into a boolean throws NullPointerException, which cannot happen with
     * disableFactoryReset above.
     */
    public Boolean realmGet$disableFactoryResetKnox();
    public void realmSet$disableFactoryResetKnox(Boolean value);
    public boolean realmGet$disableDataRoaming();
    public void realmSet$disableDataRoaming(boolean value);
    public Boolean realmGet$disallowBluetooth();
    public void realmSet$disallowBluetooth(Boolean value);
}
