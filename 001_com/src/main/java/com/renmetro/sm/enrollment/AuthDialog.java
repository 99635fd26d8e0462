/*
 * Builds a sign-in alert dialog from an inflated layout holding a username and a password field.
 * The positive button hides the soft keyboard, reads both fields and passes them, with the auth
 * URL and code, to EnrollmentJobService.scheduleRenmetroAuthJob; it then dismisses the dialog and
 * calls the optional callback. The negative button hides the keyboard and cancels the dialog.
 */
package com.renmetro.sm.enrollment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renmetro.sm.R;
import com.renmetro.sm.work.AndroidForWorkUtils;

public class AuthDialog extends AlertDialog {
  public static final String TAG = "AuthDialog";
  /**
   * Assigned in the constructor and read later by the click listeners and hideInputWindows.
   */
  EditText mUsername;
  EditText mPassword;

  public AuthDialog(final Context context,
                    final String authURL, final String pccCode, String authType,
                    final AuthCallback callback) {
    super(context);
    View v = View.inflate(context, R.layout.auth_signin_layout, null);
    mUsername = v.findViewById(R.id.username);
    mPassword = v.findViewById(R.id.password);
    setTitle(context.getString(R.string.auth_pd_title));
    setMessage(context.getString(R.string.auth_pd_message));
    setView(v);
    // Only an authType equal to "ad" changes the username hint; calling equals on the literal
    // means a null authType simply keeps the default hint.
    if ("ad".equals(authType)) {
      mUsername.setHint(R.string.auth_signin_username);
    }
    setButton(AlertDialog.BUTTON_POSITIVE, "Login",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface di, int i) {
          hideInputWindows(context);
          String username = mUsername.getText().toString();
          String password = mPassword.getText().toString();
          EnrollmentJobService.scheduleRenmetroAuthJob(context, authURL, pccCode, username, password);
          di.dismiss();
          // The callback may be null, and it runs after the job is only scheduled, so onLogin
          // signals that a login was requested, not that it succeeded.
          if (callback != null) {
            callback.onLogin();
          }
        }
      });
    setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          hideInputWindows(context);
          dialog.cancel();
        }
      });
  }

  /**
   * Always hides the keyboard through the username field's window token, and also through the
   * password field's token when the app is not the device owner.
   */
  private void hideInputWindows(Context context) {
    InputMethodManager imm =
      (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mUsername.getWindowToken(), 0);
    if (!AndroidForWorkUtils.isDeviceOwner(context)) {
      imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
    }
  }

  /**
   * Lets the caller react once the positive button has scheduled the auth job.
   */
  public interface AuthCallback {
    void onLogin();
  }

}
