/*
 * Wraps a stored SCEP profile record as a payload that the app can apply or remove. Applying
 * compares the installed version with the profile version. On a mismatch it deletes any earlier
 * credential and then queues SCEPCertGenerationService with the payload UUID to enroll a new
 * certificate. The deletion goes through the device policy manager when the app owns the device or
 * profile on API 24+, and otherwise through the app's own software key store. Removal runs the
 * same deletion without queuing anything. Static helpers convert subject names between
 * comma-separated text, a nested JSON array form kept on the model, and X.500 RDNs.
 */
package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.realm.SCEPModel;
import com.renmetro.sm.scep.SCEPCertGenerationService;
import com.renmetro.sm.util.Tuple;
import com.renmetro.sm.work.AndroidForWorkUtils;

import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500NameStyle;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.RFC4519Style;

import timber.log.Timber;

public class SCEP implements Payload {
    /**
     * Realm-backed record read by every method. The payload getters read straight from it, and its
     * installed alias and version say what an earlier apply left on the device.
     */
    private SCEPModel mModel;
    public static final String IDENTIFIER = "com.renmetro.sm.customscep";

    public SCEP(SCEPModel model) {
        mModel = model;
    }

    @Override
    public void apply(Context context) {
        Timber.d("Trying to apply SCEP payload");
        // When the installed version already equals the profile version, nothing is removed or
        // queued, so reapplying an unchanged profile does nothing.
        if (mModel.getInstalledPayloadVersion() == mModel.getPayloadVersion()) {
            Timber.d("SCEP payload %s is already installed for version %s", getPayloadUUID(), mModel.getPayloadVersion());
        } else {
            // Deletion uses one of two stores: the system key chain through DevicePolicyManager
            // when canRemoveKeyPair holds, or else the app's software key store when an alias was
            // recorded. With no recorded alias, neither runs.
            if (canRemoveKeyPair(context)) {
                DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName who = new DeviceAdmin().getWho(context);

                try {
                    Timber.v("Removing old key and certificate with alias=%s and installing new one from profile.", mModel.getInstalledAlias());
                    // SecurityException is caught so that a failed removal still reaches the
                    // enqueue below and a new certificate is still requested.
                    dpm.removeKeyPair(who, mModel.getInstalledAlias());
                } catch (SecurityException e) {
                    Timber.e(e, "Failed to remove old version of key and certificate");
                }
            } else if (isCertInstalled()) {
                Timber.d("Removing old key and certificate from KeyStore.");
                removePrivateKeyAndCert();
            }

            // Enrollment runs in the background, and only the payload UUID is handed to the
            // service.
            SCEPCertGenerationService.Companion.enqueueWork(context, mModel.getPayloadUUID());
        }
    }

    @Override
    public void remove(Context context) {
        Timber.d("Trying to remove SCEP payload");
        // Uses the same deletion choice as apply, but queues nothing and does not compare payload
        // versions.
        if (canRemoveKeyPair(context)) {
            Timber.d("Removing old key and certificate with alias=%s", mModel.getInstalledAlias());
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName who = new DeviceAdmin().getWho(context);

            try {
                dpm.removeKeyPair(who, mModel.getInstalledAlias());
            } catch (SecurityException e) {
                Timber.e(e, "Failed to remove old version of key and certificate with alias=%s", mModel.getInstalledAlias());
            }
        } else if (isCertInstalled()) {
            Timber.d("Removing old key and certificate from KeyStore.");
            removePrivateKeyAndCert();
        }
    }

    @Override
    public boolean qualifiedToApply(Context context) {
        return false;
    }

    @Override
    public boolean qualifiedToRemove(Context context) {
        return false;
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

    @Override
    public void deleteFromRealm() {
        mModel.deleteFromRealm();
    }

    @Override
    public JSONObject toJSON() {
        // Returns an empty object, so this payload adds no fields when serialized.
        return new JSONObject();
    }

    /**
     * Returns the certificate's validity as (notBefore, notAfter) strings in the default date-time
     * format. Returns a pair of nulls when no certificate is found under either alias.
     */
    public Tuple<String, String> getSCEPCertValidPeriod() {
        SMSoftwareKeyStore keyStore = SMSoftwareKeyStore.INSTANCE;
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
        X509Certificate cert;

        String displayName = (mModel.getPayloadDisplayName() == null) ? "" : mModel.getPayloadDisplayName();
        // The primary alias is the display name plus the UUID's hashCode in parentheses. For
        // example, display name "VPN" with a hash of 42 gives "VPN (42)". A null display name
        // becomes "", which gives " (42)".
        String alias = displayName + " (" + mModel.getPayloadUUID().hashCode() + ")";
        if ((cert = keyStore.certificateForAlias(alias)) != null) {
            String notBefore = dateFormat.format(cert.getNotBefore());
            String notAfter = dateFormat.format(cert.getNotAfter());
            return new Tuple<>(notBefore, notAfter);
        } else if ((cert = keyStore.certificateForAlias(displayName)) != null) {
            String notBefore = dateFormat.format(cert.getNotBefore());
            String notAfter = dateFormat.format(cert.getNotAfter());
            return new Tuple<>(notBefore, notAfter);
        } else {
            return new Tuple<>(null, null);
        }
    }

    /**
     * Rebuilds "KEY=value" text from the model's JSON subject, joined by commas with no spaces.
     * For example, [[["CN","phone"]],[["OU","ops"]]] becomes "CN=phone,OU=ops". Any JSONException
     * yields "", because subjectName is only assigned after the loop finishes.
     */
    public String generateUserFriendlySubjectName() {
        String subjectName = "";
        try {
            List<String> rdns = new ArrayList<>();
            JSONArray rdnPairs = new JSONArray(mModel.getSubject());
            for (int j = 0; j < rdnPairs.length(); j++) {
                JSONArray pair = rdnPairs.getJSONArray(j);
                // Only the first [key, value] pair of each item is read, and further elements in
                // an item are ignored.
                rdns.add(pair.getJSONArray(0).getString(0) + "=" + pair.getJSONArray(0).getString(1));
            }
            subjectName = StringUtils.join(rdns, ",");
        } catch (JSONException ex) {
        }
        return subjectName;
    }

    /**
     * Expects the nested shape that parseRDNs builds: an array of items, each an array whose first
     * element is a two-string [key, value] pair. Only CN, L, O, OU, C and ST are mapped, using
     * BCStyle OIDs with RFC4519Style value conversion. Other keys, and pairs of the wrong length,
     * are logged and skipped, so the output can be shorter than the input.
     */
    public static RDN[] generateSubjectNameRDNs(JSONArray profileSubject) {
        try {
            ArrayList<RDN> rdns = new ArrayList<>();
            for (int j = 0; j < profileSubject.length(); j++) {
                JSONArray pair = profileSubject.getJSONArray(j).getJSONArray(0);
                if (pair.length() != 2) {
                    Timber.e("Invalid RDN token.");
                } else {
                    X500NameStyle style = RFC4519Style.INSTANCE;
                    switch(pair.getString(0)) {
                        case "CN":
                            rdns.add(new RDN(BCStyle.CN, style.stringToValue(BCStyle.CN, pair.getString(1))));
                            break;
                        case "L":
                            rdns.add(new RDN(BCStyle.L, style.stringToValue(BCStyle.L, pair.getString(1))));
                            break;
                        case "O":
                            rdns.add(new RDN(BCStyle.O, style.stringToValue(BCStyle.O, pair.getString(1))));
                            break;
                        case "OU":
                            rdns.add(new RDN(BCStyle.OU, style.stringToValue(BCStyle.OU, pair.getString(1))));
                            break;
                        case "C":
                            rdns.add(new RDN(BCStyle.C, style.stringToValue(BCStyle.C, pair.getString(1))));
                            break;
                        case "ST":
                            rdns.add(new RDN(BCStyle.ST, style.stringToValue(BCStyle.ST, pair.getString(1))));
                            break;
                        default:
                            Timber.e("Invalid RDN key");
                            break;
                    }
                }
            }
            return rdns.toArray(new RDN[rdns.size()]);
        } catch (JSONException ex) {
            Timber.e(ex, "Failed to parse subject name.");
            return new RDN[0];
        }
    }

    /**
     * Inverse of generateUserFriendlySubjectName: "CN=phone, OU=ops" becomes
     * [[["CN","phone"]],[["OU","ops"]]], with spaces around keys and values trimmed. Each
     * comma-separated token needs an "=", and a token without one throws
     * ArrayIndexOutOfBoundsException. Values cannot contain commas, and any text after a second
     * "=" in a token is dropped.
     */
    public static JSONArray parseRDNs(String subjectName) {
        JSONArray subjectPairs = new JSONArray();
        String[] tokens = subjectName.split(",");
        for (int j = 0; j < tokens.length; j++) {
            String[] pair = tokens[j].split("=");
            JSONArray subjectItem = new JSONArray();
            JSONArray tupple = new JSONArray();
            tupple.put(pair[0].trim());
            tupple.put(pair[1].trim());
            subjectItem.put(tupple);
            subjectPairs.put(subjectItem);
        }
        return subjectPairs;
    }

    private boolean canRemoveKeyPair(Context context) {
        // DevicePolicyManager.removeKeyPair exists from API 24 (N) and needs the app to own the
        // device or profile. A recorded alias is also required because it names the entry to
        // remove.
        return (mModel.getInstalledAlias() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                AndroidForWorkUtils.isProfileOrDeviceOwner(context));
    }

    private boolean isCertInstalled() {
        return (mModel.getInstalledAlias() != null);
    }

    private void removePrivateKeyAndCert() {
        SMSoftwareKeyStore keyStore = SMSoftwareKeyStore.INSTANCE;
        // The "" fallback is not reached by the callers shown, since both check isCertInstalled
        // first. The certificate entry and the key entry are both deleted under the same alias.
        String alias = (mModel.getInstalledAlias() != null) ? mModel.getInstalledAlias() : "";
        keyStore.deleteEntryForAlias(alias);
        keyStore.deleteKeyEntryForAlias(alias);
    }
}
