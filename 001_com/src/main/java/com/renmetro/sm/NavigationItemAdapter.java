/*
 * Renders a list of NavigationItem objects as drawer rows. Items flagged as group headers use the
 * header layout and show only their title. All other items use the item layout and show an icon, a
 * title and a counter. Each row is looked up by position in the same list handed to the
 * ArrayAdapter superclass.
 */
package com.renmetro.sm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationItemAdapter extends ArrayAdapter<NavigationItem> {
	private final Context context;
	/**
	 * This is the same list passed to super, so adapter changes made through ArrayAdapter are
	 * visible here.
	 */
	private final ArrayList<NavigationItem> NavigationItemsArrayList;

	public NavigationItemAdapter(Context context, ArrayList<NavigationItem> NavigationItemsArrayList) {
		super(context, R.layout.drawer_list_item, NavigationItemsArrayList);
		this.context = context;
		this.NavigationItemsArrayList = NavigationItemsArrayList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1. Create inflater
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView;

        // Each call inflates a fresh row instead of reusing convertView, so a header row is never
        // bound as an item and an item row is never bound as a header.
        if(!NavigationItemsArrayList.get(position).isGroupHeader()) {
            // 2. Get rowView from inflater
            rowView = inflater.inflate(R.layout.drawer_list_item, parent, false);

            // 3. Get icon, title & counter views from the rowView
            ImageView imgView = (ImageView) rowView.findViewById(R.id.item_icon);
            TextView titleView = (TextView) rowView.findViewById(R.id.item_title);
            TextView counterView = (TextView) rowView.findViewById(R.id.item_counter);

            // 4. Set the icon and the texts
			imgView.setImageResource(NavigationItemsArrayList.get(position).getIcon());
			titleView.setText(NavigationItemsArrayList.get(position).getTitle());
			counterView.setText(NavigationItemsArrayList.get(position).getCounter());
        } else {
            // Header rows have only a title view with id header; the icon and counter views are
            // not looked up here.
            rowView = inflater.inflate(R.layout.drawer_list_item_header, parent, false);
            TextView headerTitle = rowView.findViewById(R.id.header);
            headerTitle.setText(NavigationItemsArrayList.get(position).getTitle());
        }

		// 5. return rowView
		return rowView;
	}
}
