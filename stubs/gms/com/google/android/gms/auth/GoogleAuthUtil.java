// Stand-in for Play services' GoogleAuthUtil: a token for an account on the device, made once per account and scope and kept.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleAuthUtil {
    public static synchronized String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (!Arrays.asList(AccountManager.get(context).getAccountsByType(account.type)).contains(account)) {
            throw new GoogleAuthException("BadUsername");
        }
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.auth", Context.MODE_PRIVATE);
        String key = account.name + " " + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
