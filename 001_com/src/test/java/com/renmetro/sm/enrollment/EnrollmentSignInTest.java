package com.renmetro.sm.enrollment;

import static com.renmetro.sm.enrollment.EnrollmentCodeQrLinkTest.assertEnrolledWith;
import static com.renmetro.sm.enrollment.EnrollmentCodeQrLinkTest.codeScreen;
import static com.renmetro.sm.enrollment.EnrollmentCodeQrLinkTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity;
import com.renmetro.sm.models.utils.DeviceManager;
import com.renmetro.sm.ssl.RenmetroHttpClientFactory;
import com.renmetro.stub.server.ServerStub;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Each sign-in type the server can ask for, from the code screen to the SCEP enrollment against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentSignInTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        ServerStub.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();
    }

    /** The code screen with this network's code entered and its requirements gathered. */
    private ActivityController<EnrollmentActivity> requirements(String network) throws Exception {
        String code = ServerStub.addNetwork(network).get("pcc_code").getAsString();
        ActivityController<EnrollmentActivity> screen = codeScreen(app);
        ((EditText) screen.get().findViewById(R.id.smEnrollCodePromptField)).setText(code);
        screen.get().findViewById(R.id.smEnrollButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        return screen;
    }

    private static void signInOnPrompt() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(Activity activity, String user, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.smLoginUserNameEditText)).setText(user);
        ((EditText) activity.findViewById(R.id.smLoginPasswordEditText)).setText(password);
        activity.findViewById(R.id.smLoginButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
    }

    @Test
    public void accountFormRefusesAWrongPasswordThenEnrolls() throws Exception {
        ServerStub.addUser("{\"username\":\"form.user\",\"password\":\"right\"}");
        Activity activity = requirements("{\"pcc_code\":\"300-000-0001\",\"auth_type\":\"renmetro\"}").get();

        logIn(activity, "form.user", "wrong");
        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.sm_auth_unknown_error_message)));
        assertFalse(prefs.getBoolean(app.getString(R.string.pcc_is_enrolled_pref), false));
        assertEquals(0, JobRunner.runPending(EnrollmentJobService.class));

        logIn(activity, "form.user", "right");
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals("form.user", assertEnrolledWith(app, "300-000-0001").get("user").getAsString());
    }

    @Test
    public void googleSignInEnrolls() throws Exception {
        ServerStub.addUser("{\"username\":\"gina\",\"email\":\"gina@corp.example\"}");
        Activity activity = requirements("{\"pcc_code\":\"300-000-0002\",\"auth_type\":\"google\",\"auth_domain\":\"corp.example\"}").get();
        signInOnPrompt();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "gina@corp.example"));
        // The sign-in page of the Play services stand-in answers with the request its intent carries.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertEquals("gina", assertEnrolledWith(app, "300-000-0002").get("user").getAsString());
    }

    @Test
    public void azureSignInThroughAdalEnrolls() throws Exception {
        ServerStub.addUser("{\"username\":\"ada\",\"email\":\"ada@tenant.example\"}");
        Activity activity = requirements("{\"pcc_code\":\"300-000-0003\",\"auth_type\":\"azure\","
                + "\"azure_tenant_id\":\"tenant\",\"azure_client_id\":\"agent-app\"}").get();
        signInOnPrompt();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("agent-app", signIn.getStringExtra("client_id"));
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("login_hint", "ada@tenant.example"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertEquals("ada", assertEnrolledWith(app, "300-000-0003").get("user").getAsString());
    }

    @Test
    public void openIdSignInInTheBrowserEnrollsThroughTheRedirect() throws Exception {
        ServerStub.addUser("{\"username\":\"otto\",\"password\":\"pw\",\"email\":\"otto@idp.example\"}");
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        ActivityController<EnrollmentActivity> screen =
                requirements("{\"pcc_code\":\"300-000-0004\",\"auth_type\":\"openid\",\"openid_client_id\":\"agent-oidc\"}");
        signInOnPrompt();

        // The browser: the identity provider's sign-in form posted, its redirect followed back to the agent.
        Uri page = shadowOf(screen.get()).getNextStartedActivity().getData();
        Response form = RenmetroHttpClientFactory.createClient().newBuilder().followRedirects(false).build()
                .newCall(new Request.Builder().url(page + "&username=otto&password=pw").build()).execute();
        assertEquals(302, form.code());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(form.header("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(EnrollmentActivity.class.getName(), app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        screen.newIntent(redirect);
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));

        assertEquals("otto", assertEnrolledWith(app, "300-000-0004").get("user").getAsString());
    }

    @Test
    public void googleBoundDomainEnrollsThroughAfwEnrollAndStatusPolling() throws Exception {
        ServerStub.admin("POST", "/admin/afw", "{\"domain\":\"bound.example\",\"pcc_code\":\"300-000-0005\"}");
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new ComponentName(app, DeviceAdmin.class));
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        ComponentName provisioning = new ComponentName("com.android.managedprovisioning", "com.android.managedprovisioning.Provision");
        packages.addActivityIfNotPresent(provisioning);
        IntentFilter provision = new IntentFilter(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        provision.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(provisioning, provision);
        Account gail = new Account("gail@bound.example", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(gail);
        // The agent keeps the AccountManager it got first (in a test run, an earlier test's).
        shadowOf(DeviceManager.INSTANCE.accountManager(app)).addAccount(gail);
        Activity activity = requirements("{\"pcc_code\":\"300-000-0005\",\"google_bound_domain\":\"bound.example\"}").get();
        signInOnPrompt();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "gail@bound.example"));
        assertEquals(1, JobRunner.runPending(AFWEnrollService.class));

        Intent auto = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoEnrollmentActivity.class.getName(), auto.getComponent().getClassName());
        Robolectric.buildActivity(AutoEnrollmentActivity.class, auto).setup();
        long end = System.currentTimeMillis() + 30_000;
        while (JobRunner.runPending(EnrollmentJobService.class) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("gail@bound.example", assertEnrolledWith(app, "300-000-0005").get("user").getAsString());
        assertEquals(1, ServerStub.awaitEvents("afw_enroll", null, 1, 0).size());
    }
}
