/*
 * Feeds a RecyclerView from a list of BaseNotification entries, showing each entry either as a
 * header text row or as a card with a title, a dated description, a type icon and one action
 * button. The list comes from the caller and is changed in place by the add, remove, purge, clear
 * and addAll methods. A card's positive button carries the notification identifier as its tag. On
 * click the adapter maps that identifier back to a position, runs the type-specific action in
 * positiveButtonClicked, deletes the backing Realm record through updateHomeItem, then drops the
 * entry from the list. Realm queries and the delete transaction here run on the instance passed to
 * the constructor.
 */
package com.renmetro.sm.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.R;
import com.renmetro.sm.backpack.BackpackService;
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService;
import com.renmetro.sm.models.BaseNotification;
import com.renmetro.sm.models.ManagedApplication;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.ManagedApplicationModel;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import timber.log.Timber;

public class HomeItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HomeItemRecyclerAdapter";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final float ELEVATION_HIGHER = 100;
    private static final float ELEVATION_LOWER = 5;

    /**
     * Holds the views of one action card, looked up once here so binding does not search the
     * layout again; the negative button is found but every card bind hides it.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView iconView;
        public final Button positiveButton;
        public final Button negativeButton;
        public CardViewHolder(CardView cardView) {
            super(cardView);
            this.cardView = cardView;
            titleView = (TextView) cardView.findViewById(R.id.title);
            descriptionView = (TextView) cardView.findViewById(R.id.description);
            iconView = (ImageView) cardView.findViewById(R.id.icon);
            positiveButton = (Button) cardView.findViewById(R.id.button_positive);
            negativeButton = (Button) cardView.findViewById(R.id.button_negative);
        }
    }

    /**
     * The inflated header layout is itself the TextView, so the holder keeps just that one view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public HeaderViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    private View selected;
    private SparseArray<View> mViewMap;
    private Realm realm;

    private final Context context;
    private final SimpleDateFormat dateFormat;
    private final ArrayList<BaseNotification> homeItemsArrayList;

    /**
     * Keeps the caller's list itself, not a copy, so edits made through this adapter are seen by
     * the caller and the other way round. The date pattern prints the abbreviated month, day and
     * year, the word at, then a 12-hour time with seconds and an AM/PM marker, in the locale of
     * the context's resources.
     */
    public HomeItemRecyclerAdapter(Context context, final ArrayList<BaseNotification> homeItemsArrayList, final Realm realm) {
        this.context = context;
        this.homeItemsArrayList = homeItemsArrayList;
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy 'at' hh:mm:ss a", context.getResources().getConfiguration().locale);
        mViewMap = new SparseArray<>();
        this.realm = realm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                CardView cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_with_action, parent, false);
                CardViewHolder cardHolder = new CardViewHolder(cardView);

                // The listener is attached once per holder and reads the identifier tag at click
                // time, so a recycled holder acts on whatever notification it was last bound to.
                cardHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String key = (String) view.getTag();
                        // getPositionFromIdentifier returns -1 when nothing matches; the check
                        // below acts only on positions above zero, so a missing identifier and the
                        // entry at index 0 both do nothing.
                        int index = getPositionFromIdentifier(key);
                        Timber.v("Positive Clicked position=%s", index);
                        if(index > 0) {
                            // The action runs before the Realm record is deleted and the entry
                            // removed, so it can still read the notification while its position is
                            // still valid.
                            positiveButtonClicked(view, index);
                            flagHomeItemForRemoval(index);
                            remove(index);
                        }
                    }
                });

                return cardHolder;
            case TYPE_HEADER:
                TextView headerView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.header_text_view, parent, false);
                return new HeaderViewHolder(headerView);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder kinds draw from the same list entry; the holder class, fixed by
        // getItemViewType, decides which fields are shown.
        BaseNotification notification = homeItemsArrayList.get(position);
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            mViewMap.put(position, cardHolder.cardView);
            cardHolder.cardView.setTag(notification.getIdentifier());
            // This tag is what the button's click listener reads to find the entry again after the
            // list has shifted.
            cardHolder.positiveButton.setTag(notification.getIdentifier());
            cardHolder.titleView.setText(notification.getTitle());
            cardHolder.descriptionView.setText(notification.getDescription() + " received on " + dateFormat.format(notification.getReceivedAtTimeStamp()));
            cardHolder.positiveButton.setText(notification.getPositiveButtonText());
            cardHolder.negativeButton.setVisibility(View.GONE);
            // The type string picks the icon; alerts show the description without the received-on
            // date, while backpack and managed-app cards keep the dated text. Any other type keeps
            // the dated text set above and sets no icon here.
            if(notification.getType().equals("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_BACKPACK")) {
                cardHolder.iconView.setImageResource(R.drawable.ic_backpack);
                cardHolder.descriptionView.setText(notification.getDescription() + " received on " + dateFormat.format(notification.getReceivedAtTimeStamp()));
            } else if(notification.getType().equals("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_MANAGED_APP")) {
                cardHolder.iconView.setImageResource(R.drawable.ic_apps_grey);
                cardHolder.descriptionView.setText(notification.getDescription() + " received on " + dateFormat.format(notification.getReceivedAtTimeStamp()));
            } else if(notification.getType().equals("com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT")) {
                cardHolder.iconView.setImageResource(R.drawable.ic_warning_amber);
                cardHolder.descriptionView.setText(notification.getDescription());
            }
        }
        else if(holder instanceof  HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.textView.setText(notification.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return homeItemsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header type string yields a header row; every other type, including unknown
        // ones, is drawn as a card.
        BaseNotification currentItem = homeItemsArrayList.get(position);
        if(currentItem.getType().equals("com.renmetro.sm.models.HeaderNotification.TYPE_HEADER"))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public BaseNotification get(int position) {
        return homeItemsArrayList.get(position);
    }

    /**
     * Sends a single-item insert notice rather than a full refresh; position must lie between 0
     * and the current size or the list throws.
     */
    public void add(int position, BaseNotification item) {
        this.homeItemsArrayList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Skips the add when any entry already has the same identifier, so repeated pushes of one
     * notification show a single card.
     */
    public void addUnique(int position, BaseNotification item) {
        if(!containsItem(item.getIdentifier()))
            add(position, item);
    }
    /**
     * Places item right after the first entry whose identifier matches, e.g. with identifier a at
     * index 1 the new item goes to index 2. If no entry matches, nothing is added, and addUnique
     * still drops a duplicate.
     */
    public void addAfterUnique(BaseNotification item, String identifier) {
        for(int i = 0; i < homeItemsArrayList.size(); i++) {
            BaseNotification notification = homeItemsArrayList.get(i);
            String currentIdentifier = notification.getIdentifier();
            if(currentIdentifier != null && currentIdentifier.equals(identifier)) {
                addUnique(++i, item);
                return;
            }
        }
    }

    public void flagHomeItemForRemoval(int position) {
        updateHomeItem(position);
    }

    /**
     * Sends a full data-set change rather than a single removal notice, so every visible row
     * rebinds and gets fresh tags.
     */
    public void remove(int position) {
        homeItemsArrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first index whose identifier equals the argument, or -1; every
     * entry's identifier must be non-null here.
     */
    public int getPositionFromIdentifier(String packageName) {
        for(int i = 0; i < homeItemsArrayList.size(); i++) {
            BaseNotification current = homeItemsArrayList.get(i);
            if(current.getIdentifier().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    public void positiveButtonClicked(View view, int position) {
        // Stale or -1 positions return here, so a click on a row already removed does nothing.
        if (position < 0 || position >= homeItemsArrayList.size())
            return;

        BaseNotification notification = homeItemsArrayList.get(position);
        if(notification.getType().equals("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_MANAGED_APP")) {
            // The notification identifier serves as the app's package name in this lookup; nothing
            // happens when no record is found or the app is already up to date.
            final ManagedApplicationModel managedApplicationModel =
                    realm.where(ManagedApplicationModel.class)
                            .equalTo("packageName", notification.getIdentifier())
                            .findFirst();

            if(managedApplicationModel != null && !managedApplicationModel.isUpToDate()) {
                ManagedApplication model = new ManagedApplication(managedApplicationModel);
                // Custom apps are downloaded through a queued job that gets the name, URL and
                // package name in a PersistableBundle; other apps open their install intent
                // directly.
                if (model.isCustomApp()) {
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION", "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP");
                    bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY", managedApplicationModel.getName());
                    bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL", managedApplicationModel.getWebUri());
                    // Prefers the corrected package name and falls back to the stored one when
                    // none is set.
                    String packageName = managedApplicationModel.getCorrectPackageName() == null
                            ? managedApplicationModel.getPackageName()
                            : managedApplicationModel.getCorrectPackageName();
                    bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY", packageName);
                    ManagedAppsInstallJobService.enqueueAppInstallJob(context, bundle);
                } else {
                    try {
                        Intent installIntent = model.getInstallIntent(context);
                        // The install screen is kept out of recents and started as a fresh task. A
                        // missing handler only shows a toast and a log entry, so the click
                        // listener still goes on to remove the card.
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(installIntent);
                    }  catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Unable to install the application with unknown error.", Toast.LENGTH_LONG).show();
                        Timber.e(e, "Unable to install the application");
                    }
                }
            }
        }
        else if(notification.getType().equals("com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_BACKPACK")) {
            // Here the identifier is matched against the document's PayloadUUID; when no document
            // exists the method returns without starting the service.
            final DocumentItemModel documentItemModel = realm.where(DocumentItemModel.class)
                    .equalTo("PayloadUUID", notification.getIdentifier())
                    .findFirst();

            if(documentItemModel == null)
                return;
            // The service is addressed through the application's default context with an explicit
            // component, and the document UUID travels as the document extra.
            Intent backPackIntent = new Intent("com.renmetro.sm.backpack.BACKPACK_REFRESH_DOCUMENT", null, BaseApplication.getDefaultContext(), BackpackService.class);
            backPackIntent.putExtra("document", documentItemModel.getPayloadUUID());
            context.startService(backPackIntent);
        } else {
            // Any other type, such as alerts, runs the listener set by attachOnClickListener, if
            // one was attached.
            View.OnClickListener listener = homeItemsArrayList.get(position).getOnClickListener();
            if(listener != null)
                listener.onClick(view);
        }
    }

    /**
     * Exact identifier match over every entry; like getPositionFromIdentifier it expects non-null
     * identifiers.
     */
    public boolean containsItem(String identifier) {
        for(BaseNotification item: homeItemsArrayList) {
            if(item.getIdentifier().equals(identifier))
                return true;
        }
        return false;
    }

    /**
     * Removes at most the first entry whose identifier matches and whose Realm model is still
     * valid, and reports whether it removed one. Entries with no model or an invalid model are
     * passed over even when the identifier matches.
     */
    public boolean purgeByIdentifier(String identifier) {
        int toBePurged = -1;

        for(int i = 0; i < homeItemsArrayList.size(); i++) {
            BaseNotification notification = homeItemsArrayList.get(i);
            if (notification.getModel() == null || !notification.getModel().isValid())
                continue;

            String notificationIdentifier = notification.getIdentifier();
            if(notificationIdentifier != null && notificationIdentifier.equals(identifier)) {
                toBePurged = i;
                break;
            }
        }
        if(toBePurged >= 0){
            remove(toBePurged);
            return true;
        }
        return false;
    }

    /**
     * Sets the listener on every entry with this identifier, not just the first; the argument must
     * be non-null, while entry identifiers may be null.
     */
    public void attachOnClickListener(String identifier, View.OnClickListener listener){
        for(BaseNotification item: homeItemsArrayList) {
            if(identifier.equals(item.getIdentifier()))
                item.setOnClickListener(listener);
        }
    }

    /**
     * clear and addAll change the shared list without notifying the RecyclerView, so the caller
     * must send a change notice afterwards.
     */
    public void clear() {
        homeItemsArrayList.clear();
    }

    public void addAll(Collection<BaseNotification> collection) {
        homeItemsArrayList.addAll(collection);
    }

    /**
     * Deletes the entry's Realm record inside a transaction on the adapter's Realm. It returns
     * early when the model is missing or already invalid, so a second call for the same entry does
     * nothing. The list entry itself stays until remove is called.
     */
    public void updateHomeItem(int position) {
        final BaseNotification item = homeItemsArrayList.get(position);
        if(item.getModel() == null || !item.getModel().isValid())
            return;

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                item.deleteFromRealm();
            }
        });
    }
}
