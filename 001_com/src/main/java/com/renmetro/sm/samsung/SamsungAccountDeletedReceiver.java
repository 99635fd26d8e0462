/*
 * Handles the Knox Exchange account deletion result in two steps. It first logs whether the
 * account can still be looked up, then re-adds every stored Exchange account whose host and email
 * match the deleted one. The account is looked up by the ID in the broadcast. Stored accounts come
 * from the default Realm and are rebuilt as ExchangeAccount objects before applyAdd is called. The
 * context constructor registers the receiver, but the no-argument constructor does not.
 */
package com.renmetro.sm.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renmetro.sm.models.ExchangeAccount;
import com.renmetro.sm.models.realm.ExchangeAccountModel;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.Account;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class SamsungAccountDeletedReceiver extends BroadcastReceiver
{
    public SamsungAccountDeletedReceiver(Context context)
    {
        Timber.d("Enrolled SamsungAccountDeletedReceiver.");

        // Setup up the intent filters for our broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNT_DELETE_RESULT");
        context.registerReceiver(this, filter);
    }

    /**
     * Registers nothing, so broadcasts reach this instance only if it is registered somewhere
     * else.
     */
    public SamsungAccountDeletedReceiver()
    {
    }

    public void unregister(Context context)
    {
        context.unregisterReceiver(this);
    }

    /**
     * Upon completion of the exchange account deletion, attempt to re-push the Exchange account if found.
     */
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        // Try fetching the Exchange account to see if it was deleted.
        EnterpriseDeviceManager mEDM = EnterpriseDeviceManager.getInstance(context);
        // A missing account ID becomes -1. The lookup result only decides which message is logged,
        // not whether any account is re-pushed.
        Account account =
                mEDM.getExchangeAccountPolicy().getAccountDetails(intent.getLongExtra("com.samsung.android.knox.intent.extra.ACCOUNT_ID", -1));
        String host = intent.getStringExtra("com.samsung.android.knox.intent.extra.SERVER_ADDRESS");
        String email = intent.getStringExtra("com.samsung.android.knox.intent.extra.EMAIL_ADDRESS");

        // Log out if account still exists.
        if (account != null)
        {
            Timber.w("Reference to Exchange account still exists after deletion. In general this still means that the account " +
                     "has been successfully deleted, but it may take some time before the reference is fully removed.");
        }
        else
        {
            Timber.i("Successfully deleted Exchange account.");
        }

        // Re-push removed exchange accounts.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<ExchangeAccountModel> results = mRealm.where(ExchangeAccountModel.class).findAll();
        for (int i = 0; i < results.size(); i++)
        {
            ExchangeAccountModel model = results.get(i);
            // Both host and email must equal the broadcast's values exactly, so a stored model
            // whose email differs only in letter case is not re-pushed.
            if ((model.getHost().equals(host)) &&
                    (model.getEmailAddress().equals(email)))
            {
                ExchangeAccount account1 = new ExchangeAccount(model);
                account1.applyAdd(context);
            }
        }

        // Closing only after the loop keeps the RealmResults readable for every iteration.
        mRealm.close();
    }
}
