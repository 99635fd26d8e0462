/*
 * Wraps a possibly null Payload so list code can read its name, description and identifiers
 * without null checks; every getter returns "" when no payload is held. Instances sort by display
 * name.
 */
package com.renmetro.sm.config;

import android.content.Context;

import com.renmetro.sm.models.Payload;

/**
 * Wrapper class to build payload lists from which screen info is displayed.
 */
public class PayloadWrapper implements Comparable<PayloadWrapper> {
	
	private Payload payload;

	public PayloadWrapper(Payload p) {
		payload = p;
	}
	
	private PayloadWrapper() {}

	public boolean isRealmPayload() {
		return payload != null;
	}

	/**
	 * The context argument is not read, which is why compareTo can pass null.
	 */
	public String getPayloadName(Context context) {
		if (payload != null) {
			return payload.getPayloadDisplayName();
		}
		return "";
	}

	public String getPayloadDescription() {
		if (payload != null) {
			return payload.getPayloadDescription();
		}
		return "";
	}
	
	public String getPayloadIdentifier() {
		if (payload != null) {
			return payload.getPayloadIdentifier();

		}
		return "";
	}
	
	public String getPayloadUUID() {
		if (payload != null) {
			return payload.getPayloadUUID();
		}
		return "";
	}

	public String getPolicyGroupIdentifier() {

		return "";
	}

	@Override
	public int compareTo(PayloadWrapper another) {

		String thisName = getPayloadName(null);
		if (thisName == null)
			thisName = "";
		String otherName = another == null || another.getPayloadName(null) == null ? "" : another.getPayloadName(null);
		// String.compareTo is case-sensitive: "Wifi" sorts before "vpn" because 'W' (87) is below
		// 'v' (118). A wrapper without a payload has the name "" and sorts first.
		return thisName.compareTo(otherName);
	}

}
