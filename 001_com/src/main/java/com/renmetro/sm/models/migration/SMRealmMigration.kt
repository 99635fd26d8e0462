/*
 * Upgrades a stored Realm database schema step by step, from the version found on disk up to
 * schema version 30. Realm passes migrate the old and new version numbers. migrate walks a chain
 * of version checks, runs the matching migrate_N_M step, raises its local counter and logs, so one
 * call can run many steps in ascending order. Each step gets class schemas through
 * createOrGetSchemaObject, adds or removes the fields that a key enum's getFields returns for the
 * target version, sets primary and required keys, and links new classes to Profile. The legacy
 * helpers hold the payload-key setup that several steps share.
 */
package com.renmetro.sm.models.migration

import com.renmetro.sm.models.keyenum.AfwError
import com.renmetro.sm.models.keyenum.Alert
import com.renmetro.sm.models.keyenum.AlwaysOnVpn
import com.renmetro.sm.models.keyenum.AppEntitlement
import com.renmetro.sm.models.keyenum.AppPermissions
import com.renmetro.sm.models.keyenum.AuditRecord
import com.renmetro.sm.models.keyenum.Credential
import com.renmetro.sm.models.keyenum.CrossProfile
import com.renmetro.sm.models.keyenum.CustomAppMapping
import com.renmetro.sm.models.keyenum.DeviceOwnerSettings
import com.renmetro.sm.models.keyenum.DeviceRestrictions
import com.renmetro.sm.models.keyenum.DocumentItem
import com.renmetro.sm.models.keyenum.ExchangeAccount
import com.renmetro.sm.models.keyenum.Kiosk
import com.renmetro.sm.models.keyenum.KioskPrivateAppMapping
import com.renmetro.sm.models.keyenum.KnoxKiosk
import com.renmetro.sm.models.keyenum.KnoxSettings
import com.renmetro.sm.models.keyenum.ManagedApplication
import com.renmetro.sm.models.keyenum.ManagedSettings
import com.renmetro.sm.models.keyenum.MultiKiosk
import com.renmetro.sm.models.keyenum.Notifications
import com.renmetro.sm.models.keyenum.OtherNotification
import com.renmetro.sm.models.keyenum.Passcode
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.keyenum.Profile
import com.renmetro.sm.models.keyenum.Restrictions
import com.renmetro.sm.models.keyenum.SCEP
import com.renmetro.sm.models.keyenum.SamsungLicense
import com.renmetro.sm.models.keyenum.SystemApps
import com.renmetro.sm.models.keyenum.VPN
import com.renmetro.sm.models.keyenum.Wallpaper
import com.renmetro.sm.models.keyenum.Wifi
import com.renmetro.sm.util.addListField
import com.renmetro.sm.util.addObjectField
import com.renmetro.sm.util.addSimpleField
import com.renmetro.sm.util.addSimpleFields
import com.renmetro.sm.util.createOrGetSchemaObject
import com.renmetro.sm.util.removePrimaryKey
import com.renmetro.sm.util.removeSimpleField
import com.renmetro.sm.util.removeSimpleFields
import com.renmetro.sm.util.setDefaultValue
import com.renmetro.sm.util.setPrimaryKey
import com.renmetro.sm.util.setRequiredKey

import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmObjectSchema

import timber.log.Timber

/**
 * Implements Realm's RealmMigration callback. It keeps no state between calls; all work goes
 * through the DynamicRealm that Realm hands to migrate.
 */
class SMRealmMigration: RealmMigration {

    /**
     * Runs every step from oldVersion upward in one pass. For example, a database at version 27
     * runs migrate_27_28, then migrate_28_29, then migrate_29_30, and ends at 30. Steps change the
     * schema in place, so the order of the checks must match the order of the versions.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Kotlin parameters are read-only, so a local var shadows oldVersion to act as the running
        // version counter that each step advances.
        var oldVersion = oldVersion
        // Realm may call this with nothing to upgrade. An equal or lower old version leaves the
        // schema untouched.
        if (oldVersion >= newVersion) return

        // The checks are separate ifs, not else-ifs, on purpose. After a step raises oldVersion,
        // the next if sees the new value and runs at once. With else-if, only one step would run
        // per call.
        if (oldVersion == 0L) {
            // Each step receives the version it starts from. Inside the step, version + 1 picks
            // the field set of the version it produces.
            migrate_0_1(realm, oldVersion.toInt())
            // The increment must follow the step. It both records progress for the log line and
            // arms the next check in the chain.
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 1L) {
            migrate_1_2(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 2L) {
            migrate_2_3(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 3L) {
            migrate_3_4(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 4L) {
            migrate_4_5(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 5L) {
            migrate_5_6(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 6L) {
            migrate_6_7(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 7L) {
            migrate_7_8(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 8L) {
            migrate_8_9(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 9L) {
            migrate_9_10(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 10L) {
            migrate_10_11(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 11L) {
            migrate_11_12(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 12L) {
            migrate_12_13(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 13L) {
            migrate_13_14(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 14L) {
            migrate_14_15(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 15L) {
            migrate_15_16(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 16L) {
            migrate_16_17(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 17L) {
            migrate_17_18(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 18L) {
            migrate_18_19(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 19L) {
            migrate_19_20(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 20L) {
            migrate_20_21(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 21L) {
            migrate_21_22(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 22L) {
            migrate_22_23(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 23L) {
            migrate_23_24(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 24L) {
            migrate_24_25(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 25L) {
            migrate_25_26(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 26L) {
            migrate_26_27(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 27L) {
            migrate_27_28(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        if (oldVersion == 28L) {
            migrate_28_29(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
        // Last step in the chain. A new schema version needs a new migrate_N_M function, a new
        // check here for the current top version, and a matching raise of SCHEMA_VERSION.
        if (oldVersion == 29L) {
            migrate_29_30(realm, oldVersion.toInt())
            oldVersion++
            Timber.tag(TAG).i("Migrated to version %d", oldVersion)
        }
    }

    /**
     * Gives a payload class the shared fields and makes PAYLOAD_UUID its primary and required key.
     * The fields are added before the key helpers are called on PAYLOAD_UUID.
     */
    private fun addGeneralKeysAndSetPrimaryKeyLegacy(realmSchema: RealmObjectSchema) {
        addGeneralKeysLegacy(realmSchema)

        realmSchema.setPrimaryKey(PayloadKeyShared.PAYLOAD_UUID)
        realmSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)
    }

    /**
     * Adds the general shared payload fields plus PAYLOAD_TYPE and PAYLOAD_KEY, without setting
     * any key. Callers that need a primary key use addGeneralKeysAndSetPrimaryKeyLegacy instead.
     */
    private fun addGeneralKeysLegacy(realmSchema: RealmObjectSchema) {
        realmSchema.addSimpleFields(PayloadKeyShared.getGeneralSharedFields())

        realmSchema.addSimpleField(PayloadKeyShared.PAYLOAD_TYPE)
        realmSchema.addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
    }

    /**
     * Adds the OtherNotification field set for the given version to one notification model schema.
     * migrate_4_5 calls it for the alert, managed-app and document models.
     */
    private fun addRequiredFieldsForNotificationModelLegacy(realmSchema: RealmObjectSchema, migrationVersion: Int) {
        realmSchema.addSimpleFields(OtherNotification.getFields(migrationVersion))
    }

    /**
     * Called with version 0, so it asks Restrictions.getFields(1) for the fields that schema
     * version 1 introduces.
     */
    private fun migrate_0_1(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(Restrictions.NAME)
        schema.addSimpleFields(Restrictions.getFields(version + 1))
    }

    /**
     * ManagedSettings rows are keyed by IDENTIFIER. Because it is a Realm primary key, two rows
     * cannot share an identifier.
     */
    private fun migrate_1_2(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(ManagedSettings.NAME)
        schema.addSimpleFields(ManagedSettings.getFields(version + 1))
        schema.setPrimaryKey(ManagedSettings.IDENTIFIER)
        schema.setRequiredKey(ManagedSettings.IDENTIFIER)
    }

    /**
     * Kiosk sets up its payload keys by hand here. It gets only the general shared fields and a
     * PAYLOAD_UUID key, not PAYLOAD_TYPE or PAYLOAD_KEY. migrate_4_5 adds PAYLOAD_KEY later.
     */
    private fun migrate_2_3(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(Kiosk.NAME)
        schema.addSimpleFields(PayloadKeyShared.getGeneralSharedFields())
        schema.addSimpleFields(Kiosk.getFields(version + 1))
        schema.setPrimaryKey(PayloadKeyShared.PAYLOAD_UUID)
        schema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)

        // createOrGetSchemaObject is called for Profile too, so the link can be made in this step.
        // Profile's field name comes from Profile.KIOSK.
        schema.addObjectField(realm.createOrGetSchemaObject(Profile.NAME), Profile.KIOSK)
    }

    private fun migrate_3_4(realm: DynamicRealm, version: Int) {
        // The Notifications schema only gains fields and has no key set.
        realm.createOrGetSchemaObject(Notifications.NAME).addSimpleFields(Notifications.getFields(version + 1))

        val permissionsSchema = realm.createOrGetSchemaObject(AppPermissions.NAME)
        permissionsSchema.addSimpleFields(PayloadKeyShared.getGeneralSharedFields())

        permissionsSchema.addSimpleFields(AppPermissions.getFields(version + 1))
        permissionsSchema.setPrimaryKey(PayloadKeyShared.PAYLOAD_UUID)
        permissionsSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)

        realm.createOrGetSchemaObject(Alert.NAME).addSimpleFields(Alert.getFields(version + 1))

        // This link uses addListField rather than addObjectField, so Profile.PERMISSION_LIST
        // relates to AppPermissions as a list.
        permissionsSchema.addListField(realm.createOrGetSchemaObject(Profile.NAME), Profile.PERMISSION_LIST)
    }

    /**
     * The largest step. It creates most payload classes, back-fills PAYLOAD_KEY on classes from
     * earlier steps, and wires every new class into Profile. All schemas are created before any
     * Profile link is made.
     */
    private fun migrate_4_5(realm: DynamicRealm, version: Int) {
        val credentialsSchema = realm.createOrGetSchemaObject(Credential.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(credentialsSchema)
        credentialsSchema.addSimpleFields(Credential.getFields(version + 1))

        val passcodeSchema = realm.createOrGetSchemaObject(Passcode.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(passcodeSchema)
        passcodeSchema.addSimpleFields(Passcode.getFields(version + 1))

        val deviceRestrictionsSchema = realm.createOrGetSchemaObject(DeviceRestrictions.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(deviceRestrictionsSchema)
        deviceRestrictionsSchema.addSimpleFields(DeviceRestrictions.getFields(version + 1))

        val knoxSettingsSchema = realm.createOrGetSchemaObject(KnoxSettings.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(knoxSettingsSchema)
        knoxSettingsSchema.addSimpleFields(KnoxSettings.getFields(version + 1))

        val knoxKioskSchema = realm.createOrGetSchemaObject(KnoxKiosk.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(knoxKioskSchema)
        knoxKioskSchema.addSimpleFields(KnoxKiosk.getFields(version + 1))

        val wifiSchema = realm.createOrGetSchemaObject(Wifi.NAME)
        // Wifi gets the general keys but no primary key; PAYLOAD_UUID is only marked required.
        // Without a Realm primary key, unique UUIDs are not enforced for this class.
        // ExchangeAccount and VPN below follow the same pattern.
        addGeneralKeysLegacy(wifiSchema)
        wifiSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)
        wifiSchema.addSimpleFields(Wifi.getFields(version + 1))

        val exchangeAccountSchema = realm.createOrGetSchemaObject(ExchangeAccount.NAME)
        addGeneralKeysLegacy(exchangeAccountSchema)
        exchangeAccountSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)
        exchangeAccountSchema.addSimpleFields(ExchangeAccount.getFields(version + 1))

        val samsungLicenseSchema = realm.createOrGetSchemaObject(SamsungLicense.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(samsungLicenseSchema)
        // SamsungLicense is the only class in this step that also carries
        // PayloadKeyShared.VERSION.
        samsungLicenseSchema.addSimpleField(PayloadKeyShared.VERSION)
        samsungLicenseSchema.addSimpleFields(SamsungLicense.getFields(version + 1))

        val vpnConfigurationSchema = realm.createOrGetSchemaObject(VPN.NAME)
        addGeneralKeysLegacy(vpnConfigurationSchema)
        vpnConfigurationSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)
        vpnConfigurationSchema.addSimpleFields(VPN.getFields(version + 1))

        val documentSchema = realm.createOrGetSchemaObject(DocumentItem.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(documentSchema)
        documentSchema.addSimpleFields(DocumentItem.getFields(version + 1))

        val managedApplicationSchema = realm.createOrGetSchemaObject(ManagedApplication.NAME)
        // ManagedApplication has no payload fields and is keyed by its package name instead of a
        // UUID.
        managedApplicationSchema.addSimpleFields(ManagedApplication.getFields(version + 1))
        managedApplicationSchema.setPrimaryKey(ManagedApplication.PACKAGE_NAME)
        managedApplicationSchema.setRequiredKey(ManagedApplication.PACKAGE_NAME)

        // These four classes come from earlier steps and never got PAYLOAD_KEY, so it is added now
        // to match the classes built with addGeneralKeysLegacy.
        realm.createOrGetSchemaObject(Restrictions.NAME).addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        realm.createOrGetSchemaObject(Kiosk.NAME).addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        realm.createOrGetSchemaObject(AppPermissions.NAME).addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME).addSimpleField(PayloadKeyShared.PAYLOAD_KEY)

        val profileSchema = realm.createOrGetSchemaObject(Profile.NAME)
        profileSchema.addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        profileSchema.addSimpleField(PayloadKeyShared.VERSION)
        // Links run from each payload schema into Profile. Classes a profile can hold several of
        // use list fields; Passcode, DeviceRestrictions, KnoxSettings and KnoxKiosk use single
        // object fields.
        credentialsSchema.addListField(profileSchema, Profile.CREDENTIALS_LIST)
        wifiSchema.addListField(profileSchema, Profile.WIFI_LIST)
        exchangeAccountSchema.addListField(profileSchema, Profile.EXCHANGE_ACCOUNTS)
        samsungLicenseSchema.addListField(profileSchema, Profile.SAMSUNG_LICENSES)
        vpnConfigurationSchema.addListField(profileSchema, Profile.VPN_CONFIGS)
        documentSchema.addListField(profileSchema, Profile.DOCUMENTS)
        passcodeSchema.addObjectField(profileSchema, Profile.PASSCODE)
        deviceRestrictionsSchema.addObjectField(profileSchema, Profile.DEVICE_RESTRICTIONS)
        knoxSettingsSchema.addObjectField(profileSchema, Profile.KNOX_SETTINGS)
        knoxKioskSchema.addObjectField(profileSchema, Profile.KNOX_KIOSK)

        addRequiredFieldsForNotificationModelLegacy(realm.createOrGetSchemaObject(OtherNotification.ALERT_MODEL), version + 1)
        addRequiredFieldsForNotificationModelLegacy(realm.createOrGetSchemaObject(OtherNotification.MANAGED_APP_MODEL), version + 1)

        val documentModelScheme = realm.createOrGetSchemaObject(OtherNotification.DOCUMENT_MODEL)
        addRequiredFieldsForNotificationModelLegacy(documentModelScheme, version + 1)
        // The document notification model gets PAYLOAD_UUID as a plain field, with no key set on
        // it.
        documentModelScheme.addSimpleField(PayloadKeyShared.PAYLOAD_UUID)
    }

    /**
     * Undoes the Kiosk key setup from migrate_2_3. After the version-6 fields are added, the
     * primary key is dropped and PAYLOAD_UUID is marked not required by passing false.
     */
    private fun migrate_5_6(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(Kiosk.NAME)
        schema.addSimpleFields(Kiosk.getFields(version + 1))
        schema.removePrimaryKey()
        schema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID, false)
    }

    private fun migrate_6_7(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME).addSimpleFields(DeviceOwnerSettings.getFields(version + 1))
    }

    /**
     * MultiKiosk gets PAYLOAD_KEY but not PAYLOAD_TYPE, so the keys are built by hand rather than
     * through addGeneralKeysAndSetPrimaryKeyLegacy.
     */
    private fun migrate_7_8(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(MultiKiosk.NAME)
        schema.addSimpleFields(PayloadKeyShared.getGeneralSharedFields())
        schema.addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        schema.addSimpleFields(MultiKiosk.getFields(version + 1))
        schema.setPrimaryKey(PayloadKeyShared.PAYLOAD_UUID)
        schema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)

        val privateAppMappingSchema = realm.createOrGetSchemaObject(KioskPrivateAppMapping.NAME)
        privateAppMappingSchema.addSimpleFields(KioskPrivateAppMapping.getFields(version + 1))
        // Private app mappings are keyed by APP_URL, so each URL maps to at most one row.
        privateAppMappingSchema.setPrimaryKey(KioskPrivateAppMapping.APP_URL)
        privateAppMappingSchema.setRequiredKey(KioskPrivateAppMapping.APP_URL)

        schema.addObjectField(realm.createOrGetSchemaObject(Profile.NAME), Profile.MULTI_KIOSK)
    }

    private fun migrate_8_9(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(Restrictions.NAME).addSimpleFields(Restrictions.getFields(version + 1))
        realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME).addSimpleFields(DeviceOwnerSettings.getFields(version + 1))
    }

    private fun migrate_9_10(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(ManagedApplication.NAME).addSimpleFields(ManagedApplication.getFields(version + 1))
    }

    /**
     * Here getFields for version 11 is a removal list, not an addition list. Called with 10,
     * Restrictions.getFields(11) names the columns to drop, and their stored values go with them.
     */
    private fun migrate_10_11(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(Restrictions.NAME).removeSimpleFields(Restrictions.getFields(version + 1))
        realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME).addSimpleFields(DeviceOwnerSettings.getFields(version + 1))
    }

    /**
     * SystemApps repeats the hand-built key pattern of MultiKiosk: shared fields, PAYLOAD_KEY and
     * a UUID primary key, and no PAYLOAD_TYPE.
     */
    private fun migrate_11_12(realm: DynamicRealm, version: Int) {
        val systemAppsSchema = realm.createOrGetSchemaObject(SystemApps.NAME)
        systemAppsSchema.addSimpleFields(PayloadKeyShared.getGeneralSharedFields())
        systemAppsSchema.addSimpleField(PayloadKeyShared.PAYLOAD_KEY)
        systemAppsSchema.addSimpleFields(SystemApps.getFields(version + 1))
        systemAppsSchema.setPrimaryKey(PayloadKeyShared.PAYLOAD_UUID)
        systemAppsSchema.setRequiredKey(PayloadKeyShared.PAYLOAD_UUID)

        systemAppsSchema.addObjectField(realm.createOrGetSchemaObject(Profile.NAME), Profile.SYSTEM_APPS)
    }

    private fun migrate_12_13(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(Passcode.NAME).addSimpleFields(Passcode.getFields(version + 1))
    }

    private fun migrate_13_14(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(SystemApps.NAME).addSimpleFields(SystemApps.getFields(version + 1))
    }

    private fun migrate_14_15(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(Restrictions.NAME).addSimpleFields(Restrictions.getFields(version + 1))
    }

    /**
     * CustomAppMapping is keyed by APP_URL. ManagedApplication gains its version-16 fields in the
     * same step.
     */
    private fun migrate_15_16(realm: DynamicRealm, version: Int) {
        val customAppNameSchema = realm.createOrGetSchemaObject(CustomAppMapping.NAME)
        customAppNameSchema.addSimpleFields(CustomAppMapping.getFields(version + 1))
        customAppNameSchema.setPrimaryKey(CustomAppMapping.APP_URL)
        customAppNameSchema.setRequiredKey(CustomAppMapping.APP_URL)

        realm.createOrGetSchemaObject(ManagedApplication.NAME).addSimpleFields(ManagedApplication.getFields(version + 1))
    }

    private fun migrate_16_17(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(ManagedApplication.NAME).addSimpleFields(ManagedApplication.getFields(version + 1))
    }

    /**
     * AfwError is keyed by ERROR_TYPE, so at most one row is stored per error type value.
     */
    private fun migrate_17_18(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(AfwError.NAME)
        schema.addSimpleFields(AfwError.getFields(version + 1))
        schema.setPrimaryKey(AfwError.ERROR_TYPE)
        schema.setRequiredKey(AfwError.ERROR_TYPE)
    }

    /**
     * AppEntitlement rows are keyed by PCC_IOS_MANAGED_APP_ID.
     */
    private fun migrate_18_19(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(AppEntitlement.NAME)
        schema.addSimpleFields(AppEntitlement.getFields(version + 1))

        schema.setPrimaryKey(AppEntitlement.PCC_IOS_MANAGED_APP_ID)
        schema.setRequiredKey(AppEntitlement.PCC_IOS_MANAGED_APP_ID)
    }

    /**
     * SCEP uses the shared legacy key setup and joins Profile as a list under Profile.SCEP.
     */
    private fun migrate_19_20(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(SCEP.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(schema)
        schema.addSimpleFields(SCEP.getFields(version + 1))

        schema.addListField(realm.createOrGetSchemaObject(Profile.NAME), Profile.SCEP)
    }

    /**
     * Besides adding Wallpaper as a single Profile field, this step adds TIME_STAMP_RECEIVED to
     * the alert notification model created in migrate_4_5.
     */
    private fun migrate_20_21(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(Wallpaper.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(schema)
        schema.addSimpleFields(Wallpaper.getFields(version + 1))

        schema.addObjectField(realm.createOrGetSchemaObject(Profile.NAME), Profile.WALLPAPER)
        realm.createOrGetSchemaObject(OtherNotification.ALERT_MODEL).addSimpleField(OtherNotification.TIME_STAMP_RECEIVED)
    }

    private fun migrate_21_22(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(ManagedApplication.NAME).addSimpleFields(ManagedApplication.getFields(version + 1))
    }

    /**
     * The fields are added one at a time with true as the second argument, unlike the bulk
     * addSimpleFields used in earlier steps.
     */
    private fun migrate_22_23(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(Restrictions.NAME)
        for (field in Restrictions.getFields(version + 1)) {
            schema.addSimpleField(field, true)
        }
    }

    /**
     * Drops the Restrictions columns named by getFields(24). The DeviceOwnerSettings fields for
     * the same version are added one at a time with true.
     */
    private fun migrate_23_24(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(Restrictions.NAME).removeSimpleFields(Restrictions.getFields(version + 1))

        val deviceOwnerSettingsSchema = realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME)
        for (field in DeviceOwnerSettings.getFields(version + 1)) {
            deviceOwnerSettingsSchema.addSimpleField(field, true)
        }
    }

    /**
     * Each MultiKiosk field for version 25 is added and then set to a default of true. The next
     * step repeats this pattern with false.
     */
    private fun migrate_24_25(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(MultiKiosk.NAME)
        for (field in MultiKiosk.getFields(version + 1)) {
            schema.addSimpleField(field, true)
            schema.setDefaultValue(field, true)
        }
    }

    /**
     * Same loop as migrate_24_25, but it reads the version-26 field list and sets each default to
     * false.
     */
    private fun migrate_25_26(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(MultiKiosk.NAME)
        for (field in MultiKiosk.getFields(version + 1)) {
            schema.addSimpleField(field, true)
            schema.setDefaultValue(field, false)
        }
    }

    /**
     * The AlwaysOnVpn fields are listed inline, not taken from a getFields list. Only LOCKDOWN is
     * added with true and a default of false; the two package fields use the plain form.
     */
    private fun migrate_26_27(realm: DynamicRealm, version: Int) {
        val alwaysOnVPNSchema = realm.createOrGetSchemaObject(AlwaysOnVpn.NAME)

        addGeneralKeysAndSetPrimaryKeyLegacy(alwaysOnVPNSchema)
        alwaysOnVPNSchema.addSimpleField(AlwaysOnVpn.LOCKDOWN, true)
        alwaysOnVPNSchema.setDefaultValue(AlwaysOnVpn.LOCKDOWN, false)
        alwaysOnVPNSchema.addSimpleField(AlwaysOnVpn.ALWAYS_ON_VPN_PACKAGE)
        alwaysOnVPNSchema.addSimpleField(AlwaysOnVpn.EXEMPTED_PACKAGES)

        // One Profile schema is fetched and reused for both the ALWAYS_ON_VPN and CROSS_PROFILE
        // links made in this step.
        val profileSchema = realm.createOrGetSchemaObject(Profile.NAME)
        alwaysOnVPNSchema.addObjectField(profileSchema, Profile.ALWAYS_ON_VPN)

        val deviceOwnerSettingsSchema = realm.createOrGetSchemaObject(DeviceOwnerSettings.NAME)
        // Each DeviceOwnerSettings field for version 27 is added with true and a default of false.
        for (field in DeviceOwnerSettings.getFields(version + 1)) {
            deviceOwnerSettingsSchema.addSimpleField(field, true)
            deviceOwnerSettingsSchema.setDefaultValue(field, false)
        }

        val crossProfileSchema = realm.createOrGetSchemaObject(CrossProfile.NAME)
        addGeneralKeysAndSetPrimaryKeyLegacy(crossProfileSchema)
        crossProfileSchema.addSimpleFields(CrossProfile.getFields(version + 1))
        crossProfileSchema.addObjectField(profileSchema, Profile.CROSS_PROFILE)
    }

    /**
     * The version-28 fields are added first, and then LICENSE_KEY is removed. Nothing is copied
     * out of LICENSE_KEY beforehand, so values stored in that column do not survive this step.
     */
    private fun migrate_27_28(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(SamsungLicense.NAME)
        schema.addSimpleFields(SamsungLicense.getFields(version + 1))
        schema.removeSimpleField(SamsungLicense.LICENSE_KEY)
    }

    private fun migrate_28_29(realm: DynamicRealm, version: Int) {
        realm.createOrGetSchemaObject(SamsungLicense.NAME).addSimpleFields(SamsungLicense.getFields(version + 1))
    }

    /**
     * AuditRecord is keyed by TYPE, so at most one row is stored per type value.
     */
    private fun migrate_29_30(realm: DynamicRealm, version: Int) {
        val schema = realm.createOrGetSchemaObject(AuditRecord.NAME)
        schema.addSimpleFields(AuditRecord.getFields(version + 1))
        schema.setPrimaryKey(AuditRecord.TYPE)
        schema.setRequiredKey(AuditRecord.TYPE)
    }

    companion object {
        /**
         * Equals 30, the version that migrate_29_30 produces, which is the last step in the chain.
         */
        const val SCHEMA_VERSION = 30

        /**
         * Log tag for the per-step messages written by migrate.
         */
        val TAG = SMRealmMigration::class.simpleName
    }
}
