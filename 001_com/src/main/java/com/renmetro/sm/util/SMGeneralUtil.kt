/*
 * Reads device and app facts and makes random passwords and byte arrays. Each helper stands alone.
 * The generators draw from SecureRandom, and the lookups return false or null instead of throwing
 * when the system gives no answer.
 */
package com.renmetro.sm.util

import android.app.ActivityManager
import android.content.Context
import android.net.Uri

import java.security.SecureRandom

import timber.log.Timber

object SMGeneralUtil {
    val TAG = SMGeneralUtil::class.simpleName

    fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Returns true when the base activity of any running task belongs to this app's package,
        // compared without regard to case. A missing manager or an empty list gives false.
        val services = manager?.getRunningTasks(Integer.MAX_VALUE)

        services?.let {
            if (services.isNotEmpty()) {
                for (task in services) {
                    if (context.packageName.equals(task.baseActivity?.packageName, true)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun getGSFAndroidID(context: Context): String? {
        // Reads android_id from the Google services ContentProvider and returns it in hex.

        try {
            val uriSync = Uri.parse("content://com.google.android.gsf.gservices")
            val params = arrayOf("android_id")

            context.contentResolver.query(uriSync, null, null, params, null)?.use { c ->
                if (c.moveToFirst() && c.columnCount >= 2) {
                    // Column 1 holds the value. Text that is not a whole number gives null, and a
                    // value of 255 comes back as "ff".
                    val id = c.getString(1).toLongOrNull()
                    return id?.toString(16)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve Android ID")
        }

        return null
    }

    fun macAddressFromBytes(optMAC: ByteArray?): String? {
        return optMAC?.let {
            val sb = StringBuilder(18)

            optMAC.forEach { bt ->
                if (sb.isNotEmpty()) sb.append(':')

                // %02x prints each byte as two lowercase hex digits, and negative bytes as
                // unsigned, so bytes 10 and -1 give "0a:ff".
                sb.append(String.format("%02x", bt))
            }

            sb.toString()
        }
    }
    private const val CHAR_LOWER = "abcdefghijklmnopqrstuvwxyz"
    private const val CHAR_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val NUMBER = "0123456789"
    private const val SPECIAL_CHAR= "!@#$%&*()_+-=[]?"
    private const val ALLOWED_PASSWORD = "$CHAR_LOWER$CHAR_UPPER$NUMBER$SPECIAL_CHAR"
    fun generateRandomPassword(length: Int): String {
        val chars = ALLOWED_PASSWORD.toCharArray()
        val list = chars.toMutableList()
        list.shuffle()

        val rnd = SecureRandom()
        val sb = StringBuilder(length)
        // Each character is drawn on its own from the 78 allowed characters, and repeats are
        // allowed, so a password need not contain every character class. A length of 0 gives an
        // empty string.
        for (i in 0 until length) {
            sb.append(list[rnd.nextInt(list.size)])
        }

        return sb.toString()
    }

    fun generateRandomizedByteArray(length: Int): ByteArray {
        // A negative length throws NegativeArraySizeException when the array is created.
        val randomizedByteArray = ByteArray(length)
        SecureRandom().nextBytes(randomizedByteArray)

        return randomizedByteArray
    }
}
