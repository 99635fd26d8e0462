/*
 * Models a certificate credential sub-policy whose content is Base64 text, optionally protected by
 * a password. It is built from JSON, a parcel or the database, stored through CredentialBinding,
 * and applied through DevicePolicyManager only when the app is an active admin and a profile or
 * device owner. A null password means the content is a single CA certificate, installed with
 * installCaCert and removed with uninstallCaCert. A non-null password means a PKCS#12 bundle whose
 * first alias's key and certificate are installed as a key pair, and the outcome clears or creates
 * a screen-lock-required alert in Realm.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.dd.plist.Base64;
import com.renmetro.sm.deprecated.bindings.CredentialBinding;
import com.renmetro.sm.home.HomeFragment;
import com.renmetro.sm.models.realm.AlertModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Credential extends SubPolicy implements Parcelable {
    public static final String IDENTIFIER = "com.renmetro.sm.credential";
    public static final String TYPE = "com.renmetro.sm.credential";

    /**
     * These hold the values sent as PayloadCertificateFileName, PayloadContent and Password;
     * whether password is null decides between CA-certificate and key-pair handling.
     */
    String certificateFileName;
    String encodedContent;
    String password;

    protected Credential() {
    }

    public Credential(
            String payloadIdentifier,
            String policyGroupIdentifier,
            String payloadType,
            String payloadDisplayName,
            String payloadDescription,
            String payloadOrganization,
            String payloadUUID,
            String certificateFileName,
            String password,
            String encodedContent
    ) {
        super(
                payloadIdentifier,
                policyGroupIdentifier,
                payloadType,
                payloadDisplayName,
                payloadDescription,
                payloadOrganization,
                payloadUUID
        );

        this.certificateFileName = certificateFileName;
        this.password = password;
        this.encodedContent = encodedContent;
    }

    public static Credential makeFromJSON(JSONObject payload) throws JSONException {
        // Marks the object through setFromJSON, then fills the common fields and finally the three
        // credential fields.
        Credential credential = new Credential();
        credential.setFromJSON();
        updateFromJSON(payload, credential);
        return credential;
    }

    protected static void updateFromJSON(JSONObject payload, Credential credential) throws JSONException {
        Policy.updateFromJSON(payload, credential);

        // Each key maps JSON null to a null field, and an absent key also gives null, because
        // isNull is true for missing names.
        if (!payload.isNull("Password")) {
            credential.setPassword(payload.getString("Password"));
        } else {
            credential.setPassword(null);
        }

        if (!payload.isNull("PayloadCertificateFileName")) {
            credential.setCertificateFileName(payload.getString("PayloadCertificateFileName"));
        } else {
            credential.setCertificateFileName(null);
        }

        if (!payload.isNull("PayloadContent")) {
            credential.setEncodedContent(payload.getString("PayloadContent"));
        } else {
            credential.setEncodedContent(null);
        }
    }

    public static Credential[] find(SQLiteDatabase db, String policyGroupIdentifier) {
        return CredentialBinding.find(db, policyGroupIdentifier);
    }

    public static Credential find(SQLiteDatabase db, String key, String value) {
        return CredentialBinding.find(db, key, value);
    }

    public static Credential[] findAll(SQLiteDatabase db) {
        return CredentialBinding.findAll(db);
    }

    public String getEncodedContent() {
        return encodedContent;
    }

    public void setEncodedContent(String encodedContent) {
        this.encodedContent = encodedContent;
    }

    public String getCertificateFileName() {
        return certificateFileName;
    }

    public void setCertificateFileName(String certificateFileName) {
        this.certificateFileName = certificateFileName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void mergeJSON(JSONObject json) {
        try {
            // Each put is guarded separately, so one failure still lets the other keys be written.
            // A null value removes the key rather than storing JSON null.
            json.put("Password", this.password);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            json.put("PayloadCertificateFileName", this.certificateFileName);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            json.put("PayloadContent", this.encodedContent);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    @Override
    protected void mergeJSONRestrictions(JSONObject restrictions) {
    }

    @Override
    public void save(SQLiteDatabase db) {
        // Creates or updates the row, then resets fromJSON to false.
        CredentialBinding.createOrUpdate(db, this);
        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        CredentialBinding.remove(db, this);
    }

    @Override
    public boolean needsDeviceAdmin() {
        return false;
    }

    @Override
    protected void apply(Context context) {
        Timber.d("Trying to apply policy %s", payloadUUID);

        final DevicePolicyManager dpm = getDevicePolicyManager(context);
        final ComponentName admin = getDeviceAdmin(context);

        // Both checks must pass; otherwise apply does nothing beyond the debug log above.
        if (dpm.isAdminActive(admin) && isProfileOrDeviceOwner(context)) {
            // A null password is the only sign of CA-only content. Any password, even an empty
            // one, sends the content down the PKCS#12 path.
            if (password == null) {
                addCACert(dpm, admin);
            } else {
                addPrivateKey(dpm, admin);
            }
        }
    }

    @Override
    public void remove(Context context) {
        final DevicePolicyManager dpm = getDevicePolicyManager(context);
        final ComponentName admin = getDeviceAdmin(context);

        if (dpm.isAdminActive(admin) && isProfileOrDeviceOwner(context)) {
            // Only CA certificates are uninstalled here; a key pair installed by apply is left in
            // place.
            if (password == null) {
                removeCACert(dpm, admin);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(payloadIdentifier);
        parcel.writeString(policyGroupIdentifier);
        parcel.writeString(payloadType);
        parcel.writeString(payloadDisplayName);
        parcel.writeString(payloadDescription);
        parcel.writeString(payloadOrganization);
        parcel.writeString(payloadUUID);
        parcel.writeString(this.certificateFileName);
        parcel.writeString(this.password);
        parcel.writeString(this.encodedContent);
    }

    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {

        @Override
        public Credential createFromParcel(Parcel source) {
            // Reads ten strings in the order writeToParcel wrote them; the last three match the
            // constructor's order of certificateFileName, password, encodedContent.
            return new Credential(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            );
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    public String toString() {
        // The password is masked and the content is shown only as its length, so a 1200-character
        // payload prints "PayloadContent: 1200".
        return new StringBuilder()
                .append(getPayloadIdentifier())
                .append(" {")
                .append(" PayloadDisplayName: ")
                .append(getPayloadDisplayName() != null ? getPayloadDisplayName() : "")
                .append(", PayloadCertificateFileName: ")
                .append(getCertificateFileName() != null ? getCertificateFileName() : "")
                .append(", Password: ")
                .append(getPassword() != null ? "********" : "")
                .append(", PayloadContent: ")
                .append(getEncodedContent() != null ? getEncodedContent().length() : "")
                .append(" }")
                .toString();
    }

    private static final String TAG = "Credential";

    private void addCACert(DevicePolicyManager dpm, ComponentName admin) {
        try {
            // Decodes encodedContent from Base64 and passes the bytes to installCaCert. A false
            // return is logged with the payload UUID, and a decode IOException is logged as well.
            if (!(dpm.installCaCert(admin, Base64.decode(encodedContent.getBytes())))) {
                Timber.e("Failed to install CA cert in payload: %s", payloadUUID);
            }
        } catch (IOException e) {
            Timber.e(e,"Could not decode certificate: IOException");
        }
    }

    private void addPrivateKey(DevicePolicyManager dpm, ComponentName admin) {
        try {
            // Loads the decoded bytes as a PKCS#12 store, unlocked with password; the same
            // password then unlocks the key itself.
            KeyStore ks = KeyStore.getInstance("pkcs12");
            ks.load(new ByteArrayInputStream(Base64.decode(encodedContent.getBytes())), password.toCharArray());

            Enumeration e = ks.aliases();
            // Only the first alias is used, so further entries in the bundle are ignored; that
            // alias also names the installed pair.
            String certAlias = (String) e.nextElement();

            PrivateKey key = (PrivateKey) ks.getKey(certAlias, password.toCharArray());

            // This saves the certificate to the keystore
            if (dpm.installKeyPair(admin, key, ks.getCertificate(certAlias), certAlias)) {
                //Since there is a private key associated with the certificate remove any stale alerts
                removeStaleAlerts();
            } else {
                // If it fails, warn the user and add an alert
                Timber.w("Failed to install keypair. Check if screen lock is enabled.");
                // Passes a null message, so the alert is identified by its type alone.
                addAlert(null);
            }
        } catch (KeyStoreException e) {
            // Each failure in loading the bundle is logged and swallowed, so apply returns
            // normally and no alert is created for these cases.
            Timber.e(e,"Could not decode certificate: Issue with key store");
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e,"Could not decode certificate: No alg");
        } catch (CertificateException e) {
            Timber.e(e,"Could not decode certificate: Bad cert");
        } catch (IOException e) {
            Timber.e(e,"Could not decode certificate: IOException");
        } catch (UnrecoverableKeyException e) {
            Timber.e(e,"Could not decode certificate: IOException");
        }
    }

    private void removeCACert(DevicePolicyManager dpm, ComponentName admin) {
        try {
            // Decodes the same content again, so the bytes passed match those that addCACert
            // installed.
            dpm.uninstallCaCert(admin, Base64.decode(encodedContent.getBytes()));
        } catch (IOException e) {
            Timber.e(e,"Could not decode certificate: IOException");
        }
    }

    private void addAlert(final String alertMessage) {
        // Opens the default Realm and closes it in finally, even when the transaction throws.
        Realm db = Realm.getDefaultInstance();
        try {
            db.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    String alertType = HomeFragment.AlertIdentifier.ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED.toString();
                    RealmResults<AlertModel> results = realm.where(AlertModel.class).equalTo("alertType", alertType).findAll();
                    // Creates the alert only when none of this type exists, so repeated failures
                    // leave a single screen-lock alert.
                    if (results.size() == 0) {
                        AlertModel model = realm.createObject(AlertModel.class);
                        model.setAlertType(alertType);
                        model.setAlertMessage(alertMessage);
                    }
                }
            });
        } finally {
            db.close();
        }
    }

    private void removeStaleAlerts() {
        Realm db = Realm.getDefaultInstance();
        try {
            db.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    String alertType = HomeFragment.AlertIdentifier.ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED.toString();
                    RealmResults<AlertModel> results = realm.where(AlertModel.class).equalTo("alertType", alertType).findAll();
                    // Deletes every alert of this type; when none exist this changes nothing.
                    results.deleteAllFromRealm();
                }
            });
        } finally {
            db.close();
        }
    }
}
