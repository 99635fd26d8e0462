/*
 * Dumps the current logcat buffer into a timestamped text file under the app cache's logcat
 * folder, and can delete that folder later; cleanUpLogDirectory removes every file writeLog has
 * left there.
 */
package com.renmetro.sm

import android.content.Context

import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

import kotlin.io.deleteRecursively

object LogGrabber {

    fun writeLog(context: Context): File {
        val logDir = File("${context.cacheDir.path}/logcat").also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
        val fileName = "logcat_${System.currentTimeMillis()}.txt"
        val logFile = File(logDir, fileName).also {
            if (!it.canWrite()) {
                // canWrite is false for a file that does not exist yet, so the file is created
                // first; if creation fails or the file is still unwritable, an IOException is
                // thrown.
                if (!it.createNewFile() || !it.canWrite()) {
                    throw IOException("log file cannot be created")
                }
            }
        }

        // The -d flag makes logcat print what is buffered and then exit, so the read loop below
        // reaches end of stream.
        val process = Runtime.getRuntime().exec("logcat -d")
        try {
            BufferedReader(InputStreamReader(process.inputStream)).use { bufferedReader ->
                FileWriter(logFile).use { fw ->
                    var line = bufferedReader.readLine()
                    while (line != null) {
                        fw.write(line + "\n")
                        line = bufferedReader.readLine()
                    }
                }
            }
        } finally {
            // Runs even when copying throws, so the logcat process is not left running.
            process.destroy()
        }
        return logFile
    }

    fun cleanUpLogDirectory(context: Context) {
        File("${context.cacheDir.path}/logcat").also {
            if (it.isDirectory) {
                it.deleteRecursively()
            }
        }
    }
}
