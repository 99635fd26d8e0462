package com.renmetro.sm.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renmetro.sm.RenmetroTimberTree;
import com.renmetro.sm.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.List;

import timber.log.Timber;

/**
 * Contains general purpose utility functions not specific to any particular feature
 */
public class RenmetroUtils {
    /**
     * Alphanumeric characters (62 characters)
     */
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Samsung MDM app management permission
     */
    private static final String SAMSUNG_MDM_APP_PERMISSION = "android.permission.sec.MDM_APP_MGMT";
    /**
     * Every notification goes to this one channel id. The id passed to showNotification only
     * identifies the notification, so reusing an id replaces the earlier banner.
     */
    private static final String RENMETRO_SM_NOTIFICATION_CHANNEL = "RENMETRO_SM_NOTIFICATION_CHANNEL";
    private static final String RENMETRO_SM_NOTIFICATION_DESCRIPTION = "Renmetro SM Notifications";

    /**
     * Add quotes around a string
     *
     * @param str The string to escape
     * @return The string escaped with quotes
     */
    public static String getEscapedStr(String str) {
        // A null str yields two quote characters with nothing between them. Quotes already inside
        // str are appended unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        if (str == null) {
            sb.append("");
        } else {
            sb.append(str);
        }
        sb.append("\"");

        return sb.toString();
    }

    /**
     * Returns true if the specified array contains the specified integer
     *
     * @param array An array of integers
     * @param val   The integer to look for
     * @return Whether the integer was found in the array
     */
    public static boolean arrayContains(int[] array, int val) {
        // An empty array returns false. A null array throws NullPointerException.
        for (int i : array) {
            if (i == val) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks whether a URL is null, empty, or exactly the string "null"
     *
     * @param url The URL to check
     * @return Whether the URL represents an empty URL
     */
    public static boolean isUrlEmpty(String url) {
        // The null check comes first so isEmpty is never called on null. The literal text "null"
        // counts as empty too.
        return url == null || "null".equals(url) || url.isEmpty();
    }

    /**
     * Enumerate bytes to byte array in memory
     *
     * @param is The input stream to read bytes from
     * @return The byte array read, or the bytes read so far if an error occurred
     */
    public static byte[] byteArrayFromInputStream(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // read may fill less than the 16 KiB buffer, so only the first nread bytes of each pass
        // are written.
        byte[] buffer = new byte[16 * 1024];
        int nread;
        try {
            while ((nread = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, nread);
            }
            os.flush();
        } catch (IOException e) {
            // After an IOException the bytes gathered so far are still returned, so the caller
            // cannot tell a partial read from a full one. The stream is left open for the caller
            // to close.
            Timber.e(e, "Error reading bytes from input stream");
        }

        return os.toByteArray();
    }

    /**
     * Generate a random string
     *
     * @param len The length of the random string to generate
     * @return The randomly generated string
     */
    public static String generateRandomString(int len) {
        // A len of zero gives an empty string; a negative len throws NegativeArraySizeException.
        // Each character carries about 5.95 bits, so len 16 gives roughly 95 bits.
        char[] text = new char[len];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < len; ++i) {
            // nextInt(62) is uniform over 0..61, so every alphabet character is equally likely.
            text[i] = ALPHABET.charAt(random.nextInt(ALPHABET.length()));
        }

        return new String(text);
    }

    /**
     * Stringify bytes such as for hex transmission
     *
     * @param bytes An array of bytes to stringify
     * @return The stringified bytes
     */
    public static String stringify(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // The delimiter starts empty so no comma comes before the first byte. An empty array gives
        // "[]".
        String delimiter = "";
        for (byte b : bytes) {
            sb.append(delimiter);
            // A byte is formatted as unsigned, so {1, -1} becomes "[0x01,0xFF]".
            sb.append(String.format("0x%02X", b));
            delimiter = ",";
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Get a subset of a byte array using start and stop indices
     *
     * @param array The byte array to slice
     * @param start The zero based index to start slicing
     * @param stop  The zero based index to stop slicing (inclusive)
     * @return The byte slice
     */
    public static byte[] slice(byte[] array, int start, int stop) {
        byte[] subset = null;
        // Out-of-range or inverted indices return the input array itself, not a copy. Writes to
        // the result then change the input.
        if (start < 0 || stop >= array.length || start > stop) {
            subset = array;
        } else {
            // stop is inclusive, so start 2 and stop 5 copy 4 bytes.
            int sliceLength = stop + 1 - start;
            subset = new byte[sliceLength];
            System.arraycopy(array, start, subset, 0, sliceLength);
        }

        return subset;
    }

    /**
     * Get a subset of a byte array, dropping the first bytes from the left
     *
     * @param array The byte array to slice
     * @param cut   The zero based index to start slicing from
     * @return The byte slice
     */
    public static byte[] sliceLeft(byte[] array, int cut) {
        // A cut of 0 copies the whole array. A cut equal to array.length makes start exceed stop,
        // so the original array comes back rather than an empty one. For example, length 4 with
        // cut 4 calls slice(4, 3).
        return slice(array, cut, array.length - 1);
    }

    /**
     * Appends a parameter to URL using proper format
     *
     * @param url   The URL to append a parameter to
     * @param param The param statement to add (key=value)
     * @return The URL with a parameter appended
     */
    public static String urlAppend(String url, String param) {
        StringBuilder sb = new StringBuilder(url);

        // A '?' anywhere in url counts, and param is appended without encoding.
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        sb.append(param);

        return sb.toString();
    }

    /**
     * Shows generic notification banner
     *
     * @param context The context to use
     * @param id The notification id
     * @param title The title of the notification banner
     * @param message The message of the notification banner
     * @param iconId The small icon to use
     * @param intentToOpen Optional intent to open on tap of the notification
     */
    public static void showNotification(Context context, int id, int title, int message, int iconId,
                                        Intent intentToOpen) {
        // title and message are string resource ids, resolved here through the context.
        showNotification(context, id, context.getString(title), context.getString(message), iconId, intentToOpen);
    }

    /**
     * Shows generic notification banner
     *
     * @param context The context to use
     * @param id The notification id
     * @param title The title of the notification banner
     * @param message The message of the notification banner
     * @param iconId The small icon to use
     * @param intentToOpen Optional intent to open on tap of the notification
     */
    public static void showNotification(Context context, int id, String title, String message,
                                        int iconId, Intent intentToOpen) {
        /*
        Build notification
         */
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 8+ drops notifications with no channel. Re-creating an existing channel with the
        // same id does nothing, so a single channel remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(RENMETRO_SM_NOTIFICATION_CHANNEL,
                            RENMETRO_SM_NOTIFICATION_DESCRIPTION, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, RENMETRO_SM_NOTIFICATION_CHANNEL)
                .setSmallIcon(iconId)
                .setContentTitle(title).setContentText(message);

        // A content intent is always set; when none is given, an empty Intent is wrapped.
        PendingIntent pendingIntent;
        if (intentToOpen != null) {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    intentToOpen, 0);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE);
        }

        builder.setContentIntent(pendingIntent);

        // Automatically dismiss the notification when it is touched.
        builder.setAutoCancel(true);

        // Fire notification
        notificationManager.notify(id, builder.build());
    }

    /**
     * Checks to see if the SM service is currently active
     *
     * @param context The context to use
     * @return Whether the SM service is running or not
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            /*
            If a running task's base activity belongs to our app, consider the service running
             */
            if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines if the application is debuggable
     *
     * @param context The current context
     * @return True if it is a debuggable build, false otherwise
     */
    public static boolean isDebugBuild(Context context) {
        // Stays false when the package lookup throws NameNotFoundException.
        boolean debug = false;
        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            /*
            Flag 2: set when the application is debuggable
             */
            debug = (0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return debug;
    }

    /**
     * Copies the input stream to the output stream
     *
     * @param in  The input stream
     * @param out The output stream
     * @throws IOException I/O exceptions
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Neither stream is flushed or closed here; the caller owns both.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Verbose logs an intents action, packages, and extras
     *
     * @param tag    The tag to use
     * @param intent The intent to log
     */
    public static void logIntentVerbose(String tag, Intent intent) {
        // A null intent logs nothing.
        if (intent == null) {
            return;
        }

        Timber.v("Start intent verbose log");

        Timber.v("Action=%s", intent.getAction());
        Timber.v("Data string=%s", intent.getDataString());

        if (intent.getExtras() != null) {
            Timber.v("Extras:");
            for (String key : intent.getExtras().keySet()) {
                Timber.v("%s=%s", key, intent.getExtras().get(key));
            }
        }

        Timber.v("Package=%s", intent.getPackage());
    }

    /**
     * Generates a dialog to confirm the current debugging disposition
     *
     * @param context The current context
     * @return The dialog to launch
     */
    public static AlertDialog generateEnableDebugLoggingDialog(Context context) {
        // The state is captured once, when the dialog is built. Yes sets the opposite of this
        // captured value, even if debugging was toggled elsewhere while the dialog was open.
        final boolean debugEnabled = RenmetroTimberTree.getInstance().isDebugEnabled();
        String message =
                debugEnabled ? context.getString(R.string.disable_debugging_message) :
                        context.getString(R.string.enable_debugging_message);

        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enable_debugging_title))
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RenmetroTimberTree.getInstance().enableDebug(!debugEnabled);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * During an IPC call this also passes when the calling process holds the permission, not only
     * this app.
     */
    public static boolean hasSamsungAdminMdmPermission(Context context) {
        /*
        Check if we have "android.permission.sec.MDM_APP_MGMT" permission
         */
        return context.checkCallingOrSelfPermission(SAMSUNG_MDM_APP_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Closes a stream, if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
