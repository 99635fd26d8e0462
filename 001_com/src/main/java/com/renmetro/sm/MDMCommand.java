/*
 * Carries one device-management command as a type code, a uuid, four optional string arguments and
 * an auto check-in flag. It can be built from an Intent, a Bundle, a string Map, a JSONObject or a
 * Parcel. The first four sources resolve the wire name under "request_type" through commandMap,
 * and requestTypeString maps the code back to that name. The Intent, Bundle and Map constructors
 * default to DEVICE_INFORMATION when no name is given, while the JSON constructor defaults to
 * UNKNOWN.
 */
package com.renmetro.sm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MDMCommand implements Parcelable
{
	public static final int UNKNOWN = 0;
	public static final int TOAST = 1;
	public static final int LOCK = 2;
	public static final int ERASE = 3;
	public static final int CLEAR_PASSCODE = 4;
	public static final int GET_APP_LIST = 5;
	public static final int DEVICE_INFORMATION = 6;
	public static final int NOTIFY = 7;
	public static final int CHANGE_NODE_GROUP = 8;
	public static final int INSTALL_APPLICATION = 9;
	public static final int REMOVE_APPLICATION = 10;
	public static final int GET_MANAGED_APP_LIST = 11;
	public static final int UPDATE_PROFILES = 12;
	public static final int PROFILE_LIST = 13;
	public static final int GET_RESTRICTIONS = 14;
	public static final int REAPPLY_SETTINGS = 15;
	public static final int C2DM_CLEAR = 16;
	public static final int CUSTOM_INTENT = 17;
	public static final int RE_ENROLL = 18;
	public static final int UPDATE_FROM_STORE = 19;
	public static final int FIND_DEVICE = 20;
	public static final int SETTINGS = 21;
	public static final int MANAGED_APP_CONFIG = 22;
	public static final int AFW_ACCOUNT_LOGIN = 23;
	public static final int RESET_WORK_PASSCODE = 24;
	public static final int INSTALL_RESET_PASSWORD_TOKEN = 25;
	public static final int UNENROLL = 26;
	public static final int CERTIFICATE_LIST = 27;
	public static final int COLLECT_ANDROID_LOG = 28;
	private int requestType;
	private String uuid;
	/**
	 * Maps each wire name to its code; it is wrapped unmodifiable in the static block, and every
	 * code from TOAST to COLLECT_ANDROID_LOG appears exactly once, which requestTypeString relies
	 * on.
	 */
	private static final Map<String, Integer> commandMap;
	/**
	 * The four arguments stay null whenever the source has no value for them.
	 */
	private String arg1 = null;
	private String arg2 = null;
	private String arg3 = null;
	private String arg4 = null;
	/**
	 * Only the JSON constructor (key "checkin") and the explicit constructor can set this; the
	 * Intent, Bundle and Map constructors leave it false.
	 */
	private boolean autoCheckIn = false;

	static {
		Map<String, Integer> map = new HashMap<>(10);
		map.put("ToastMessage", TOAST);
		map.put("DeviceLock", LOCK);
		map.put("EraseDevice", ERASE);
		map.put("ClearPasscode", CLEAR_PASSCODE);
		map.put("InstalledApplicationList", GET_APP_LIST);
		map.put("DeviceInformation", DEVICE_INFORMATION);
		map.put("NotifyMessage", NOTIFY);
		map.put("ChangeNodeGroup", CHANGE_NODE_GROUP);
		map.put("InstallApplication", INSTALL_APPLICATION);
		map.put("RemoveApplication", REMOVE_APPLICATION);
		map.put("ManagedApplicationList", GET_MANAGED_APP_LIST);
		map.put("UpdateProfiles", UPDATE_PROFILES);
		map.put("ProfileList", PROFILE_LIST);
		map.put("Restrictions", GET_RESTRICTIONS);
		map.put("ReapplySettings", REAPPLY_SETTINGS);
		map.put("C2DMClear", C2DM_CLEAR);
		map.put("CustomIntent", CUSTOM_INTENT);
		map.put("ReEnroll", RE_ENROLL);
		map.put("UpdateFromStore", UPDATE_FROM_STORE);
		map.put("FindDevice", FIND_DEVICE);
		map.put("Settings", SETTINGS);
		map.put("ManagedApplicationConfiguration", MANAGED_APP_CONFIG);
		map.put("AfwAccountLogin", AFW_ACCOUNT_LOGIN);
		map.put("ResetWorkPasscode", RESET_WORK_PASSCODE);
		map.put("InstallResetPasswordToken", INSTALL_RESET_PASSWORD_TOKEN);
		map.put("UnenrollDevice", UNENROLL);
		map.put("CertificateList", CERTIFICATE_LIST);
		map.put("CollectAndroidLog", COLLECT_ANDROID_LOG);
		commandMap = Collections.unmodifiableMap(map);
	}


	public MDMCommand(Intent i)
	{
		requestType = DEVICE_INFORMATION;  // Default when no request type is given
		// Unlike the Bundle and Map constructors, a present but empty extra is looked up as is: ""
		// is not in commandMap, so it yields UNKNOWN rather than DEVICE_INFORMATION.
		if(i.hasExtra("request_type")) {
			Integer t = commandMap.get(i.getStringExtra("request_type"));
			// An unrecognised name, or a null extra value (HashMap.get(null) returns null here),
			// becomes UNKNOWN and is logged as an error.
			requestType = (t == null) ? UNKNOWN : t;
			if (requestType == UNKNOWN) {
				Timber.e("Unknown command: %s", i.getStringExtra("request_type"));
			}
		}
		uuid = i.getStringExtra("uuid");
		arg1 = i.getStringExtra("arg1");
		arg2 = i.getStringExtra("arg2");
		arg3 = i.getStringExtra("arg3");
		arg4 = i.getStringExtra("arg4");
	}

	public MDMCommand(Bundle params)
	{
		requestType = DEVICE_INFORMATION;  // Default when no request type is given
		String reqType = params.getString("request_type");
		// A missing or empty name keeps the DEVICE_INFORMATION default. For example, "" gives
		// DEVICE_INFORMATION here, but UNKNOWN in the Intent constructor.
		if(reqType != null && reqType.length() > 0) {
			Integer t = commandMap.get(reqType);
			requestType = (t == null) ? UNKNOWN : t;
			if (requestType == UNKNOWN) { Timber.e("Unknown command: %s", reqType); }
		}
		uuid = params.getString("uuid");
		arg1 = params.getString("arg1");
		arg2 = params.getString("arg2");
		arg3 = params.getString("arg3");
		arg4 = params.getString("arg4");
	}

	/**
	 * The requestType is stored without checking it against commandMap. autoCheckIn is unboxed, so
	 * passing null throws NullPointerException.
	 */
	public MDMCommand(String uuid, int requestType, String arg1, String arg2, String arg3, String arg4, Boolean autoCheckIn) {
		this.requestType = requestType;
		this.uuid = uuid;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.autoCheckIn = autoCheckIn;
	}

	public MDMCommand(Map<String, String> params)
	{
		requestType = DEVICE_INFORMATION;  // Default when no request type is given
		String reqType = params.get("request_type");
		if(reqType != null && reqType.length() > 0) {
			Integer t = commandMap.get(reqType);
			requestType = (t == null) ? UNKNOWN : t;
			if (requestType == UNKNOWN) { Timber.e("Unknown command: %s", reqType); }
		}
		uuid = params.get("uuid");
		arg1 = params.get("arg1");
		arg2 = params.get("arg2");
		arg3 = params.get("arg3");
		arg4 = params.get("arg4");
	}

	public MDMCommand(JSONObject extras) throws JSONException {
		requestType = UNKNOWN;
		// isNull is true both for a missing key and for JSON null, so either case leaves UNKNOWN.
		// Fields whose keys are absent keep their initial values.
		if(!extras.isNull("request_type")) {
			Integer t = commandMap.get(extras.getString("request_type"));
			requestType = (t == null) ? UNKNOWN : t;
			if (requestType == UNKNOWN) { Timber.e("Unknown command: %s", extras.getString("request_type")); }
		}
		if(!extras.isNull("uuid"))
			uuid = extras.getString("uuid");
		if(!extras.isNull("arg1"))
			arg1 = extras.getString("arg1");
		if(!extras.isNull("arg2"))
			arg2 = extras.getString("arg2");
		if(!extras.isNull("arg3"))
			arg3 = extras.getString("arg3");
		if(!extras.isNull("arg4"))
			arg4 = extras.getString("arg4");
		// A "checkin" value that cannot be read as a boolean makes getBoolean throw JSONException
		// out of the constructor.
		if(!extras.isNull("checkin"))
			autoCheckIn = extras.getBoolean("checkin");
	}

	public String uuid() {
		return uuid;
	}

	public int requestType() {
		return requestType;
	}

	public String arg1() {
		return arg1;
	}

	public String arg2() {
		return arg2;
	}

	public String arg3() {
		return arg3;
	}

	public String arg4() {
		return arg4;
	}

	public boolean autoCheckIn() {
		return autoCheckIn;
	}

	/**
	 * Scans commandMap for the entry whose value equals requestType; for example, 5 returns
	 * "InstalledApplicationList". UNKNOWN and codes outside the map return "Unknown".
	 */
	public String requestTypeString() {
		for (Map.Entry<String, Integer> entry : commandMap.entrySet()) {
			if (entry.getValue() == requestType) {
				return entry.getKey();
			}
		}
		return "Unknown";
	}

	@Override
	public String toString() {
		return uuid() + ": " + requestTypeString() + "(" + arg1() + ", " + arg2() + ", " + arg3() + ", " + arg4() + ", " + autoCheckIn() + ")";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the argument order in createFromParcel; changing one
		// without the other shifts every field.
		dest.writeString(uuid);
		dest.writeInt(requestType);
		dest.writeString(arg1);
		dest.writeString(arg2);
		dest.writeString(arg3);
		dest.writeString(arg4);
		// The boolean travels as an int, 1 or 0, and is read back as a non-zero test.
		dest.writeInt(autoCheckIn ? 1 : 0);
	}

	public static final Parcelable.Creator<MDMCommand> CREATOR = new Parcelable.Creator<MDMCommand>() {
		@Override
		public MDMCommand createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the reads consume the parcel in the same
			// order writeToParcel wrote it.
			return new MDMCommand(source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readInt() != 0);
		}

		@Override
		public MDMCommand[] newArray(int size) {
			return new MDMCommand[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
