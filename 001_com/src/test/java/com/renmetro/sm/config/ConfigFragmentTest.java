package com.renmetro.sm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.util.Tuple;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Config's analytics opt-out and check-in rows act when tapped; it lists the stored policies, and tapping one opens its details in PolicyActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {
    private static final String PROFILE = "{\"PayloadUUID\":\"p-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
            + "\"PayloadDisplayName\":\"Office\",\"payloads\":{\"passcode\":{\"PayloadUUID\":\"pc-1\","
            + "\"PayloadIdentifier\":\"com.renmetro.sm.passcodepolicy\",\"PayloadDisplayName\":\"Passcode\","
            + "\"minLength\":6,\"allowSimple\":false}}}";

    @Test
    public void rowTapsActAndPolicyTapOpensItsDetails() throws Exception {
        String machine = EnrolledAgent.enroll("123-456-7901");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(PROFILE), RuntimeEnvironment.getApplication());
        realm.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, MainActivity.RenmetroFragment.CONFIG.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        // On a fresh install the opt-out shows as on; the first tap turns it off.
        ImageView optOutBox = main.findViewById(R.id.google_analytics_opt_out_box);
        assertEquals(R.drawable.ic_warning_amber, shadowOf(optOutBox.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.google_analytics_opt_out).performClick();
        assertEquals(R.drawable.ic_checkmark, shadowOf(optOutBox.getDrawable()).getCreatedFromResId());

        ListView policies = main.findViewById(R.id.list_view);
        int row = policies.getHeaderViewsCount();
        policies.performItemClick(null, row, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("pc-1", details.getStringExtra(ConfigFragment.KEY_PAYLOAD_UUID));

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, details).setup().get();
        assertEquals("Passcode", policy.getSupportActionBar().getTitle());
        ListAdapter rows = ((ListView) policy.findViewById(R.id.list_view)).getAdapter();
        boolean minLengthShown = false;
        for (int i = 0; i < rows.getCount(); i++) {
            Tuple<?, ?> detail = (Tuple<?, ?>) rows.getItem(i);
            minLengthShown |= policy.getString(R.string.min_length).equals(detail.x) && "6".equals(detail.y);
        }
        assertTrue(minLengthShown);

        // A tap on the check-in row wakes the agent's service for a forced check-in.
        JobRunner.runPending(CheckInJobService.class);
        int before = ServerStub.awaitEvents("checkin", machine, 0, 0).size();
        main.findViewById(R.id.status_checkin_button_container).performClick();
        Intent wake;
        do {
            wake = shadowOf(main).getNextStartedService();
        } while (!"com.renmetro.sm.WAKE_REPORTER".equals(wake.getAction()));
        Robolectric.buildService(AndroidSMService.class, wake).create().startCommand(0, 1);
        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        assertEquals(before + 1, ServerStub.awaitEvents("checkin", machine, before + 1, 10_000).size());
    }
}
