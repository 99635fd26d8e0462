package com.renmetro.sm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.Profile;
import com.renmetro.sm.util.Tuple;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Config lists the stored policies; tapping one opens its details in PolicyActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {
    private static final String PROFILE = "{\"PayloadUUID\":\"p-1\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
            + "\"PayloadDisplayName\":\"Office\",\"payloads\":{\"passcode\":{\"PayloadUUID\":\"pc-1\","
            + "\"PayloadIdentifier\":\"com.renmetro.sm.passcodepolicy\",\"PayloadDisplayName\":\"Passcode\","
            + "\"minLength\":6,\"allowSimple\":false}}}";

    @Test
    public void policyTapOpensItsDetails() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(PROFILE), RuntimeEnvironment.getApplication());
        realm.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, MainActivity.RenmetroFragment.CONFIG.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();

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
    }
}
