package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.checkin.UserConfirmBroadcastReceiver;
import com.renmetro.stub.server.ServerStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * On a device with a screen lock, the reset-password token the server installs stays inactive until
 * the user confirms the credential, which UserConfirmBroadcastReceiver asks for; until then passcodes
 * can be neither cleared nor reset with it, afterwards the work passcode is reset.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTokenCommandsTest {
    private static final String TOKEN = "{\"reset_password_token\":\"0123456789abcdef0123456789abcdef\",\"created_at\":\"1\"}";
    private static final String INACTIVE = "Unable to clear or reset password: provided reset password token is not active";

    @Test
    public void tokenIsConfirmedByTheUserThenResetsThePasscode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        ComponentName admin = Agent.deviceOwner();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String install = ServerStub.queueCommand(machine, "InstallResetPasswordToken", null, null, TOKEN);
        String clear = ServerStub.queueCommand(machine, "ClearPasscode", null, TOKEN);
        String early = ServerStub.queueCommand(machine, "ResetWorkPasscode", null, TOKEN, "s3cret-Pass");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        assertEquals("Failure", Agent.status(results, install));
        assertEquals(INACTIVE, results.get(clear).get("ErrorChain").getAsString());
        assertEquals(INACTIVE, results.get(early).get("ErrorChain").getAsString());
        deliverConfirmBroadcasts(app, activity);
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, prompt.intent.getAction());
        assertEquals(2, prompt.requestCode);

        ShadowDevicePolicyManager dpm = shadowOf(app.getSystemService(DevicePolicyManager.class));
        dpm.activateResetToken(admin);
        String reset = ServerStub.queueCommand(machine, "ResetWorkPasscode", null, TOKEN, "s3cret-Pass");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), reset));
        assertEquals("s3cret-Pass", dpm.getLastSetPassword());
    }

    @Test
    public void screenLockRemovedBeforeThePromptStartsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        Agent.deviceOwner();
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setIsDeviceSecure(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String install = ServerStub.queueCommand(machine, "InstallResetPasswordToken", null, null, TOKEN);

        assertEquals("Failure", Agent.status(Agent.checkIn(machine), install));
        // The user removes the screen lock before the broadcast reaches the activity.
        shadowOf(keyguard).setIsDeviceSecure(false);
        deliverConfirmBroadcasts(app, activity);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** Android hands the receiver MainActivity registered that activity. */
    private static void deliverConfirmBroadcasts(Application app, Activity activity) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (UserConfirmBroadcastReceiver.ACTION_USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN.equals(sent.getAction())) {
                for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(sent)) {
                    if (receiver instanceof UserConfirmBroadcastReceiver) {
                        receiver.onReceive(activity, sent);
                    }
                }
            }
        }
    }
}
