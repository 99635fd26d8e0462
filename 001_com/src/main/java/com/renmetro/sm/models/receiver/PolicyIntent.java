package com.renmetro.sm.models.receiver;

import android.content.Intent;

/**
 * A subclass of the Intent class used to bundle additional parameters for
 * notifying all parties when policy updates have been applied to the device
 */
public class PolicyIntent extends Intent
{
	// The intent actions for policy groups and sub policies being applied or removed.
	public static final String ACTION_POLICY_GROUP_APPLIED = "com.renmetro.sm.policies.POLICY_GROUP_APPLIED";
	public static final String ACTION_SUBPOLICY_APPLIED = "com.renmetro.sm.policies.ACTION_SUBPOLICY_ADDED";
	public static final String ACTION_POLICY_GROUP_REMOVED = "com.renmetro.sm.policies.POLICY_GROUP_REMOVED";
	public static final String ACTION_SUBPOLICY_REMOVED = "com.renmetro.sm.policies.ACTION_SUBPOLICY_REMOVED";


	// The intent's additional extra properties that specify the policy identifier and payload type.
	public static final String EXTRA_POLICY_IDENTIFIER = "identifier";
	public static final String EXTRA_PAYLOAD_TYPE="payload_type";

	// The intent's additional extra property that specifies the policy group version.
	public static final String EXTRA_POLICY_GROUP_VERSION = "version";

	public PolicyIntent()
	{
		super();
	}
}
