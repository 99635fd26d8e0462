package com.renmetro.sm.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that lays out its sections one after another, each as header, items and
 * optional footer. The view type tells the section and the kind of row.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    private final List<Section> mSections = new ArrayList<>();

    public void addSection(Section section) {
        mSections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < mSections.size(); i++) {
            Section section = mSections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                int kind = offset == 0 ? HEADER : (section.hasFooter() && offset == total - 1 ? FOOTER : ITEM);
                return i * 3 + kind;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = mSections.get(viewType / 3);
        SectionParameters parameters = section.getParameters();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % 3) {
            case HEADER:
                return section.getHeaderViewHolder(inflater.inflate(parameters.headerResourceId, parent, false));
            case FOOTER:
                return section.getFooterViewHolder(inflater.inflate(parameters.footerResourceId, parent, false));
            default:
                View view = inflater.inflate(parameters.itemResourceId, parent, false);
                return section.getItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, offset - 1);
                }
                return;
            }
            start += total;
        }
    }
}
