package com.renmetro.sm.managedapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The managed apps page, opened from the drawer: empty view with no apps; a store app stored by the
 * InstallApplication command is listed and a tap opens its market page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagedAppsFragmentTest {
    private static final String MARKET = "market://details?id=com.example.store";

    private static View openPage(MainActivity main) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        int page = MainActivity.RenmetroFragment.MANAGED_APPS.ordinal();
        drawer.performItemClick(null, page, page);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    @Test
    public void listsStoredAppsAndOpensTheStorePage() throws Exception {
        ServerStub.start(); // writes the trust store the icon loader's HTTP client reads
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View page = openPage(main);
        assertEquals(View.VISIBLE, page.findViewById(R.id.managed_app_empty_view).getVisibility());

        Robolectric.setupService(CommandProcessorService.class)
                .executeInstallApplicationCommand(MARKET, "com.example.store", "{\"id\":\"7\",\"app_label\":\"Store App\"}");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Market";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), store);

        page = openPage(main);
        assertEquals(View.GONE, page.findViewById(R.id.managed_app_empty_view).getVisibility());
        RecyclerView list = page.findViewById(R.id.managed_app_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Store App", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        row.performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void listStillShowsTheAppsAfterTheActivityIsRecreated() throws Exception {
        ServerStub.start(); // writes the trust store the icon loader's HTTP client reads
        Robolectric.setupService(CommandProcessorService.class)
                .executeInstallApplicationCommand(MARKET, "com.example.store", "{\"id\":\"7\",\"app_label\":\"Store App\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        openPage(controller.get());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View page = controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        RecyclerView list = page.findViewById(R.id.managed_app_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        assertEquals("Store App", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
    }
}
