package com.renmetro.sm.keystore

import android.content.Context
import android.os.Build

object SMEncrypts {

    /**
     * These strings name persisted keystore entries. Renaming one orphans its keys and leaves
     * earlier ciphertext undecryptable.
     */
    const val SM_KEYSTORE_V1_PASSWORD_KEY_ALIAS = "sm_keystore_v1_password_key"
    const val SM_REALM_ENCRYPTION_KEY_ALIAS = "sm_realm_encryption_key"

    // Every key alias has a corresponding symmetric (AES) and asymmetric (RSA)
    // keys associated with it with an appropriate alias suffix.
    //
    // Symmetric keys are the first preference for encryption and
    // asymmetric keys are needed to support decryption of values encrypted using
    // a legacy scheme.
    const val SM_AES_KEY_ALIAS_SUFFIX = "_aes"
    const val SM_RSA_KEY_ALIAS_SUFFIX = "_rsa"

    /**
     * Only RSA key generation reads this. init must run before encryption can reach that path, or
     * access throws.
     */
    internal lateinit var mContext: Context

    fun init(context: Context) {
        // Keeps the application context so no shorter-lived context is retained.
        mContext = context.applicationContext
    }

    fun encryptKeyStoreV1Password(rawPassword: String?) : String? =
        encrypt(SM_KEYSTORE_V1_PASSWORD_KEY_ALIAS, rawPassword)

    fun decryptKeyStoreV1Password(encryptedPassword: String?) : String? =
        decrypt(SM_KEYSTORE_V1_PASSWORD_KEY_ALIAS, encryptedPassword)

    fun deleteKeyStorePasswordV1KeyEntry() =
        delete(SM_KEYSTORE_V1_PASSWORD_KEY_ALIAS)

    fun encryptRealmEncryptionKey(realmKey: String?) : String? =
        encrypt(SM_REALM_ENCRYPTION_KEY_ALIAS, realmKey)

    fun decryptRealmEncryptionKey(realmEncryptedKey: String?) : String? =
        decrypt(SM_REALM_ENCRYPTION_KEY_ALIAS, realmEncryptedKey)

    fun deleteRealmEncryptionKeyProtectionKey() =
        delete(SM_REALM_ENCRYPTION_KEY_ALIAS)

    // Api Version: N+
    // AES symmetric key from AndroidKeyStore.
    //
    // Api Version: 22 - 23
    // Symmetric key for SMPrefs.
    //
    // Older:
    // Asymmetric key (RSA) from AndroidKeyStore.
    internal fun encrypt(alias: String, data: String?): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                encryptWithSymmetricKey(alias, data)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ->
                encryptWithSymmetricKeySMPrefs(data)
            else ->
                encryptWithAsymmetricKey(alias, data)
        }
    }

    internal fun encryptWithSymmetricKey(alias : String, data : String?) : String? {
        val keyAlias = "$alias$SM_AES_KEY_ALIAS_SUFFIX"
        val key = SMHardwareKeyStore.symmetricKeyForAlias(keyAlias)
            ?: SMHardwareKeyStore.generateSymmetricKeyForAlias(keyAlias)
        return SMCipher.encrypt(data, key, SMCipher.aesGcmMode)
    }

    internal fun encryptWithAsymmetricKey(alias: String, data: String?): String? {
        val keyAlias = "$alias$SM_RSA_KEY_ALIAS_SUFFIX"
        val keyPair = SMHardwareKeyStore.asymmetricKeyPairForAlias(keyAlias)
            ?: SMHardwareKeyStore.generateAsymmetricKeyPairForAlias(mContext, keyAlias)
        // PKCS#1 v1.5 padding caps plaintext at the modulus length minus 11 bytes, for example 245
        // bytes for a 2048-bit key. Longer data yields null.
        return SMCipher.encrypt(data, keyPair?.public, SMCipher.rsaEcbMode)
    }

    internal fun encryptWithSymmetricKeySMPrefs(data : String?) : String? {
        val key = SMHardwareKeyStore.symmetricKeyForSMPrefs()
            ?: SMHardwareKeyStore.generateSymmetricKeyForSMPrefs()
        return SMCipher.encrypt(data, key, SMCipher.aesGcmModeSMPrefs)
    }

    // Api Version: N+
    // 1. AES symmetric key from AndroidKeyStore.
    // 2. If the first key failed then symmetric key for SMPrefs.
    // 3. If the second key failed then asymmetric key (RSA) from AndroidKeyStore.
    //
    // Api Version: M
    // 1. AES symmetric key from AndroidKeyStore.
    // 2. If the first key failed then symmetric key for SMPrefs.
    // 3. If the second key failed then asymmetric key (RSA) from AndroidKeyStore.
    //
    // Older:
    // 1. Symmetric key for SMPrefs.
    // 2. If the first key failed then asymmetric key (RSA) from AndroidKeyStore.
    internal fun decrypt(alias: String, encrypted: String?): String? {
        // Each attempt returns null rather than throwing, which is what lets the next key be
        // tried.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                decryptWithSymmetricKey(alias, encrypted)
                    ?: decryptWithSymmetricKeySMPrefs(encrypted)
                    ?: decryptWithAsymmetricKey(alias, encrypted)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                decryptWithSymmetricKey(alias, encrypted)
                    ?: decryptWithSymmetricKeySMPrefs(encrypted)
                    ?: decryptWithAsymmetricKey(alias, encrypted)
            else ->
                decryptWithSymmetricKeySMPrefs(encrypted) ?: decryptWithAsymmetricKey(alias, encrypted)
        }
    }

    internal fun decryptWithSymmetricKey(alias: String, encrypted: String?): String? {
        val keyAlias = "$alias$SM_AES_KEY_ALIAS_SUFFIX"
        // No key is generated here. A missing key returns null and lets decrypt fall through.
        val key = SMHardwareKeyStore.symmetricKeyForAlias(keyAlias)
        // A block written with RSA has no iv, so the spec is null, GCM init fails and the RSA
        // attempt runs next.
        return SMCipher.decrypt(encrypted, key, SMCipher.aesGcmMode, SMCipher.getGcmParamSpec(encrypted))
    }

    internal fun decryptWithAsymmetricKey(alias: String, encrypted: String?): String? {
        val keyAlias = "$alias$SM_RSA_KEY_ALIAS_SUFFIX"
        val keyPair = SMHardwareKeyStore.asymmetricKeyPairForAlias(keyAlias)
        // RSA/ECB needs no iv. An RSA block has none, so the spec is null and the cipher is
        // initialised without parameters.
        return SMCipher.decrypt(encrypted, keyPair?.private, SMCipher.rsaEcbMode, SMCipher.getIvParamSpec(encrypted))
    }

    internal fun decryptWithSymmetricKeySMPrefs(encrypted: String?): String? {
        val key = SMHardwareKeyStore.symmetricKeyForSMPrefs()
        return SMCipher.decrypt(encrypted, key, SMCipher.aesGcmModeSMPrefs, SMCipher.getIvParamSpec(encrypted))
    }

    // Delete symmetric key first and asymmetric key next.
    internal fun delete(alias: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SMHardwareKeyStore.deleteKeyEntryForAlias("$alias$SM_AES_KEY_ALIAS_SUFFIX")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SMHardwareKeyStore.deleteKeyEntrySMPrefs()
        }
        // The RSA entry is removed on every API level because decrypt on every level may fall back
        // to it.
        SMHardwareKeyStore.deleteKeyEntryForAlias("$alias$SM_RSA_KEY_ALIAS_SUFFIX")
    }
}
