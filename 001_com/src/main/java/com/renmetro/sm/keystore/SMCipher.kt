/*
 * Encrypts strings with a javax.crypto Cipher, stores the ciphertext and the cipher's IV together
 * in a Gson JSON block, and decrypts such blocks again. Before calling decrypt, callers build the
 * IV spec from the same JSON with getIvParamSpec or getGcmParamSpec. Each public method logs and
 * swallows exceptions and returns null, so callers can fall back to another key.
 */
package com.renmetro.sm.keystore

import com.google.gson.Gson
import java.security.Key
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import timber.log.Timber

object SMCipher {
    /**
     * GCMParameterSpec reads this value as the tag length in bits.
     */
    private const val GCM_TAG_LENGTH_BYTES = 128

    val rsaEcbMode: String
        get() = "RSA/ECB/PKCS1Padding"

    val aesGcmMode: String
        get() = "AES/GCM/NoPadding"

    /**
     * Returns the same transformation as aesGcmMode.
     */
    val aesGcmModeSMPrefs: String
        get() = "AES/GCM/NoPadding"

    fun getIvParamSpec(encrypted: String?): IvParameterSpec? {
        var paramSpec: IvParameterSpec? = null
        try {
            // A missing block or iv makes the constructor throw, leaving the result null.
            paramSpec = IvParameterSpec(EncryptedBlock.fromJSON(encrypted)?.iv)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get iv param spec")
        }

        return paramSpec
    }

    fun getGcmParamSpec(encrypted: String?): GCMParameterSpec? {
        var paramSpec: GCMParameterSpec? = null
        try {
            // A missing block or iv makes the constructor throw, leaving the result null.
            paramSpec = GCMParameterSpec(GCM_TAG_LENGTH_BYTES, EncryptedBlock.fromJSON(encrypted)?.iv)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get GCM param spec")
        }

        return paramSpec
    }

    fun encrypt(data: String?, key: Key?, transformation: String, associatedData: ByteArray? = null): String? {
        var encryptedBlockJSON: String? = null
        try {
            val cipher = Cipher.getInstance(transformation)
            // No parameter spec is passed, so the provider picks the IV, which is read back from
            // cipher.iv and stored in the block.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // AAD must be set before doFinal, and decrypt must get the same bytes or GCM tag
            // verification fails.
            associatedData?.let {
                cipher.updateAAD(it)
            }
            // toByteArray encodes as UTF-8, which matches String(it) in decrypt.
            val encrypted = cipher.doFinal(data?.toByteArray())
            encryptedBlockJSON = EncryptedBlock.toJSON(encrypted, cipher.iv)
        } catch (e: Exception) {
            Timber.e(e, "Failed to encrypt data")
        }
        return encryptedBlockJSON
    }

    fun decrypt(
        encrypted: String?,
        key: Key?,
        transformation: String,
        ivSpec: AlgorithmParameterSpec?,
        associatedData: ByteArray? = null,
    ): String? {
        var decryptedData: String? = null
        try {
            val cipher = Cipher.getInstance(transformation)
            // A null key makes init throw, so the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            associatedData?.let {
                cipher.updateAAD(it)
            }
            cipher.doFinal(EncryptedBlock.fromJSON(encrypted)?.encryptedData)?.let {
                decryptedData = String(it)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to decrypt data")
        }
        return decryptedData
    }

    data class EncryptedBlock(val encryptedData: ByteArray?, val iv: ByteArray?) {

        companion object {

            internal fun fromJSON(data: String?): EncryptedBlock? {
                return try {
                    // Gson returns null for a null string and throws on malformed JSON, which also
                    // yields null here. Byte arrays appear as number arrays, e.g.
                    // {"encryptedData":[12,-3],"iv":[7,1]}.
                    Gson().fromJson(data, EncryptedBlock::class.java)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse encrypted block")
                    null
                }
            }

            internal fun toJSON(data: ByteArray?, iv: ByteArray?): String {
                return Gson().toJson(EncryptedBlock(data, iv))
            }
        }
    }
}
