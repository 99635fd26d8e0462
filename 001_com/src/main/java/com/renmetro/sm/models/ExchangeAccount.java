/*
 * Wraps a stored Exchange account payload and turns it into an Exchange ActiveSync account on
 * Samsung Knox devices through ExchangeAccountPolicy, doing nothing where SamsungDeviceManager
 * reports no Samsung MDM. Device accounts are matched by domain, user name and host. apply creates
 * an account when none matches, deletes it when the model asks to be re-applied, and otherwise
 * updates its name, sync days and SSL flag. A deleted account is created again only by a later
 * apply or applyAdd call that finds no match. remove stores the marker "removed" in the
 * certificate UUID before deleting, and applyAdd skips payloads carrying it.
 */
package com.renmetro.sm.models;

import android.content.Context;

import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.models.realm.ExchangeAccountModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.accounts.ExchangeAccountPolicy;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.util.encoders.Base64;

import timber.log.Timber;

public class ExchangeAccount implements Payload {

    public static final String IDENTIFIER = "com.renmetro.sm.exchange";
    /**
     * Passed as the last constructor argument of the Knox account; createExchangeAccount sets
     * serverPassword from the model only when no client certificate is used.
     */
    public static final String PLACEHOLDER_PASSWORD = "password";

    private static final String TAG = ExchangeAccount.class.getSimpleName();

    /**
     * Realm-backed model holding every setting; the getters read it directly, and remove and
     * setNeedsToBeApplied write back to it.
     */
    private ExchangeAccountModel mModel;

    public ExchangeAccount(ExchangeAccountModel model) {
        mModel = model;
    }

    @Override
    public String getPayloadUUID() {
        return mModel.getPayloadUUID();
    }

    @Override
    public String getPayloadDisplayName() {
        return mModel.getPayloadDisplayName();
    }

    @Override
    public String getPayloadOrganization() {
        return mModel.getPayloadOrganization();
    }

    @Override
    public String getPayloadDescription() {
        return mModel.getPayloadDescription();
    }

    @Override
    public String getPayloadIdentifier() {
        return mModel.getPayloadIdentifier();
    }

    @Override
    public String getPayloadType() {
        return mModel.getPayloadType();
    }

    @Override
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }

    /**
     * Both qualification checks return false whatever the context.
     */
    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @Override
    public void deleteFromRealm() { mModel.deleteFromRealm();}

    /**
     * Creates, recreates or updates the Exchange account on a Samsung device.
     */
    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply exchange account policy for uuid=%s", getPayloadUUID());
        // Returns without logging on devices without Samsung MDM, leaving the model untouched.
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        final EnterpriseDeviceManager manager = EnterpriseDeviceManager.getInstance(context);
        ExchangeAccountPolicy exchangePolicy = manager.getExchangeAccountPolicy();

        /* Looks for an account with matching domain, user id, and host */
        long accountId = exchangePolicy.getAccountId(mModel.getDomain(), mModel.getUserName(), mModel.getHost());

        /* accountId value of -1 means that there isn't an account that matches this policy */
        if (accountId == -1) {
            // Certificate auth is chosen from the model's certificate UUID; see
            // usesClientCertificateAuth.
            if (usesClientCertificateAuth()) {
                Timber.i("Adding new user with client cert auth");
                createExchangeAccount(context, exchangePolicy, true);
            } else {
                Timber.i("Adding new user");
                createExchangeAccount(context, exchangePolicy, false);
            }
        } else if (mModel.needToReApply()) {
            Timber.v("Recreating account to update either domain (%s), username (%s), host (%s), or certificate (%s)",
                    mModel.getDomain(), mModel.getUserName(), mModel.getHost(), mModel.getPayloadCertificateUUID());
            // delete existing account
            exchangePolicy.deleteAccount(accountId);
            // Clears the flag so the next apply does not delete again. The account is not
            // recreated here: the next apply or applyAdd finds no match and creates it with the
            // current settings.
            setNeedsToBeApplied();
        } else {
            // update the account name, email sync days and SSL setting
            Timber.v("Found existing Exchange account, updating userName=%s host=%s acctId=%s", mModel.getUserName(), mModel.getHost(), accountId);
            exchangePolicy.setAccountName(getPayloadDisplayName(), accountId);
            // The stored day count is cast to int and mapped to a Knox lookback value, the same
            // mapping used when the account is created.
            exchangePolicy.setPastDaysToSync(getSamsungDaysBack((int) mModel.getMailNumberOfPastDaysToSync()), accountId);
            exchangePolicy.setSSL(mModel.isSSL(), accountId);
        }
    }

    /**
     * Marks the payload as removed and deletes the matching Exchange account from the device.
     */
    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove exchange account policy uuid=%s", getPayloadUUID());
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        // The certificate UUID doubles as a removal marker; from now on applyAdd returns early for
        // this payload.
        mModel.setPayloadCertificateUUID("removed");
        realm.close();

        final EnterpriseDeviceManager manager = EnterpriseDeviceManager.getInstance(context);
        ExchangeAccountPolicy exchangePolicy = manager.getExchangeAccountPolicy();

        /* Looks for an account with matching domain, user id, and host */
        long accountId = exchangePolicy.getAccountId(mModel.getDomain(), mModel.getUserName(), mModel.getHost());

        // With no matching account there is nothing to delete, but the removal marker is set
        // regardless.
        if (accountId != -1) {
            exchangePolicy.deleteAccount(accountId);
        }
    }

    /**
     * Adds the Exchange account if it has not been removed and no matching account exists on the device yet.
     */
    public void applyAdd(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            return;
        }

        // Skips payloads already marked by remove(). Like usesClientCertificateAuth(), this
        // accepts a null UUID.
        if ("removed".equals(mModel.getPayloadCertificateUUID())) {
            return;
        }

        final EnterpriseDeviceManager manager = EnterpriseDeviceManager.getInstance(context);
        ExchangeAccountPolicy exchangePolicy = manager.getExchangeAccountPolicy();

        // looks for an account with matching domain, user id, and host
        long accountId = exchangePolicy.getAccountId(mModel.getDomain(), mModel.getUserName(), mModel.getHost());

        // accountId value of -1 means that there isn't an account that matches this policy
        if (accountId == -1) {
            // Unlike apply, an existing account is neither updated nor recreated here, and the
            // re-apply flag is ignored.
            if (usesClientCertificateAuth()) {
                Timber.i("Adding new Exchange account with client cert auth");
                createExchangeAccount(context, exchangePolicy, true);
            } else {
                Timber.i("Adding new Exchange account");
                createExchangeAccount(context, exchangePolicy, false);
            }
        }
    }

    public boolean usesClientCertificateAuth() {
        // True only for a non-empty UUID other than the literal strings "true" and "false", which
        // are treated as flags rather than credential references. For example null, "" and "false"
        // give false, while any other text gives true.
        return mModel.getPayloadCertificateUUID() != null &&
                mModel.getPayloadCertificateUUID().length() > 0 &&
                !mModel.getPayloadCertificateUUID().equals("false") &&
                !mModel.getPayloadCertificateUUID().equals("true");
    }

    /**
     * Essentially executes manager.getExchangeAccountPolicy().addNewAccount() but with some default values.
     *
     * @param context          to be used to communicate with Samsung KNOX Service
     * @param exchangePolicy   to be used to command the device
     * @param useCertificateFile used to determine if client certification is to be used
     */
    private void createExchangeAccount(Context context, ExchangeAccountPolicy exchangePolicy, boolean useCertificateFile) {
        // Built from the model's email, user name, domain and host; apply and remove find the
        // account again by domain, user name and host.
        com.samsung.android.knox.accounts.ExchangeAccount account = new com.samsung.android.knox.accounts.ExchangeAccount(mModel.getEmailAddress(), mModel.getUserName(), mModel
                .getDomain(), mModel.getHost(), PLACEHOLDER_PASSWORD);
        account.syncLookback = getSamsungDaysBack((int) mModel.getMailNumberOfPastDaysToSync());
        // Apart from syncLookback, senderName and useSSL, the remaining settings are fixed values
        // that do not depend on the model.
        account.syncInterval = -2;
        account.isDefault = false;
        account.senderName = mModel.getUserName();
        account.protocolVersion = "12.0";
        account.signature = "";
        account.emailNotificationVibrateAlways = false;
        account.useSSL = mModel.isSSL();
        account.acceptAllCertificates = false;
        account.serverPathPrefix = null;
        account.peakStartTime = 480;
        account.peakEndTime = 1020;
        account.peakDays = 62;
        account.offPeak = -2;
        account.roamingSchedule = 0;
        account.retrivalSize = 3;
        account.periodCalendar = 4;
        account.isNotify = true;
        account.syncContacts = 1;
        account.syncCalendar = 1;

        if (useCertificateFile) {
            Realm realm = Realm.getDefaultInstance();
            // The credential is the one whose own PayloadUUID equals this payload's certificate
            // UUID; findFirst returns null when none matches.
            CredentialModel credentialModel = realm.where(CredentialModel.class).equalTo("PayloadUUID", mModel.getPayloadCertificateUUID()).findFirst();
            if (credentialModel == null) {
                // No device account is created, so a later apply still finds no match.
                Timber.e("Failed to create exchange account because credentials could not be found for policy UUID=%s", getPayloadUUID());
                realm.close();
                return;
            }
            // The credential content is stored as Base64 text and decoded to raw bytes; both
            // values are read before realm.close(), after which the managed object can no longer
            // be read.
            account.certificateData = Base64.decode(credentialModel.getPayloadContent().getBytes());
            account.certificatePassword = credentialModel.getPassword();
            realm.close();
        } else {
            // Password auth: the model's password replaces the placeholder as serverPassword.
            account.serverPassword = mModel.getPassword();
        }

        exchangePolicy.addNewAccount(account);
    }

    /**
     * Clears the re-apply flag on the model in a realm transaction after the existing account has been deleted.
     */
    private void setNeedsToBeApplied() {
        Realm realm = Realm.getDefaultInstance();
        // Realm only accepts model changes inside a write transaction, hence executeTransaction;
        // the captured mModel is changed, not anything looked up from the realm passed in.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mModel.setNeedToReApply(false);
            }
        });
        realm.close();
    }

    @Override
    public JSONObject toJSON() {
        // On JSONException the error is logged and the keys put so far are still returned;
        // PayloadKey and the re-apply flag are never included.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PayloadUUID", mModel.getPayloadUUID());
            jsonObject.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            jsonObject.put("PayloadOrganization", mModel.getPayloadOrganization());
            jsonObject.put("PayloadDescription", mModel.getPayloadDescription());
            jsonObject.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            jsonObject.put("PayloadType", mModel.getPayloadType());

            jsonObject.put("EmailAddress", mModel.getEmailAddress());
            jsonObject.put("Host", mModel.getHost());
            jsonObject.put("UserName", mModel.getUserName());
            jsonObject.put("Password", mModel.getPassword());
            jsonObject.put("PayloadCertificateUUID", mModel.getPayloadCertificateUUID());
            jsonObject.put("Domain", mModel.getDomain());
            jsonObject.put("SSL", mModel.isSSL());
            jsonObject.put("PreventMove", mModel.isPreventMove());
            jsonObject.put("PreventAppSheet", mModel.isPreventAppSheet());
            jsonObject.put("SMIMEEnabled", mModel.isSMIMEEnabled());
            jsonObject.put("PayloadVersion", mModel.getPayloadVersion());
            jsonObject.put("MailNumberOfPastDaysToSync", mModel.getMailNumberOfPastDaysToSync());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", getPayloadUUID());
        }
        return jsonObject;
    }

    /**
     * @return toString of a payload
     */
    @Override
    public String toString() {
        // Lists the model fields, with the re-apply flag printed under the label needsToBeApplied.
        return getPayloadIdentifier() + " { PayloadUUID: " + this.mModel.getPayloadUUID() + ", PayloadDisplayName: " + this.mModel.getPayloadDisplayName() + ", " +
                "PayloadOrganization: " + this.mModel.getPayloadOrganization() + ", PayloadDescription: " + this.mModel.getPayloadDescription() + ", PayloadType: " + this.mModel
                .getPayloadType() + ", " +
                "PayloadKey: " + this.mModel.getPayloadKey() + ", EmailAddress: " + this.mModel.getEmailAddress() + ", Host: " + this.mModel.getHost() + ", UserName: " + this.mModel
                .getUserName() + ", " +
                "Password: " + this.mModel.getPassword() + ", PayloadCertificateUUID: " + this.mModel.getPayloadCertificateUUID() + ", Domain: " + this.mModel.getDomain() + ", SSL: "
                + this.mModel.isSSL() + ", " +
                "PreventMove: " + this.mModel.isPreventMove() + ", PreventAppSheet: " + this.mModel.isPreventAppSheet() + ", SMIMEEnabled: " + this.mModel.isSMIMEEnabled() + ", " +
                "needsToBeApplied: " + this.mModel.needToReApply() + ", PayloadVersion: " + this.mModel.getPayloadVersion() + ", " +
                "MailNumberOfPastDaysToSync: " + this.mModel.getMailNumberOfPastDaysToSync() + " }";
    }

    /**
     * Maps the number of past days of mail to sync onto the Knox sync lookback value.
     *
     * @param days to sync in past
     * @return lookback value that knox expects
     */
    private int getSamsungDaysBack(int days) {
        // The default of 2 covers every unlisted count. For example 0, 5 or 60 days give 2, the
        // same as 3 days; 7 gives 3, and 30 and 31 both give 5.
        int returnValue = 2;
        switch (days) {
            case 1:
                returnValue = 1;
                break;
            case 3:
                returnValue = 2;
                break;
            case 7:
                returnValue = 3;
                break;
            case 14:
                returnValue = 4;
                break;
            case 30:
            case 31:
                returnValue = 5;
                break;
            default:
                break;
        }

        return returnValue;
    }
}
