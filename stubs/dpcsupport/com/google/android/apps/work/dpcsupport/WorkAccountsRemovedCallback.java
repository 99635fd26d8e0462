// Stand-in for dpcsupport's WorkAccountsRemovedCallback: the answer to removeAllAndroidForWorkAccounts.
package com.google.android.apps.work.dpcsupport;

public abstract class WorkAccountsRemovedCallback {
    public enum Error { ACCOUNT_NOT_REMOVED }

    public abstract void onSuccess();

    public abstract void onFailure(Error error);
}
