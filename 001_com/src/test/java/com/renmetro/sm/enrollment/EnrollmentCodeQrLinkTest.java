package com.renmetro.sm.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.stub.server.ServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Enrollment by network code (its refusals), by QR code and by deep link, each against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentCodeQrLinkTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ServerStub.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    static ActivityController<EnrollmentActivity> codeScreen(Application app) {
        Intent intent = new Intent(app, EnrollmentActivity.class).setAction(EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS);
        ActivityController<EnrollmentActivity> screen = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** True when a shown TextView (a snackbar's, a dialog's) reads this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The agent is enrolled in this network; returns the server's record of the machine. */
    static JsonObject assertEnrolledWith(Application app, String code) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        JsonObject machine = ServerStub.machine(prefs.getString(app.getString(R.string.pcc_machine_id_pref), ""));
        assertTrue(prefs.getBoolean(app.getString(R.string.pcc_is_enrolled_pref), false));
        assertEquals(code, machine.get("pcc_code").getAsString());
        assertTrue(machine.get("enrolled").getAsBoolean());
        return machine;
    }

    @Test
    public void unknownCodeShowsTheInvalidCodeMessage() throws Exception {
        prefs.edit().putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
        EnrollmentActivity activity = codeScreen(app).get();
        ((EditText) activity.findViewById(R.id.smEnrollCodePromptField)).setText("999-000-0001");
        activity.findViewById(R.id.smEnrollButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.sm_403_invalid_enrollment_code)));
        assertEquals(0, JobRunner.runPending(EnrollmentJobService.class));
        assertFalse(prefs.getBoolean(app.getString(R.string.pcc_is_enrolled_pref), false));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        prefs.edit().putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
        EnrollmentActivity activity = codeScreen(app).get();
        ((EditText) activity.findViewById(R.id.smEnrollCodePromptField)).setText("  ");
        activity.findViewById(R.id.smEnrollButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, JobRunner.runPending(EnrollmentJobService.class));
        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.sm_invalid_network_id_message)));
    }

    @Test
    public void scannedQrCodeEnrollsWithTheUrlAndCodeItCarries() throws Exception {
        String qr = ServerStub.addNetwork("{\"pcc_code\":\"200-000-0001\",\"pcc_network_name\":\"QR\"}").get("qr").getAsString();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        EnrollmentActivity activity = codeScreen(app).get();
        activity.findViewById(R.id.smScanQrButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());

        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).create().get();
        scanner.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertEnrolledWith(app, "200-000-0001");
        assertEquals(ServerStub.enrollmentUrl(), prefs.getString(app.getString(R.string.pcc_enrollment_url_pref), null));
    }

    @Test
    public void deepLinkWithACodeEnrollsWithTheStoredUrlFromTheLauncher() throws Exception {
        ServerStub.addNetwork("{\"pcc_code\":\"200-000-0002\",\"pcc_network_name\":\"Link\"}");
        prefs.edit().putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("renmetrosm://enroll?pcc_enrollment_code=200-000-0002"));
        assertEquals(LaunchActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        Robolectric.buildActivity(EnrollmentActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertEnrolledWith(app, "200-000-0002");
    }
}
