package com.renmetro.sm.backpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.Profile;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The download button of a backpack row fetches the document from the server with a progress notification, and
 * the open button hands it out through the FileProvider; a paused download is resumed to the whole file.
 */
// By name: showsTheModifiedTimeWithMinutes reopens the page, which can start another download still running when it ends,
// so it runs after pausesAndResumes, whose pause and resume need the server to itself
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class BackpackDownloadTest {
    static final byte[] DATA = new byte[200_000];

    static String profile(String url, String extra) {
        return "{\"PayloadUUID\":\"profile-3\",\"PayloadIdentifier\":\"com.renmetro.sm.profile\",\"PayloadVersion\":1,\"version\":1,"
                + "\"payloads\":{\"document\":{\"PayloadUUID\":\"doc-1\",\"PayloadIdentifier\":\"com.renmetro.sm.document\","
                + "\"PayloadType\":\"com.renmetro.sm.document\",\"PayloadDisplayName\":\"Guide\",\"PayloadVersion\":1,"
                + "\"document_url\":\"" + url + "\",\"destination_path\":\"guide.txt\"" + extra + "}}}";
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** FileProvider keeps an authority's roots for the process, while each Robolectric test has its own files folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** BackpackService keeps its downloads by document UUID for the process, and these tests all use doc-1. */
    @Before
    public void forgetEarlierDownloads() {
        BackpackService.fetchers.values().forEach(future -> future.cancel(true));
        BackpackService.fetchers.clear();
    }

    /** Opens the backpack page and returns its first row. */
    static View firstRow(MainActivity main) throws Exception {
        ListView drawer = main.findViewById(R.id.left_drawer);
        int page = MainActivity.RenmetroFragment.BACKPACK.ordinal();
        drawer.performItemClick(null, page, page);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return row(main);
    }

    static View row(MainActivity main) {
        ListView list = main.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    static String modifiedText(MainActivity main) {
        return ((TextView) row(main).findViewById(R.id.documentElementModified)).getText().toString();
    }

    /** The next action the page sent to BackpackService (skipping its bindings and other services). */
    static Intent nextAction(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent.getAction() == null || !intent.getComponent().getClassName().equals(BackpackService.class.getName()));
        return intent;
    }

    static BackpackService runStartedService(Application app) {
        return Robolectric.buildService(BackpackService.class, nextAction(app)).create().startCommand(0, 1).get();
    }

    @Test
    public void downloadsWithProgressNotification() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        java.util.Arrays.fill(DATA, (byte) 'x');
        String url = ServerStub.addFile("guide.txt", DATA, "text/plain");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(profile(url, "")), app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        firstRow(main).findViewById(R.id.downloadDocumentItemButton).performClick();
        runStartedService(app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("Guide", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        File file = BackpackService.getDiskPath(app, DocumentItem.getDocumentItemFromUUID(realm, "doc-1"));
        waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));

        row(main).findViewById(R.id.openDocumentItemButton).performClick();
        assertEquals("content://com.renmetro.sm.provider/backpack/guide.txt", shadowOf(main).getNextStartedActivity().getDataString());
        realm.close();
    }

    @Test
    public void pausesAndResumes() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        byte[] big = new byte[40_000_000];
        java.util.Arrays.fill(big, (byte) 'y');
        String url = ServerStub.addFile("big.txt", big, "text/plain");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(profile(url, "")), app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        File file = BackpackService.getDiskPath(app, DocumentItem.getDocumentItemFromUUID(realm, "doc-1"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        View row = firstRow(main);
        row.findViewById(R.id.downloadDocumentItemButton).performClick();
        BackpackService service = runStartedService(app);
        // Paused once data arrives: a download cancelled before its thread runs never reports back
        waitFor(() -> file.length() > 0);
        row.findViewById(R.id.pauseDocumentItemButton).performClick();
        service.onStartCommand(nextAction(app), 0, 2);
        assertEquals("Document download paused...", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(file.length() < big.length);

        waitFor(() -> row(main).findViewById(R.id.downloadDocumentItemButton).getVisibility() == View.VISIBLE);
        // The paused fetcher ends on its own thread with a DOCUMENT_DOWNLOADED broadcast; it is handled before the resume
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.renmetro.sm.backpack.DOCUMENT_DOWNLOADED".equals(i.getAction())));
        shadowOf(Looper.getMainLooper()).idle();
        row(main).findViewById(R.id.downloadDocumentItemButton).performClick();
        service.onStartCommand(nextAction(app), 0, 3);
        waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(big.length, file.length());
        realm.close();
    }

    @Test
    public void showsTheModifiedTimeWithMinutes() throws Exception {
        ServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        String url = ServerStub.addFile("guide.txt", DATA, "text/plain");
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(profile(url, "")), app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();

        firstRow(main).findViewById(R.id.downloadDocumentItemButton).performClick();
        runStartedService(app);
        waitFor(() -> row(main).findViewById(R.id.openDocumentItemButton).getVisibility() == View.VISIBLE);
        File file = BackpackService.getDiskPath(app, DocumentItem.getDocumentItemFromUUID(realm, "doc-1"));
        // 10:42 on 15 March: the minute (42) differs from the month (03)
        long modified = new GregorianCalendar(2024, Calendar.MARCH, 15, 10, 42).getTimeInMillis();
        assertTrue(file.setLastModified(modified));

        // Coming back to the page reads the time from the file again
        controller.pause().stop().restart().start().resume();
        String expected = DateFormat.format("hh:mmaa yyyy-MM-dd", modified).toString();
        waitFor(() -> expected.equals(modifiedText(main)));
        assertEquals(expected, modifiedText(main));
        realm.close();
    }

    @Test
    public void barStaysIndeterminateUntilTheSizeIsKnown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        Profile.createOrUpdateFromJson(realm, new JSONObject(profile("https://127.0.0.1/guide.txt", "")), app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        firstRow(main).findViewById(R.id.downloadDocumentItemButton).performClick();

        // Another document arrives before the download has reported any data, so the rows are bound again
        String other = profile("https://127.0.0.1/atlas.txt", "").replace("profile-3", "profile-5")
                .replace("doc-1", "doc-2").replace("Guide", "Atlas").replace("guide", "atlas");
        Profile.createOrUpdateFromJson(realm, new JSONObject(other), app).apply(app);
        ListView list = main.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        row(main); // lays the rows out again
        ProgressBar bar = list.findViewWithTag("doc-1").findViewById(R.id.documentElementProgress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.isIndeterminate());
        realm.close();
    }
}
