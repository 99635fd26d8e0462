package com.renmetro.sm.backpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.Profile;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The backpack page lists the documents of a stored document payload; the delete button of a
 * document on disk removes its file while the document stays listed.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackFragmentTest {
    private static final String PROFILE = "{\"PayloadUUID\":\"profile-2\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
            + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{\"document\":{\"PayloadUUID\":\"doc-1\","
            + "\"PayloadIdentifier\":\"com.renmetro.sm.document\",\"PayloadType\":\"com.renmetro.sm.document\","
            + "\"PayloadDisplayName\":\"Guide\",\"PayloadVersion\":1,\"document_url\":\"https://127.0.0.1/guide.txt\",\"destination_path\":\"guide.txt\"}}}";

    @Test
    public void listsAndDeletesADocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(PROFILE), app);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View row = BackpackDownloadTest.firstRow(main);
        ListView list = main.findViewById(android.R.id.list);
        assertEquals("Guide", ((TextView) row.findViewById(R.id.documentElementName)).getText().toString());

        DocumentItem document = DocumentItem.getDocumentItemFromUUID(realm, "doc-1");
        File file = BackpackService.getDiskPath(app, document);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello backpack".getBytes("UTF-8"));

        row.findViewById(R.id.deleteDocumentItemButton).performClick();
        BackpackDownloadTest.runStartedService(app);
        assertTrue(!file.exists());
        assertEquals(1, list.getAdapter().getCount());
        realm.close();
    }
}
