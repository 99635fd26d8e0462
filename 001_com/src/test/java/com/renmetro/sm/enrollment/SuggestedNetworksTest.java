package com.renmetro.sm.enrollment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.stub.server.ServerStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

/** The enrollment screen offers the networks the server suggests for the Wi-Fi in reach; the one picked is enrolled in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedNetworksTest {
    @Test
    public void pickedSuggestedNetworkEnrollsTheDevice() throws Exception {
        ServerStub.start();
        ServerStub.addNetwork("{\"pcc_code\":\"300-000-0001\",\"pcc_network_name\":\"Office\",\"bssids\":[\"02:00:00:00:00:01\"]}");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The screen shows its "finding" row first; the lookup's background work runs after that.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        EnrollmentActivity activity = EnrollmentCodeQrLinkTest.codeScreen(app).get();
        assertEquals(1, background.size());
        background.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner networks = activity.findViewById(R.id.smNetworkSelectorSpinner);
        assertEquals(1, networks.getAdapter().getCount());
        assertEquals("Office", networks.getAdapter().getItem(0).toString());
        networks.setSelection(0);
        activity.findViewById(R.id.smEnrollButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        EnrollmentCodeQrLinkTest.assertEnrolledWith(app, "300-000-0001");
    }
}
