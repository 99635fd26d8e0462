/*
 * Backs the backpack document list. It builds each row from a DocumentListItem's download state,
 * and it turns taps into BackpackService intents (download, pause, clear) or into opening the
 * local file. BackpackService broadcast callbacks update rows as documents are added, progress,
 * finish or are removed. The visible list is mObjects; while a filter is active, mOriginalValues
 * holds the full list, so every edit goes to that master list and re-runs the last filter. Each
 * callback opens its own default Realm instance, edits records only inside begin/commit
 * transactions, and closes the instance on every return path.
 */
package com.renmetro.sm.backpack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renmetro.sm.R;
import com.renmetro.sm.SourcedApplication;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.util.SMFileUtil;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class BackpackListAdapter extends BaseAdapter implements
		BackpackBroadcastReceiver.BackpackBroadcastEventListener,
		View.OnClickListener, Filterable {

	/**
	 * Action codes passed to onClick(View, int). CLICK_DEFAULT is a tap on the row itself, which
	 * expands or collapses its toolbar; the other codes are bound to the row's buttons through
	 * ClickDelegator.
	 */
	protected static final int CLICK_DEFAULT = 1;
	protected static final int CLICK_DELETE = 2;
	protected static final int CLICK_DOWNLOAD = 3;
	protected static final int CLICK_OPEN = 4;
	protected static final int CLICK_PAUSE = 5;

	private static final String TAG = "BackpackListAdapter";

	/**
	 * Orders items by display name, and a null item sorts after any non-null one. For example,
	 * compare(null, x) returns 1 and compare(x, null) returns -1.
	 */
	protected static final Comparator<DocumentListItem> sorter = new Comparator<DocumentListItem>() {
		@Override
		public int compare(DocumentListItem documentItem, DocumentListItem documentItem2) {
			if(documentItem == null && documentItem2 != null) {
				return 1;
			} else if(documentItem2 == null && documentItem != null) {
				return -1;
			}
			return documentItem.getPayloadDisplayName().compareTo(
					documentItem2.getPayloadDisplayName());
		}
	};

	/**
	 * Guards edits and copies of mObjects and mOriginalValues. Filter.performFiltering runs on a
	 * worker thread while adds, removes and sorts happen on the caller's thread.
	 */
	private final Object mLock = new Object();

	/**
	 * When false, clear, insert, remove and sort skip notifyDataSetChanged; add never notifies by
	 * itself either way.
	 */
	protected boolean mNotifyOnChange = true;
	protected BackpackArrayFilter mFilter;
	/**
	 * Non-null only after a filter has run with a non-empty constraint. It is then the master list
	 * and mObjects holds the filtered subset; when it is null, mObjects is the master.
	 */
	protected ArrayList<DocumentListItem> mOriginalValues;
	protected List<DocumentListItem> mObjects = new ArrayList<>();
	protected final LayoutInflater inflater;
	protected Context context;
	protected ListContainer listContainer;
	protected boolean refreshPaused;

	/**
	 * listContainer supplies the ListView that onDocumentDataReceived uses to patch visible rows
	 * without a full rebind.
	 */
	public BackpackListAdapter(Context c, ListContainer listContainer) {
		this.inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = c;
		this.listContainer = listContainer;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
			throws RuntimeException {
		DocumentListItem documentItem = getItem(position);
		View rowView;

		// Listeners are attached only when a row is first inflated; recycled rows keep them. Each
		// ClickDelegator receives the row view rather than its button, so onClick can read the
		// UUID tag stored on the row.
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.document_item, parent, false);

			rowView.setOnClickListener(this);

			LinearLayout deleteButton = (LinearLayout) rowView
					.findViewById(R.id.deleteDocumentItemButton);
			LinearLayout downloadButton = (LinearLayout) rowView
					.findViewById(R.id.downloadDocumentItemButton);
			LinearLayout openButton = (LinearLayout) rowView
					.findViewById(R.id.openDocumentItemButton);
			LinearLayout pauseButton = (LinearLayout) rowView
					.findViewById(R.id.pauseDocumentItemButton);
			ImageView icon = (ImageView) rowView.findViewById(R.id.documentElementIcon);

			deleteButton.setOnClickListener(new ClickDelegator(this, rowView, CLICK_DELETE));
			downloadButton.setOnClickListener(new ClickDelegator(this, rowView, CLICK_DOWNLOAD));
			openButton.setOnClickListener(new ClickDelegator(this, rowView, CLICK_OPEN));
			icon.setOnClickListener(new ClickDelegator(this, rowView, CLICK_OPEN));
			pauseButton.setOnClickListener(new ClickDelegator(this, rowView, CLICK_PAUSE));
		} else {
			rowView = convertView;
		}

		Context context = getContext();

		TextView titleElement = (TextView) rowView
				.findViewById(R.id.documentElementName);
		TextView sizeElement = (TextView) rowView
				.findViewById(R.id.documentElementSize);
		TextView modifiedElement = (TextView) rowView
				.findViewById(R.id.documentElementModified);
		ImageView iconElement = (ImageView) rowView
				.findViewById(R.id.documentElementIcon);
		ProgressBar progressBar = (ProgressBar) rowView
				.findViewById(R.id.documentElementProgress);
		LinearLayout deleteLayout = (LinearLayout) rowView
				.findViewById(R.id.deleteDocumentItemButton);
		LinearLayout downloadLayout = (LinearLayout) rowView
				.findViewById(R.id.downloadDocumentItemButton);
		LinearLayout openLayout = (LinearLayout) rowView
				.findViewById(R.id.openDocumentItemButton);
		LinearLayout pauseLayout = (LinearLayout) rowView
				.findViewById(R.id.pauseDocumentItemButton);

		// Resets the bar on every bind, because a recycled row may still show another document's
		// progress state.
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.INVISIBLE);

		// A null item is a placeholder row: default labels, only the download button shown, and a
		// null tag so onClick ignores taps on it.
		if (documentItem == null) {
			titleElement.setText(context.getText(R.string.document_element_default_label));
			sizeElement.setText(context.getString(R.string.document_element_default_size_label));
			modifiedElement.setText(context.getString(R.string.document_element_default_modified_label));
			iconElement.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_text));
			rowView.setTag(null);
			progressBar.setVisibility(View.INVISIBLE);
			deleteLayout.setVisibility(View.GONE);
			openLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
			pauseLayout.setVisibility(View.GONE);
		} else {
			titleElement.setText(
					documentItem.isHidden() ? "HIDDEN" : documentItem.getPayloadDisplayName());
			// The percentage comes from downloadedBytes over the model's file size; for example,
			// 512 of 2048 bytes gives 25. A size of zero or less stores -1, which keeps the bar
			// indeterminate.
			if(documentItem.downloading) {
				if(documentItem.getModel().getFileSize() > 0) {
					documentItem.progress = (int)(documentItem.downloadedBytes /
							(float)documentItem.getModel().getFileSize() * 100);
				} else {
					documentItem.progress = -1;
				}
				if(documentItem.progress >= 0)
					progressBar.setIndeterminate(false);
				progressBar.setProgress(documentItem.progress);
				progressBar.setVisibility(View.VISIBLE);
				modifiedElement.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}

			// Picks one of four states in order: on disk and idle; downloading with a known size;
			// downloading with size zero; not downloaded. An on-disk file flagged incomplete still
			// shows delete and open, but with the incomplete label and the placeholder icon.
			if (BackpackService.isDownloaded(context, documentItem) && !documentItem.downloading) {
				// File already exists on disk
				if (documentItem.getFileIncomplete(context)) {
					sizeElement.setText(DocumentListItem.humanReadableSize(
							documentItem.getModel().getFileSize()));
					modifiedElement.setText(context.getString(R.string.document_element_incomplete_label));
					setPlaceholderIcon(documentItem, iconElement);
				} else {
					sizeElement.setText(DocumentListItem.humanReadableSize(
							documentItem.getModel().getFileSize()));
					modifiedElement.setText(documentItem.getHumanReadableModified());
					setIconExists(documentItem, iconElement);
				}
				deleteLayout.setVisibility(View.VISIBLE);
				openLayout.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.GONE);
				pauseLayout.setVisibility(View.GONE);
			} else if(documentItem.downloading && documentItem.getModel().getFileSize() != 0) {
				// Size is known here, so the label shows bytes so far against the total through
				// the formatted string resource.
				modifiedElement.setText(String.format(
						context.getString(R.string.document_element_downloading_label),
						DocumentListItem.humanReadableSize(documentItem.downloadedBytes),
						DocumentListItem.humanReadableSize(documentItem.getModel().getFileSize())));
				setPlaceholderIcon(documentItem, iconElement);
				deleteLayout.setVisibility(View.GONE);
				openLayout.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				pauseLayout.setVisibility(View.VISIBLE);
			} else if(documentItem.downloading){
				// Total size is zero, so only the byte count so far can be shown. The delete
				// button was already hidden by the downloading branch above.
				modifiedElement.setText(String.format("%s downloaded...",
						DocumentListItem.humanReadableSize(documentItem.downloadedBytes)));
				setPlaceholderIcon(documentItem, iconElement);
				downloadLayout.setVisibility(View.GONE);
				openLayout.setVisibility(View.GONE);
				pauseLayout.setVisibility(View.VISIBLE);
			} else {
				// Hasn't been downloaded yet
				sizeElement.setText(
						context.getString(R.string.document_element_default_size_label));
				modifiedElement.setText(context.getString(
						R.string.document_element_not_exists_modified_label));
				setPlaceholderIcon(documentItem, iconElement);
				deleteLayout.setVisibility(View.GONE);
				openLayout.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.VISIBLE);
				pauseLayout.setVisibility(View.GONE);
			}

			// Taps find the item by this UUID rather than by position, because positions shift
			// when items are inserted or filtered.
			rowView.setTag(documentItem.getPayloadUUID());
		}

		return rowView;
	}

	/**
	 * Sets icons for files on disk. APKs show their own icon, or the generic Android icon if the
	 * package cannot be parsed or found. Images show a 256x256 thumbnail cropped from the decoded
	 * file. Other types show a coloured type icon. Padding is set on every path because rows are
	 * recycled.
	 */
	private void setIconExists(DocumentListItem documentItem, ImageView iconElement) {
		if(documentItem.isApplication()) {
			try {
				iconElement.setImageDrawable(
						new SourcedApplication(documentItem).getAppIcon(getContext()));
				iconElement.setPadding(0, 0, 0, 0);
			} catch (PackageManager.NameNotFoundException | SourcedApplication.CannotParseApkException e) {
				iconElement.setImageDrawable(
						getContext().getResources().getDrawable(R.drawable.ic_action_android));
			}
		} else if(documentItem.isImage()) {
			iconElement.setImageBitmap(ThumbnailUtils.extractThumbnail(
					BitmapFactory.decodeFile(documentItem.getModel().getCurrentPath()), 256, 256));
			iconElement.setPadding(0, 0, 0, 0);
		} else {
			int drawable;
			if (documentItem.isPDF()) {
				drawable = R.drawable.ic_file_pdf_colored;
			} else if (documentItem.isExcel()) {
				drawable = R.drawable.ic_file_excel_colored;
			} else if (documentItem.isPowerpoint()) {
				drawable = R.drawable.ic_file_ppt_colored;
			} else if (documentItem.isWord()) {
				drawable = R.drawable.ic_file_word_colored;
			} else {
				drawable = R.drawable.ic_file_text_colored;
			}
			int padding = (int) context.getResources().getDimension(R.dimen.standard_padding);
			iconElement.setPadding(padding, padding, padding, padding);
			iconElement.setImageResource(drawable);
		}
	}

	/**
	 * Uncoloured type icons for files not usable yet. Types are tested in order PDF, image, Excel,
	 * PowerPoint, Word, application, and the first match wins; anything else gets the text icon.
	 */
	private void setPlaceholderIcon(DocumentListItem documentItem, ImageView iconElement) {
		int drawable;
		if (documentItem.isPDF()) {
			drawable = R.drawable.ic_file_pdf;
		} else if (documentItem.isImage()) {
			drawable = R.drawable.ic_file_image;
		} else if (documentItem.isExcel()) {
			drawable = R.drawable.ic_file_excel;
		} else if (documentItem.isPowerpoint()) {
			drawable = R.drawable.ic_file_ppt;
		} else if (documentItem.isWord()) {
			drawable = R.drawable.ic_file_word;
		} else if (documentItem.isApplication()) {
			drawable = R.drawable.ic_action_android;
		} else {
			drawable = R.drawable.ic_file_text;
		}
		int padding = (int) context.getResources().getDimension(R.dimen.standard_padding);
		iconElement.setPadding(padding, padding, padding, padding);
		iconElement.setImageResource(drawable);
	}

	/**
	 * Scans only the visible mObjects, skipping null rows. An item hidden by the current filter
	 * therefore yields -1.
	 */
	protected int getPositionByUUID(String uuid) {
		for(int i = 0; i < getCount(); ++i) {
			DocumentListItem di = getItem(i);
			if(di != null && uuid.equals(di.getPayloadUUID()))
				return i;
		}
		return -1;
	}

	/**
	 * First drops the lone null placeholder row. It then walks the master list to the first item
	 * the new one does not sort after and inserts there, so equal names go before existing ones.
	 * For example, with names [a, c], inserting b passes a, stops at c, and lands at index 1.
	 */
	protected void insertSorted(DocumentListItem documentItem) {
		if(getCount() == 1 && getItem(0) == null) {
			clear();
		}
		int location = 0;
		List<DocumentListItem> items = mOriginalValues != null ? mOriginalValues : mObjects;
		while(location < items.size() &&
				sorter.compare(documentItem, items.get(location)) > 0) {
			location++;
		}
		insert(documentItem, location);
	}

	public void sort() {
		sort(sorter);
	}

	@Override
	public void onClick(View view) {
		onClick(view, CLICK_DEFAULT);
	}

	/**
	 * Taps on the placeholder (null tag) are ignored, as are taps on items that are no longer
	 * visible (position -1).
	 */
	protected void onClick(View view, int action) {
		String uuid = (String) view.getTag();
		if (uuid != null) {
			int position = getPositionByUUID(uuid);
			if (position < 0) {
				return;
			}
			DocumentListItem documentItem = getItem(position);

			switch(action) {
				case CLICK_DELETE:
					startDelete(documentItem);
					break;
				case CLICK_DOWNLOAD:
					// The download button toggles: it pauses an active download, opens a complete
					// file, and otherwise starts or resumes the download.
					if ((BackpackService.isDownloaded(context, documentItem) &&
							!documentItem.getFileIncomplete(context)) || documentItem.downloading) {
						if(documentItem.downloading) {
							pauseDownload(documentItem, view);
						} else {
							openDocument(documentItem);
						}
					} else {
						startDownload(documentItem, view);
					}
					break;
				case CLICK_OPEN:
					// Opens only a complete file while idle, and starts a download for a missing
					// or incomplete file while idle. While a download is running, a tap here does
					// nothing.
					if (BackpackService.isDownloaded(context, documentItem) && !documentItem.downloading
							&& !documentItem.getFileIncomplete(context)) {
						openDocument(documentItem);
					} else if ((!BackpackService.isDownloaded(context, documentItem) ||
							documentItem.getFileIncomplete(context)) && !documentItem.downloading) {
						startDownload(documentItem, view);
					}
					break;
				case CLICK_PAUSE:
					if(documentItem.downloading) {
						pauseDownload(documentItem, view);
					}
					break;
				default:
					// A row tap animates both the arrow and the toolbar over 300 ms. It is skipped
					// while the toolbar's tag is null or equals ExpandAnimation.TAG_TRANSITION. A
					// visible toolbar rotates the arrow from 90 back to 0 degrees, and a hidden
					// one from 0 to 90.
					View toolbar = view.findViewById(R.id.item_toolbar);
					ImageView expandButton = (ImageView) view.findViewById(R.id.expandButton);

					if(toolbar.getTag() != null && !toolbar.getTag().equals(ExpandAnimation.TAG_TRANSITION)) {

						AnimationSet anim = new AnimationSet(true);
						anim.setInterpolator(new DecelerateInterpolator());
						anim.setFillAfter(true);
						anim.setFillEnabled(true);

						RotateAnimation rotate;
						if(toolbar.getVisibility() == View.VISIBLE) {
							rotate = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
						} else {
							rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
						}
						rotate.setDuration(300);
						rotate.setFillAfter(true);
						anim.addAnimation(rotate);

						expandButton.startAnimation(anim);
						toolbar.startAnimation(new ExpandAnimation(toolbar, 300));
					}
					break;
			}
		}
	}

	/**
	 * Only asks the service to clear the document. The row is removed later, in onDocumentRemoved.
	 */
	private void startDelete(DocumentItem documentItem) {
		Intent msgIntent = new Intent("com.renmetro.sm.backpack.CLEAR_DOCUMENT", null, getContext(), BackpackService.class);
		msgIntent.putExtra("document", documentItem.getPayloadUUID());
		getContext().startService(msgIntent);
	}

	/**
	 * Marks the item as downloading and updates the row's views at once, before the service
	 * reports anything.
	 */
	private void startDownload(DocumentListItem documentItem, View view) {
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.documentElementProgress);
		TextView modifiedElement = (TextView) view.findViewById(R.id.documentElementModified);
		LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.deleteDocumentItemButton);
		LinearLayout downloadLayout = (LinearLayout) view.findViewById(R.id.downloadDocumentItemButton);
		LinearLayout pauseLayout = (LinearLayout) view.findViewById(R.id.pauseDocumentItemButton);
		LinearLayout openLayout = (LinearLayout) view.findViewById(R.id.openDocumentItemButton);
		TextView downloadText = (TextView) view.findViewById(R.id.openDocumentItemButtonText);

		Intent msgIntent = new Intent("com.renmetro.sm.backpack.BACKPACK_REFRESH_DOCUMENT",
				null, getContext(), BackpackService.class);
		msgIntent.putExtra("document", documentItem.getPayloadUUID());

		documentItem.downloading = true;
		progress.setIndeterminate(true);
		// No file on disk: bytes and the stored file size are reset to zero inside a Realm
		// transaction, so getView computes -1 and keeps the bar indeterminate. With a partial
		// file, the existing size counts as downloaded; for example, 300 of 1200 expected bytes
		// gives 25.
		if(!BackpackService.isDownloaded(context, documentItem)) {
			documentItem.downloadedBytes = 0;
			Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			documentItem.getModel().setFileSize(0);
			realm.commitTransaction();
			realm.close();
			documentItem.progress = -1;
		} else {
			documentItem.downloadedBytes = documentItem.getModel().getFileSize();
			if(documentItem.getModel().getExpectedByteSize() != 0) {
				documentItem.progress = (int)(documentItem.downloadedBytes /
						(float)documentItem.getModel().getExpectedByteSize() * 100);
				progress.setIndeterminate(false);
			} else {
				documentItem.progress = -1;
			}
		}
		getContext().startService(msgIntent);

		progress.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.GONE);
		pauseLayout.setVisibility(View.VISIBLE);
		openLayout.setVisibility(View.GONE);
		// pauseDownload sets this same label to resume.
		downloadText.setText(R.string.open);
		deleteLayout.setVisibility(View.GONE);
		modifiedElement.setText(R.string.start_download_message);
	}

	private void pauseDownload(DocumentListItem documentItem, View view) {
		TextView downloadText = (TextView) view.findViewById(R.id.openDocumentItemButtonText);
		downloadText.setText(R.string.resume);

		Intent msgIntent = new Intent("com.renmetro.sm.backpack.BACKPACK_PAUSE_DOCUMENT",
				null, getContext(), BackpackService.class);
		msgIntent.putExtra("document", documentItem.getPayloadUUID());
		getContext().startService(msgIntent);
	}

	/**
	 * APKs are opened with an ACTION_VIEW intent carrying the model's content type; other files go
	 * through SMFileUtil. On API 24 and above, the file is shared through a FileProvider content
	 * URI with a read grant, because file URIs cannot be passed to other apps there.
	 */
	private void openDocument(DocumentListItem documentItem) {
		File fileExists = documentItem.getFile(getContext().getExternalFilesDir("backpack"));
		try {
			if(documentItem.isApplication()) {
				Intent openIntent = new Intent();
				openIntent.setAction(Intent.ACTION_VIEW);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					openIntent.setDataAndType(FileProvider.getUriForFile(context,
							context.getApplicationContext().getPackageName() + ".provider",
							fileExists), documentItem.getModel().getContentType());
					openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					openIntent.setDataAndType(Uri.fromFile(fileExists),
							documentItem.getModel().getContentType());
				}
				getContext().startActivity(openIntent);
			} else {
				SMFileUtil.INSTANCE.openFile(getContext(), fileExists);
			}
		} catch (IOException | ActivityNotFoundException e) {
			Timber.d("Failed to open file using FileOpen utility, falling back on stable " +
					"implementation");
			Intent openIntent = new Intent();
			openIntent.setAction(Intent.ACTION_VIEW);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				openIntent.setDataAndType(FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".provider",
						fileExists), documentItem.getModel().getContentType());
				openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				openIntent.setDataAndType(Uri.fromFile(fileExists),
						documentItem.getModel().getContentType());
			}
			getContext().startActivity(Intent.createChooser(openIntent,
					getContext().getResources().getText(R.string.open_with)));
		}
		Timber.v("content type: %s", documentItem.getModel().getContentType());
	}

	@Override
	public void onDocumentDownloaded(boolean success, String statusMessage, String uuid) {
		Realm realm = Realm.getDefaultInstance();
		DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, uuid);
		boolean retVal = false;
		if(documentItem == null) {
			realm.close();
			return;
		}
		DocumentListItem item = getExistingListItemFor(documentItem.getPayloadUUID());
		if(item != null) {
			retVal = false;
			File file = documentItem.getFile(getContext().getExternalFilesDir("backpack"));
			if(!item.getPayloadDisplayName().equals(documentItem.getPayloadDisplayName())) {
				retVal = true;
			}
			if(!item.getTagsHash().equals(documentItem.getTagsHash()))
				retVal = true;
			if(item.exists != file.exists()) {
				item.exists = file.exists();
				// File presence changed
				retVal = true;
			}
			// File size and modification time are each written in their own Realm transaction, and
			// only when the file is present.
			if(item.exists) {
				// Only sync size and modification time when the file exists
				if(item.getModel().getFileSize() != file.length()) {
					realm.beginTransaction();
					item.getModel().setFileSize(file.length());
					realm.commitTransaction();
					retVal = true;
				}
				if(item.getModel().getLastModified() != file.lastModified()) {
					realm.beginTransaction();
					item.getModel().setLastModified(file.lastModified());
					realm.commitTransaction();
					retVal = true;
				}
			}
			if(item.downloading) {
				// A finished download always needs a refilter
				item.downloading = false;
				retVal = true;
			}
			// Runs after the comparisons, so they compare the row's earlier values against the
			// record.
			item.updateFrom(documentItem);
			if(retVal) {
				refilter();
			}
		} else {
			onDocumentAdded(uuid);
		}
		notifyDataSetChanged();
		realm.close();
	}

	@Override
	public void onDocumentAdded(String uuid) {
		Realm realm = Realm.getDefaultInstance();
		DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, uuid);
		if(documentItem == null) {
			realm.close();
			return;
		}
		DocumentListItem existing = getExistingListItemFor(documentItem.getPayloadUUID());
		if (existing == null) {
			existing = new DocumentListItem(documentItem);
			File file = documentItem.getFile(getContext().getExternalFilesDir("backpack"));
			existing.exists = file.exists();
			if(existing.exists) {
				realm.beginTransaction();
				documentItem.getModel().setFileSize(file.length());
				documentItem.getModel().setLastModified(file.lastModified());
				realm.commitTransaction();
			}

			insertSorted(existing);
			notifyDataSetChanged();
		} else {
			onDocumentDownloaded(true, null, uuid);
		}
		realm.close();
	}

	@Override
	public void onDocumentRemoved(String uuid) {
		// The document is already gone from Realm when this broadcast arrives, so its row is
		// looked up by UUID.
		DocumentListItem existing = getExistingListItemFor(uuid);
		if(existing != null) {
			// Goes through remove, so in filtered mode it edits the master list and re-runs the
			// filter.
			remove(existing);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onDocumentDataReceived(String uuid, long currentBytes) {
		Realm realm = Realm.getDefaultInstance();
		DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, uuid);
		if(documentItem == null) {
			realm.close();
			return;
		}
		int position = getPositionByUUID(documentItem.getPayloadUUID());
		if(position >= 0) {
			DocumentListItem di = getItem(position);
			di.downloadedBytes = currentBytes;
			notifyDataSetChanged();
		}
		realm.close();
	}

	@Override
	public void onDocumentDataReceived(String uuid, long currentBytes, long totalBytes) {
		Realm realm = Realm.getDefaultInstance();
		DocumentItem documentItem = DocumentItem.getDocumentItemFromUUID(realm, uuid);
		if(documentItem == null) {
			realm.close();
			return;
		}
		int position = getPositionByUUID(documentItem.getPayloadUUID());
		if (position >= 0) {
			DocumentListItem di = getItem(position);
			boolean changedProgress = false;
			if(totalBytes != 0) {
				int progress = (int)((currentBytes / (float)totalBytes) * 100);
				if(di.progress != progress) {
					di.progress = progress;
					changedProgress = true;
				}
			} else {
				di.progress = 0;
			}
			realm.beginTransaction();
			documentItem.getModel().setFileSize(totalBytes);
			realm.commitTransaction();
			di.downloadedBytes = currentBytes;
			// If the row's view is on screen, it is updated in place to avoid a full rebind on
			// every chunk. The adapter position, offset by the first visible position, is used as
			// the child index. If no child exists there, the code falls back to
			// notifyDataSetChanged.
			if(listContainer.getListView() != null &&
					listContainer.getListView().getChildAt(position
							- listContainer.getListView().getFirstVisiblePosition()) != null) {
				ProgressBar progress = (ProgressBar) listContainer.getListView().getChildAt(
						position - listContainer.getListView().getFirstVisiblePosition())
						.findViewById(R.id.documentElementProgress);
				TextView modifiedElement = (TextView) listContainer.getListView().getChildAt(
						position - listContainer.getListView().getFirstVisiblePosition())
						.findViewById(R.id.documentElementModified);
				TextView sizeElement = (TextView) listContainer.getListView().getChildAt(
						position - listContainer.getListView().getFirstVisiblePosition())
						.findViewById(R.id.documentElementSize);
				LinearLayout deleteLayout = (LinearLayout) listContainer.getListView().getChildAt(
						position - listContainer.getListView().getFirstVisiblePosition())
						.findViewById(R.id.deleteDocumentItemButton);

				// Only the progress bar and the modified label are null-checked before the other
				// views are touched. This in-place branch does not call notifyDataSetChanged.
				if (progress != null && modifiedElement != null) {
					progress.setVisibility(View.VISIBLE);
					deleteLayout.setVisibility(View.GONE);
					progress.setIndeterminate(false);
					modifiedElement.setText(R.string.download_message);
					sizeElement.setText(String.format("%s/%s",
							DocumentListItem.humanReadableSize(di.downloadedBytes),
							DocumentListItem.humanReadableSize(di.getModel().getFileSize())));
					if(changedProgress) {
						progress.setProgress(di.progress);
					}
				}
			} else {
				notifyDataSetChanged();
			}
		}
		realm.close();
	}

	@Override
	public void onDocumentDataDeleted(String uuid) {
		onDocumentAdded(uuid);
	}

	/**
	 * Unfiltered, hidden items are dropped; filtered, every item goes to the master list and the
	 * filter decides what shows. Null is accepted as the placeholder row.
	 */
	public void add(DocumentListItem object) {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				mOriginalValues.add(object);
				refilter();
			} else {
				if(object == null || !object.isHidden()) {
					mObjects.add(object);
				}
			}
		}
	}

	/**
	 * Clears the master list; in filtered mode, re-running the filter then empties the visible
	 * list too.
	 */
	public void clear() {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				mOriginalValues.clear();
				refilter();
			} else {
				mObjects.clear();
			}
		}
		if (mNotifyOnChange) notifyDataSetChanged();
	}

	@Override
	public DocumentListItem getItem(int position) {
		return mObjects.get(position);
	}

	/**
	 * Searches the master list, so items hidden by the filter are still found. Only the unfiltered
	 * branch skips null rows.
	 */
	public DocumentListItem getExistingListItemFor(String payloadUUID) {
		if(mOriginalValues != null) {
			for(DocumentListItem docItem : mOriginalValues) {
				if(docItem.getPayloadUUID().equals(payloadUUID)) {
					return docItem;
				}
			}
		} else {
			for(DocumentListItem docItem : mObjects) {
				if(docItem != null) {
					if(docItem.getPayloadUUID().equals(payloadUUID)) {
						return docItem;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the master list's contents, not only the items currently visible.
	 */
	public DocumentListItem[] getAllItems() {
		List values;
		if(mOriginalValues == null) {
			values = mObjects;
		} else {
			values = mOriginalValues;
		}
		return (DocumentListItem[]) values.toArray(new DocumentListItem[mObjects.size()]);
	}

	/**
	 * Same routing as add: the master list in filtered mode, otherwise the visible list with
	 * hidden items skipped.
	 */
	public void insert(DocumentListItem object, int index) {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				mOriginalValues.add(index, object);
				refilter();
			} else {
				if(object == null || !object.isHidden()) {
					mObjects.add(index, object);
				}
			}
		}
		if (mNotifyOnChange) notifyDataSetChanged();
	}

	/**
	 * Removal uses the list's equality test on the given object.
	 */
	public void remove(DocumentListItem object) {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				mOriginalValues.remove(object);
				refilter();
			} else {
				mObjects.remove(object);
			}
		}
		if (mNotifyOnChange) notifyDataSetChanged();
	}

	public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
	}

	/**
	 * Re-runs the last recorded constraint, if any. Filter.filter works asynchronously, so
	 * mObjects changes later, in publishResults.
	 */
	protected void refilter() {
		BackpackArrayFilter filter = getFilter();
		if(filter.getLastFilter() != null) {
			filter.filter(filter.getLastFilter());
		}
	}

	/**
	 * In filtered mode the master list is sorted, and the refilter rebuilds the visible list from
	 * it in the new order.
	 */
	public void sort(Comparator<? super DocumentListItem> comparator) {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				Collections.sort(mOriginalValues, comparator);
				refilter();
			} else {
				Collections.sort(mObjects, comparator);
			}
		}
		if (mNotifyOnChange) notifyDataSetChanged();
	}

	/**
	 * Counts only visible items, so every position in this adapter indexes mObjects.
	 */
	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public BackpackArrayFilter getFilter() {
		if (mFilter == null) {
			mFilter = new BackpackArrayFilter();
		}
		return mFilter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Filters by a case-insensitive substring match against the text of each item's tags hash, not
	 * its display name. The first run copies mObjects into mOriginalValues, which switches the
	 * adapter into filtered mode.
	 */
	public class BackpackArrayFilter extends Filter {

		/**
		 * Recorded on every run, including empty ones, so refilter can repeat it.
		 */
		protected CharSequence lastFilter = null;

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			lastFilter = prefix;
			FilterResults results = new FilterResults();

			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<>(mObjects);
				}
			}

			if (prefix == null || prefix.length() == 0) {
				List<DocumentListItem> list;
				synchronized (mLock) {
					list = new ArrayList<>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();

			} else {
				String prefixString = prefix.toString().toLowerCase(Locale.getDefault());
				final ArrayList<DocumentListItem> values;
				synchronized (mLock) {
					values = new ArrayList<>(mOriginalValues);
				}

				final int count = values.size();
				final ArrayList<DocumentListItem> newValues = new ArrayList<>();

				for (int i = 0; i < count; i++) {
					final DocumentListItem value = values.get(i);
					final String valueText = value.getTagsHash().toString().toLowerCase(Locale.getDefault());

					if (valueText.contains(prefixString)) {
						newValues.add(value);
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// An empty constraint copies the master list back into mObjects and clears
			// mOriginalValues, leaving filtered mode. An empty result invalidates the data set
			// instead of just notifying a change.
			if ((constraint == null || constraint.length() == 0) && mOriginalValues != null) {
				synchronized (mLock) {
					mObjects = new ArrayList<>(mOriginalValues);
					mOriginalValues = null;
				}
			} else {
			//noinspection unchecked
				mObjects = (List<DocumentListItem>) results.values;
			}
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

		public CharSequence getLastFilter() {
			return lastFilter;
		}
	}

	/**
	 * Forwards a button tap to the adapter along with the row view and the fixed action code, so
	 * the adapter's onClick reads the UUID from the row's tag.
	 */
	private class ClickDelegator implements View.OnClickListener {

		private final BackpackListAdapter delegate;
		private final View otherView;
		private final int action;

		public ClickDelegator(BackpackListAdapter delegate, View otherView, int action) {
			this.delegate = delegate;
			this.otherView = otherView;
			this.action = action;
		}

		@Override
		public void onClick(View view) {
			delegate.onClick(otherView, action);
		}

	}
}
