package com.renmetro.sm.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.DeviceManagerHandles;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trusted access for a device the agent does not manage: the approach screen, the network code,
 * the sign-in, adding the device and applying the network's Wi-Fi profiles, then the device status
 * screen (re-sync, reapply and remove a payload, remove the device); a user at the device limit is
 * told no device is available.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnmanagedEnrollmentTest.MainThreadRetrofit.class, instrumentedPackages = "retrofit2", qualifiers = "h1000dp")
public class UnmanagedEnrollmentTest {
    /** On a device Retrofit answers enqueued calls on the main thread; on the test JVM it does not know it runs on Android. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class MainThreadRetrofit {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private EnrollmentActivity activity;

    @Before
    @After
    public void forgetDeviceManagerHandles() throws Exception {
        DeviceManagerHandles.forget();
    }

    @Before
    public void server() throws Exception {
        ServerStub.start();
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7898\",\"pcc_network_name\":\"Guest\",\"auth_type\":\"renmetro\",\"unmanaged_access\":true}");
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7899\",\"pcc_network_name\":\"Full\",\"auth_type\":\"renmetro\","
                + "\"unmanaged_access\":true,\"unmanaged_device_limit\":0}");
        ServerStub.addUser("{\"username\":\"ann\",\"password\":\"pw\"}");
        ServerStub.addProfile("123-456-7898", null, "{\"PayloadUUID\":\"guest-wifi\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"wifi\":{\"PayloadUUID\":\"wifi-1\",\"PayloadIdentifier\":\"com.renmetro.sm.wifi\","
                + "\"PayloadType\":\"com.renmetro.sm.wifi\",\"PayloadDisplayName\":\"Wi-Fi\",\"PayloadVersion\":1,"
                + "\"SSID_STR\":\"Lobby\",\"EncryptionType\":\"None\",\"AutoJoin\":true}}}");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
    }

    /** Idles the main looper (answers and events arrive from other threads) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        boolean met;
        while (!(met = condition.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(true, met);
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private void click(int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Wi-Fi section's header action (the device section's header shows the last sync instead). */
    private View syncAllPayloads(RecyclerView status) {
        for (int i = 0; i < status.getChildCount(); i++) {
            TextView action = status.getChildAt(i).findViewById(R.id.action);
            if (action != null && action.getText().toString().equals(app.getString(R.string.sm_unmanaged_device_status_sync_all_payloads))) {
                return action;
            }
        }
        return null;
    }

    /** Approach screen -> network code -> sign-in, leaving the add-device screen (or what it led to) in front. */
    private void signInAndAddDevice(String code) throws Exception {
        activity = Robolectric.buildActivity(EnrollmentActivity.class,
                new Intent(app, EnrollmentActivity.class).setAction(EnrollmentActivity.ACTION_SHOW_APPROACH)).setup().get();
        click(R.id.smUnmanagedDeviceChooserLayout);
        type(R.id.smNetworkCodeEditText, code);
        click(R.id.smContinueButton);
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        type(R.id.smLoginUserNameEditText, "ann");
        type(R.id.smLoginPasswordEditText, "pw");
        click(R.id.smLoginButton);
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        type(R.id.smDeviceNameEditText, "Ann's tablet");
        click(R.id.smEnrollDeviceButton);
    }

    @Test
    public void signedInUserAddsDeviceGetsWifiAndManagesItFromTheStatusScreen() throws Exception {
        WifiConfiguration home = new WifiConfiguration(); // a network the user saved earlier holds id 0
        home.SSID = "\"Home\"";
        wifi.addNetwork(home);
        signInAndAddDevice("123-456-7898");
        await(() -> JobRunner.runPending(EnrollmentUnmanagedApplyProfilesService.class) == 1);
        await(() -> activity.findViewById(R.id.smCheckProfilesButton) != null);
        assertEquals("\"Lobby\"", wifi.getConfiguredNetworks().get(1).SSID);
        assertNotNull(ServerStub.reports().getAsJsonObject("unmanaged_devices").get(SMPrefs.INSTANCE.getUnmanagedDeviceID()));

        click(R.id.smCheckProfilesButton);
        RecyclerView status = activity.findViewById(R.id.smDeviceStatus);
        await(() -> status.findViewById(R.id.remove) != null);
        status.findViewById(R.id.remove).performClick();
        confirm();
        assertEquals(1, wifi.getConfiguredNetworks().size());
        status.findViewById(R.id.apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, wifi.getConfiguredNetworks().size());

        // Re-sync: sign in again, the profiles are fetched and applied for the same device.
        syncAllPayloads(status).performClick();
        confirm();
        type(R.id.smLoginUserNameEditText, "ann");
        type(R.id.smLoginPasswordEditText, "pw");
        click(R.id.smLoginButton);
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentUnmanagedApplyProfilesService.class));
        assertEquals(2, ServerStub.awaitEvents("unmanaged_get_unmanaged_access_wifi_profiles", null, 2, 1000).size());

        RecyclerView again = activity.findViewById(R.id.smDeviceStatus);
        await(() -> again.findViewById(R.id.remove_device_button) != null);
        again.findViewById(R.id.remove_device_button).performClick();
        confirm();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, wifi.getConfiguredNetworks().size());
        assertEquals(LaunchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAtTheDeviceLimitIsToldNoDeviceIsAvailable() throws Exception {
        signInAndAddDevice("123-456-7899");
        await(() -> activity.findViewById(R.id.smManageDeviceFromSSPText) != null);
        assertNotNull(activity.findViewById(R.id.smRemoveDeviceFromSSPText));
    }

    @Test
    public void unreachableServerWhileFetchingWifiProfilesEndsInTheTooManyFailuresDialog() throws Exception {
        signInAndAddDevice("123-456-7898");
        await(() -> activity.findViewById(R.id.smDownloadingCertsTextView) != null);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SMPrefs.INSTANCE.setBaseShardURL("https://127.0.0.1:" + closedPort + "/"); // nothing listens there any more

        for (int attempt = 0; attempt < 3; attempt++) { // the first attempt and the two retries each fail
            await(() -> JobRunner.runPending(EnrollmentUnmanagedApplyProfilesService.class) == 1);
        }
        String tooMany = app.getString(R.string.sm_too_many_failure_message);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && tooMany.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }
}
