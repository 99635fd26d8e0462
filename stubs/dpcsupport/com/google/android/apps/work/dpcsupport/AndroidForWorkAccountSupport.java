// Stand-in for dpcsupport's AndroidForWorkAccountSupport: the managed Google Play ("com.google.work") account is
// added and removed through AccountManager; answers come on the main thread.
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidForWorkAccountSupport {
    private static final String WORK_ACCOUNT_TYPE = "com.google.work";

    private final Context mContext;
    private final ComponentName mAdminComponent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AndroidForWorkAccountSupport(Context context, ComponentName adminComponent) {
        mContext = context;
        mAdminComponent = adminComponent;
    }

    /** The app must be profile or device owner. */
    public void ensureWorkingEnvironment(WorkingEnvironmentCallback callback) {
        boolean owner = new DevicePolicyManagerHelper(mContext).isProfileOrDeviceOwner(mAdminComponent.getPackageName());
        mHandler.post(() -> {
            if (owner) callback.onSuccess();
            else callback.onFailure(WorkingEnvironmentCallback.Error.NOT_PROFILE_OR_DEVICE_OWNER);
        });
    }

    /** The account is named after the token it was added with. */
    public void addAndroidForWorkAccount(String token, WorkAccountAddedCallback callback) {
        if (token == null || token.isEmpty()) {
            mHandler.post(() -> callback.onFailure(WorkAccountAddedCallback.Error.EMPTY_TOKEN));
            return;
        }
        Account account = new Account(accountName(token), WORK_ACCOUNT_TYPE);
        boolean added = AccountManager.get(mContext).addAccountExplicitly(account, null, null);
        mHandler.post(() -> {
            if (added) callback.onAccountReady(account, null);
            else callback.onFailure(WorkAccountAddedCallback.Error.ACCOUNT_NOT_ADDED);
        });
    }

    public void removeAllAndroidForWorkAccounts(WorkAccountsRemovedCallback callback) {
        AccountManager accountManager = AccountManager.get(mContext);
        boolean removed = true;
        for (Account account : accountManager.getAccountsByType(WORK_ACCOUNT_TYPE)) {
            removed &= accountManager.removeAccountExplicitly(account);
        }
        boolean allRemoved = removed;
        mHandler.post(() -> {
            if (allRemoved) callback.onSuccess();
            else callback.onFailure(WorkAccountsRemovedCallback.Error.ACCOUNT_NOT_REMOVED);
        });
    }

    private static String accountName(String token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder("work-");
            for (int i = 0; i < 8; i++) name.append(String.format("%02x", digest[i]));
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
