/*
 * Keeps the list of managed apps in the software table, keyed by package name, and checks it
 * against the apps found on the device. getManagedApps turns rows into ManagedApp objects, and
 * find, findAll and createOrUpdate build on it. updateManagedApps walks every stored app, asks
 * DataCollector for the installed app of the same package, and writes back name changes.
 */
package com.renmetro.sm.deprecated.bindings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.AppInfoWrapper;
import com.renmetro.sm.DataCollector;
import com.renmetro.sm.deprecated.ManagedApp;
import com.renmetro.sm.deprecated.patches.Schema001SoftwareTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ManagedAppBinding {

    // retrieval

    public static ManagedApp[] getManagedApps(
            SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor cur = db.query(
                "software",
                Schema001SoftwareTable.COLS,
                selection,
                selectionArgs,
                null,
                null,
                null);
        List<ManagedApp> apps = new ArrayList<>(Schema001SoftwareTable.COLS.length);
        Map<String, Integer> colMap = new HashMap<>(Schema001SoftwareTable.COLS.length);
        for (int i = 0; i < cur.getColumnCount(); i++)
            colMap.put(cur.getColumnName(i), i);

        while (cur.moveToNext()) {
            // Only the six stored columns are read; the up-to-date flag has no column, so it
            // starts as whatever the ManagedApp constructor sets.
            apps.add(new ManagedApp(
                    cur.getString(colMap.get("packageName")),
                    cur.getString(colMap.get("name")),
                    cur.getString(colMap.get("icon")),
                    cur.getString(colMap.get("marketUri")),
                    cur.getString(colMap.get("webUri")),
                    cur.getString(colMap.get("expectedVersion"))));
        }
        cur.close();
        return apps.toArray(new ManagedApp[apps.size()]);
    }

    public static ManagedApp find(SQLiteDatabase db, String packageName) {
        ManagedApp[] apps = getManagedApps(db, "packageName = ?", new String[]{packageName});
        return apps.length > 0 ? apps[0] : null;
    }

    public static ManagedApp[] findAll(SQLiteDatabase db) {
        return getManagedApps(db, null, null);
    }

    // createOrUpdate

    public static void createOrUpdate(SQLiteDatabase db, ManagedApp app) {
        ManagedApp oldApp = find(db, app.getPackageName());
        if (oldApp != null)
            update(db, app);
        else
            create(db, app);
    }

    // remove

    public static int remove(SQLiteDatabase db, ManagedApp app) {
        // Returns the number of deleted rows, 0 when the package is not stored.
        return db.delete(
                "software", "packageName = ?", new String[]{app.getPackageName()});
    }

    // sync

    public static ManagedApp[] updateManagedApps(SQLiteDatabase db, Context context) {
        DataCollector dataCollector = new DataCollector(context);

        List<ManagedApp> appList = new ArrayList<>(10);
        for (ManagedApp managedApp : findAll(db)) {
            if (managedApp == null) continue;

            // A null result is treated as the app not being found on the device.
            AppInfoWrapper info = dataCollector.getApp(managedApp.getPackageName(), null);
            // First case: the device reports the app and the stored name is missing or different,
            // so the stored name is replaced. Example: stored Mail and reported Mail Pro give name
            // Mail Pro, flag true and a database write.
            if (info != null
                    && (managedApp.getName() == null
                    || !managedApp.getName().equals(info.getName()))) {
                managedApp.setName(info.getName());
                managedApp.setUpToDate(true);
                update(db, managedApp);
            } else if (info != null
                    && managedApp.getName() != null
                    && managedApp.getName().equals(info.getName())
                    && !managedApp.getUpToDate()) {
                // Second case: the names already match but the object is not flagged up to date,
                // so only the flag is set before the row is written.
                managedApp.setUpToDate(true);
                update(db, managedApp);
            } else
                managedApp.setUpToDate(false);

            // Every other case clears the flag in memory only, with no database write; each app is
            // added to the result whichever branch ran.
            appList.add(managedApp);
        }
        return appList.toArray(new ManagedApp[appList.size()]);
    }

    // update

    public static void update(SQLiteDatabase db, ManagedApp app) {
        // getManagedAppContentValues has no up-to-date column, so the writes made by
        // updateManagedApps persist only the name, and the flag lives on the returned objects.
        db.update(
                "software",
                getManagedAppContentValues(app),
                "packageName = ?",
                new String[]{app.getPackageName()});
    }

    // create

    public static void create(SQLiteDatabase db, ManagedApp app) {
        db.insert("software", null, getManagedAppContentValues(app));
    }

    // helper

    private static ContentValues getManagedAppContentValues(ManagedApp app) {
        // Initial capacity for the six columns put below.
        ContentValues values = new ContentValues(7);

        values.put("packageName", app.getPackageName());
        values.put("name", app.getName());
        values.put("icon", app.getIcon());
        values.put("marketUri", app.getMarketUri());
        values.put("webUri", app.getWebUri());
        values.put("expectedVersion", app.getExpectedVersion());

        return values;
    }
}
