/*
 * Represents an Exchange mail account payload and pushes it onto Samsung Knox devices. An instance
 * is filled from JSON by makeFromJSON or updateFromJSON, written back to JSON by mergeJSON, stored
 * in SQLite through ExchangeBinding, and sent between components as a Parcelable. When Samsung MDM
 * is present, apply and applyAdd look up the device account by domain, username and host, then
 * create it, update it or delete it through ExchangeAccountPolicy. The static delete removes both
 * the device account and the stored row. remove only marks the stored record with the certificate
 * UUID "removed", which later applyAdd calls treat as a signal to skip.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.bindings.ExchangeBinding;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.ExchangeAccount;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

import timber.log.Timber;

public class Exchange extends SubPolicy implements Parcelable {
    /**
     * Passed to the ExchangeAccount constructor so every new account starts with some password;
     * password-based accounts then get the real value in serverPassword.
     */
    public final static String PLACEHOLDER_PASSWORD = "password";
    public final static String IDENTIFIER = "com.renmetro.sm.exchange";
    public final static String TYPE = "com.renmetro.sm.exchange";
    private static final String TAG = "Exchange";

    /**
     * Used by makeFromJSON; fields stay at null, 0 and false until updateFromJSON sets them.
     */
    protected Exchange() {
    }

    /**
     * The argument order matches the write order in writeToParcel, and CREATOR depends on that
     * match.
     */
    public Exchange(String payloadIdentifier, String policyGroupIdentifier, String payloadType,
                    String payloadDisplayName, String payloadDescription, String payloadOrganization, String payloadUUID,
                    String domain, String username, String emailAddress, String host, String password, int daysToSync,
                    boolean useSsl, String userCertificateUUID, boolean userCertificateChanged) {
        super(payloadIdentifier, policyGroupIdentifier, payloadType, payloadDisplayName, payloadDescription,
                payloadOrganization, payloadUUID);

        this.domain = domain;
        this.username = username;
        this.emailAddress = emailAddress;
        this.host = host;
        this.password = password;
        this.daysToSync = daysToSync;
        this.useSsl = useSsl;
        this.userCertificateUUID = userCertificateUUID;
        this.userCertificateChanged = userCertificateChanged;
    }

    public static Exchange makeFromJSON(JSONObject json) throws JSONException {
        Exchange exchange = new Exchange();
        exchange.setFromJSON();
        updateFromJSON(json, exchange);
        return exchange;
    }

    /**
     * Each key is applied only when it is present and non-null, so a missing key leaves the
     * current field as it was; this lets the same method update an existing object in part.
     * userCertificateChanged is never read from JSON.
     */
    protected static void updateFromJSON(JSONObject json, Exchange exchange) throws JSONException {
        Policy.updateFromJSON(json, exchange);
        if (!json.isNull("Domain"))
            exchange.setDomain(json.getString("Domain"));
        if (!json.isNull("UserName"))
            exchange.setUsername(json.getString("UserName"));
        if (!json.isNull("EmailAddress"))
            exchange.setEmailAddress(json.getString("EmailAddress"));
        if (!json.isNull("Password"))
            exchange.setPassword(json.getString("Password"));
        if (!json.isNull("Host"))
            exchange.setHost(json.getString("Host"));
        if (!json.isNull("MailNumberOfPastDaysToSync"))
            exchange.setDaysToSync(json.getInt("MailNumberOfPastDaysToSync"));
        if (!json.isNull("SSL"))
            exchange.setUseSsl(json.getBoolean("SSL"));
        if (!json.isNull("PayloadCertificateUUID"))
            exchange.setUserCertificateUUID(json.getString("PayloadCertificateUUID"));
    }

    /**
     * These lookups only delegate to ExchangeBinding, which owns the SQL for this payload type.
     */
    public static Exchange[] find(SQLiteDatabase db, String assignmentGroup) {
        return ExchangeBinding.find(db, assignmentGroup);
    }

    public static Exchange find(SQLiteDatabase db, String assignmentGroup, String payloadIdentifier) {
        return ExchangeBinding.find(db, assignmentGroup, payloadIdentifier);
    }

    public static Exchange[] findAll(SQLiteDatabase db) {
        return ExchangeBinding.findAll(db);
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDaysToSync() {
        return daysToSync;
    }

    public void setDaysToSync(int daysToSync) {
        this.daysToSync = daysToSync;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public String getUserCertificateUUID() {
        return userCertificateUUID;
    }

    public void setUserCertificateUUID(String userCertificateUUID) {
        this.userCertificateUUID = userCertificateUUID;
    }

    public boolean isUserCertificateChanged() {
        return userCertificateChanged;
    }

    public void setUserCertificateChanged(boolean userCertificateChanged) {
        this.userCertificateChanged = userCertificateChanged;
    }

    /**
     * True only for a non-empty UUID other than the literal strings "true" and "false". The marker
     * "removed" also counts as true, which is why applyAdd checks for it before reaching this
     * test.
     */
    public boolean usesClientCertificateAuth() {
        return getUserCertificateUUID() != null && getUserCertificateUUID().length() > 0 &&
                !getUserCertificateUUID().equals("false") && !getUserCertificateUUID().equals("true");
    }

    /**
     * Uses the same keys that updateFromJSON reads, so a round trip keeps these fields. Each put
     * has its own try, so one failure is logged and the remaining keys are still written. A null
     * field leaves no key, because JSONObject.put removes the name when the value is null.
     */
    protected void mergeJSON(JSONObject json) {
        try {
            json.put("Domain", domain);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("UserName", username);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("EmailAddress", emailAddress);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("Password", password);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("Host", host);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("MailNumberOfPastDaysToSync", daysToSync);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("SSL", useSsl);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            json.put("PayloadCertificateUUID", userCertificateUUID);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    /**
     * Clears fromJSON after the row is written, so the instance is no longer flagged as freshly
     * parsed.
     */
    public void save(SQLiteDatabase db) {
        ExchangeBinding.createOrUpdate(db, this);
        fromJSON = false;
    }

    public void destroy(SQLiteDatabase db) {
        ExchangeBinding.remove(db, this);
    }

    /**
     * Only creates a missing account and never changes an existing one. Records marked "removed"
     * by remove are skipped.
     */
    public void applyAdd(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }
        if ("removed".equals(getUserCertificateUUID())) {
            return;
        }
        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        ExchangeAccountPolicy exchangePolicy = edm.getExchangeAccountPolicy();
        // getAccountId returns -1 when no account on the device matches this domain, username and
        // host.
        long activeAccountId = exchangePolicy.getAccountId(domain, username, host);
        if (activeAccountId == -1L) {
            if (usesClientCertificateAuth()) {
                createExchangeAccount(context, exchangePolicy, true);
            } else {
                createExchangeAccount(context, exchangePolicy, false);
            }
        }
    }

    /**
     * Unlike applyAdd, this also updates an account that already exists.
     */
    @Override
    protected void apply(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        ExchangeAccountPolicy exchangePolicy = edm.getExchangeAccountPolicy();
        long activeAccountId = exchangePolicy.getAccountId(domain, username, host);
        if (activeAccountId == -1L) {
            if (usesClientCertificateAuth()) {
                createExchangeAccount(context, exchangePolicy, true);
            } else {
                createExchangeAccount(context, exchangePolicy, false);
            }
        } else {
            // A changed certificate deletes the account without recreating it. The next apply or
            // applyAdd call then gets -1 from getAccountId and builds the account again with the
            // new credentials.
            if (isUserCertificateChanged()) {
                exchangePolicy.deleteAccount(activeAccountId);
            } else {
                exchangePolicy.setAccountName(getPayloadDisplayName(), activeAccountId);
                // The stored day count is converted to the Samsung lookback code first; for
                // example, 7 days becomes 3.
                exchangePolicy.setPastDaysToSync(getSamsungDaysBack(getDaysToSync()), activeAccountId);
                exchangePolicy.setSSL(isUseSsl(), activeAccountId);
            }
        }
    }

    /**
     * Builds the device account from this payload. userCertificate chooses between authenticating
     * with a client certificate taken from Realm and authenticating with the stored password.
     */
    private void createExchangeAccount(Context context, ExchangeAccountPolicy exchangePolicy, boolean userCertificate) {
        ExchangeAccount account = new ExchangeAccount(getEmailAddress(), getUsername(), getDomain(),
                getHost(), PLACEHOLDER_PASSWORD);
        account.syncLookback = getSamsungDaysBack(getDaysToSync());
        account.syncInterval = -2;
        account.isDefault = false;
        account.senderName = getUsername();
        account.protocolVersion = "12.0";
        account.signature = "";
        account.emailNotificationVibrateAlways = false;
        account.useSSL = isUseSsl();
        account.acceptAllCertificates = false; // checked certificate
        account.serverPathPrefix = null;
        // Peak times are given in minutes after midnight: 480 is 8 × 60 and 1020 is 17 × 60.
        account.peakStartTime = 480; // 8am
        account.peakEndTime = 1020; // 5pm
        account.peakDays = 62;
        account.offPeak = -2;
        account.roamingSchedule = 0;
        account.retrivalSize = 3;
        account.periodCalendar = 4;
        account.isNotify = true;
        account.syncContacts = 1;
        account.syncCalendar = 1;

        if (userCertificate) {
            // The certificate is found by matching CredentialModel.PayloadUUID against this
            // payload's certificate UUID.
            Realm realm = Realm.getDefaultInstance();
            CredentialModel cert = realm.where(CredentialModel.class).equalTo("PayloadUUID", getUserCertificateUUID()).findFirst();
            // With no matching credential the method returns before addNewAccount, so no account
            // is created. The Realm instance is still closed on this path.
            if (cert == null) {
                realm.close();
                return;
            }
            // The stored payload content is Base64 text, decoded here into the raw certificate
            // bytes that the account needs.
            account.certificateData = Base64.decode(cert.getPayloadContent().getBytes());
            account.certificatePassword = cert.getPassword();
            realm.close();
        } else {
            // Only password-based accounts get a server password; certificate accounts rely on
            // certificateData and certificatePassword.
            account.serverPassword = getPassword();
        }
        exchangePolicy.addNewAccount(account);
    }

    /**
     * Static so it can run with only a stored record. It uses the application's default context,
     * and it removes the database row even on devices without Samsung MDM.
     */
    public static void delete(SQLiteDatabase db, Exchange exchange) {
        if (SamsungDeviceManager.hasSamsungMdm()) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(BaseApplication.getDefaultContext());
            ExchangeAccountPolicy exchangePolicy = edm.getExchangeAccountPolicy();
            long activeAccountId = exchangePolicy.getAccountId(exchange.getDomain(), exchange.getUsername(),
                    exchange.getHost());
            if (activeAccountId != -1L) {
                exchangePolicy.deleteAccount(activeAccountId);
            }
        }
        ExchangeBinding.remove(db, exchange);
    }

    /**
     * Does not touch the device account or delete the row. It saves the "removed" marker so that
     * applyAdd skips this record later. On devices without Samsung MDM nothing is saved.
     */
    public void remove(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }
        setUserCertificateUUID("removed");
        PoliciesAndSoftwareDB linkedDB = PoliciesAndSoftwareDB.getInstance(context);
        SQLiteDatabase bindingDB = linkedDB.getWritableDatabase();
        save(bindingDB);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as the ints 1 and 0. The field order must stay in step with the
     * constructor that CREATOR calls.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(payloadIdentifier);
        out.writeString(policyGroupIdentifier);
        out.writeString(payloadType);
        out.writeString(payloadDisplayName);
        out.writeString(payloadDescription);
        out.writeString(payloadOrganization);
        out.writeString(payloadUUID);
        out.writeString(domain);
        out.writeString(username);
        out.writeString(emailAddress);
        out.writeString(host);
        out.writeString(password);
        out.writeInt(daysToSync);
        out.writeInt((useSsl ? 1 : 0));
        out.writeString(userCertificateUUID);
        out.writeInt((userCertificateChanged ? 1 : 0));
    }

    public static final Parcelable.Creator<Exchange> CREATOR = new Parcelable.Creator<Exchange>() {
        public Exchange createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so these reads happen in exactly the
            // order writeToParcel wrote the values.
            return new Exchange(
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readInt() == 1, in.readString(),
                    in.readInt() == 1);
        }

        public Exchange[] newArray(int size) {
            return new Exchange[size];
        }
    };

    /**
     * This payload adds no restriction keys to the JSON.
     */
    @Override
    protected void mergeJSONRestrictions(JSONObject json) {
    }

    @Override
    public boolean needsDeviceAdmin() {
        return false;
    }

    /**
     * Null fields print as empty strings. For example, identifier id, display name Mail, user u1
     * and host h1 give "id { PayloadDisplayName: Mail, UserName: u1, Host: h1,  }".
     */
    public String toString() {
        StringBuilder output = new StringBuilder();
        output.append(getPayloadIdentifier());
        output.append(" { ");
        output.append("PayloadDisplayName: ").append(getPayloadDisplayName() == null ? "" : getPayloadDisplayName());
        output.append(", ");
        output.append("UserName: ").append(getUsername() == null ? "" : getUsername());
        output.append(", ");
        output.append("Host: ").append(getHost() != null ? getHost() : "");
        output.append(",  }");
        return output.toString();
    }

    /**
     * Maps a day count to a Samsung lookback code between 1 and 5. Only 1, 3, 7, 14, 30 and 31 are
     * matched; any other value, such as 0 or 10, falls back to 2, the same code as 3 days.
     */
    private int getSamsungDaysBack(int iosDays) {
        int result = 2;
        switch (iosDays) {
            case 1:
                // 1 day
                result = 1;
                break;
            case 3:
                // 3 days
                result = 2;
                break;
            case 7:
                // 1 week
                result = 3;
                break;
            case 14:
                // 2 weeks
                result = 4;
                break;
            case 30:
            case 31:
                // 1 month
                result = 5;
                break;
        }
        return result;
    }

    /**
     * The fields are public, so ExchangeBinding and other callers can read them without the
     * getters.
     */
    public String domain;

    public String username;

    public String emailAddress;

    public String host;

    public String password;

    /**
     * The raw day count as received in JSON; it is converted only when it is pushed to the device.
     */
    public int daysToSync;

    public boolean useSsl;

    /**
     * Besides a credential UUID, this field can hold the state marker "removed", and the strings
     * "true" and "false" mean no client certificate.
     */
    public String userCertificateUUID;

    /**
     * Set only through the constructor, the setter or a parcel. When it is true, apply deletes the
     * matching device account so that it can be rebuilt.
     */
    public boolean userCertificateChanged;
}
