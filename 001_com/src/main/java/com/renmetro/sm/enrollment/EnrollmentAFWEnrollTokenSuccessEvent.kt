/*
 * Event pairing a non-null Android Account with its non-null token string.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account

class EnrollmentAFWEnrollTokenSuccessEvent(
    val account: Account,
    val token: String
)
