package com.renmetro.sm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import timber.log.Timber;

public class AndroidIdObserver {

  public static final String TAG = "AndroidIdObserver";

  /**
   * Retrieves the Android ID from the Google Services Framework content provider.
   *
   * @param context the context to obtain the Android ID
   * @return the Android ID as a hexadecimal string, or null if no Android ID could be obtained
   */
  public static String getGsfAndroidId(Context context) {
    // Any failure, including a non-numeric value, is caught below and turns into a null return.
    // The cursor is always closed.
    Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
    String ID_KEY = "android_id";
    String[] params = {ID_KEY};

    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(URI, null, null, params, null);

      if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
        String value = cursor.getString(1);
        // Converts the decimal value to lowercase hex without padding, e.g. "255" becomes "ff".
        value = Long.toHexString(Long.parseLong(value));
        return value;
      }
    } catch (Exception e) {
      Timber.e(e, "Failed to get Android ID");
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
