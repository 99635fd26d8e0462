package com.renmetro.sm.util;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Detects whether the current device is rooted using a series of methods
 */
public class RootChecker {

    /**
     * Performs all root checks to determine if device is rooted.
     *
     * @return true if one of the root detection methods return true
     */
    public static boolean isDeviceRooted() {
        // Stops at the first positive check. checkSuBinary starts a process, so that cost only
        // arises when no Superuser.apk exists.
        RootChecker rootChecker = new RootChecker();
        return rootChecker.checkSuperuserApk() ||
                rootChecker.checkSuBinary() ||
                rootChecker.checkSuBinaryFile() ||
                rootChecker.checkForTestKeys();
    }

    // Device Root detection methods
    /**
     * Checks if the device has a 'test-keys' build tag.
     *
     * @return true if device has build tag test-keys
     */
    public boolean checkForTestKeys() {
        String buildTags = Build.TAGS;

        // Null build tags count as not rooted.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Checks for Superuser.apk on device.
     *
     * @return true if Superuser.apk is found
     */
    public boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            return file.exists();
        } catch (Exception e) {
            // Do nothing
        }

        // Didn't find apk
        return false;
    }

    /**
     * Runs the 'which' binary to look for su in the PATH.
     *
     * @return true if which reports su
     */
    public boolean checkSuBinary() {
        ArrayList<String> results = RunShell.exec(new String[]{"/system/xbin/which", "su"});
        if (results != null) {
            for (String line : results) {
                Timber.v("Checking su binary: %s", line);
            }
            // Any output line counts as su found. A null result means which could not be started,
            // and that also counts as not found.
            return !results.isEmpty();
        }

        return false;
    }

    /**
     * Checks to see if the su binary exists in common locations.
     *
     * @return true if the binary SU is found on the device
     */
    public boolean checkSuBinaryFile() {
        File f = null;
        // Only these four paths are probed, in order, and the first match returns.
        String kSuSearchPaths[] = {"/usr/bin/su", "/usr/sbin/su", "/bin/su", "/sbin/su"};
        for (String kSuSearchPath : kSuSearchPaths) {
            f = new File(kSuSearchPath);
            if (f.exists()) {
                Timber.v("Found su binary at: %s", kSuSearchPath);
                return true;
            }
        }

        return false;
    }
}
