package com.renmetro.sm;

/**
 * A drawer row for NavigationItemAdapter: an entry with an icon, a title and a counter text, or a
 * group header that shows only its title.
 */
public class NavigationItem {
    private final int icon;
    private final String title;
    private final String counter;
    private final boolean groupHeader;

    public NavigationItem(int icon, String title, String counter, boolean groupHeader) {
        this.icon = icon;
        this.title = title;
        this.counter = counter;
        this.groupHeader = groupHeader;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getCounter() {
        return counter;
    }

    public boolean isGroupHeader() {
        return groupHeader;
    }
}
