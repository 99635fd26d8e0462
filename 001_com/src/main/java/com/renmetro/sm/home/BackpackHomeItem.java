/*
 * Builds home-screen cards for backpack documents. Each card's positive button asks
 * BackpackService to re-download the stored document. Every constructor that takes a Context
 * chains through the private one, which sets type, button labels and the click handler; the public
 * constructor then sets the identifier that the handler reads when clicked.
 */
package com.renmetro.sm.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;

import io.realm.Realm;

import java.util.Date;

import timber.log.Timber;

/**
 * A card for a backpack item to display in Home.
 *
 */
public class BackpackHomeItem extends HomeItem {
    public BackpackHomeItem(String title, String description) {
        super(title, description);
        this.type = "backpack";
    }
    
    /**
     * The listener reads the identifier field at click time rather than capturing it now. That is
     * why the public constructors can assign it after calling this.
     */
    private BackpackHomeItem(Context context) {
        this("", "New backpack item");
        this.positiveButtonText = "Download";
        this.negativeButtonText = "Dismiss";
        this.positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Positive button pressed");
                // Launch the backpack service to re-attempt the download
                Realm realm = Realm.getDefaultInstance();
                // A Realm instance is opened for each click and closed on both the early-return
                // path and the service-start path.
                DocumentItemModel item = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", identifier).findFirst();
                if (item == null) {
                    Timber.d("No stored document for this backpack item");
                    realm.close();
                    return;
                }
                // An explicit intent aimed at BackpackService with the refresh action. Its
                // document extra is the payload UUID found in Realm, which equals identifier.
                Intent refreshIntent = new Intent("com.renmetro.sm.backpack.BACKPACK_REFRESH_DOCUMENT", null, BaseApplication.getDefaultContext(), BackpackService.class);
                refreshIntent.putExtra("document", item.getPayloadUUID());
                context.startService(refreshIntent);
                realm.close();
            }
        };
    }
    
    /**
     * The description keeps the default New backpack item text, and policyGroupIdentifier is
     * cleared.
     */
    public BackpackHomeItem(Context context, DocumentItem item) {
        this(context);
        identifier = item.getPayloadUUID();
        policyGroupIdentifier = null;
        title = item.getPayloadDisplayName();
    }

    public BackpackHomeItem(Context context, String title, String description, String identifier, String policyGroupIdentifier, boolean active, Date receivedAt) {
        this(context);
        this.title = title;
        this.description = description;
        this.identifier = identifier;
        this.policyGroupIdentifier = policyGroupIdentifier;
        this.active = active;
        this.receivedAt = receivedAt;
    }
}
