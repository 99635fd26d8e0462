/*
 * Shows the documents stored in the backpack as a list that can be filtered by tag. onCreate opens
 * a Realm that stays open until onDestroy and serves both the tag spinner and putItems, while
 * onStart asks a DocumentRefresherRunner to reload and shows the loading view until putItems
 * receives the document ids. Between onResume and onPause a BackpackBroadcastReceiver feeds
 * document events to the list adapter, and a data-set observer keeps the list, the empty view and
 * the tag spinner in step with the adapter. The chosen tag is saved to shared preferences in
 * onPause and read back in onResume.
 */
package com.renmetro.sm.backpack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.ListFragment;
import androidx.preference.PreferenceManager;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.util.SMAnalyticsUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class BackpackFragment extends ListFragment implements ListContainer, DocumentRefresher.BackpackListedItems {
	
	/**
	 * Preference key under which the selected tag is kept from onPause to onResume; storing a null
	 * tag removes the key, so it reads back as null.
	 */
	public static final String BACKPACK_SELECTED_TAG = "selected_tag_state";
	
	protected SharedPreferences prefs;
	protected BackpackBroadcastReceiver backpackBroadcastHandler;
	protected BackpackListAdapter listAdapter;
	protected ListView listView;
	protected View emptyView;
	protected ArrayAdapter<CharSequence> tagSpinnerAdapter;
	protected Spinner tagSpinner;
	protected View tagSpinnerContainer;
	protected ImageView tagSpinnerShadow;
	/**
	 * Tag the list is currently filtered by, or null when no filter is set.
	 */
	protected String selectedTag;
	private Realm realm;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained instance is not destroyed and rebuilt on configuration changes, so the Realm
		// opened in onCreate stays with it.
		setRetainInstance(true);
	}

	/**
	 * True while the list or empty view is shown, false while the loading view is; it starts true
	 * so the first refreshDocuments call really switches to loading.
	 */
	private boolean mListShown = true;
	protected View listLoadingView;
	
	protected DataSetObserver listDataObserver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a parent there is nowhere to show the view, so nothing is inflated.
		if (container == null) {
			return null;
		}
		
		View fragmentView = inflater.inflate(R.layout.page_backpack, container, false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		
		listAdapter = new BackpackListAdapter(getActivity(), this);
		// Attach adapter to list
		listView = (ListView) fragmentView.findViewById(android.R.id.list);
		listView.setAdapter(listAdapter);
		
		emptyView = fragmentView.findViewById(android.R.id.empty);

		tagSpinnerAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.simple_spinner_item);
		tagSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		tagSpinner = (Spinner) fragmentView.findViewById(R.id.backpackTagSpinner);
		tagSpinner.setAdapter(tagSpinnerAdapter);
		tagSpinner.setOnItemSelectedListener(new TagSelectedListener());
		
		tagSpinnerContainer = fragmentView.findViewById(R.id.backpackTagSelectorContainer);
		tagSpinnerShadow = (ImageView) fragmentView.findViewById(R.id.backpackTagShadow);
		
		listLoadingView = fragmentView.findViewById(android.R.id.progress);
		
		// Runs on each change the adapter reports, but only between onResume and onPause, since
		// that is when it is registered.
		listDataObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				// The list is shown only when it has rows and the loading state is off; in every
				// other case the empty view is made visible.
				if ((listAdapter.getCount() > 0) && mListShown) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
				
				// Update the tag list
				updateTagSpinner();
				
				// ArrayAdapter.getPosition gives -1 when the saved tag is no longer a spinner
				// entry, for example after the last document carrying it was removed.
				int tagPos = selectedTag == null ? 0 : tagSpinnerAdapter.getPosition(selectedTag);
				if (tagPos < 0) {
					// The saved tag is gone, so the filter is cleared and the first entry is shown.
					new TagSelectedListener().onNothingSelected(tagSpinner);
					tagPos = 0;
				}
				tagSpinner.setSelection(tagPos);
			}
		};
		
		return fragmentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshDocuments();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Dropping the runner makes the next onStart build a new one around the activity current
		// at that time.
		documentRefresherRunner = null;
	}

	// Reload the document list in the background
	public void refreshDocuments() {
		// Switches to the loading view first; putItems switches back when it is called with the
		// ids.
		setListShown(false);
		if (documentRefresherRunner == null) {
			documentRefresherRunner = new DocumentRefresherRunner(getActivity(), this);
		}
		documentRefresherRunner.execute();
	}
	protected DocumentRefresherRunner documentRefresherRunner = null;
	

	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(BACKPACK_SELECTED_TAG, selectedTag);
		
		editor.apply();
		
		// The receiver registered in onResume is unregistered and the field cleared, so each
		// resume and pause pair registers exactly one receiver.
		if (backpackBroadcastHandler != null) {
			getActivity().unregisterReceiver(backpackBroadcastHandler);
			backpackBroadcastHandler = null;
		}
		
		if (listAdapter != null) {
			listAdapter.unregisterDataSetObserver(listDataObserver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tag is read before the observer is registered, so the first onChanged can reselect
		// the saved tag.
		selectedTag = prefs.getString(BACKPACK_SELECTED_TAG, null);
		// The list adapter is the event listener, and building the receiver also registers it with
		// the activity.
		backpackBroadcastHandler = new BackpackBroadcastReceiver(getActivity(), listAdapter);
		listAdapter.registerDataSetObserver(listDataObserver);
		
		((MainActivity)getActivity()).setCurrentFragment(MainActivity.RenmetroFragment.BACKPACK);
		SMAnalyticsUtil.INSTANCE.sendScreenViewEvent(this);
	}
	
	protected void updateTagSpinner() {
		// Notifications stay off while the entries are rebuilt, so observers see one change at the
		// end rather than one for each add.
		tagSpinnerAdapter.setNotifyOnChange(false);
		tagSpinnerAdapter.clear();
		
		// Add the first items
		List<String> firstTags = Arrays.asList(getResources().getStringArray(R.array.default_tags));
		for (String tag : firstTags) {
			tagSpinnerAdapter.add(tag);
		}
		
		// Add the tags of all stored documents
		RealmResults<DocumentItemModel> docs = realm.where(DocumentItemModel.class).findAll();
		HashSet<String> itemsAdded = new HashSet<>();
		for (int i = 0; i < docs.size(); i++) {
			DocumentItem item = new DocumentItem(docs.get(i));
			for (String tag : item.getTags()) {
				itemsAdded.add(tag);
			}
		}
		ArrayList<String> tmpList = new ArrayList<>(itemsAdded);
		Collections.sort(tmpList);
		for (String tag : tmpList) {
			tagSpinnerAdapter.add(tag);
		}
		
		// Set selection
		int pos = selectedTag == null ? 0 : tagSpinnerAdapter.getPosition(selectedTag);
		tagSpinner.setSelection(pos);
		tagSpinnerAdapter.setNotifyOnChange(true);
		tagSpinnerAdapter.notifyDataSetChanged();
		
		// With a single entry there is nothing to choose, so the selector and its shadow are
		// hidden.
		if (tagSpinnerAdapter.getCount() > 1) {
			tagSpinnerContainer.setVisibility(View.VISIBLE);
			tagSpinnerShadow.setVisibility(View.VISIBLE);
		} else {
			tagSpinnerContainer.setVisibility(View.GONE);
			tagSpinnerShadow.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Closed in onDestroy; updateTagSpinner and putItems use it, so they must run between the
		// two.
		realm = Realm.getDefaultInstance();
	}
	
	@Override
	public void onDestroy() {
		realm.close();
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.backpack_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Asks for confirmation first; only OK starts BackpackService with ACTION_CLEAR_DOCUMENTS,
		// and the clearing itself happens in the service.
		case R.id.clear_backpack_item:
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
			b.setMessage(getString(R.string.backpack_clear_confirm_message)).setTitle(getString(R.string.menu_backpack_clear_text));
			
			b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Kick off the service to clear the database
					Intent i = new Intent(BackpackIntent.ACTION_CLEAR_DOCUMENTS, null, getActivity(), BackpackService.class);
					getActivity().startService(i);
				}
			});
			b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			b.create().show();
			return true;
		}
		return false;
	}

	@Override
	public void putItems(String[] items) {
		// The adapter is rebuilt from the ids with notifications off, each id looked up in this
		// fragment's Realm, then sorted and announced once, which also triggers the data-set
		// observer when it is registered.
		listAdapter.setNotifyOnChange(false);
		listAdapter.clear();
		for (String tuuid : items) {
			DocumentItem di = DocumentItem.getDocumentItemFromUUID(realm, tuuid);
			DocumentListItem li = new DocumentListItem(di);
			listAdapter.add(li);
		}
		listAdapter.sort();
		listAdapter.notifyDataSetChanged();

		// Ends the loading state begun in refreshDocuments.
		setListShown(true);
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void setListShown(boolean shown) {
		// Without an activity no animation can be loaded, so running ones are cleared and only
		// visibility changes.
		boolean attached = getActivity() != null;

		// A call with the current state does nothing, so animations are not restarted.
		if (mListShown == shown) {
			return;
		}
		
		mListShown = shown;
		if (shown) {
			if (attached) {
				listLoadingView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
				listView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
				emptyView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
			} else {
				listLoadingView.clearAnimation();
				listView.clearAnimation();
				emptyView.clearAnimation();
			}
			if (listAdapter.getCount() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			listLoadingView.setVisibility(View.GONE);
		} else {
			if (attached) {
				listLoadingView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
				listView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
				emptyView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
			} else {
				listLoadingView.clearAnimation();
				listView.clearAnimation();
				emptyView.clearAnimation();
			}
			listLoadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps selectedTag and the adapter's filter in step with the spinner.
	 */
	private class TagSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			String tag = tagSpinnerAdapter.getItem(position).toString();
			// The entry any, or an empty entry, means no filter.
			if ("any".equals(tag) || (tag == null) || tag.length() == 0) {
				onNothingSelected(parent);
			} else {
				selectedTag = tag;
				// Filters by the tag's text; the adapter's filter decides how a tag matches a
				// document.
				listAdapter.getFilter().filter(tag);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// only update the filter if it is set at the moment
			if (listAdapter.getFilter().getLastFilter() != null) {
				listAdapter.getFilter().filter(null);
			}
			// Cleared even when no filter was active.
			selectedTag = null;
		}
		
	}
}
