/*
 * Sets up and maintains the app's Realm database: extension helpers for schema migrations that do
 * nothing when the change is already in place, query helpers that return detached copies, and the
 * move from an unencrypted file to an encrypted one. SMPrefs.realmFileVersion is the shared state.
 * checkIfRealmValid drops it to 0 when the encrypted file cannot be opened, and migrateFile
 * re-encrypts to raise it again. setDefaultConfiguration reads the version as it stands, so
 * calling it after the other two makes it pick the file they settled on. The encryption key is
 * random, stored in prefs as an SMEncrypts-encrypted Base64 string, and read back through
 * fetchRealmEncryptionKey.
 */
package com.renmetro.sm.util

import com.dd.plist.Base64
import com.renmetro.sm.extensions.isTruthy
import com.renmetro.sm.keystore.SMEncrypts
import com.renmetro.sm.models.keyenum.PayloadKeyTuple
import com.renmetro.sm.models.migration.SMRealmMigration
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.RealmObjectSchema
import timber.log.Timber
import java.io.File

const val REALM_FILE_VERSION = 1
const val SM_ENCRYPTED_REALM_FILENAME = "sm.encrypted.realm"
const val SM_UNENCRYPTED_REALM_FILENAME = "sm.realm"

/**
 * Returns the existing class schema named field.key, creating it only if it is absent, so a
 * migration step can run twice without failing.
 */
fun DynamicRealm.createOrGetSchemaObject(field: PayloadKeyTuple): RealmObjectSchema {
    return schema[field.key] ?: schema.create(field.key)
}

/**
 * A null receiver or a field that already exists makes this a no-op, so a field's type is never
 * changed here.
 */
fun RealmObjectSchema?.addSimpleField(field: PayloadKeyTuple) {
    val input = this ?: return
    if (input.hasField(field.key)) return
    input.addField(field.key, field.type)
}

/**
 * Nullability is applied only when the field is newly added; an existing field keeps its current
 * setting.
 */
fun RealmObjectSchema?.addSimpleField(field: PayloadKeyTuple, isNullable: Boolean) {
    val input = this ?: return
    if (input.hasField(field.key)) return
    input.addField(field.key, field.type)
    input.setNullable(field.key, isNullable)
}

fun RealmObjectSchema?.removeSimpleField(field: PayloadKeyTuple) {
    val input = this ?: return
    if (!input.hasField(field.key)) return
    input.removeField(field.key)
}

/**
 * Each entry goes through addSimpleField, so existing fields are skipped and a null receiver skips
 * every entry.
 */
fun RealmObjectSchema?.addSimpleFields(fields: List<PayloadKeyTuple>) {
    fields.forEach { addSimpleField(it) }
}

fun RealmObjectSchema?.removeSimpleFields(fields: List<PayloadKeyTuple>) {
    fields.forEach { removeSimpleField(it) }
}

/**
 * The receiver is the linked class and the parent gains the field; a null parent or an existing
 * key leaves the parent unchanged.
 */
fun RealmObjectSchema?.addObjectField(parentSchema: RealmObjectSchema?, field: PayloadKeyTuple) {
    val parent = parentSchema ?: return
    if (parent.hasField(field.key)) return
    parent.addRealmObjectField(field.key, this)
}

fun RealmObjectSchema?.addListField(parentSchema: RealmObjectSchema?, field: PayloadKeyTuple) {
    val parent = parentSchema ?: return
    if (parent.hasField(field.key)) return
    parent.addRealmListField(field.key, this)
}

/**
 * Moves the primary key onto field.key. For example, with primary key "id" and field "uuid", "id"
 * is removed before "uuid" is added. A missing field leaves the key untouched.
 */
fun RealmObjectSchema?.setPrimaryKey(field: PayloadKeyTuple) {
    val input = this ?: return
    if (!input.hasField(field.key)) return
    if (input.hasPrimaryKey() && input.primaryKey != field.key) {
        input.removePrimaryKey()
    }
    if (!input.isPrimaryKey(field.key)) {
        input.addPrimaryKey(field.key)
    }
}

fun RealmObjectSchema?.removePrimaryKey() {
    val input = this ?: return
    if (!input.hasPrimaryKey()) return
    input.removePrimaryKey()
}

/**
 * JvmOverloads gives Java callers the one-argument form, which marks the field required; no call
 * is made when the flag already matches.
 */
@JvmOverloads
fun RealmObjectSchema?.setRequiredKey(field: PayloadKeyTuple, isRequired: Boolean = true) {
    val input = this ?: return
    if (!input.hasField(field.key)) return
    if (input.isRequired(field.key) == isRequired) return
    input.setRequired(field.key, isRequired)
}

/**
 * Writes defaultValue into this boolean field on every existing object and returns the schema for
 * chaining, or null for a null receiver.
 */
fun RealmObjectSchema?.setDefaultValue(field: PayloadKeyTuple, defaultValue: Boolean = false): RealmObjectSchema? {
    return this?.transform { obj -> obj.setBoolean(field.key, defaultValue) }
}

/**
 * The match is copied out with copyFromRealm so it stays readable after the realm is closed below.
 */
inline fun <reified T : RealmObject> Class<T>.findFirst(realm: Realm? = null): T? {
    val theRealm = realm ?: Realm.getDefaultInstance()
    val result = theRealm.where(T::class.java).findFirst()?.let {
        theRealm.copyFromRealm<RealmObject>(it) as T?
    }
    theRealm.close()
    return result
}

inline fun <reified T : RealmObject> Class<T>.findFirstByKeyValue(key: String, value: String, realm: Realm? = null): T? {
    val theRealm = realm ?: Realm.getDefaultInstance()
    val result = theRealm.where(T::class.java).equalTo(key, value).findFirst()?.let {
        theRealm.copyFromRealm<RealmObject>(it) as T?
    }
    theRealm.close()
    return result
}

/**
 * Only version 1 is checked: opening and closing the default instance proves the stored key opens
 * the encrypted file, and failure or a missing key resets the version to 0 so migrateFile
 * rebuilds.
 */
fun checkIfRealmValid() {
    if (SMPrefs.realmFileVersion == REALM_FILE_VERSION) {
        val encryptionKey = fetchRealmEncryptionKey()
        if (encryptionKey != null) {
            Realm.setDefaultConfiguration(realmConfiguration(SM_ENCRYPTED_REALM_FILENAME, encryptionKey))
            try {
                Realm.getDefaultInstance().close()
            } catch (e: Throwable) {
                Timber.e(e, "Failed to validate realm database, reverting to realmFileVersion 0")
                SMPrefs.realmFileVersion = 0
            }
        } else {
            SMPrefs.realmFileVersion = 0
        }
    }
}

/**
 * The version counter is bumped inside isTruthy on the Boolean that the migration returns.
 */
fun migrateFile() {
    if (SMPrefs.realmFileVersion < REALM_FILE_VERSION) {
        migrateRealmFileFromV0ToV1().isTruthy {
            SMPrefs.realmFileVersion = SMPrefs.realmFileVersion + 1
        }
    }
}

// Creates a fresh encryption key and copies the unencrypted realm (if any) into an encrypted one
private fun migrateRealmFileFromV0ToV1(): Boolean {
    // Old key material is cleared and any encrypted file is deleted before a new key is made, so
    // the copy never lands on a file made with a stale key.
    val configuration = realmConfiguration(SM_UNENCRYPTED_REALM_FILENAME)
    val file = File(configuration.path)
    try {
        SMPrefs.realmEncryptionKey = null
        SMEncrypts.deleteRealmEncryptionKeyProtectionKey()
        createRealmEncryptionKey()
        Realm.deleteRealm(realmConfiguration(SM_ENCRYPTED_REALM_FILENAME))
        val encryptionKey = fetchRealmEncryptionKey()
        validateRealmEncryptionKey(encryptionKey)
        // Without a plaintext file there is nothing to copy, and the encrypted realm is created
        // empty on first open.
        if (!file.exists()) return true
        val encryptedConfiguration = realmConfiguration(SM_ENCRYPTED_REALM_FILENAME, encryptionKey)
        val encryptedFile = File(encryptedConfiguration.path)
        // writeEncryptedCopyTo needs the target file to be absent.
        Realm.deleteRealm(encryptedConfiguration)
        val realm = Realm.getInstance(configuration)
        try {
            realm.writeEncryptedCopyTo(encryptedFile, encryptionKey)
        } finally {
            realm.close()
        }
        // The plaintext file is deleted only after the encrypted copy was written.
        Realm.deleteRealm(configuration)
        return true
    } catch (e: Throwable) {
        Timber.e(e, "Realm file migration from V0 to V1 failed")
        failMigrationCleanUpFromV0ToV1()
        return false
    }
}

/**
 * Both files share the schema version and SMRealmMigration; encryption is set only when a key is
 * given.
 */
fun realmConfiguration(name: String, key: ByteArray? = null): RealmConfiguration {
    return RealmConfiguration.Builder()
        .name(name)
        .schemaVersion(30)
        .migration(SMRealmMigration())
        .apply {
            key?.let { encryptionKey(it) }
        }.build()
}

/**
 * All steps share one try, so a throw skips the remaining steps and is only logged.
 */
fun failMigrationCleanUpFromV0ToV1() {
    try {
        SMEncrypts.deleteRealmEncryptionKeyProtectionKey()
        SMPrefs.realmEncryptionKey = null
        Realm.deleteRealm(realmConfiguration(SM_ENCRYPTED_REALM_FILENAME))
    } catch (e: Throwable) {
        Timber.e(e, "Migration from V0 to V1 failure cleanup failed")
    }
}

fun createRealmEncryptionKey(): ByteArray {
    // Realm needs a 64-byte key; the raw bytes are returned while prefs keep only the encrypted
    // Base64 form.
    val encryptionKey = SMGeneralUtil.generateRandomizedByteArray(64)
    SMPrefs.realmEncryptionKey = SMEncrypts.encryptRealmEncryptionKey(Base64.encodeBytes(encryptionKey))
    return encryptionKey
}

fun decodeRealmEncryptionKey(encryptedString: String): ByteArray {
    return Base64.decode(SMEncrypts.decryptRealmEncryptionKey(encryptedString))
}

/**
 * Returns null both when no key is stored and when decryption or decoding throws.
 */
fun fetchRealmEncryptionKey(): ByteArray? {
    try {
        SMPrefs.realmEncryptionKey?.let { return decodeRealmEncryptionKey(it) }
    } catch (e: Throwable) {
        Timber.e(e, "Failed to fetch RealmEncryptionKey")
    }
    return null
}

/**
 * Turns a null key into an exception so the migration's catch block cleans up.
 */
fun validateRealmEncryptionKey(encryptionKey: ByteArray?) {
    if (encryptionKey == null) {
        throw FailDecodeRealmEncryptionKeyException("Failed to decode realm encryption key")
    }
}

/**
 * Versions other than 0 and 1 leave the default configuration unchanged.
 */
fun setDefaultConfiguration() {
    when (SMPrefs.realmFileVersion) {
        0 -> Realm.setDefaultConfiguration(realmConfiguration(SM_UNENCRYPTED_REALM_FILENAME))
        1 -> Realm.setDefaultConfiguration(realmConfiguration(SM_ENCRYPTED_REALM_FILENAME, fetchRealmEncryptionKey()))
    }
}
