/*
 * Fills each list row with a wrapped payload's name and description, inflating the
 * policy_list_item layout only when the list offers no recycled row.
 */
package com.renmetro.sm.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renmetro.sm.R;

import java.util.ArrayList;

/**
 * SMPolicy Adapter used to determine list items of policies for Configuration View
 */
public class PolicyAdapter extends ArrayAdapter<PayloadWrapper> {

	private final ArrayList<PayloadWrapper> PolicyList;

	public PolicyAdapter(Context context, ArrayList<PayloadWrapper> aPolicyList) {
		super(context, R.layout.policy_list_item, aPolicyList);
		this.PolicyList = aPolicyList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reads from the same list handed to the superclass, so position indexes the adapter's own
		// items.
		PayloadWrapper obj = PolicyList.get(position);
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Passing false leaves attaching the row to the list view, while the parent is still
			// used to resolve the row's layout parameters.
			rowView = inflater.inflate(R.layout.policy_list_item, parent,
					false);
		}
		TextView rowName = (TextView) rowView.findViewById(R.id.text_name);
		TextView rowDescription = (TextView) rowView.findViewById(R.id.text_description);

		rowName.setText(obj.getPayloadName(getContext()));
		rowDescription.setText(obj.getPayloadDescription());
		return rowView;
	}
}
