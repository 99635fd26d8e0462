/*
 * Holds one KeyStore, loaded when the object is first used, and creates, looks up and deletes keys
 * in it by alias. Every method logs and swallows its exceptions and answers null or false instead.
 * Keys from the alias generators are made through the Android keystore provider and read back with
 * the matching alias lookups. A separate AES key is made in software, kept as a Base64 string in
 * SMPrefs.keyAES, rebuilt by symmetricKeyForSMPrefs and cleared by deleteKeyEntrySMPrefs.
 */
package com.renmetro.sm.keystore

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dd.plist.Base64
import com.renmetro.sm.extensions.isTruthy
import com.renmetro.sm.extensions.safeLet
import com.renmetro.sm.util.SMPrefs
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import timber.log.Timber

/**
 * Class used to store KeyPair in Hardware Keystore
 */
object SMHardwareKeyStore {

    /**
     * Provider name passed to getInstance, so generated keys are created and kept in the Android
     * keystore under their alias.
     */
    private val ANDROID_HARDWARE_STORE_TYPE = "AndroidKeyStore"
    private val KEY_ALGORITHM_RSA = "RSA"

    private val KEY_ALGORITHM_AES = "AES"

    // in bits
    private val KEY_SIZE_AES = 256

    /**
     * The lookups and deletes reach the store through ?., so while this is null they act on
     * nothing; the alias generators do not use it and still work.
     */
    internal var mKeyStore: KeyStore? = null

    init {
        mKeyStore = SMCertUtil.loadHardwareKeyStore()
    }

    fun hasAlias(alias: String): Boolean {
        try {
            // A store that was never loaded makes containsAlias throw; that case is logged and
            // reported as false, the same as a missing alias.
            return mKeyStore?.containsAlias(alias) ?: false
        } catch (e: Exception) {
            Timber.e(e, "Failed to find entry for alias")
        }
        return false
    }

    fun deleteAllKeyEntries() {
        try {
            mKeyStore
                    ?.aliases()
                    ?.let {
                        // Deletes each alias as the enumeration yields it; any failure ends the
                        // loop, and the entries after it stay in place.
                        while (it.hasMoreElements()) {
                            mKeyStore?.deleteEntry(it.nextElement())
                        }
                    }
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete all entries")
        }
    }

    fun deleteKeyEntryForAlias(alias: String) {
        try {
            hasAlias(alias).isTruthy {
                mKeyStore?.deleteEntry(alias)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to delete entry for alias")
        }
    }

    /**
     * Delete Key Entry for SMPrefs using AES Key (Symmetric Key)
     */
    fun deleteKeyEntrySMPrefs() {
        // Clears only the saved Base64 string and leaves the keystore alone, so
        // symmetricKeyForSMPrefs has nothing to rebuild until generateSymmetricKeyForSMPrefs runs
        // again.
        SMPrefs.keyAES = null
    }

    /**
     * Retrieve Symmetric Key using Key Alias (AES type)
     */
    fun symmetricKeyForAlias(alias: String): SecretKey? {
        var key: SecretKey? = null
        try {
            // The password is null because keys from this provider have none; a non-secret entry
            // under the alias makes the cast throw, which is logged and gives null.
            key = mKeyStore?.getKey(alias, null) as SecretKey?
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve symmetric key pair")
        }
        return key
    }

    fun asymmetricKeyPairForAlias(alias: String): KeyPair? {
        var keyPair: KeyPair? = null
        try {
            // The public half comes from the certificate stored beside the private key, since
            // getKey returns only the private half.
            val publicKey = mKeyStore?.getCertificate(alias)?.publicKey
            val privateKey: PrivateKey? = mKeyStore?.getKey(alias, null) as PrivateKey?
            keyPair = safeLet(publicKey, privateKey) { _, _ -> KeyPair(publicKey, privateKey) }
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve asymmetric key pair")
        }
        return keyPair
    }

    /**
     * Retrieve Symmetric Key for SMPrefs using AES Key (Symmetric Key)
     */
    fun symmetricKeyForSMPrefs(): SecretKey? {
        var key: SecretKey? = null
        try {
            // Reverses generateSymmetricKeyForSMPrefs: the 44-character Base64 string becomes the
            // 32 raw bytes, which are wrapped as an AES key without the keystore.
            val encodedKey = Base64.decode(SMPrefs.keyAES)
            key = SecretKeySpec(encodedKey, 0, encodedKey.size, KEY_ALGORITHM_AES)
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve symmetric key pair")
        }
        return key
    }

    /**
     * Generate a new Asymmetric Key using the provided Alias
     */
    fun generateAsymmetricKeyPairForAlias(context: Context, alias: String): KeyPair? {
        var keyPair: KeyPair? = null
        try {
            val generator = KeyPairGenerator.getInstance(KEY_ALGORITHM_RSA, ANDROID_HARDWARE_STORE_TYPE)
            // Validity starts one day before now and ends 100 years ahead, so the certificate is
            // valid at once even if the clock shifts slightly.
            val start = GregorianCalendar().apply {
                time = Date(System.currentTimeMillis())
                add(Calendar.DAY_OF_YEAR, -1)
            }
            val end = GregorianCalendar().apply {
                time = Date(System.currentTimeMillis())
                add(Calendar.YEAR, 100)
            }
            val spec = KeyPairGeneratorSpec.Builder(context)
                    .apply {
                        setAlias(alias)
                        setSerialNumber(BigInteger.ONE)
                        // The self-signed certificate gets serial 1 and the alias as its common
                        // name; for example, alias sm gives subject CN=sm.
                        setSubject(X500Principal("CN=" + alias))
                        setStartDate(start.time)
                        setEndDate(end.time)
                    }
                    .build()
            generator.initialize(spec)
            // Generating through the provider returns the pair and also stores it under the alias,
            // where asymmetricKeyPairForAlias later finds it.
            keyPair = generator.generateKeyPair()
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate asymmetric key pair")
        }
        return keyPair
    }

    /**
     * Generate a new Symmetric Key using the provided Alias
     */
    fun generateSymmetricKeyForAlias(alias: String): SecretKey? {
        var key: SecretKey? = null
        try {
            val generator = KeyGenerator.getInstance(KEY_ALGORITHM_AES, ANDROID_HARDWARE_STORE_TYPE)
            val spec = KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .apply {
                        // The key allows only GCM without padding, and randomized encryption means
                        // callers must let the cipher pick the IV and keep that IV for decryption.
                        setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        setRandomizedEncryptionRequired(true)
                    }
                    .build()
            generator.init(spec)
            // No size is set, so the provider default applies; the key stays in the store and
            // symmetricKeyForAlias reads it back.
            key = generator.generateKey()
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate symmetric key")
        }
        return key
    }

    /**
     * Generate a new Symmetric Key for SMPrefs using AES Key Algorithm
     */
    fun generateSymmetricKeyForSMPrefs(): SecretKey? {
        var key: SecretKey? = null
        try {
            // No provider is named, so this key is made in software and its bytes can be exported,
            // unlike the keystore keys above.
            val generator = KeyGenerator.getInstance(KEY_ALGORITHM_AES)
            generator.init(KEY_SIZE_AES, SecureRandom())
            val newKey = generator.generateKey()

            // 256 bits make 32 bytes, saved as a 44-character Base64 string; the key is returned
            // only after it has been saved.
            SMPrefs.keyAES = Base64.encodeBytes(newKey?.encoded)
            key = newKey
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate symmetric key")
        }

        return key
    }
}
