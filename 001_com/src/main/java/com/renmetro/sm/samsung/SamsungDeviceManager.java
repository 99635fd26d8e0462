/*
 * Static helpers over the Samsung Knox SDK. They detect whether Knox is present and at which API
 * level, activate licenses through the current or the backwards compatible license manager, record
 * license state in default SharedPreferences, and install or remove a kiosk launcher APK.
 * installKioskLauncher first gets the APK path, copying the bundled asset into external files
 * storage on first use, then hands that path to the Knox ApplicationPolicy. The detection methods
 * catch errors from getAPILevel, while the license and kiosk methods call Knox directly.
 */
package com.renmetro.sm.samsung;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.R;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.util.Tuple;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.license.EnterpriseLicenseManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.android.knox.net.vpn.VpnAdminProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Contains static methods for operations pertaining to Samsung Devices.
 */
public class SamsungDeviceManager
{
    /**
     * Negative sentinels that getSamsungMdmVersion returns in place of an API level.
     */
    public static final int NO_SAMSUNG_MDM_VERSION = -1;
    public static final int SAMSUNG_MDM_VERSION_BELOW_3 = -2;

    public static boolean hasSamsungMdm()
    {
        // Any Throwable, including errors raised when the Knox classes cannot be loaded, counts as
        // no Samsung MDM.
        try
        {
            EnterpriseDeviceManager.getAPILevel();
            return true;
        }
        catch(Throwable t)
        {

            return false;
        }
    }

    /**
     * @return Tuple<The samsung api version number as an Integer, The Samsung api version number as a String>
     * if the Integer is SAMSUNG_MDM_VERSION_BELOW_3 you can assume Samsung MDM version is below 3, and the String will read "Below 3.0"
     */
    public static Tuple<Integer, String> getSamsungMdmVersion()
    {
        try
        {
            // For example, an API level of 24 yields the tuple (24, "24").
            int version = EnterpriseDeviceManager.getAPILevel();
            return new Tuple<>(version, Integer.toString(version));
        }catch(NoClassDefFoundError ex)
        {
            // NoClassDefFoundError means the Knox classes are absent, so no version string is
            // returned.
            return new Tuple<>(NO_SAMSUNG_MDM_VERSION,null);
        }
        catch(NoSuchMethodError ex)
        {
            // NoSuchMethodError means the class loaded but lacks getAPILevel, which the tuple
            // reports as below 3.0.
            return new Tuple<>(SAMSUNG_MDM_VERSION_BELOW_3, "Below 3.0");
        }
        catch(Throwable ex)
        {
            // This catch comes after the two specific errors, so it only handles other failures,
            // which are also reported as no MDM.
            return new Tuple<>(NO_SAMSUNG_MDM_VERSION,null);
        }


    }
    public static EnterpriseDeviceManager getDeviceManager(Context context)
    {
        return EnterpriseDeviceManager.getInstance(context);
    }

    public static VpnAdminProfile getVpnAdminProfileInstance()
    {
        return new VpnAdminProfile();
    }

    public static void activateLicense(String licenseKey)
    {
        // Nothing is returned, so success is not known here; getLicenseActive reports whatever
        // state was last stored.
        KnoxEnterpriseLicenseManager.getInstance(BaseApplication.getDefaultContext()).activateLicense(licenseKey);
    }

    public static void deactivateLicense(String licenseKey)
    {
        KnoxEnterpriseLicenseManager.getInstance(BaseApplication.getDefaultContext()).deActivateLicense(licenseKey, "");
    }

    public static void activateBackwardsCompatibleLicense(String licenseKey)
    {
        // Pairs with requiresBackwardsCompatibleLicense, which is true for API levels 17 through
        // 21.
        EnterpriseLicenseManager.getInstance(BaseApplication.getDefaultContext()).activateLicense(licenseKey);
    }

    /**
     * Checks the Samsung MDM API level and returns true if a backwards compatible license is required.
     *
     * @return true if the API level is at least 17 and below 22
     */
    public static boolean requiresBackwardsCompatibleLicense()
    {
        // Unlike hasSamsungMdm, nothing here catches a failure from getAPILevel, so any error
        // reaches the caller.
        int mdkVersion = EnterpriseDeviceManager.getAPILevel();

        // For example, 17 and 21 give true, while 16 and 22 give false.
        return (mdkVersion < 22 && mdkVersion >= 17);
    }

    public static void setLicenseActive(Context context, boolean active)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key text comes from a string resource shared with getLicenseActive, and apply writes
        // to disk asynchronously.
        editor.putBoolean(context.getString(R.string.samsung_license_ok), active);
        editor.apply();
    }

    public static boolean getLicenseActive(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false until setLicenseActive has stored a value.
        return sharedPreferences.getBoolean(context.getString(R.string.samsung_license_ok), false);
    }

    /**
     * Retrieves the ApkName based on it's versionString
     * <p>
     * format: RenmetroKiosk.{version}.apk
     */
    private static String getKioskPackageName(Context context)
    {
        // With a version resource of 5.2 this yields RenmetroKiosk.5.2.apk, while the bundled
        // asset it is copied from has no version in its name.
        return "RenmetroKiosk." + context.getString(R.string.kiosk_pkg_version) + ".apk";
    }

    public static String getInstallableKioskApkFilePath(Context context)
    {
        // The cached copy is named by version, so changing the version resource causes a fresh
        // copy on the next call.
        String path = context.getExternalFilesDir(null) + "/" + getKioskPackageName(context);
        File kioskFile = new File(path);
        if (!kioskFile.exists())
        {
            copyRenmetroKioskToSdCard(context);
        }
        // The path is returned even if the copy failed; such a failure is only logged by the copy
        // method.
        return kioskFile.getAbsolutePath();
    }

    /**
     * Copies Renmetro Kiosk from the assets to the app's external files directory.
     */
    private static void copyRenmetroKioskToSdCard(Context context)
    {
        AssetManager assetManager = context.getAssets();

        String pkName = getKioskPackageName(context);

        InputStream fromAssets = null;
        OutputStream toSdCard = null;
        File outFile = new File(context.getExternalFilesDir(null), pkName);
        // Copying into a .tmp file first means the final name only appears after a complete copy,
        // which matters because getInstallableKioskApkFilePath treats any existing file as ready.
        File tmpFile = new File(context.getExternalFilesDir(null), pkName + ".tmp");
        try
        {
            fromAssets = assetManager.open("RenmetroKiosk.apk");
            toSdCard = new FileOutputStream(tmpFile);
            RenmetroUtils.copyFile(fromAssets, toSdCard);
            fromAssets.close();

            toSdCard.flush();
            toSdCard.close();
            // A failed rename becomes an IOException, so it is logged the same way as a copy
            // failure.
            if (!tmpFile.renameTo(outFile))
            {
                throw new IOException("Could not move copied kiosk apk into place");
            }
        }
        catch(IOException e)
        {
            Timber.e(e, "Failed to copy Renmetro kiosk to sd card");
        }
        finally
        {
            // These closes cover streams left open when an exception skipped the explicit close
            // calls above.
            RenmetroUtils.closeQuietly(fromAssets);
            RenmetroUtils.closeQuietly(toSdCard);
            // After a successful rename tmpFile no longer exists, so this only removes leftovers
            // from a failed copy.
            if (tmpFile.exists())
            {
                tmpFile.delete();
            }
        }

    }

    public static boolean installKioskLauncher(Context context)
    {
        ApplicationPolicy applicationPolicy = SamsungDeviceManager.getDeviceManager(context).getApplicationPolicy();
        String filePath = getInstallableKioskApkFilePath(context);
        Timber.v("Kiosk apk path=%s", filePath);
        return applicationPolicy.installApplication(filePath, false);
    }

    public static boolean isKioskLauncherInstalled(Context context)
    {
        // Both the installed check and the uninstall identify the launcher by the package id
        // resource, not by the APK file name.
        return SamsungDeviceManager.getDeviceManager(context).getApplicationPolicy().isApplicationInstalled(context.getString(R.string.kiosk_pkg_id));
    }

    public static boolean uninstallKioskLauncher(Context context)
    {
        return SamsungDeviceManager.getDeviceManager(context).getApplicationPolicy().uninstallApplication(context.getString(R.string.kiosk_pkg_id), false);
    }

    public static class SamsungException extends Exception
    {
        public static String NOT_ABLE_INSTALL_IPSEC_CERT_UNKNOWN_REASON = "Cannot install IPSec cert to VPN Keystore.";
        public static String NOT_ABLE_INSTALL_IPSEC_CERT_WITH_EMPTY_ALIAS = "Cannot install VPN config certificate to VPN Keystore with empty alias.";
        public static String NOT_ABLE_INSTALL_IPSEC_CERT_WITH_ERROR_KEYSTORE_STATUS = "Cannot install VPN config certificate to VPN Keystore with error certificate provisioning status.";

        public SamsungException(String message)
        {
            super(message);
        }
    }

    public static class NoSamsungMdmException extends Exception
    {
        private static final long serialVersionUID = 4398578934756L;
    }
}
