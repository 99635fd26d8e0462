/*
 * Registers itself in the constructor for the four policy group and sub-policy actions and
 * forwards each received broadcast to exactly one OnPolicyAppliedListener method. Group broadcasts
 * carry an identifier and a version, while sub-policy broadcasts carry an identifier and a payload
 * type. Constructing the receiver starts delivery. Delivery only stops when unregister is called
 * with a Context through which this instance can be unregistered.
 */
package com.renmetro.sm.models.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Allows us to register for Broadcast received events for when a Policy is
 * applied to or removed from the device
 */
public class PolicyAppliedReceiver extends BroadcastReceiver
{
	private OnPolicyAppliedListener listener;

	public PolicyAppliedReceiver(Context context, OnPolicyAppliedListener listener)
	{
		this.listener = listener;

		// Setup up the intent filters for our broadcast receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(PolicyIntent.ACTION_POLICY_GROUP_APPLIED);
		filter.addAction(PolicyIntent.ACTION_POLICY_GROUP_REMOVED);
		filter.addAction(PolicyIntent.ACTION_SUBPOLICY_APPLIED);
		filter.addAction(PolicyIntent.ACTION_SUBPOLICY_REMOVED);
		// Registration happens here, so a new instance receives broadcasts immediately, and each
		// instance must later be passed to unregister.
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Forward the broadcast to the matching listener callback.
		if (PolicyIntent.ACTION_POLICY_GROUP_APPLIED.equals(intent.getAction()))
		{
			String identifier = intent.getStringExtra(PolicyIntent.EXTRA_POLICY_IDENTIFIER);
			// getLongExtra returns a primitive long that is autoboxed to Long, so a missing
			// version arrives as -1 and never as null.
			Long version = intent.getLongExtra(PolicyIntent.EXTRA_POLICY_GROUP_VERSION, -1);

			listener.onPolicyApplied(identifier, version);
		}
		else if (PolicyIntent.ACTION_POLICY_GROUP_REMOVED.equals(intent.getAction()))
		{
			String identifier = intent.getStringExtra(PolicyIntent.EXTRA_POLICY_IDENTIFIER);
			Long version = intent.getLongExtra(PolicyIntent.EXTRA_POLICY_GROUP_VERSION, -1);

			listener.onPolicyRemoved(identifier, version);
		}
		else if(PolicyIntent.ACTION_SUBPOLICY_APPLIED.equals(intent.getAction()))
		{
			// The identifier and payload type may be null if the sender left them out; they are
			// passed on to the listener unchecked.
			String identifier = intent.getStringExtra(PolicyIntent.EXTRA_POLICY_IDENTIFIER);
			String payload = intent.getStringExtra(PolicyIntent.EXTRA_PAYLOAD_TYPE);

			listener.onSubPolicyApplied(identifier,payload);
		}
		else if(PolicyIntent.ACTION_SUBPOLICY_REMOVED.equals(intent.getAction()))
		{
			String identifier = intent.getStringExtra(PolicyIntent.EXTRA_POLICY_IDENTIFIER);
			String payload = intent.getStringExtra(PolicyIntent.EXTRA_PAYLOAD_TYPE);

			listener.onSubPolicyRemoved(identifier,payload);
		}

	}

	public void unregister(Context context)
	{
		context.unregisterReceiver(this);
	}
}
