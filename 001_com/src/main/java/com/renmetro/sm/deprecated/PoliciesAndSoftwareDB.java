/*
 * Opens the policies_and_software SQLite database through a single shared helper whose schema is
 * built entirely from the Patch list. A fresh database has every patch applied, upgrades apply
 * only those in the version range, and downgrades revert them newest first. Each writable
 * connection turns on foreign key enforcement. wipe clears rows from every table a patch declares,
 * and debug builds can copy the database file to external storage.
 */
package com.renmetro.sm.deprecated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.util.RenmetroUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;

import timber.log.Timber;

public class PoliciesAndSoftwareDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "policies_and_software";
    /**
     * Both values are fixed when this class loads, which is also when the Patch registry is first
     * built.
     */
    private static int database_version = Patch.getDatabaseVersion();
    private static Patch[] patches = Patch.getOrderedPatches();
    /**
     * Serves only as the monitor object guarding creation of the singleton.
     */
    private static final Integer lock = 0;

    private static PoliciesAndSoftwareDB mInstance = null;

    private PoliciesAndSoftwareDB(Context context) {
        super(context, DATABASE_NAME, null, database_version);
    }

    /**
     * The context from the first call is used to build the helper; contexts passed in later calls
     * have no effect.
     */
    public static PoliciesAndSoftwareDB getInstance(Context ctx) {
        synchronized (lock) {
            if (mInstance == null) {
                mInstance = new PoliciesAndSoftwareDB(ctx);
            }
        }

        return mInstance;
    }

    public static void copyDBToExternalStorage() {
        // Does nothing outside debug builds, and copies only when external storage is writable and
        // the database file exists; any exception is logged, not thrown.
        if (!RenmetroUtils.isDebugBuild(BaseApplication.getDefaultContext())) return;
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source = null;
            FileChannel destination = null;
            String currentDBPath = "/data/" + "com.renmetro.sm" + "/databases/" + DATABASE_NAME;
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, DATABASE_NAME);
            if (sd.canWrite()) {
                if (currentDB.exists()) {
                    source = new FileInputStream(currentDB).getChannel();
                    destination = new FileOutputStream(backupDB).getChannel();
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Settings Backup");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database runs every patch, in list order, to reach the current version.
        for (Patch patch : patches) {
            patch.apply(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs patches whose version lies in (old, new]; for example, going from 17 to 20 applies
        // versions 18, 19 and 20. If one throws SQLiteException, the version is set just below
        // that patch and the later patches are skipped.
        if (newVersion > oldVersion) {
            for (Patch patch : patches) {
                if (patch.getVersion() > oldVersion && patch.getVersion() <= newVersion) {
                    try {
                        patch.apply(db);
                    } catch (SQLiteException ise) {
                        db.setVersion(patch.getVersion() - 1);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            // Walks the list backwards so newer changes are undone first; going from 20 to 18
            // reverts 20, then 19. On failure, the version is set just above the failing patch.
            for (int i = patches.length - 1; i >= 0; i--) {
                Patch patch = patches[i];
                if (patch.getVersion() <= oldVersion && patch.getVersion() > newVersion) {
                    try {
                        patch.revert(db);
                    } catch (SQLiteException ise) {
                        db.setVersion(patch.getVersion() + 1);
                        return;
                    }
                }
            }
        }
    }

    public void wipe() {
        // Table names come from each patch class's own static TABLE_NAME field. Classes without
        // that field, or whose field cannot be read, are skipped, and the set drops a table named
        // by several patches. Rows are deleted, but the tables themselves remain.
        HashSet<String> tables = new HashSet<>();
        Patch[] patches = Patch.getOrderedPatches();
        for (Patch patch : patches) {
            try {
                tables.add((String) patch.getClass().getDeclaredField("TABLE_NAME")
                        .get(patch.getClass()));
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        for (String table : tables) {
            db.delete(table, null, null);
        }
    }
}
