package com.renmetro.sm.home;

/**
 * A list item to use as a header in the home screen.
 *
 */
public class HeaderHomeItem extends HomeItem {
    public HeaderHomeItem(String title) {
        // Headers have no description, so an empty string is passed.
        super(title, "");
        this.type = "header";
    }
}
