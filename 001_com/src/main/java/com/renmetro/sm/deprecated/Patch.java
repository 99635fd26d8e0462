/*
 * Defines one step of the schema migration for the policies-and-software database: each subclass
 * applies or reverts a single change and reports the schema version it produces. The static
 * registry builds the full list of steps once, on first use, and caches it in an array whose order
 * is the order PoliciesAndSoftwareDB runs them in. The database version is taken from the last
 * step in that array, so adding a step at the end both raises the version and makes existing
 * installs upgrade through it.
 */
package com.renmetro.sm.deprecated;

import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.deprecated.patches.Schema001SoftwareTable;
import com.renmetro.sm.deprecated.patches.Schema002PolicyGroup;
import com.renmetro.sm.deprecated.patches.Schema003PasscodePolicy;
import com.renmetro.sm.deprecated.patches.Schema004RestrictionsCameraOnly;
import com.renmetro.sm.deprecated.patches.Schema005WifiConfig;
import com.renmetro.sm.deprecated.patches.Schema006Document;
import com.renmetro.sm.deprecated.patches.Schema007AddPathsToDocument;
import com.renmetro.sm.deprecated.patches.Schema008AddExtensionAndTagsToDocument;
import com.renmetro.sm.deprecated.patches.Schema009AddNeedsToBeAppliedToWifiConfig;
import com.renmetro.sm.deprecated.patches.Schema010AddAutoInstallToDocument;
import com.renmetro.sm.deprecated.patches.Schema011Credential;
import com.renmetro.sm.deprecated.patches.Schema012SamsungLicense;
import com.renmetro.sm.deprecated.patches.Schema013AppLock;
import com.renmetro.sm.deprecated.patches.Schema014Exchange;
import com.renmetro.sm.deprecated.patches.Schema015AddCaCertToWifiConfig;
import com.renmetro.sm.deprecated.patches.Schema016AddAllowAppInstallationToRestrictions;
import com.renmetro.sm.deprecated.patches.Schema017SamsungKnox;
import com.renmetro.sm.deprecated.patches.Schema018AddUserCertificateToExchange;
import com.renmetro.sm.deprecated.patches.Schema019HomeItem;
import com.renmetro.sm.deprecated.patches.Schema020VPNConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class Patch {
    /**
     * Null until the first call to either accessor; after that, the same array instance is
     * returned on every call.
     */
    private static Patch[] orderedPatches = null;

    public static Patch[] getOrderedPatches() {
        if (orderedPatches == null)
            makePatches();
        return orderedPatches;
    }

    /**
     * Reads the version of the final entry, which holds only while entries are listed in ascending
     * version; with Schema020VPNConfig last, the database version is whatever its getVersion
     * returns.
     */
    public static int getDatabaseVersion() {
        if (orderedPatches == null)
            makePatches();
        return orderedPatches[orderedPatches.length - 1].getVersion();
    }

    /**
     * New patches must be appended here in ascending version order: onCreate and onUpgrade run
     * them in list order, and getDatabaseVersion trusts the last entry.
     */
    private static void makePatches() {
        List<Patch> mPatchList = new ArrayList<Patch>();

        mPatchList.add(new Schema001SoftwareTable());
        mPatchList.add(new Schema002PolicyGroup());
        mPatchList.add(new Schema003PasscodePolicy());
        mPatchList.add(new Schema004RestrictionsCameraOnly());
        mPatchList.add(new Schema005WifiConfig());
        mPatchList.add(new Schema006Document());
        mPatchList.add(new Schema007AddPathsToDocument());
        mPatchList.add(new Schema008AddExtensionAndTagsToDocument());
        mPatchList.add(new Schema009AddNeedsToBeAppliedToWifiConfig());
        mPatchList.add(new Schema010AddAutoInstallToDocument());
        mPatchList.add(new Schema011Credential());
        mPatchList.add(new Schema012SamsungLicense());
        mPatchList.add(new Schema013AppLock());
        mPatchList.add(new Schema014Exchange());
        mPatchList.add(new Schema015AddCaCertToWifiConfig());
        mPatchList.add(new Schema016AddAllowAppInstallationToRestrictions());
        mPatchList.add(new Schema017SamsungKnox());
        mPatchList.add(new Schema018AddUserCertificateToExchange());
        mPatchList.add(new Schema019HomeItem());
        mPatchList.add(new Schema020VPNConfig());

        orderedPatches = mPatchList.toArray(new Patch[mPatchList.size()]);
    }

    /**
     * Performs this step's schema change on the database it receives; onCreate and onUpgrade call
     * it.
     */
    public abstract void apply(SQLiteDatabase db);

    /**
     * Undoes what apply did; onDowngrade calls it in reverse order.
     */
    public abstract void revert(SQLiteDatabase db);

    /**
     * The schema version the database is at once apply has run; the helper compares it against the
     * old and new versions to choose which steps run.
     */
    public abstract int getVersion();
}
