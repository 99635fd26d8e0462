// Stand-in for the Knox SDK's ExchangeAccount: the settings of an Exchange account to add.
package com.samsung.android.knox.accounts;

public class ExchangeAccount {
    final String mEmailAddress;
    final String mUserName;
    final String mDomain;
    final String mHost;
    String mAccountName;

    public int syncLookback, syncInterval, peakStartTime, peakEndTime, peakDays, offPeak, roamingSchedule,
            retrivalSize, periodCalendar, syncContacts, syncCalendar;
    public boolean isDefault, emailNotificationVibrateAlways, useSSL, acceptAllCertificates, isNotify;
    public String senderName, protocolVersion, signature, serverPathPrefix, certificatePassword, serverPassword;
    public byte[] certificateData;

    public ExchangeAccount(String emailAddress, String userName, String domain, String host, String password) {
        mEmailAddress = emailAddress;
        mUserName = userName;
        mDomain = domain;
        mHost = host;
        serverPassword = password;
    }
}
