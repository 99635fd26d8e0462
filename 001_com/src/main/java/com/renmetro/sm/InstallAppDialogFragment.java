/*
 * Shows a prompt that cannot be cancelled and asks the user to install or update the app held in a
 * SourcedApplication. The app is taken from the arguments when they are set and is saved with the
 * instance state. If it is still unset when the dialog is built, it is read back from that saved
 * state. One of three texts is chosen: a store update, a required install, or an agent update
 * showing the current and new versions. Every positive button starts the app's install intent and
 * then dismisses the dialog.
 */
package com.renmetro.sm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

public class InstallAppDialogFragment extends DialogFragment {

    SourcedApplication app;

    @Override
    public void setArguments(Bundle args) {
	// The app is read before the bundle goes to the superclass, so args must be non-null and
	// should carry the "app" parcelable.
	app = (SourcedApplication) args.getParcelable("app");
	super.setArguments(args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	outState.putParcelable("app", app);
	super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	if (app == null) {
	    // This path runs only when setArguments did not set app; savedInstanceState must then be
	    // non-null and hold what onSaveInstanceState stored.
	    app = (SourcedApplication) savedInstanceState.getParcelable("app");
	}
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setCancelable(false);
	Drawable d = null;
	CharSequence title;
	String message;
	// A package that is not found leaves d null, and the dialog is shown without an icon.
	try {
	    d = app.getAppIcon(getActivity());
	} catch (PackageManager.NameNotFoundException e) {
	} catch (SourcedApplication.CannotParseApkException e) {
	    dismiss();
	}
	// The store case is checked first, so the OTA check only chooses between a required install
	// and an agent upgrade.
	if (app.isFromPlayStore()) {
	    title = "Update available";
	    message = "There is a new version of the Renmetro Systems Manager app in the store. Please update.";
	    builder.setTitle(title).setMessage(message).setPositiveButton("Update", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		    getActivity().startActivity(app.getInstallIntent(getActivity()));
		    dismiss();
		}
	    }).setOnKeyListener(new ClickCatcher());
	} else if (!app.isOtaUpgrade()) {
	    title = "Install application";
	    String appname = "Managed application";
	    try {
		appname = app.getName(getActivity());
	    } catch (SourcedApplication.CannotParseApkException e) {
	    }
	    message = "The managment policy on this device requires the installation of:\n\n" + appname;
	    builder.setTitle(title).setMessage(message).setPositiveButton("Install", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		    getActivity().startActivity(app.getInstallIntent(getActivity()));
		    dismiss();
		}
	    }).setOnKeyListener(new ClickCatcher());
	} else {
	    // oldVersion comes from the running agent and newVersion from the offered package, for
	    // example "Current version: 2.1" followed by "New version: 2.2".
	    String oldVersion = new DataCollector(getActivity()).getAgentVersion();
	    String newVersion = app.getVersion(getActivity());

	    title = "Update available";
	    message = "There is a new version of the Renmetro Systems Manager app available. Please update.\n\nCurrent version: " + oldVersion + "\n" + "New version: " + newVersion;
	    builder.setTitle(title).setMessage(message).setPositiveButton("Update", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		    getActivity().startActivity(app.getInstallIntent(getActivity()));
		    dismiss();
		}
	    }).setOnKeyListener(new ClickCatcher());
	}
	if (d != null) {
	    builder.setIcon(d);
	}
	AlertDialog a = builder.create();
	// Together with setCancelable(false) and ClickCatcher, this leaves the positive button as the
	// only way to close the dialog.
	a.setCanceledOnTouchOutside(false);
	return a;
    }

    private class ClickCatcher implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    // Returning true consumes both the press and the release of Back. The MotionEvent action
	    // constants share the values 0 and 1 with KeyEvent's down and up, so the comparison
	    // matches key events.
	    return ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK);
	}
    }

}
