package com.renmetro.sm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.GPSLocationUpdateJobService;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.LocationReceiver;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.stub.server.ServerStub;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Location fixes reach the agent through LocationManager (directly, or through the fused location
 * stand-in in GPSLocationUpdateJobService), are stored as the best location, reverse-geocoded with
 * Android's Geocoder, and the next check-in carries them to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.DeviceGeocoder.class)
public class LocationTest {
    /** The device's geocoding service: one address for any place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Harbour Road");
            address.setAddressLine(1, "Seatown");
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    private static Location fix(String provider, double latitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(-122.3);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Runs the main looper until the reverse geocode (an AsyncTask) has stored the address. */
    private String awaitAddress() throws InterruptedException {
        String key = app.getString(R.string.best_location_address);
        for (int i = 0; i < 500 && !PreferenceManager.getDefaultSharedPreferences(app).contains(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    /**
     * Has LocationManager send the fix to the PendingIntent queued for the provider and hands the
     * broadcast to LocationReceiver as Android does: Robolectric registers manifest receivers by
     * action only, without the provider scheme the intent carries.
     */
    private void deliverFix(String provider, double latitude, float accuracy) {
        LocationReceiver.queueLocationUpdate(app, provider);
        shadowOf(locationManager).simulateLocation(fix(provider, latitude, accuracy));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new LocationReceiver().onReceive(app, sent.get(sent.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiverStoresTheBestFixAndItsAddress() throws Exception {
        deliverFix(LocationManager.GPS_PROVIDER, 47.6, 5f);
        assertEquals("1 Harbour Road, Seatown", awaitAddress());

        // A less accurate network fix does not replace the GPS fix.
        deliverFix(LocationManager.NETWORK_PROVIDER, 47.0, 1500f);
        Location best = LocationReceiver.getBestLocation(app);
        assertEquals(LocationManager.GPS_PROVIDER, best.getProvider());
        assertEquals(47.6, best.getLatitude(), 1e-9);
        assertEquals("1 Harbour Road, Seatown", best.getExtras().getString(LocationReceiver.EXTRA_LOCATION_ADDRESS));
    }

    @Test
    public void gpsIsRequestedAgainAfterAnEarlierGpsRequestTimedOut() {
        LocationReceiver.queueLocationUpdate(app, LocationManager.GPS_PROVIDER);
        assertEquals(1, shadowOf(locationManager).getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).size());

        // No fix within 15 s: the GPS request times out and is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(locationManager).getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).isEmpty());

        // A later request asks GPS again.
        LocationReceiver.queueLocationUpdate(app, LocationManager.GPS_PROVIDER);
        assertEquals(1, shadowOf(locationManager).getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void checkInAsksTheFusedJobForAFixAndTheNextCheckInCarriesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String machine = EnrolledAgent.enroll("123-456-7891");

        // The check-in after enrollment asks for a fix.
        JobRunner.runPending(CheckInJobService.class);
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(GPSLocationUpdateJobService.class.getName())).findFirst().get();
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, null);
        GPSLocationUpdateJobService service = Robolectric.setupService(GPSLocationUpdateJobService.class);
        assertTrue(service.onStartJob(params));
        for (int i = 0; i < 500 && shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 47.6, 5f));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals("1 Harbour Road, Seatown", awaitAddress());

        CheckInJobService.enqueueCheckInNow(app, true);
        JobRunner.runPending(CheckInJobService.class);
        JsonArray checkIns = ServerStub.awaitEvents("checkin", machine, 1, 10_000);
        JsonObject body = checkIns.get(checkIns.size() - 1).getAsJsonObject().getAsJsonObject("data");
        assertEquals(47.6, body.get("latitude").getAsDouble(), 1e-9);
        assertEquals(5.0, body.get("location_accuracy").getAsDouble(), 1e-9);
        assertEquals("1 Harbour Road, Seatown", body.get("location_address").getAsString());
    }
}
