package com.renmetro.sm.home;

import android.view.View;

import java.util.Date;

/**
 * A card of the legacy home list: the subclasses set its type and the rest of its fields.
 */
public class HomeItem {
    protected String type;
    protected String title;
    protected String description;
    protected String identifier;
    protected String policyGroupIdentifier;
    protected boolean active;
    protected Date receivedAt;
    protected String positiveButtonText;
    protected String negativeButtonText;
    protected View.OnClickListener positiveClickListener;

    public HomeItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPolicyGroupIdentifier() {
        return policyGroupIdentifier;
    }

    public boolean isActive() {
        return active;
    }

    public Date getReceivedAt() {
        return receivedAt;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }
}
