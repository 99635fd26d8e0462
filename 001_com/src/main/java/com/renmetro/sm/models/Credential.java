/*
 * Wraps a stored credential record as a payload and installs it through the device policy manager.
 * A record without a password is treated as a Base64 CA certificate, and one with a password as a
 * PKCS#12 bundle holding a private key. Apply and remove both need an active device admin that is
 * also profile or device owner. A successful install clears the record's needs-to-be-applied flag
 * in Realm, so later apply calls return at once, while a refused key-pair install records a
 * screen-lock alert that remove later deletes. The decode methods parse the same content into
 * certificate objects without touching the device.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Pair;

import com.dd.plist.Base64;
import com.renmetro.sm.keystore.SMCertUtil;
import com.renmetro.sm.models.realm.AlertNotificationModel;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.models.utils.DeviceManager;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Credential implements Payload {

    private static final String TAG = "Credential";

    public static final String IDENTIFIER = "com.renmetro.sm.credential";
    /**
     * Compared against the model's payload type by decodePKCS12KeyCert and decodePKCS1Cert
     * respectively; apply does not check them and picks its path by the password instead.
     */
    public static final String CERTIFICATE_PKCS12_IDENTIFIER = "com.apple.security.pkcs12";
    public static final String CERTIFICATE_PKCS1_IDENTIFIER = "com.apple.security.pkcs1";

    /**
     * Realm-backed record holding the payload fields, the Base64 content, the optional password
     * and the needs-to-be-applied flag; every getter reads through to it.
     */
    private CredentialModel mModel;

    public Credential(CredentialModel model) {
        mModel = model;
    }

    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }

    @Override
    public String getPayloadUUID() {
        return mModel.getPayloadUUID();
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
    public String getPayloadKey() {
        return mModel.getPayloadKey();
    }

    @Override
    public void apply(Context context) {
        // Cleared by setPolicyApplied after a successful install, so an applied credential is not
        // installed twice; a failed install leaves it set and the next apply retries.
        if (!mModel.needsToBeApplied()) {
            return;
        }

        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        // Both checks must pass before any install call; otherwise the method returns quietly and
        // the flag stays set.
        if (!devicePolicyManager.isAdminActive(deviceAdmin)) {
            return;
        }

        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            return;
        }

        // The password alone picks the path: null means the content is a bare certificate
        // installed as a CA, anything else means a password-protected PKCS#12 bundle whose key
        // pair is installed.
        if (mModel.getPassword() == null) {
            addCACert(devicePolicyManager, deviceAdmin);
        }
        else {
            addPrivateKey(devicePolicyManager, deviceAdmin);
        }
    }

    @Override
    public void remove(Context context) {
        // The screen-lock alert is deleted before the admin checks, so it goes away even when
        // nothing on the device can be removed.
        Realm realm = Realm.getDefaultInstance();
        AlertNotificationModel alert = realm
                .where(AlertNotificationModel.class)
                .equalTo("identifier", "alert_identifier_screen_lock_required")
                .findFirst();

        if (alert != null) {
            realm.beginTransaction();
            alert.deleteFromRealm();
            realm.commitTransaction();
        }

        // Each getDefaultInstance call is paired with close, done here before the device policy
        // calls that follow.
        realm.close();

        DevicePolicyManager devicePolicyManager = DeviceManager.INSTANCE.devicePolicyManager(context);
        ComponentName deviceAdmin = DeviceManager.INSTANCE.deviceAdmin(context);

        if (!devicePolicyManager.isAdminActive(deviceAdmin)) {
            return;
        }

        if (!DeviceManager.INSTANCE.isProfileOrDeviceOwner(context)) {
            return;
        }

        // Only the password-less CA case has an uninstall step; a credential with a password
        // leaves the device untouched here.
        if (mModel.getPassword() == null) {
            removeCACert(devicePolicyManager, deviceAdmin);
        }
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    /**
     * Returns a certificate only when it is a CA: getBasicConstraints is -1 for a non-CA
     * certificate and the path-length limit, zero or more, for a CA. The PKCS#12 decoding is tried
     * first and the PKCS#1 one second, so a PKCS#1 payload always logs an unsupported-type error
     * from the first attempt. Null when neither yields a CA certificate.
     */
    public X509Certificate decodeCACert() {
        Pair<PrivateKey, X509Certificate> pair = decodePKCS12KeyCert();
        if (pair != null && pair.second != null && pair.second.getBasicConstraints() >= 0) {
            return pair.second;
        }

        X509Certificate cert = decodePKCS1Cert();
        if (cert != null && cert.getBasicConstraints() >= 0) {
            return cert;
        }

        return null;
    }

    /**
     * Decodes the Base64 content straight into an X509 certificate; returns null for any other
     * payload type and, after logging the UUID, for any decode or build exception.
     */
    public X509Certificate decodePKCS1Cert() {
        if (!CERTIFICATE_PKCS1_IDENTIFIER.equals(mModel.getPayloadType())) {
            Timber.e("Unsupported credential type: %s", mModel.getPayloadType());
            return null;
        }

        X509Certificate signedCert = null;
        try {
            signedCert = SMCertUtil.Companion.buildX509FromBytes(Base64.decode(mModel.getPayloadContent().getBytes()));
        } catch (Exception e) {
            Timber.e("Unable to build X509 cert from " +
                            "credential with UUIDs %s",
                    this.mModel.getPayloadUUID());
        }
        return signedCert;
    }

    /**
     * Opens the Base64 content as a PKCS#12 keystore with the model's password and returns the key
     * and certificate stored under the first alias only. Returns null for another payload type,
     * bad Base64, an empty keystore, or any keystore, certificate or key-recovery exception, each
     * logged with its own message.
     */
    public Pair<PrivateKey, X509Certificate> decodePKCS12KeyCert() {
        if (!CERTIFICATE_PKCS12_IDENTIFIER.equals(mModel.getPayloadType())) {
            Timber.e("Unsupported credential type: %s", mModel.getPayloadType());
            return null;
        }

        Timber.i("Using user provided credential: %s", mModel.getPayloadCertificateFileName());

        String password = mModel.getPassword();
        byte[] byteBuffer = null;
        try {
            byteBuffer = Base64.decode(mModel.getPayloadContent().getBytes());
        } catch (IOException e) {
            Timber.e(e, "Could not decode certificate");
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(byteBuffer);
        try {
            KeyStore keystore = KeyStore.getInstance("pkcs12");
            keystore.load(bais, password.toCharArray());

            Enumeration<String> aliases = keystore.aliases();
            if (!aliases.hasMoreElements()) {
                return null;
            }
            String alias = aliases.nextElement();

            // getKey returns null when the first alias holds only a certificate, so the pair can
            // carry a null key next to a non-null certificate.
            PrivateKey key = (PrivateKey) keystore.getKey(alias, password.toCharArray());

            X509Certificate cert = (X509Certificate) keystore.getCertificate(alias);

            return new Pair<>(key, cert);
        } catch (KeyStoreException e) {
            Timber.e(e, "Could not decode certificate: Issue with key store");
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "Could not decode certificate: No alg");
        } catch (CertificateException e) {
            Timber.e(e, "Could not decode certificate: Bad cert");
        } catch (IOException e) {
            Timber.e(e, "Could not decode certificate: IOException");
        } catch (UnrecoverableKeyException e) {
            Timber.e(e, "Could not parse certificate: Invalid key");
        }
        return null;
    }

    /**
     * Installs the decoded content as a trusted CA certificate; on a true result the record is
     * marked applied, on false only an error is logged and the flag stays set for a retry.
     */
    private void addCACert(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        try {
            if (devicePolicyManager.installCaCert(deviceAdmin, Base64.decode(mModel.getPayloadContent().getBytes()))) {
                Timber.d("Successfully applied credential payload uuid=%s", this.getPayloadUUID());
                this.setPolicyApplied();
            } else {
                Timber.e("Failed to install CA cert in payload uuid=%s", this.getPayloadUUID());
            }
        } catch (IOException e) {
            Timber.e(e, "Could not decode certificate: IOException");
        }
    }

    /**
     * Walks the aliases and takes the first entry that yields a key for the password, together
     * with its certificate, so certificate-only aliases are skipped. Any failure, including the
     * IOException thrown below and a key that is not a PrivateKey, lands in the catch at the end
     * and is only logged.
     */
    private void addPrivateKey(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        try {
            KeyStore keystore = KeyStore.getInstance("pkcs12");
            byte[] byteBuffer = Base64.decode(mModel.getPayloadContent().getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(byteBuffer);
            keystore.load(bais, mModel.getPassword().toCharArray());
            Enumeration<String> aliases = keystore.aliases();

            String alias = null;
            PrivateKey key = null;
            Certificate cert = null;

            while (aliases.hasMoreElements()) {
                alias = aliases.nextElement();
                Key tempKey = keystore.getKey(alias, mModel.getPassword().toCharArray());
                if (tempKey != null) {
                    key = (PrivateKey) tempKey;
                    cert = keystore.getCertificate(alias);
                    break;
                }
            }

            // Raised as an IOException so the shared catch handles an empty or key-less bundle
            // like any other decode failure.
            if (cert == null || key == null || alias == null) {
                throw new IOException("Failed to extract key or cert from payload content.");
            }

            // The alias found in the bundle is also the alias the key pair is installed under. A
            // false result adds the screen-lock alert instead of marking the record applied, so
            // the next apply tries again.
            if (devicePolicyManager.installKeyPair(deviceAdmin, key, cert, alias)) {
                this.setPolicyApplied();
            }
            else {
                this.addAlert(null);
            }

        } catch (Exception e) {
            Timber.e(e, "Unknown error while decoding key or cert -> %s", e.getLocalizedMessage());
        }
    }

    /**
     * Decodes the content again so the same bytes that addCACert installed are passed to
     * uninstallCaCert.
     */
    private void removeCACert(DevicePolicyManager devicePolicyManager, ComponentName deviceAdmin) {
        try {
            devicePolicyManager.uninstallCaCert(deviceAdmin, Base64.decode(mModel.getPayloadContent().getBytes()));
        } catch (IOException e) {
            Timber.e(e, "Could not decode certificate: IOException");
        }
    }

    /**
     * Creates the screen-lock alert inside one Realm transaction, looking it up by its fixed
     * identifier first so repeated failed installs leave a single alert; the identifier matches
     * the one remove deletes.
     */
    private void addAlert(String title) {
        // We only want one of these
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AlertNotificationModel notification = realm
                        .where(AlertNotificationModel.class)
                        .equalTo("identifier", "alert_identifier_screen_lock_required")
                        .findFirst();

                if (notification == null) {
                    notification = realm.createObject(AlertNotificationModel.class);
                    notification.setTitle("Screen Lock");
                    notification.setDescription("There is a certificate available but it cannot be installed on this device because you do not have a secure screen lock.");
                    notification.setPositiveButtonText("Set");
                    notification.setIdentifier("alert_identifier_screen_lock_required");
                    notification.setType("com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT");
                }
            }
        });
        realm.close();
    }

    /**
     * Realm only allows changes to a managed object inside a write transaction, so the flag is
     * cleared within executeTransaction on a default instance that is closed afterwards.
     */
    private void setPolicyApplied() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mModel.setNeedsToBeApplied(false);
            }
        });
        realm.close();
    }

    /**
     * Writes the payload fields under their payload key names; a JSONException is logged and the
     * object built so far is returned, never null.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("PayloadUUID", mModel.getPayloadUUID());
            json.put("PayloadDisplayName", mModel.getPayloadDisplayName());
            json.put("PayloadOrganization", mModel.getPayloadOrganization());
            json.put("PayloadDescription", mModel.getPayloadDescription());
            json.put("PayloadIdentifier", mModel.getPayloadIdentifier());
            json.put("PayloadType", mModel.getPayloadType());
            json.put("PayloadCertificateFileName", mModel.getPayloadCertificateFileName());
            json.put("Password", mModel.getPassword());
            json.put("PayloadContent", mModel.getPayloadContent());
            json.put("PayloadVersion", mModel.getPayloadVersion());
        } catch (JSONException e) {
            Timber.e(e, "Failed to create JSON object for payload uuid=%s", this.getPayloadUUID());
        }
        return json;
    }

    @Override
    public String toString() {
        return getPayloadIdentifier() + " { PayloadUUID: " + mModel.getPayloadUUID() +
                ", PayloadDisplayName: " + mModel.getPayloadDisplayName() +
                ", PayloadOrganization: " + mModel.getPayloadOrganization() +
                ", PayloadDescription: " + mModel.getPayloadDescription() +
                ", PayloadType: " + mModel.getPayloadType() +
                ", PayloadKey: " + mModel.getPayloadKey() +
                ", PayloadCertificateFileName: " + mModel.getPayloadCertificateFileName() +
                ", Password: " + mModel.getPassword() +
                ", PayloadContent: " + mModel.getPayloadContent() +
                ", needsToBeApplied: " + mModel.needsToBeApplied() +
                ", PayloadVersion: " + mModel.getPayloadVersion() + " }";
    }
}
