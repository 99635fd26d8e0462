package com.renmetro.sm.view;

import androidx.annotation.LayoutRes;

/**
 * The layouts of a {@link Section}: its items, its header and, optionally, its footer.
 */
public class SectionParameters {

    @LayoutRes public final int itemResourceId;
    @LayoutRes public final int headerResourceId;
    @LayoutRes public final Integer footerResourceId;

    public SectionParameters(@LayoutRes int itemResourceId, @LayoutRes int headerResourceId) {
        this(itemResourceId, headerResourceId, null);
    }

    public SectionParameters(@LayoutRes int itemResourceId, @LayoutRes int headerResourceId, @LayoutRes Integer footerResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
    }
}
