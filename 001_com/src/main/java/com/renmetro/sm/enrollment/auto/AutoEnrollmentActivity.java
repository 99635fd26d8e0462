/*
 * Shows an auto-enrollment screen with a progress bar and a status line, while an
 * AutoEnrollmentPresenter drives the enrollment and reports back through the AutoEnrollmentView
 * callbacks. Permission and activity results are passed on to the presenter. onLaunchMainActivity
 * ends the flow by opening MainActivity in a fresh task with the launch intent's extras. The two
 * fade animations share this activity as their listener and form a loop. Each fade-out swaps the
 * status text and starts a fade-in, and each fade-in schedules the next fade-out five seconds
 * later on mUpdateTextHandler.
 */
package com.renmetro.sm.enrollment.auto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.base.BaseSMActivity;
import com.renmetro.sm.base.SMPresenter;
import com.renmetro.sm.models.utils.DeviceManager;

public class AutoEnrollmentActivity extends BaseSMActivity implements Animation.AnimationListener, AutoEnrollmentView {
    private static final String TAG = "AutoEnrollmentActivity";

    /**
     * Set as the action by launchMDMContinueAutoEnroll; nothing in this class reads it back.
     */
    public static String ACTION_DO_NOTHING = "com.renmetro.sm.enrollment.AutoEnrollmentActivity.ACTION_DO_NOTHING";

    ProgressBar mProgressBar;

    TextView mStatusTextView;

    String mEnrollmentBeginText;

    String mEnrollmentProgressText;

    String mGoogleSignInFailure;

    // Auto enrollment presenter
    private AutoEnrollmentPresenter mPresenter;

    private Handler mUpdateTextHandler;
    private Animation mFadeIn;
    private Animation mFadeOut;

    /**
     * Copies the given intent's extras so onLaunchMainActivity can later pass them to MainActivity
     * through getIntent(). A null intent, or one without extras, starts the screen with no extras.
     */
    public static void launchMDMStartAutoEnroll(Context from, Intent intent) {
        Intent autoEnrollmentIntent = new Intent(from, AutoEnrollmentActivity.class);
        if (intent != null && intent.getExtras() != null) {
            autoEnrollmentIntent.putExtras(intent.getExtras());
        }
        from.startActivity(autoEnrollmentIntent);
    }

    /**
     * Starts the screen with only ACTION_DO_NOTHING as its action and no extras, so
     * onLaunchMainActivity has no extras to pass on.
     */
    public static void launchMDMContinueAutoEnroll(Context from) {
        Intent intent = new Intent(from, AutoEnrollmentActivity.class);
        intent.setAction(ACTION_DO_NOTHING);
        from.startActivity(intent);
    }

    /**
     * Starts the fade-out that leads to the next text swap; onAnimationEnd posts it with a delay.
     */
    private final Runnable mUpdateTextRunnable = new Runnable() {
        public void run() {
            mStatusTextView.startAnimation(mFadeOut);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_enrollment);

        // Look up views and string resources
        mProgressBar = (ProgressBar) findViewById(R.id.pb_enrollment_bar);
        mStatusTextView = (TextView) findViewById(R.id.tv_enrollment_text_status);
        mEnrollmentBeginText = getString(R.string.enrollment_begin);
        mEnrollmentProgressText = getString(R.string.enrollment_progress_message);
        mGoogleSignInFailure = getString(R.string.google_sign_in_failure);

        // Handler used to schedule the status text updates
        mUpdateTextHandler = new Handler();

        // Loads in animations
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Sets animation listeners
        mFadeIn.setAnimationListener(this);
        mFadeOut.setAnimationListener(this);

        // Run the fade out animation and set begin text
        mStatusTextView.setText(mEnrollmentBeginText);
        // Starting with a fade-out lets onAnimationEnd swap the begin text for the progress text
        // and fade that in, which starts the alternating loop.
        mStatusTextView.startAnimation(mFadeOut);

        // Prepare our presenter
        mPresenter = new AutoEnrollmentPresenter(this, this);
        // The presenter gets this activity both as its context and as its view, so its callbacks
        // come back to the methods below.
        mPresenter.onCreate();

        // Make sure PlayStore is correctly enabled/disabled.
        DeviceManager.INSTANCE.enableOrDisableManagedGooglePlayStoreIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        // After destruction, getPresenter returns null.
        mPresenter = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // GOOGLE_OAUTH_REQUEST is also the accounts permission's request code; only the first grant
        // result is checked.
        if (requestCode == AutoEnrollmentPresenter.GOOGLE_OAUTH_REQUEST) {
            // A denied request or an empty result array does nothing, so the presenter gets no
            // callback in that case.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Successfully requested accounts
                mPresenter.checkAccountPermissions();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Azure handler first, whatever the request code;
        // GOOGLE_OAUTH_REQUEST is then treated as Google sign-in.
        mPresenter.handleAzureSignInResult(requestCode, resultCode, data);

        if (requestCode == AutoEnrollmentPresenter.GOOGLE_OAUTH_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Handle sign in result
                mPresenter.handleGoogleSignInResult(data);
            } else {
                // Show toast saying failure to authenticate
                Toast.makeText(this, mGoogleSignInFailure, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected SMPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLaunchMainActivity() {
        // Launch main activity
        Intent main = new Intent(this, MainActivity.class);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        // NEW_TASK together with CLEAR_TASK drops this activity and everything below it, so
        // pressing back from the main screen does not return here.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
        // Animate when main opened
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onShowProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show progress and set the progress text
                mProgressBar.setVisibility(View.VISIBLE);
                mStatusTextView.setText(mEnrollmentProgressText);
                // Trace: the text is set to the progress text and then faded out. onAnimationEnd
                // sees that it is not the begin text and puts the begin text back before fading
                // in. startAnimation also replaces any fade that is already running.
                mStatusTextView.startAnimation(mFadeOut);
            }
        });
    }

    @Override
    public void onUpdateProgress(final Integer progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress only moves forward. A larger value is applied as given, while null or a
                // value not above the current one adds one, capped at 99. For example, a bar at 40
                // given 30 goes to 41, and a bar at 99 stays at 99.
                if (progress != null && progress > mProgressBar.getProgress()) {
                    mProgressBar.setProgress(progress);
                } else {
                    int newProgress = ((mProgressBar.getProgress() != 99) ? mProgressBar.getProgress() + 1 : 99);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void onShowToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AutoEnrollmentActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the two fades use this listener, so any animation other than mFadeIn is treated as
        // the fade-out.
        if (animation.equals(mFadeIn)) {
            // Clearing the pending runnable first keeps at most one delayed fade-out queued, even
            // when fades restart early.
            mUpdateTextHandler.removeCallbacks(mUpdateTextRunnable);
            // Schedules the next fade out after 5 seconds
            mUpdateTextHandler.postDelayed(mUpdateTextRunnable, 5000);
        } else {
            // The text comparison drives the alternation: the begin text becomes the progress
            // text, and any other text becomes the begin text.
            if (mStatusTextView.getText().toString().equals(mEnrollmentBeginText)) {
                mStatusTextView.setText(mEnrollmentProgressText);
            } else {
                mStatusTextView.setText(mEnrollmentBeginText);
            }
            mStatusTextView.startAnimation(mFadeIn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
