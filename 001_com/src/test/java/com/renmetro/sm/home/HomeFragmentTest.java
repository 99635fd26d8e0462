package com.renmetro.sm.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.enrollment.EnrollmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed shows the enrollment alert while not enrolled; its button opens enrollment. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void enrollmentAlertButtonOpensEnrollment() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = main.findViewById(R.id.activity_list_recycler);
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        String title = app.getString(R.string.alert_enrollment_title);
        for (int i = 0; i < feed.getChildCount(); i++) {
            View card = feed.getChildAt(i);
            TextView cardTitle = card.findViewById(R.id.title);
            if (cardTitle != null && title.contentEquals(cardTitle.getText())) {
                card.findViewById(R.id.button_positive).performClick();
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EnrollmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS, started.getAction());
    }
}
