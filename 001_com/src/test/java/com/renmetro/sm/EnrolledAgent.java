package com.renmetro.sm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.stub.server.ServerStub;

import org.robolectric.RuntimeEnvironment;

/** The agent enrolled with the server stand-in under a network code, as the enrollment job enrolls it once the code is typed. */
public final class EnrolledAgent {
    private EnrolledAgent() {
    }

    /** Enrolls in a new network of this code and returns the machine id the server gave. */
    public static String enroll(String code) throws Exception {
        return enroll(code, "");
    }

    /** As enroll(code), the network also carrying these JSON fields (each led by a comma). */
    public static String enroll(String code, String moreNetworkFields) throws Exception {
        ServerStub.start();
        ServerStub.addNetwork("{\"pcc_code\":\"" + code + "\",\"pcc_network_name\":\"Lab\"" + moreNetworkFields + "}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(app, ServerStub.enrollmentUrl() + "register_android/", code, null, null, false);
        JobRunner.runPending(EnrollmentJobService.class);
        return PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pcc_machine_id_pref), null);
    }
}
