/*
 * Keeps a password-protected software key store file in the app's storage and gives alias-based
 * access to private keys and certificates in it. init must run first, since every file check goes
 * through the stored application context. The store is loaded lazily through getKeyStore, which
 * falls back to reload; reload settles the file version, creates the file if it is missing, and
 * then caches the loaded store. The version held in SMPrefs picks both the file name and the
 * password source. Each write saves the whole store back to the current file.
 */
package com.renmetro.sm.keystore

import android.content.Context
import android.util.Base64

import com.renmetro.sm.extensions.isTruthy
import com.renmetro.sm.util.SMFileUtil
import com.renmetro.sm.util.SMGeneralUtil
import com.renmetro.sm.util.SMPrefs

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.security.KeyPair
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Locale

import timber.log.Timber

internal object SMSoftwareKeyStore {

  val TAG = SMSoftwareKeyStore::class.simpleName

  internal const val SM_KEYSTORE_SUFFIX = "ks"

  internal const val SM_KEYSTORE_VERSION = 1

  const val SM_KEYSTORE_PREFIX = "sm-keystore"

  const val SM_KEY_SUFFIX = "_key"

  /**
   * Used by the one-argument generatePrivateKeyEntryForAlias unless setKeySize changes mKeySize.
   */
  const val SM_DEFAULT_KEY_SIZE = 1024
  const val SM_DEFAULT_ASYMMETRIC_ALGORITHM = "RSA"
  /**
   * Each value's raw text becomes part of a backup file name; clearAll walks every value to delete
   * its backups.
   */
  enum class BackupReason(val raw: String) {
    REENROLL("reenroll")
  }

  val keyStorePasswordChars: CharArray?
    get() {
      return keyStorePassword?.toCharArray()
    }

  /**
   * lateinit, so any call that reaches a file check before init throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var mContext: Context
  internal var mKeySize: Int = SM_DEFAULT_KEY_SIZE
  internal var mKeyAlgorithm: String = SM_DEFAULT_ASYMMETRIC_ALGORITHM
  /**
   * Cached store; null until the first load and again after any clear. getKeyStore reloads it when
   * it is null.
   */
  internal var mKeyStore: KeyStore? = null

  fun keySize(): Int = mKeySize

  fun setKeySize(keySize: Int) {
    mKeySize = keySize
  }

  fun keyAlgorithm(): String = mKeyAlgorithm

  fun setKeyAlgorithm(keyAlgorithm: String) {
    mKeyAlgorithm = keyAlgorithm
  }

  /**
   * Example: fileName() gives "sm-keystore.ks", and fileName(1, REENROLL) gives
   * "sm-keystore-v1-reenroll.ks". A version of zero or below adds no version part.
   */
  fun fileName(version: Int = 0, reason: BackupReason? = null): String {
    val rString = reason?.raw?.replace("\\s+", "")
    val rFragment = if (rString.isNullOrBlank()) "" else "-$rString"
    val vString = if (version > 0) "-v$version" else ""
    return "$SM_KEYSTORE_PREFIX$vString$rFragment.$SM_KEYSTORE_SUFFIX"
  }

  val fileName: String
    get() = fileName(SMPrefs.keyStoreVersion)

  /**
   * While an unversioned file exists its stored password is used; otherwise the version 1 password
   * is used and created if needed.
   */
  val keyStorePassword: String?
    get() {
      return when {
        SMFileUtil.fileExists(mContext, fileName(0)) -> SMPrefs.keyStoreV0Password
        else -> getCreateOrGetKeyStoreV1Password()
      }
    }

  /**
   * On first use, a random 15-character password is made, encrypted through SMEncrypts and kept in
   * SMPrefs. Every call then decrypts the stored value, so callers never see the encrypted form.
   */
  private fun getCreateOrGetKeyStoreV1Password(): String? {
    if (SMPrefs.keyStoreV1Password.isNullOrBlank()) {
      // create & save random password
      with(SMGeneralUtil.generateRandomPassword(15)) {
        SMPrefs.keyStoreV1Password = SMEncrypts.encryptKeyStoreV1Password(this)
      }
    }

    return SMEncrypts.decryptKeyStoreV1Password(SMPrefs.keyStoreV1Password)
  }

  fun getKeyStore(): KeyStore? =
    mKeyStore ?: reload()

  /**
   * The order matters: the version must be settled before the fileName getter is read, and the
   * file must exist before it is loaded. If the load fails, the previous cached store is returned
   * unless clearCurrent has set it to null.
   */
  fun reload(): KeyStore? {
    try {
      updateStoreVersionIfNeeded()
      createStoreIfNeeded(fileName, keyStorePasswordChars)
      mKeyStore = SMCertUtil.loadSoftwareKeyStore(fileName, keyStorePasswordChars)
    } catch (eofException: EOFException) {
      clearCurrent()
      Timber.e(eofException, "Failed to load software keystore")
    } catch (exception: Exception) {
      (exception.message?.toLowerCase(Locale.getDefault())?.contains("keystore integrity check failed"))
          .isTruthy { clearCurrent() }
      Timber.e(exception, "Failed to load software keystore")
    }

    return mKeyStore
  }

  /**
   * Reads the cache directly rather than through getKeyStore, so it returns false until something
   * has loaded the store.
   */
  fun hasAlias(alias: String) = try {
    mKeyStore?.containsAlias(alias) ?: false
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to check alias")
    false
  }

  fun hasCertForAlias(alias: String) = certificateForAlias(alias) != null

  /**
   * The backup copy sits next to the live file and is named with the current version and the
   * reason.
   */
  fun backup(reason: BackupReason) = SMFileUtil.copyFile(mContext, fileName, fileName(SMPrefs.keyStoreVersion, reason))

  fun restore(reason: BackupReason) = SMFileUtil.copyFile(mContext, fileName(SMPrefs.keyStoreVersion, reason), fileName)

  /**
   * Deletes both versions and their passwords, plus the backup for every reason under the current
   * version's name.
   */
  fun clearAll() {
    deleteKeyStoreV0()
    deleteKeyStoreV1()
    BackupReason.values().forEach { clearBackup(it) }
    mKeyStore = null
  }

  /**
   * A version other than 0 or 1 deletes no file, but the cache is still cleared.
   */
  fun clearCurrent() {
    when (SMPrefs.keyStoreVersion) {
      0 -> deleteKeyStoreV0()
      1 -> deleteKeyStoreV1()
    }
    mKeyStore = null
  }

  fun clearBackup(reason: BackupReason) = SMFileUtil.deleteFile(mContext, fileName(SMPrefs.keyStoreVersion, reason))

  fun exportAll(): String? {
    return try {
      // Returns a base64 encoded string
      val os = ByteArrayOutputStream()
      // The serialized store is protected with the same password as the file; if no store can be
      // loaded, nothing is written.
      getKeyStore()?.store(os, keyStorePasswordChars)
      val bytes = Base64.encode(os.toByteArray(), Base64.DEFAULT)
      String(bytes)
    } catch (exception: Exception) {
      Timber.e(exception, "Error export software key store")
      null
    }
  }

  fun deleteEntryForAlias(alias: String): Boolean {
    return deleteEntryForAliasImp(alias)
  }

  /**
   * Private keys live under the alias plus "_key", so "device" is removed as "device_key".
   */
  fun deleteKeyEntryForAlias(alias: String): Boolean {
    return deleteEntryForAliasImp("$alias$SM_KEY_SUFFIX")
  }

  private fun deleteEntryForAliasImp(alias: String) = try {
    getKeyStore()?.deleteEntry(alias)
    true
  } catch (exception: KeyStoreException) {
    Timber.e(exception, "Failed to delete entry for alias")
    false
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to delete entry for alias")
    false
  }

  /**
   * Stores two entries: the private key under "alias_key" with a chain of one self-signed
   * certificate, and that same certificate under the plain alias. Each setter saves the file, so
   * the file is written twice. If key or certificate generation returns null, nothing is stored
   * and no error is reported.
   */
  fun generatePrivateKeyEntryForAlias(alias: String) {
    generatePrivateKeyEntryForAlias(alias, mKeySize, mKeyAlgorithm)
  }

  fun generatePrivateKeyEntryForAlias(alias: String, keySize: Int, algorithm: String) {
    val keyPair = SMCertUtil.generateKeyPair(keySize, algorithm)
    keyPair?.let {
      SMCertUtil.generateSelfSignedCert(it)?.apply {
        with(it.private) {
          setPrivateKeyEntryForAlias(alias, this, arrayOf<Certificate>(this@apply))
          setCertificateForAlias(alias, this@apply)
        }
      }
    }
  }

  fun privateKeyEntryForAlias(alias: String): KeyStore.PrivateKeyEntry? = try {
    val entry = getKeyStore()?.getEntry(
        "$alias$SM_KEY_SUFFIX", KeyStore.PasswordProtection(keyStorePasswordChars))
    entry as KeyStore.PrivateKeyEntry?
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to retrieve private key entry for alias")
    null
  }

  /**
   * Overwrites any existing entry under "alias_key" and then persists the whole store. Failures
   * are logged and not rethrown.
   */
  fun setPrivateKeyEntryForAlias(alias: String, privateKey: PrivateKey?, certificates: Array<Certificate>) {
    getKeyStore()?.let {
      try {
        val privateKeyEntry = KeyStore.PrivateKeyEntry(privateKey, certificates)
        val protParam = KeyStore.PasswordProtection(keyStorePasswordChars)
        it.setEntry("$alias$SM_KEY_SUFFIX", privateKeyEntry, protParam)
        SMCertUtil.saveSoftwareKeyStore(it, fileName, keyStorePasswordChars)
      } catch (exception: Exception) {
        Timber.e(exception, "Failed to set private key entry for alias")
      }
    }
  }

  /**
   * Keeps the existing private key and swaps only its chain. It returns null when the alias has no
   * readable private key.
   */
  fun replacePrivateEntryCertForAlias(alias: String, certificates: Array<Certificate>): Unit? {
    return privateKeyForAlias(alias)?.let {
      setPrivateKeyEntryForAlias(alias, it, certificates)
    }
  }

  /**
   * Either half may be null when its entry is missing or unreadable.
   */
  fun keyPairForAlias(alias: String): KeyPair {
    return KeyPair(publicKeyForAlias(alias), privateKeyForAlias(alias))
  }

  fun certificateForAlias(alias: String): X509Certificate? = try {
    getKeyStore()?.getCertificate(alias) as X509Certificate?
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to retrieve certificate for alias")
    null
  }

  fun setCertificateForAlias(alias: String, certificate: Certificate?) {
    getKeyStore()?.let {
      try {
        it.setCertificateEntry(alias, certificate)
        SMCertUtil.saveSoftwareKeyStore(it, fileName, keyStorePasswordChars)
      } catch (exception: Exception) {
        Timber.e(exception, "Failed to set certificate for alias")
      }
    }
  }

  fun privateKeyForAlias(alias: String): PrivateKey? = try {
    getKeyStore()?.getKey("$alias$SM_KEY_SUFFIX", keyStorePasswordChars) as PrivateKey?
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to retrieve private key for alias")
    null
  }

  /**
   * Reads the certificate stored under the plain alias, not under the key alias.
   */
  fun publicKeyForAlias(alias: String) = try {
    getKeyStore()?.getCertificate(alias)?.publicKey
  } catch (exception: Exception) {
    Timber.e(exception, "Failed to retrieve public key for alias")
    null
  }

  /**
   * The only migration is from the unversioned file to version 1. The version goes up only if that
   * copy succeeds. If the preference is 0 but no unversioned file exists, the later reload moves
   * the version to 1 on its own.
   */
  fun migrateToLatestKeyStore(newVersion: Int) {
    if (SMPrefs.keyStoreVersion >= newVersion) {
      Timber.d("No keystore migration needed.")
      return
    }

    // Migrate from no versioned keystore to version 1
    if (SMPrefs.keyStoreVersion == 0 && SMFileUtil.fileExists(mContext, fileName(0))) {
      migrateToKeyStoreFromV0ToV1().isTruthy { SMPrefs.keyStoreVersion += 1 }
    }

    reload()
  }

  /**
   * For a key entry, getCertificate gives the first certificate of its chain. A certificate stored
   * both as "device" and in the chain of "device_key" is therefore counted once by the set.
   */
  fun getDistinctCertsInDefaultKeystore() : Set<X509Certificate> {
    return try {
      getKeyStore()?.run {
        val result = mutableSetOf<X509Certificate>()

        aliases().iterator().forEach {
          val possibleCert = getCertificate(it)
          if (possibleCert is X509Certificate) {
            result.add(possibleCert)
          }
        }

        result
      } ?: emptySet()
    } catch (e: KeyStoreException) {
      emptySet()
    }
  }

  /**
   * Version 0 stays only while an unversioned file is still on disk; in every other case the
   * version is forced to the current one.
   */
  private fun updateStoreVersionIfNeeded() {
    if (SMPrefs.keyStoreVersion == 0 && SMFileUtil.fileExists(mContext, fileName(0))) {
      return
    }

    SMPrefs.keyStoreVersion = SM_KEYSTORE_VERSION
  }

  private fun createStoreIfNeeded(fileName: String, password: CharArray?): KeyStore? {
    return (!SMFileUtil.fileExists(mContext, fileName)).isTruthy { SMCertUtil.createSoftwareKeyStore(fileName, password) }
  }

  private fun deleteKeyStoreV0() {
    SMFileUtil.deleteFile(mContext, fileName(0))
    SMPrefs.deleteKeyStoreV0Password()
  }

  /**
   * Also removes the SMEncrypts entry used for the version 1 password, so a later store gets a
   * fresh password.
   */
  private fun deleteKeyStoreV1() {
    SMFileUtil.deleteFile(mContext, fileName(1))
    SMPrefs.deleteKeyStoreV1Password()
    SMEncrypts.deleteKeyStorePasswordV1KeyEntry()
  }

  /**
   * Any leftover version 1 store is removed first so the copy starts from a new file and password.
   * On any failure the partial version 1 store is deleted and the unversioned store is left in
   * place, because it is only deleted after the copy has been saved.
   */
  private fun migrateToKeyStoreFromV0ToV1() = try {
    // Delete keystore for key version 1 if exists
    deleteKeyStoreV1()

    val version0FileName = fileName(0)
    val version0Password = SMPrefs.keyStoreV0Password?.toCharArray()

    // Load existing keystore
    val loadedV0KeyStore = SMCertUtil.loadSoftwareKeyStore(version0FileName, version0Password)

    // Create new keystore
    val version1FileName = fileName(1)
    val version1Password = getCreateOrGetKeyStoreV1Password()?.toCharArray()
    val newKeystore = SMCertUtil.createSoftwareKeyStore(version1FileName, version1Password)

    SMCertUtil.copySoftwareKeyStore(loadedV0KeyStore, version0Password, newKeystore, version1Password).apply {
      SMCertUtil.saveSoftwareKeyStore(newKeystore, version1FileName, version1Password)
    }

    // Delete old keystore
    deleteKeyStoreV0()

    Timber.d("Successfully migrated keystore to version 1.")
    true
  } catch (e: Exception) {
    deleteKeyStoreV1()
    Timber.e(e, "Failed to migrate keystore to version 1")
    false
  }

  /**
   * Lists each alias with its entry type, checking for a key entry before a certificate entry.
   */
  override fun toString(): String = StringBuilder().apply {
    append("$TAG:\n")
    getKeyStore()?.let { keyStore ->
      keyStore.aliases().toList().forEach {
        append("  $it : ")
        when {
          keyStore.isKeyEntry(it) -> append("PrivateKey")
          keyStore.isCertificateEntry(it) -> append("Certificate")
          else -> append("Unknown")
        }
        append("\n")
      }
    }
  }.toString()

  fun init(context: Context) {
    // The application context is kept so the object, which lives for the whole process, does not
    // hold an activity.
    mContext = context.applicationContext
  }
}
