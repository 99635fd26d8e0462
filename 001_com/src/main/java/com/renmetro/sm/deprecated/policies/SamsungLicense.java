/*
 * Holds an encrypted Samsung license key with a version number and an applied flag, building it
 * from JSON, persisting it through SamsungLicenseBinding and activating it on Samsung devices.
 * updateFromJSON copies the applied flag from any stored license with the same version, so a
 * payload that is received again does not activate that version a second time. apply decodes the
 * key from Base64, decrypts it with SCEPHelper and the software key store, and passes the
 * plaintext to SamsungDeviceManager.activateLicense.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.bindings.SamsungLicenseBinding;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.scep.SCEPHelper;

import java.security.NoSuchProviderException;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.cms.CMSException;

import timber.log.Timber;

public class SamsungLicense extends SubPolicy implements Parcelable {

    public static final String IDENTIFIER = "com.renmetro.sm.samsung_license";
    public static final String TYPE = "com.renmetro.sm.samsung_license";

    /**
     * Base64 text of the encrypted key; apply decodes and decrypts it.
     */
    String licenseKey;
    /**
     * apply reads this flag to skip activation but never sets it itself.
     */
    boolean applied;
    /**
     * Set to -1 when the payload has no version; findByVersion matches stored rows on this value.
     */
    int version;

    protected SamsungLicense() {}

    public SamsungLicense(final String payloadIdentifier, final String policyGroupIdentifier, final String payloadType,
                          final String payloadDisplayName, final String payloadDescription,
                          final String payloadOrganization, final String payloadUUID,
                          final String licenseKey, final boolean applied, final int version)  {
        super(payloadIdentifier, policyGroupIdentifier, payloadType, payloadDisplayName, payloadDescription, payloadOrganization, payloadUUID);
        this.licenseKey = licenseKey;
        this.applied = applied;
        this.version = version;
    }

    public static SamsungLicense makeFromJSON(final JSONObject obj) throws JSONException {
        SamsungLicense license = new SamsungLicense();
        license.setFromJSON();
        updateFromJSON(obj, license);
        return license;
    }

    protected static void updateFromJSON(final JSONObject obj, final SamsungLicense samsungLicense) throws JSONException {
        Policy.updateFromJSON(obj, samsungLicense);

        // isNull is true both when the key is missing and when it holds JSON null, and either case
        // clears the key.
        if (!obj.isNull("license_key")) {
            samsungLicense.setLicenseKey(obj.getString("license_key"));
        } else {
            samsungLicense.setLicenseKey(null);
        }

        if (!obj.isNull("version")) {
            samsungLicense.setVersion(obj.getInt("version"));
        } else {
            samsungLicense.setVersion(-1);
        }

        // Reads the database at parse time through the default context; when no row has this
        // version, applied keeps its default of false from the no-arg constructor.
        SamsungLicense license = findByVersion(PoliciesAndSoftwareDB.getInstance(BaseApplication.getDefaultContext()).getReadableDatabase(), samsungLicense.getVersion());
        if (license != null) {
            samsungLicense.setApplied(license.isApplied());
        }
    }

    public static SamsungLicense[] find(SQLiteDatabase db, String query) {
        return SamsungLicenseBinding.find(db, query);
    }

    public static SamsungLicense find(SQLiteDatabase db, String query, String id) {
        return SamsungLicenseBinding.find(db, query, id);
    }

    public static SamsungLicense findByVersion(SQLiteDatabase db, int version) {
        return SamsungLicenseBinding.findByVersion(db, version);
    }

    public static SamsungLicense[] findAll(SQLiteDatabase db) {
        return SamsungLicenseBinding.findAll(db);
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    protected void mergeJSONRestrictions(JSONObject obj) { }

    @Override
    protected void mergeJSON(JSONObject obj) {
        try {
            // A null licenseKey makes org.json drop the key instead of writing a null value.
            obj.put("license_key", licenseKey);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            obj.put("applied", applied);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            obj.put("version", version);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    @Override
    public void save(final SQLiteDatabase db) {
        SamsungLicenseBinding.createOrUpdate(db, this);
        // Resetting fromJSON after the write records that the instance matches its stored row.
        fromJSON = false;
    }

    @Override
    public void destroy(final SQLiteDatabase db) {
        SamsungLicenseBinding.remove(db, this);
    }

    /**
     * Public entry point for the protected apply, with the same checks.
     */
    public void applyExternal(Context context) {
        apply(context);
    }

    @Override
    protected void apply(final Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            Timber.e("This is not a Samsung device, quitting.");
            return;
        }

        // An instance marked applied is skipped, for example one whose version matched a stored
        // applied row in updateFromJSON.
        if (applied) {
            Timber.d("License version " + version + " already applied");
            return;
        }

        Timber.d("Trying to apply license version %s", version);

        // The third SCEPHelper argument is null here; decryption uses the key from
        // SMSoftwareKeyStore.INSTANCE.
        SCEPHelper helper = new SCEPHelper(context, SMSoftwareKeyStore.INSTANCE,null);
        try {
            // Only provider and CMS failures are caught; they are logged and no license is
            // activated.
            byte[] decrypted = helper.decrypt(Base64.decode(licenseKey, Base64.DEFAULT));
            // The decrypted bytes are turned into text with the platform default charset before
            // activation.
            SamsungDeviceManager.activateLicense(new String(decrypted));
        } catch (NoSuchProviderException | CMSException e) {
            Timber.e(e, "Error decrypting key");
        }
    }

    /**
     * Removing this policy leaves any activated license on the device untouched.
     */
    @Override
    public void remove(final Context context) {
    }

    @Override
    public boolean needsDeviceAdmin() { return false; }

    public static final Parcelable.Creator<SamsungLicense> CREATOR = new Parcelable.Creator<SamsungLicense>() {
        @Override
        public SamsungLicense createFromParcel(Parcel in) {
            // The boolean travels as an int, where 1 means applied, and it is read between the key
            // and the version to match writeToParcel.
            return new SamsungLicense(
                    in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), (in.readInt() == 1), in.readInt());
        }

        @Override
        public SamsungLicense[] newArray(int size) {
            return new SamsungLicense[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int i) {
        out.writeString(payloadIdentifier);
        out.writeString(policyGroupIdentifier);
        out.writeString(payloadType);
        out.writeString(payloadDisplayName);
        out.writeString(payloadDescription);
        out.writeString(payloadOrganization);
        out.writeString(payloadUUID);
        out.writeString(licenseKey);
        // Written as 1 or 0 because CREATOR reads it back with readInt.
        out.writeInt(applied ? 1 : 0);
        out.writeInt(version);

    }

    @Override
    public String toString() {
        return getPayloadIdentifier() +
                " { " +
                "PayloadDisplayName: " + (getPayloadDisplayName() == null ? "" : getPayloadDisplayName()) + ", " +
                "Version: " + getVersion() + ", " +
                "Applied: " + isApplied() +
                " }";
    }

}
