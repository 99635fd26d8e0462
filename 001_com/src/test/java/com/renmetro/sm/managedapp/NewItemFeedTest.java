package com.renmetro.sm.managedapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.AndroidSMService;
import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.Profile;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A document payload applied and an app assigned by InstallApplication become new-item rows of the home feed. */
@RunWith(RobolectricTestRunner.class)
public class NewItemFeedTest {
    @Test
    public void addedDocumentAndAppShowInTheHomeFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(new DeviceAdmin().getWho(app));
        Robolectric.setupService(AndroidSMService.class);
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject("{\"PayloadUUID\":\"profile-5\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"document\":{\"PayloadUUID\":\"doc-9\",\"PayloadIdentifier\":"
                + "\"com.renmetro.sm.document\",\"PayloadType\":\"com.renmetro.sm.document\",\"PayloadDisplayName\":\"Rota\","
                + "\"PayloadVersion\":1,\"document_url\":\"https://127.0.0.1/rota.txt\",\"destination_path\":\"rota.txt\"}}}"), app);
        Profile.applyAll(app);
        Robolectric.setupService(CommandProcessorService.class).executeInstallApplicationCommand(
                "market://details?id=com.example.store", "com.example.store", "{\"id\":\"7\",\"app_label\":\"Store App\"}");
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView feed = main.findViewById(R.id.activity_list_recycler);
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            View title = feed.getChildAt(i).findViewById(R.id.title);
            View description = feed.getChildAt(i).findViewById(R.id.description);
            if (title != null && description != null) {
                rows.add(((TextView) title).getText() + ": " + ((TextView) description).getText());
            }
        }
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("Rota: New backpack item")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("Store App: New managed app")));
        realm.close();
    }
}
