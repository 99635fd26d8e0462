/*
 * PolicyAppliedReceiver calls one of these per matching broadcast: groups carry a version,
 * sub-policies a payload type.
 */
package com.renmetro.sm.models.receiver;

public interface OnPolicyAppliedListener
{
	void onPolicyApplied(String groupIdentifier, Long version);

	void onPolicyRemoved(String groupIdentifier, Long version);

	void onSubPolicyApplied(String groupIdentifier,String payloadType);

	void onSubPolicyRemoved(String groupIdentifier,String payloadType);
}
