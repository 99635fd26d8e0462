// Stand-in for dpcsupport's WorkAccountAddedCallback: the answer to addAndroidForWorkAccount.
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;

public abstract class WorkAccountAddedCallback {
    public enum Error { EMPTY_TOKEN, ACCOUNT_NOT_ADDED }

    public abstract void onAccountReady(Account account, String deviceHint);

    public abstract void onFailure(Error error);
}
