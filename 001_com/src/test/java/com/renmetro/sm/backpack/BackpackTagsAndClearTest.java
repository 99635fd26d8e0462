package com.renmetro.sm.backpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.Profile;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The backpack page's tag selector shows only the documents with that tag; its clear menu deletes every document's file. */
@RunWith(RobolectricTestRunner.class)
public class BackpackTagsAndClearTest {
    private static String document(String uuid, String name, String tags) {
        return "{\"PayloadUUID\":\"" + uuid + "\",\"PayloadIdentifier\":\"com.renmetro.sm.document\",\"PayloadType\":\"com.renmetro.sm.document\","
                + "\"PayloadDisplayName\":\"" + name + "\",\"PayloadVersion\":1,\"document_url\":\"https://127.0.0.1/" + uuid + ".txt\","
                + "\"destination_path\":\"" + uuid + ".txt\",\"tags\":\"" + tags + "\"}";
    }

    private static JSONObject profile(String payloads) throws Exception {
        return new JSONObject("{\"PayloadUUID\":\"profile-4\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\","
                + "\"PayloadVersion\":1,\"version\":1,\"payloads\":{" + payloads + "}}");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Realm realm;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;

    @Before
    public void openBackpack() throws Exception {
        realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, profile("\"a\":" + document("doc-a", "Price list", "Sales")
                + ",\"b\":" + document("doc-b", "Handbook", "hr")), app);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        list = BackpackDownloadTest.firstRow(main).getRootView().findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @After
    public void close() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        realm.close();
    }

    /** Picks "Sales" in the tag selector and waits for the list to show only its document. */
    private void selectSalesTag() throws Exception {
        // Android tells the listener only of a changed selection; Robolectric's legacy spinner would call it on every setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Spinner tags = main.findViewById(R.id.backpackTagSpinner);
        int sales = ((android.widget.ArrayAdapter<CharSequence>) tags.getAdapter()).getPosition("Sales");
        tags.getOnItemSelectedListener().onItemSelected(tags, null, sales, sales);
        BackpackDownloadTest.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void filtersByTag() throws Exception {
        selectSalesTag();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Price list", ((TextView) BackpackDownloadTest.row(main).findViewById(R.id.documentElementName)).getText().toString());
    }

    @Test
    public void dropsTheFilterWhenItsTagIsGone() throws Exception {
        selectSalesTag();

        // While the page is away, the profile comes back without the "Sales" document and with no tags left, so the
        // tag selector is hidden and cannot be used to leave the filter
        controller.pause().stop();
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(
                Profile.createOrUpdateFromJson(realm, profile("\"b\":" + document("doc-b", "Handbook", "")), app)), app);
        controller.restart().start().resume();
        // The list holds the removed document until the refilter is published
        BackpackDownloadTest.waitFor(() -> list.getAdapter().getCount() == 1
                && ((DocumentListItem) list.getAdapter().getItem(0)).getModel().isValid());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Handbook", ((TextView) BackpackDownloadTest.row(main).findViewById(R.id.documentElementName)).getText().toString());
    }

    @Test
    public void dropsARemovedDocumentFromTheOpenList() throws Exception {
        Profile.pruneDeletedProfilesAndPayloads(Collections.singletonList(
                Profile.createOrUpdateFromJson(realm, profile("\"a\":" + document("doc-a", "Price list", "Sales")), app)), app);
        shadowOf(Looper.getMainLooper()).idle();
        BackpackDownloadTest.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Price list", ((TextView) BackpackDownloadTest.row(main).findViewById(R.id.documentElementName)).getText().toString());
    }

    @Test
    public void clearsAllDocuments() throws Exception {
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            files[i] = BackpackService.getDiskPath(app, DocumentItem.getDocumentItemFromUUID(realm, i == 0 ? "doc-a" : "doc-b"));
            files[i].getParentFile().mkdirs();
            Files.write(files[i].toPath(), new byte[] {1});
        }
        shadowOf(main).clickMenuItem(R.id.clear_backpack_item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackpackDownloadTest.runStartedService(app);
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
    }
}
