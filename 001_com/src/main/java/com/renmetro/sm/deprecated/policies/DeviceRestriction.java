/*
 * Holds a restrictions payload with two flags, camera and app installation, and moves it between
 * live device state, JSON, a SQLite table and device policy. makeFromDeviceAdmin reads the current
 * state from DevicePolicyManager and, where Samsung MDM exists, from the Knox application policy.
 * makeFromJSON and toJSON convert to and from JSON, while find, findAll, save and destroy delegate
 * to DeviceRestrictionsBinding. apply pushes both flags to the device and remove sets both back to
 * allowed, each step gated on an active device admin or on Samsung MDM with an active license.
 */
package com.renmetro.sm.deprecated.policies;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.deprecated.bindings.DeviceRestrictionsBinding;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DeviceRestriction extends SubPolicy implements AppliedPolicy {
    public static final String IDENTIFIER = "com.renmetro.sm.restrictions";
    public static final String TYPE = "com.apple.applicationaccess";
    /**
     * Nullable; applyApi14CameraAllowed treats null the same as allowed.
     */
    protected Boolean allowCamera;
    /**
     * apply unboxes this as a primitive, so it must be non-null before apply runs.
     */
    protected Boolean allowAppInstallation;

    /**
     * Leaves both flags null; makeFromJSON fills them in through updateFromJSON.
     */
    protected DeviceRestriction() {}

    public DeviceRestriction(String identifier,
                             String UUID,
                             String type,
                             String displayName,
                             String description,
                             String organization,
                             String consentText,
                             Boolean allowCamera,
                             Boolean allowAppInstallation) {
        super(identifier, UUID, type, displayName, description, organization, consentText);

        this.allowCamera = allowCamera;
        this.allowAppInstallation = allowAppInstallation;
    }

    /**
     * Snapshots the device's current state with no display name, description, organization or
     * consent text. Installation defaults to allowed when there is no Samsung MDM, since nothing
     * else is queried for it.
     */
    public static DeviceRestriction makeFromDeviceAdmin(DevicePolicyManager devicePolicyManager,
                                                      ComponentName testAdmin, String UUID) {
        boolean allowAppInstallation = true;
        if(SamsungDeviceManager.hasSamsungMdm()) {
            Context context = BaseApplication.getDefaultContext();
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            // -- installation mode 1 means app installation is allowed
            allowAppInstallation = (edm.getApplicationPolicy().getApplicationInstallationMode()==1);
        }
        // Negates the admin's camera-disabled state, so getCameraDisabled returning true gives
        // allowCamera false.
        boolean allowCamera = getApi14CameraAllowed(devicePolicyManager, testAdmin);

        return new DeviceRestriction(IDENTIFIER, UUID, TYPE, null, null, null, null,
                allowCamera, allowAppInstallation);
    }

    public static DeviceRestriction makeFromJSON(JSONObject data) throws JSONException {
        DeviceRestriction restriction = new DeviceRestriction();
        // save later sets fromJSON back to false once the object is stored.
        restriction.setFromJSON();

        updateFromJSON(data, restriction);

        return restriction;
    }

    /**
     * Copies the base policy fields first, then both flags; getBoolean throws JSONException when
     * either key is missing or not a boolean, so partial payloads are rejected.
     */
    protected static void updateFromJSON(JSONObject data, DeviceRestriction restriction)
            throws JSONException {
        Policy.updateFromJSON(data, restriction);
        restriction.setAllowCamera(data.getBoolean("allowCamera"));
        restriction.setAllowAppInstallation(data.getBoolean("allowAppInstallation"));
    }

    /**
     * Lookups go through the binding, which owns the table layout.
     */
    public static DeviceRestriction find(SQLiteDatabase db, String UUID,
                                         String payloadIdentifier) {
        return DeviceRestrictionsBinding.find(db, UUID, payloadIdentifier);
    }

    public static DeviceRestriction[] find(SQLiteDatabase db, String lookUp) {
        return DeviceRestrictionsBinding.find(db, lookUp);
    }

    public static DeviceRestriction[] findAll(SQLiteDatabase db) {
        return DeviceRestrictionsBinding.findAll(db);
    }

    private static boolean getApi14CameraAllowed(DevicePolicyManager devicePolicyManager,
                                                 ComponentName TestAdmin) {
        return !devicePolicyManager.getCameraDisabled(TestAdmin);
    }

    /**
     * Only an explicit false disables the camera; true and null both call setCameraDisabled with
     * false, enabling it.
     */
    private static void applyApi14CameraAllowed(Context context, Boolean allow) {
        DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        ComponentName deviceAdmin = getDeviceAdmin(context);
        if(allow != null) {
            devicePolicyManager.setCameraDisabled(deviceAdmin, !allow);
        } else {
            devicePolicyManager.setCameraDisabled(deviceAdmin, false);
        }
    }

    public Boolean getAllowCamera() {
        return this.allowCamera;
    }

    public void setAllowCamera(Boolean allowCamera) {
        this.allowCamera = allowCamera;
    }

    public Boolean getAllowAppInstallation() {
        return allowAppInstallation;
    }

    public void setAllowAppInstallation(Boolean allowAppInstallation) {
        this.allowAppInstallation = allowAppInstallation;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject data = super.toJSON();
        mergeJSON(data);

        return data;
    }

    @Override
    public void mergeJSON(JSONObject data) {
        try {
            data.put("allowCamera", this.allowCamera);
        } catch(JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
		try {
            data.put("allowAppInstallation", this.allowAppInstallation);
        } catch(JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    @Override
    public void mergeJSONRestrictions(JSONObject data) {
        this.mergeJSON(data);
    }

    @Override
    public String toString() {
        return getPayloadIdentifier() + " { allowCamera: " + getAllowCamera().toString() 
        		+ ", allowAppInstallation: " + getAllowAppInstallation().toString()  + " }";
    }

    @Override
    public String[] getFriendlyStrings() {
        ArrayList<String> outStrings = new ArrayList<String>();

        // Lists only disabled features, so with both flags true the result is an empty array.
        if(getAllowCamera() == false) {
            outStrings.add("Camera: disabled");
        }
        
        if(getAllowAppInstallation() == false) {
        	outStrings.add("App Installation: disabled");
        }

        return outStrings.toArray(new String[outStrings.size()]);
    }

    @Override
    public void save(SQLiteDatabase db) {
        // Creates or updates the row, then marks the object as no longer coming from unsaved JSON.
        DeviceRestrictionsBinding.createOrUpdate(db, this);
        this.fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        DeviceRestrictionsBinding.remove(db, this);
    }

    @Override
    protected void apply(Context context) {
    	DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        ComponentName deviceAdmin = getDeviceAdmin(context);
    	// Without an active admin the camera setting is skipped with no error, while the Samsung
    	// step below still runs.
    	if(devicePolicyManager.isAdminActive(deviceAdmin))
		   applyApi14CameraAllowed(context, this.allowCamera);

    	// setApplicationInstallationMode is not wrapped here, so a SecurityException from Knox
    	// propagates out of apply, unlike in remove.
    	if(SamsungDeviceManager.hasSamsungMdm() && SamsungDeviceManager.getLicenseActive(context)) {
        	// -- Samsung restrictions: installation mode 1 allows, 0 denies
    		EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
		  	ApplicationPolicy appPolicy = edm.getApplicationPolicy();
		  	if(this.allowAppInstallation) {
		  		appPolicy.setApplicationInstallationMode(1);
		  	} else {
		  		appPolicy.setApplicationInstallationMode(0);
		  	}
    	}
    }

    @Override
    public void remove(Context context) {
        DevicePolicyManager devicePolicyManager = getDevicePolicyManager(context);
        ComponentName deviceAdmin = getDeviceAdmin(context);
    	// Ignores the stored flag and always enables the camera when the admin is active.
    	if(devicePolicyManager.isAdminActive(deviceAdmin)) {
    		applyApi14CameraAllowed(context, true);
        }
    	if(SamsungDeviceManager.hasSamsungMdm() && SamsungDeviceManager.getLicenseActive(context)) {
			// A SecurityException is logged and swallowed so that removing the policy does not
			// fail on the installation reset.
			try {
		    	EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
				edm.getApplicationPolicy().setApplicationInstallationMode(1);
			} catch (SecurityException e) {
				Timber.e(e, "Unable to reset application installation mode to allow");
			}
    	}
    }

    @Override
    public String getFriendlyName() {
        return "Restrictions";
    }

    @Override
    public boolean needsDeviceAdmin() {
        // Always true, because camera control goes through DevicePolicyManager, which requires an
        // admin component.
        return true;
    }
}
