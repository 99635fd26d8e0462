/*
 * Holds a passcode policy and pushes it to Android's DevicePolicyManager, or reads the device's
 * current passcode settings back into a policy object. Policies come from JSON, from the live
 * device admin state, or from the database through PasscodePolicyBinding. apply and remove write
 * the settings through the device admin. Password constraints move between methods in a Bundle
 * keyed "MinimumLength", "Quality" and six per-character minimum keys, so the get and set helpers
 * must use the same key names. After apply, either the passcode screen is opened, or managed apps
 * and the Play Store are unhidden.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.deprecated.ManagedApp;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.bindings.PasscodePolicyBinding;
import com.renmetro.sm.models.PasscodeActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings({"deprecation", "UnusedDeclaration", "BooleanUsedAsTerminalExpression"})
public class PasscodePolicy extends SubPolicy implements AppliedPolicy {
    // Payload type string stored with every policy that makeFromDeviceAdmin builds; callers use it
    // with find to look up passcode policies.
    public static final String TYPE = "com.apple.mobiledevice.passwordpolicy";
    // Payload identifier given to policies built by makeFromDeviceAdmin from the device's current
    // settings.
    public static final String IDENTIFIER = "com.renmetro.sm.passcodepolicy";

    // Boxed types so that null means the setting was never given; isDefault, getFriendlyStrings
    // and toString treat null as unset.
    protected Boolean allowSimple, forcePin, requireAlphanumeric;
    // maxInactivity is in minutes and maxPINAgeInDays is in days. apply converts both to
    // milliseconds before passing them to DevicePolicyManager.
    protected Integer minComplexChars,  minLength, maxFailedAttempts, maxInactivity, maxPINAgeInDays,
            pinHistory;

    // Empty constructor used by makeFromJSON, which fills the fields afterwards.
    protected PasscodePolicy() {
    }

    // Passes the payload metadata to SubPolicy and stores the passcode settings as given, nulls
    // included, with no validation.
    public PasscodePolicy(String payloadIdentifier, String uuid, String payloadType, String version,
                          String displayStr, String description, String organization, Boolean allowSimple,
                          Boolean forcePin, Boolean requireAlphanumeric, Integer minComplexChars,
                          Integer minLength, Integer maxFailedAttempts, Integer maxPINAgeInDays,
                          Integer maxInactivity, Integer pinHistory) {
        super(payloadIdentifier, uuid, payloadType, version, displayStr, description, organization);
        this.allowSimple = allowSimple;
        this.forcePin = forcePin;
        this.requireAlphanumeric = requireAlphanumeric;
        this.minComplexChars = minComplexChars;
        this.minLength = minLength;
        this.maxFailedAttempts = maxFailedAttempts;
        this.maxPINAgeInDays = maxPINAgeInDays;
        this.maxInactivity = maxInactivity;
        this.pinHistory = pinHistory;
    }

    // Builds a policy from the device admin's current settings, so the device state can be
    // compared or stored like any other policy. Version, display string, description and
    // organization are left null.
    public static PasscodePolicy makeFromDeviceAdmin(DevicePolicyManager mDPM,
                                                     ComponentName mDeviceAdmin, String uuid) {
        Bundle bundle = getPasswordConstraints(mDPM, mDeviceAdmin);

        // Any quality up to PASSWORD_QUALITY_SOMETHING counts as simple, so an unspecified quality
        // also gives allowSimple true.
        Boolean allowSimple = bundle.getInt("Quality") <= DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
        // A PIN counts as forced only when a minimum length is set; a quality set without a length
        // reads back as forcePin false.
        Boolean forcePin = bundle.getInt("MinimumLength") > 0;
        Boolean requireAlphanumeric = bundle.getInt("Quality") == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
        Integer minComplexChars = 0; // No minimum symbols default
        if ( bundle.getInt("Quality") == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX ) {
            // COMPLEX quality always reads back as 3 complex characters, whatever per-character
            // minimums are actually set.
            minComplexChars = 3;
        }
        Integer minLength = bundle.getInt("MinimumLength");

        Integer maxFailedAttempts = mDPM.getMaximumFailedPasswordsForWipe(mDeviceAdmin);
        // Converts milliseconds to minutes with integer division, e.g. 300000 ms becomes 5;
        // anything under a minute becomes 0.
        Integer maxInactivity = (int) (mDPM.getMaximumTimeToLock(mDeviceAdmin) / 60 / 1000);

        // Converts milliseconds to whole days, e.g. 604800000 ms / 86400 / 1000 = 7.
        Integer maxPINAgeInDays = (int) (getApi11PasswordExpirationTimeout(mDPM, mDeviceAdmin) / 86400 / 1000);
        Integer pinHistory = getApi11PasswordHistoryLength(mDPM, mDeviceAdmin);

        PasscodePolicy passcodePolicy = new PasscodePolicy(IDENTIFIER, uuid, TYPE, null,
                null, null, null, allowSimple, forcePin, requireAlphanumeric,
                minComplexChars, minLength, maxFailedAttempts, maxPINAgeInDays,
                maxInactivity, pinHistory);

        return passcodePolicy;
    }

    // setFromJSON runs before the fields are filled, so the object is marked as JSON-sourced until
    // save clears fromJSON.
    public static PasscodePolicy makeFromJSON(JSONObject json) throws JSONException {
        PasscodePolicy passcodePolicy = new PasscodePolicy();
        passcodePolicy.setFromJSON();

        updateFromJSON(json, passcodePolicy);

        return passcodePolicy;
    }

    // Reads only four passcode keys. The others keep their current value, null for a new object.
    // getBoolean and getInt throw JSONException when a key is missing or the wrong type, so all
    // four keys are required.
    protected static void updateFromJSON(JSONObject json, PasscodePolicy passcodePolicy) throws JSONException {
        // Fills the base Policy fields first, from the same JSON.
        Policy.updateFromJSON(json, passcodePolicy);

        passcodePolicy.setAllowSimple(json.getBoolean("allowSimple"));
        passcodePolicy.setForcePin(json.getBoolean("forcePIN"));
        passcodePolicy.setRequireAlphanumeric(json.getBoolean("requireAlphanumeric"));
        passcodePolicy.setMinLength(json.getInt("minLength"));
    }

    // Looks up one policy by both type and identifier; the query itself lives in
    // PasscodePolicyBinding.
    public static PasscodePolicy find(SQLiteDatabase db, String payloadType, String payloadIdentifier) {
        return PasscodePolicyBinding.find(db, payloadType, payloadIdentifier);
    }

    // Returns every stored passcode policy with this payload identifier, whatever its type.
    public static PasscodePolicy[] find(SQLiteDatabase db, String payloadIdentifier) {
        return PasscodePolicyBinding.find(db, payloadIdentifier);
    }

    public static PasscodePolicy[] findAll(SQLiteDatabase db) {
        return PasscodePolicyBinding.findAll(db);
    }

    // Expects a Bundle shaped like the one from getPasswordConstraints. Bundle.getInt returns 0
    // for any absent key, so a Bundle without the per-character keys clears those minimums.
    public static void setPasswordConstraints(Context applicationContext, Bundle passwordConstraints) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        // Minimum length is written before quality, and the per-character minimums follow in
        // setApi11PasswordConstraints.
        mDPM.setPasswordMinimumLength(mDeviceAdmin,
                passwordConstraints.getInt("MinimumLength"));
        mDPM.setPasswordQuality(mDeviceAdmin,
                passwordConstraints.getInt("Quality"));

        setApi11PasswordConstraints(applicationContext, passwordConstraints);
    }

    // Resets length and quality to their least restrictive values, then zeroes the six
    // per-character minimums.
    public static void removePasswordConstraints(Context applicationContext) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        mDPM.setPasswordMinimumLength(mDeviceAdmin, 0);
        mDPM.setPasswordQuality(mDeviceAdmin, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);

        removeApi11PasswordConstraints(applicationContext);
    }

    // Public entry that resolves the manager and admin component from the context.
    public static Bundle getPasswordConstraints(Context applicationContext) {
        return getPasswordConstraints(getDevicePolicyManager(applicationContext), getDeviceAdmin(applicationContext));
    }

    // Snapshot of all eight constraint values. apply starts from this Bundle, so per-character
    // minimums already set on the device pass through unchanged.
    protected static Bundle getPasswordConstraints (DevicePolicyManager mDPM, ComponentName mDeviceAdmin) {
        Bundle bundle = new Bundle();
        bundle.putInt("MinimumLength",
                mDPM.getPasswordMinimumLength(mDeviceAdmin));
        bundle.putInt("Quality",
                mDPM.getPasswordQuality(mDeviceAdmin));

        getApi11PasswordConstraints(mDPM, mDeviceAdmin, bundle);

        return bundle;
    }

    private static void setApi11PasswordHistoryLength(Context applicationContext, int i) {
        getDevicePolicyManager(applicationContext).setPasswordHistoryLength(getDeviceAdmin(applicationContext), i);
    }

    // Previous passwords the device admin forbids reusing.
    private static int getApi11PasswordHistoryLength(DevicePolicyManager mDPM, ComponentName mDeviceAdmin) {
        return mDPM.getPasswordHistoryLength(mDeviceAdmin);
    }

    // Timeout in milliseconds; makeFromDeviceAdmin divides it down to days.
    private static long getApi11PasswordExpirationTimeout(DevicePolicyManager mDPM, ComponentName mDeviceAdmin) {
        return mDPM.getPasswordExpirationTimeout(mDeviceAdmin);
    }

    private static void setApi11PasswordExpirationTimeout(Context applicationContext, long l) {
        getDevicePolicyManager(applicationContext).setPasswordExpirationTimeout(getDeviceAdmin(applicationContext), l);
    }

    // Copies the six per-character minimums from the Bundle to the device admin.
    private static void setApi11PasswordConstraints(Context applicationContext, Bundle passwordConstraints) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        mDPM.setPasswordMinimumLetters(mDeviceAdmin,
                passwordConstraints.getInt("MinimumLetters"));
        mDPM.setPasswordMinimumLowerCase(mDeviceAdmin,
                passwordConstraints.getInt("MinimumLowerCase"));
        mDPM.setPasswordMinimumNonLetter(mDeviceAdmin,
                passwordConstraints.getInt("MinimumNonLetter"));
        mDPM.setPasswordMinimumNumeric(mDeviceAdmin,
                passwordConstraints.getInt("MinimumNumeric"));
        mDPM.setPasswordMinimumSymbols(mDeviceAdmin,
                passwordConstraints.getInt("MinimumSymbols"));
        mDPM.setPasswordMinimumUpperCase(mDeviceAdmin,
                passwordConstraints.getInt("MinimumUpperCase"));
    }

    // Sets every per-character minimum to 0.
    private static void removeApi11PasswordConstraints(Context applicationContext) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        mDPM.setPasswordMinimumLetters(mDeviceAdmin, 0);
        mDPM.setPasswordMinimumLowerCase(mDeviceAdmin, 0);
        mDPM.setPasswordMinimumNonLetter(mDeviceAdmin, 0);
        mDPM.setPasswordMinimumNumeric(mDeviceAdmin, 0);
        mDPM.setPasswordMinimumSymbols(mDeviceAdmin, 0);
        mDPM.setPasswordMinimumUpperCase(mDeviceAdmin, 0);
    }

    // Adds the per-character minimums under the same keys that setApi11PasswordConstraints reads
    // back.
    private static void getApi11PasswordConstraints(DevicePolicyManager mDPM, ComponentName mDeviceAdmin, Bundle bundle) {
        bundle.putInt("MinimumLetters", mDPM.getPasswordMinimumLetters(mDeviceAdmin));
        bundle.putInt("MinimumLowerCase", mDPM.getPasswordMinimumLowerCase(mDeviceAdmin));
        bundle.putInt("MinimumNonLetter", mDPM.getPasswordMinimumNonLetter(mDeviceAdmin));
        bundle.putInt("MinimumNumeric", mDPM.getPasswordMinimumNumeric(mDeviceAdmin));
        bundle.putInt("MinimumSymbols", mDPM.getPasswordMinimumSymbols(mDeviceAdmin));
        bundle.putInt("MinimumUpperCase", mDPM.getPasswordMinimumUpperCase(mDeviceAdmin));
    }

    public Boolean getAllowSimple() {
        return allowSimple;
    }

    public void setAllowSimple(Boolean allowSimple) {
        this.allowSimple = allowSimple;
    }

    public Boolean getForcePin() {
        return forcePin;
    }

    public void setForcePin(Boolean forcePin) {
        this.forcePin = forcePin;
    }

    public Boolean getRequireAlphanumeric() {
        return requireAlphanumeric;
    }

    public void setRequireAlphanumeric(Boolean requireAlphanumeric) {
        this.requireAlphanumeric = requireAlphanumeric;
    }

    public Integer getMinComplexChars() {
        return minComplexChars;
    }

    public void setMinComplexChars(Integer minComplexChars) {
        this.minComplexChars = minComplexChars;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public void setMaxFailedAttempts(Integer maxFailedAttempts) {
        this.maxFailedAttempts = maxFailedAttempts;
    }

    public Integer getMaxPINAgeInDays() {
        return maxPINAgeInDays;
    }

    public void setMaxPINAgeInDays(Integer maxPINAgeInDays) {
        this.maxPINAgeInDays = maxPINAgeInDays;
    }

    public Integer getMaxInactivity() {
        return maxInactivity;
    }

    public void setMaxInactivity(Integer maxInactivity) {
        this.maxInactivity = maxInactivity;
    }

    public Integer getPinHistory() {
        return pinHistory;
    }

    public void setPinHistory(Integer pinHistory) {
        this.pinHistory = pinHistory;
    }

    // Base fields come from the superclass, then the four passcode keys are added to the same
    // object.
    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        mergeJSON(json);
        return json;
    }

    // Writes only the four fields that updateFromJSON reads, so a toJSON/makeFromJSON round trip
    // drops maxFailedAttempts, maxInactivity, maxPINAgeInDays, pinHistory and minComplexChars. In
    // org.json, putting a null value removes the key, so null fields are left out of the output.
    @Override
    public void mergeJSON(JSONObject json) {
        // Each put has its own try, so one failed key is logged and the remaining keys are still
        // written.
        try {
            json.put("allowSimple" , allowSimple);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            json.put("forcePIN" , forcePin);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            json.put("requireAlphanumeric" , requireAlphanumeric);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }

        try {
            json.put("minLength" , minLength);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    // Restrictions output has the same four keys as the normal JSON.
    @Override
    public void mergeJSONRestrictions(JSONObject json) {
        mergeJSON(json);
    }

    @Override
    public String toString() {
        // Each value prints as "null" when unset, including requireAlphanumeric, which string
        // concatenation handles without a check.
        return getPayloadIdentifier() +
                " { allowSimple: " + (getAllowSimple() == null ? "null" : getAllowSimple().toString()) +
                ", forcePIN: " + (getForcePin() == null ? "null" : getForcePin().toString()) +
                ", requireAlphanumeric: " + getRequireAlphanumeric() +
                ", minLength: " + (getMinLength() == null ? "null" : getMinLength().toString()) +
                ", maxFailedAttemps: " + (getMaxFailedAttempts() == null ? "null" : getMaxFailedAttempts().toString()) +
                ", maxInactivity: " + (getMaxInactivity() == null ? "null" : getMaxInactivity().toString()) +
                ", maxPINAgeInDays: " + (getMaxPINAgeInDays() == null ? "null" : getMaxPINAgeInDays().toString()) +
                ", pinHistory: " + (getPinHistory() != null ? getPinHistory().toString() : "null") +
                " }";
    }

    // Default when no PIN is forced, or when every other setting is unset or non-restrictive
    protected boolean isDefault() {
        // Parsed as !forcePin || (all other checks), so an unforced PIN is default whatever the
        // other values are. With forcePin true, the policy is still default when every other
        // setting is null or non-restrictive, e.g. allowSimple true and minLength 0.
        return !(getForcePin()) ||

           (getAllowSimple() == null || getAllowSimple()) &&

            (getMinComplexChars() == null || getMinComplexChars() <= 0) &&

            (getRequireAlphanumeric() == null || !getRequireAlphanumeric()) &&

            (getMinLength() == null || getMinLength() <= 0) &&

            (getMaxFailedAttempts() == null || getMaxFailedAttempts() <= 0) &&

            (getMaxInactivity() == null || getMaxInactivity() <= 0) &&

            (getMaxPINAgeInDays() == null || getMaxPINAgeInDays() <= 0) &&

            (getPinHistory() == null || getPinHistory() <= 0);
    }

    @Override
    public String[] getFriendlyStrings() {
        // A default policy shows no summary lines at all.
        if ( isDefault() ) {
            return new String[0];
        }

        ArrayList<String> listItems = new ArrayList<String>();

        // Only the strongest level is listed, in the order complex, alphanumeric, numeric, then
        // merely required. Example: requireAlphanumeric true, minLength 6, maxPINAgeInDays 30
        // gives ["alphanumeric", ">= 6 chars", "expire after 30 days"].
        if ( getMinComplexChars() != null && getMinComplexChars() > 0 ) {
            listItems.add("complex (incl. symbol)");
        } else if ( getRequireAlphanumeric() != null && getRequireAlphanumeric() ) {
            listItems.add("alphanumeric");
        } else if ( getAllowSimple() != null && !getAllowSimple() ) {
            listItems.add("numeric");
        } else if ( getForcePin() ) {
            listItems.add("required");
        }
        if ( getMinLength() != null && getMinLength() > 0 ) {
            listItems.add(">= " + getMinLength() + " chars");
        }
        if ( getMaxPINAgeInDays() != null && getMaxPINAgeInDays() > 0 ) {
            listItems.add("expire after " + getMaxPINAgeInDays() + " days");
        }

        return listItems.toArray(new String[listItems.size()]);
    }

    // Writes the row through the binding, then clears the inherited fromJSON flag.
    @Override
    public void save(SQLiteDatabase db) {
        PasscodePolicyBinding.createOrUpdate(db, this);

        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        PasscodePolicyBinding.remove(db, this);
    }

    // Does nothing unless this app's device admin is active. Otherwise it writes the password
    // quality and length, lockout, expiry and history, then checks the current passcode against
    // them.
    @Override
    public void apply(Context applicationContext) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        if (!mDPM.isAdminActive(mDeviceAdmin)) {
            return;
        }

        // Starts from the device's current constraints so the per-character minimums are written
        // back unchanged. Only Quality and MinimumLength are replaced below.
        Bundle bundle = getPasswordConstraints(applicationContext);

        if (forcePin) {
            // Quality uses the same priority as getFriendlyStrings: complex characters beat
            // alphanumeric, which beats a non-simple numeric PIN. Otherwise any password is
            // enough.
            if (minComplexChars != null && minComplexChars > 0)
                bundle.putInt("Quality", DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
            else if (requireAlphanumeric != null && requireAlphanumeric)
                bundle.putInt("Quality", DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
            else if (!allowSimple)
                bundle.putInt("Quality", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX);
            else
                bundle.putInt("Quality", DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);

            // A null minLength clears the length requirement rather than keeping the device's
            // current value.
            if (minLength != null)
                bundle.putInt("MinimumLength", minLength);
            else
                bundle.putInt("MinimumLength", 0);

            setPasswordConstraints(applicationContext, bundle);
        } else {
            // Without a forced PIN, quality, length and all per-character minimums are reset. The
            // lockout, expiry and history settings below are still applied.
            removePasswordConstraints(applicationContext);
        }

        // Zero is passed when unset, so a null maxFailedAttempts clears any wipe threshold already
        // on the device.
        if (maxFailedAttempts != null)
            mDPM.setMaximumFailedPasswordsForWipe(mDeviceAdmin, maxFailedAttempts);
        else
            mDPM.setMaximumFailedPasswordsForWipe(mDeviceAdmin, 0);

        // Minutes to milliseconds, e.g. 5 becomes 300000. A null value passes 0L, which clears the
        // lock timeout.
        if (maxInactivity != null)
            mDPM.setMaximumTimeToLock(mDeviceAdmin, maxInactivity * 1000 * 60);
        else
            mDPM.setMaximumTimeToLock(mDeviceAdmin, 0L);

        // With maxPINAgeInDays null, the expiry already on the device is left alone. Otherwise
        // days become milliseconds, e.g. 30 becomes 2592000000, computed in long arithmetic. The
        // value is written only when it differs from the current timeout.
        if (maxPINAgeInDays != null) {
            long timeout = 1000L * 3600L * 24L * maxPINAgeInDays;
            if (timeout != getApi11PasswordExpirationTimeout(mDPM, mDeviceAdmin))
                setApi11PasswordExpirationTimeout(applicationContext, timeout);
            else
                Timber.d("Password expiration timeout unchanged");
        }

        // History is clamped to 1..50, e.g. 80 becomes 50, and 0 or null becomes 1.
        if (pinHistory != null && pinHistory >= 1)
            setApi11PasswordHistoryLength(applicationContext,
                    pinHistory <= 50 ? pinHistory : 50);
        else
            setApi11PasswordHistoryLength(applicationContext, 1);

        // If the current passcode does not meet the policy just written, the user is sent to
        // PasscodeActivity with its policy-required action.
        if (!mDPM.isActivePasswordSufficient()) {
            Intent passwordIntent = new Intent(applicationContext, PasscodeActivity.class);
            passwordIntent.setAction("com.renmetro.sm.models.PasscodeActivity.PASSCODE_POLICY_REQUIRED");
            // NEW_TASK is needed because the activity is started from an application Context, not
            // from an Activity.
            passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(passwordIntent);

        } else {
            // Passcode is sufficient; unhide the Play Store and managed apps
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isProfileOrDeviceOwner(applicationContext) ) {
                final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) applicationContext
                        .getSystemService(Context.DEVICE_POLICY_SERVICE);

                ManagedApp[] managedApps = ManagedApp.findAll(PoliciesAndSoftwareDB.getInstance(applicationContext)
                        .getReadableDatabase());
                for (ManagedApp managedApp : managedApps) {
                    devicePolicyManager.setApplicationHidden(DeviceAdmin.getComponentName(applicationContext),
                            managedApp.getPackageName(), false);
                }
                devicePolicyManager.setApplicationHidden(DeviceAdmin.getComponentName(applicationContext),
                        "com.android.vending", false);
            }
        }
    }

    // Returns early unless the admin is active and the app is profile or device owner. Otherwise
    // every setting apply can write is reset.
    @Override
    public void remove(Context applicationContext) {
        DevicePolicyManager mDPM = getDevicePolicyManager(applicationContext);
        ComponentName mDeviceAdmin = getDeviceAdmin(applicationContext);

        if (!mDPM.isAdminActive(mDeviceAdmin)) {
            return;
        }

        if ( !isProfileOrDeviceOwner(applicationContext) ) {
            return;
        }

        removePasswordConstraints(applicationContext);
        mDPM.setMaximumFailedPasswordsForWipe(mDeviceAdmin, 0);
        mDPM.setMaximumTimeToLock(mDeviceAdmin, 0L);
        // An expiration timeout of 0 turns passcode expiry off, and history goes back to 1, the
        // floor apply also uses.
        setApi11PasswordExpirationTimeout(applicationContext, 0L);
        setApi11PasswordHistoryLength(applicationContext, 1);

        // Unlike apply, the apps are unhidden without checking the current passcode.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            ManagedApp[] managedApps = ManagedApp.findAll(PoliciesAndSoftwareDB.getInstance(applicationContext)
                    .getReadableDatabase());
            for (ManagedApp managedApp : managedApps) {
                mDPM.setApplicationHidden(DeviceAdmin.getComponentName(applicationContext),
                        managedApp.getPackageName(), false);
            }
            mDPM.setApplicationHidden(DeviceAdmin.getComponentName(applicationContext),
                    "com.android.vending", false);
        }
    }

    @Override
    public String getFriendlyName() {
        return "Password policy";
    }

    @Override
    public boolean needsDeviceAdmin() {
        return true;
    }
}
