package com.renmetro.sm.home;

/**
 * An alert card to display in the home screen.
 *
 */
public class AlertHomeItem extends HomeItem {
    public AlertHomeItem(String title, String description) {
        super(title, description);
        // This type string is what sets an alert card apart from the other HomeItem kinds.
        this.type = "alert";
    }
}
