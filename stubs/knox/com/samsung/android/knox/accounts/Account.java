// Stand-in for the Knox SDK's accounts.Account: the details of a stored Exchange account.
package com.samsung.android.knox.accounts;

public class Account {
    Account() {
    }
}
