// Stand-in for the Knox SDK's ExchangeAccountPolicy: keeps the added Exchange accounts and reports each deletion by broadcast.
package com.samsung.android.knox.accounts;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class ExchangeAccountPolicy {
    private final Context mContext;
    private final Map<Long, ExchangeAccount> mAccounts = new LinkedHashMap<>();
    private long mNextId = 1;

    public ExchangeAccountPolicy(Context context) {
        mContext = context;
    }

    public synchronized long addNewAccount(ExchangeAccount account) {
        long id = mNextId++;
        mAccounts.put(id, account);
        return id;
    }

    /** Returns -1 when no account has this domain, user and host. */
    public synchronized long getAccountId(String domain, String user, String host) {
        for (Map.Entry<Long, ExchangeAccount> e : mAccounts.entrySet()) {
            ExchangeAccount a = e.getValue();
            if (Objects.equals(a.mDomain, domain) && Objects.equals(a.mUserName, user) && Objects.equals(a.mHost, host)) {
                return e.getKey();
            }
        }
        return -1;
    }

    public synchronized Account getAccountDetails(long accountId) {
        return mAccounts.containsKey(accountId) ? new Account() : null;
    }

    public boolean deleteAccount(long accountId) {
        ExchangeAccount account;
        synchronized (this) {
            account = mAccounts.remove(accountId);
        }
        if (account == null) return false;
        mContext.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNT_DELETE_RESULT")
                .setPackage(mContext.getPackageName())
                .putExtra("com.samsung.android.knox.intent.extra.ACCOUNT_ID", accountId)
                .putExtra("com.samsung.android.knox.intent.extra.SERVER_ADDRESS", account.mHost)
                .putExtra("com.samsung.android.knox.intent.extra.EMAIL_ADDRESS", account.mEmailAddress));
        return true;
    }

    public synchronized boolean setAccountName(String name, long accountId) {
        ExchangeAccount a = mAccounts.get(accountId);
        if (a != null) a.mAccountName = name;
        return a != null;
    }

    public synchronized boolean setPastDaysToSync(int days, long accountId) {
        ExchangeAccount a = mAccounts.get(accountId);
        if (a != null) a.syncLookback = days;
        return a != null;
    }

    public synchronized boolean setSSL(boolean useSSL, long accountId) {
        ExchangeAccount a = mAccounts.get(accountId);
        if (a != null) a.useSSL = useSSL;
        return a != null;
    }
}
