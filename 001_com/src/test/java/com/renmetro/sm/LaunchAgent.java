package com.renmetro.sm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.enrollment.EnrollmentActivity;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.stub.server.ServerStub;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: LaunchActivity as the launcher starts it, through the real
 * BaseApplication, then the screen it routes to. -Dlaunch.enrolled=true first stores the enrolled
 * flag the code reads, so the main screen shows. -Dlaunch.code=CODE starts the server stand-in in this
 * JVM with a network of that code, points the enrollment URL setting at it, and enrolls through the
 * enrollment code screen (the code, Enroll), so the main screen shows. Not run by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAgent {
    @Test
    public void start() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("launch.enrolled")) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.pcc_is_enrolled_pref), true).commit();
        }
        String code = System.getProperty("launch.code", "");
        if (!code.isEmpty()) {
            ServerStub.start();
            ServerStub.addNetwork("{\"pcc_code\":\"" + code + "\",\"pcc_network_name\":\"Lab\"}");
            System.out.println("Server stand-in: " + ServerStub.baseUrl());
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
            Intent codeScreen = new Intent(app, EnrollmentActivity.class).setAction(EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS);
            Activity enrollment = Robolectric.buildActivity(EnrollmentActivity.class, codeScreen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) enrollment.findViewById(R.id.smEnrollCodePromptField)).setText(code);
            enrollment.findViewById(R.id.smEnrollButton).performClick();
            // the requirements job, then the SCEP enrollment job
            System.out.println("Enrollment jobs run: " + (JobRunner.runPending(EnrollmentJobService.class)
                    + JobRunner.runPending(EnrollmentJobService.class)));
        }
        Activity activity = follow(launch());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /** Follows each activity that finishes itself after starting the next one. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println(activity.getClass().getSimpleName() + " started " + next);
            Class<? extends Activity> target =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(target, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button ? "  [" + text + "]" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
