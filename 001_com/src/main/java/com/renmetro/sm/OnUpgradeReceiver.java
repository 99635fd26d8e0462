/*
 * On each broadcast, opens the default Realm and loads every stored Samsung license model inside
 * one write transaction. For each one it clears the applied flag and applies the license again
 * through SamsungLicense.
 */
package com.renmetro.sm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmetro.sm.models.SamsungLicense;
import com.renmetro.sm.models.realm.SamsungLicenseModel;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class OnUpgradeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Realm realm = Realm.getDefaultInstance();
        // Writing setApplied on a managed Realm object requires an open write transaction, so the
        // loop sits between begin and commit.
        realm.beginTransaction();

        RealmResults<SamsungLicenseModel> dbmodels = realm.where(SamsungLicenseModel.class).findAll();
        for(int s = 0; s < dbmodels.size() ; s++) {
            SamsungLicenseModel dbmodel = dbmodels.get(s);
            Timber.v("Setting Samsung license %s applied to false", (dbmodel == null) ? "null" : dbmodel.getPayloadUUID());
            dbmodel.setApplied(false);
            SamsungLicense license = new SamsungLicense(dbmodel);
            license.apply(context);
        }

        realm.commitTransaction();
        // Closes the instance opened by getDefaultInstance once the changes are committed.
        realm.close();
    }
}
