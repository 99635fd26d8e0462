package com.renmetro.sm.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: a header, its content items and an
 * optional footer. Positions handed to {@link #onBindItemViewHolder} count from the first item.
 */
public abstract class Section {

    private final SectionParameters mParameters;

    public Section(SectionParameters parameters) {
        mParameters = parameters;
    }

    public SectionParameters getParameters() {
        return mParameters;
    }

    public boolean hasFooter() {
        return mParameters.footerResourceId != null;
    }

    /**
     * Number of content items, header and footer not counted.
     */
    public abstract int getContentItemsTotal();

    /**
     * Number of rows the section takes in the list: header, items and footer.
     */
    public int getSectionItemsTotal() {
        return 1 + getContentItemsTotal() + (hasFooter() ? 1 : 0);
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {};
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {}

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {};
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {}
}
