/*
 * Requests location fixes and keeps one best location cached in the default SharedPreferences.
 * queueLocationUpdate either hands the work to the fused provider (a job on Android O and later)
 * or asks LocationManager for a single gps or network fix. Static flags block a second outstanding
 * request per provider, and a 15-second GPS timeout falls back to network. Fixes return as
 * LOCATION_UPDATE_RECEIVED broadcasts whose data URI names the provider; onReceive clears the
 * matching flag and merges the fix through updateBestLocation. getBestLocation reads the cache
 * with a two-hour lifetime or seeds it from LocationManager.
 */
package com.renmetro.sm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

@SuppressWarnings("deprecation")
public class LocationReceiver extends BroadcastReceiver {

    public static final String LOCATION_UPDATE_RECEIVED_ACTION = "com.renmetro.sm.LOCATION_UPDATE_RECEIVED";
    public static final String GOOGLE_LOCATION_BUNDLE_KEY = "com.google.android.location.LOCATION";
    public static final String KEY_PROVIDER = "provider";

    /**
     * These static flags are shared by every caller in the process. gpsUpdateQueued stays true
     * from a gps request until a gps fix arrives, a gps-disabled broadcast arrives or the timeout
     * fires.
     */
    private static boolean gpsUpdateQueued;
    private static boolean networkUpdateQueued;
    /**
     * Each GPS timeout registration increments this value, and a timeout acts only if it still
     * matches, so an older timeout cannot cancel a newer request.
     */
    private static int gpsRequestGeneration;

    /**
     * 7 200 000 ms; getBestLocation ignores a cached location older than this.
     */
    private static final long TWO_HOURS = 1000 * 60 * 60 * 2;
    /**
     * 900 000 ms, used as the fused request interval before Android O.
     */
    private static final long FIFTEEN_MINUTES = 1000 * 60 * 15;
    public static final String EXTRA_LOCATION_ADDRESS = "renmetro_address";

    public static void queueLocationUpdate(Context c, String provider) {
        queueLocationUpdate(c, provider, false, null);
    }

    public static void queueLocationUpdate(final Context c, String provider, boolean shouldUseFusedProvider, GoogleApiClient googleApiClient) {
        if (shouldUseFusedProvider && googleApiClient != null) {
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras instead
            // of creating a new one.
            PendingIntent pi = PendingIntent.getBroadcast(c, 0, getUpdateIntent(provider), PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the job service handles updates, and no fused request is
                // made here.
                GPSLocationUpdateJobService.scheduleJob(c);
            }
            else {
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                // Fused results carry their Location under GOOGLE_LOCATION_BUNDLE_KEY, which is
                // the branch onReceive handles for them.
                locationRequest.setInterval(FIFTEEN_MINUTES);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, pi);
            }
        }
        else {
            // Only the "gps" and "network" strings pass; any other provider returns before a flag
            // is set or a request is made.
            if ("gps".equals(provider)) {
                // don't start yet another GPS fix if it's already running
                if (gpsUpdateQueued)
                    return;

                // Since GPS requires the Looper for the timeout, don't run it unless we've got one
                if (Looper.myLooper() == null)
                    return;

                gpsUpdateQueued = true;
            }
            else if ("network".equals(provider)) {
                // don't start yet another network fix if it's already running
                if (networkUpdateQueued)
                    return;

                networkUpdateQueued = true;
            }
            else
                // some unknown provider
                return;

            LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            if (lm.getProvider(provider) != null) {
                Timber.d("Location Request: %s: Started", provider);
                // The action and data match those of earlier calls for this provider, so this is
                // the same PendingIntent, and removeUpdates with it cancels the request.
                PendingIntent pi = PendingIntent.getBroadcast(c, 0, getUpdateIntent(provider), 0);
                startSingleUpdate(lm, provider, pi);

                // Only GPS gets a timeout; a network request simply waits for its broadcast.
                if ("gps".equals(provider))
                    registerGpsTimeout(c, lm, pi);
            }
            else
                Timber.d("Provider %s not found.", provider);
        }
    }

    /**
     * Builds a data URI such as "provider:gps", whose scheme-specific part gives back the provider
     * name. Because PendingIntent matching compares the data, gps and network requests get
     * separate PendingIntents.
     */
    private static Intent getUpdateIntent(String provider) {
        Intent intent = new Intent(LOCATION_UPDATE_RECEIVED_ACTION);
        intent.setData(Uri.fromParts(KEY_PROVIDER, provider, null));
        return intent;
    }

    private static void startSingleUpdate(LocationManager lm, String provider, PendingIntent pi) {
        lm.requestSingleUpdate(provider, pi);
    }

    /**
     * Asks for repeating fixes every 30 minutes with no minimum distance, delivered to the same
     * broadcast as single fixes.
     */
    private static void startPeriodicUpdate(LocationManager lm, String provider, PendingIntent pi) {

        Timber.d("Starting periodic updates for %s", provider);

        final long frequencyMillis = 30 * 60 * 1000;
        final float frequencyMeters = 0;
        lm.requestLocationUpdates(provider, frequencyMillis, frequencyMeters, pi);
    }

    /**
     * Works out which provider's updates to remove, first from a Location extra and otherwise from
     * the data URI.
     */
    private static void stopPeriodicUpdate(Context c, Intent i) {
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);

        String provider = null;

        // if the intent carries a Location, we can determine the provider from it
        if (i.getExtras() != null) {
            // If extras exist but hold no Location, the data URI is not consulted and provider
            // stays null.
            if (i.getExtras().containsKey(LocationManager.KEY_LOCATION_CHANGED)) {
                provider = ((Location) i.getExtras().get(LocationManager.KEY_LOCATION_CHANGED)).getProvider();
            }
        }
        else if (i.getData() != null) {
            // otherwise, the provider is in the data uri
            provider = i.getData().getSchemeSpecificPart();
        }

        if (provider != null) {
            Timber.d("Removing periodic updates for %s", provider);
            PendingIntent pi = PendingIntent.getBroadcast(c, 0, getUpdateIntent(provider), 0);
            lm.removeUpdates(pi);
        }
        else {
            // When the provider is unknown, both the gps and network requests are removed.
            Timber.d("Removing periodic updates for gps and network.");
            PendingIntent pi = PendingIntent.getBroadcast(c, 0, getUpdateIntent(LocationManager.GPS_PROVIDER), 0);
            lm.removeUpdates(pi);
            pi = PendingIntent.getBroadcast(c, 0, getUpdateIntent(LocationManager.NETWORK_PROVIDER), 0);
            lm.removeUpdates(pi);
        }
    }

    /**
     * Posts a timeout that, after 15 000 ms, cancels the GPS request, clears the gps flag and
     * queues a network fix. If the calling thread has no Looper, one is prepared and this method
     * blocks in Looper.loop until the runnable quits it.
     */
    private static void registerGpsTimeout(final Context c, final LocationManager lm, final PendingIntent intent) {
        boolean noLooper = false;
        if (Looper.myLooper() == null) {
            noLooper = true;
            Looper.prepare();
        }

        final boolean finalNoLooper = noLooper;
        // For example, the first request gets 1. If a second request registers within 15 s, the
        // first runnable sees 1 != 2 and only quits its looper.
        final int generation = ++gpsRequestGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != gpsRequestGeneration) {
                    if (finalNoLooper)
                        Looper.myLooper().quit();
                    return;
                }
                Timber.d("Timed out; cancelling attempt at GPS fix to save battery. Retrying with network location.");
                // Uses the same PendingIntent as the single request, so the outstanding GPS fix is
                // cancelled.
                lm.removeUpdates(intent);
                gpsUpdateQueued = false;
                if (finalNoLooper)
                    Looper.myLooper().quit();
                // The gps flag is already cleared, so a later gps request can start; the network
                // fallback still obeys its own flag.
                queueLocationUpdate(c, LocationManager.NETWORK_PROVIDER);
            }
        }, 15000L);
        if (noLooper) {
            Timber.d("Looper.loop() until GPS timeout");
            Looper.loop();
            Timber.d("Looper.loop() done: timeout");
        }
    }

    /**
     * Compares an incoming fix against the cached best and stores the winner; a null fix is
     * ignored.
     */
    private static void updateBestLocation(Context context, Location newLocation) {
        if (newLocation == null) {
            return;
        }

        Location best = getBestLocation(context);

        // The new location replaces the stored best one when any of the conditions below holds
        Location selectedLocation;
        // For example, take a cached network fix with 20 m accuracy at time T. A gps fix with 35 m
        // accuracy at T + 10 min has a different provider, is less accurate and is not 30 minutes
        // newer, so the cached fix is kept; the same fix at T + 30 min would win. An expired cache
        // comes back null and always accepts the new fix.
        if ( best == null ||                                                                 // a new location is always better than nothing
             (newLocation.getProvider() == null? best.getProvider() == null: newLocation.getProvider().equals(best.getProvider())) || // same provider: take the newer fix
             newLocation.getAccuracy() < best.getAccuracy() ||                               // the new location reports a smaller accuracy radius
             newLocation.getTime() >= best.getTime() + 1800000L   )                          // the new location is at least 30 minutes fresher
        {
            selectedLocation = newLocation; // then the new location is the best
        } else {
            selectedLocation = best; // else we keep the best we have
        }
        Timber.d("Location Request: %s: Succeeded", newLocation.getProvider());
        // The chosen fix is written even when it is unchanged, and with a null address, so every
        // call starts a reverse geocode.
        setBestLocation(context, selectedLocation, null);
    }

    /**
     * Each field is stored under a key taken from a string resource. Latitude and longitude are
     * stored as strings and parsed back by getBestLocation. locationFinal must be non-null.
     */
    public static void setBestLocation(Context context, final Location locationFinal, String address) {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();


        edit.putString(context.getString(R.string.best_location_provider), locationFinal.getProvider());
        edit.putFloat(context.getString(R.string.best_location_accuracy), locationFinal.getAccuracy());
        edit.putLong(context.getString(R.string.best_location_time), locationFinal.getTime());
        edit.putString(context.getString(R.string.best_location_latitude), Double.toString(locationFinal.getLatitude()));
        edit.putString(context.getString(R.string.best_location_longitude), Double.toString(locationFinal.getLongitude()));
        // a null address starts a reverse geocode; an empty one leaves the stored address untouched
        if (address != null && address.length() != 0)
            edit.putString(context.getString(R.string.best_location_address), address);
        else {
            if (address == null) {
                // Posting to the main looper starts the geocode task on the main thread, whichever
                // thread called this method.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        new ReverseGeocoderTask().execute(locationFinal);
                    }
                };
                mainHandler.post(myRunnable);
            }
        }
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        edit.apply();
    }

    public static Location getBestLocation(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        String provider = prefs.getString(context.getString(R.string.best_location_provider), null);

        // First, if we have never had a fix, then seed with our best guess from Android
        if (provider == null) {
            // Use offline providers if there are no others
            provider = locationManager.getBestProvider(new Criteria(), true);
            // The call above only returns enabled providers; this retry with false accepts a
            // disabled one too.
            if (provider == null) {
                provider = locationManager.getBestProvider(new Criteria(), false);
            }

            // The LocationManager may give us an old location
            Location l = (provider == null ? null : locationManager.getLastKnownLocation(provider));
            if (l != null) {
                // Seeding stores the fix without checking its age, so the location returned here
                // may be old.
                setBestLocation(context, l, null);
            }
            return l;
        }
        else {
            // Otherwise, get it from our cache
            // Check cache TTL and throw out anything too old
            long lastSeen = prefs.getLong(context.getString(R.string.best_location_time), 0);
            // For example, a fix cached 7 100 000 ms ago is returned, while one cached 7 300 000
            // ms ago falls through to null.
            if (lastSeen > System.currentTimeMillis() - TWO_HOURS) {
                Location bestLocation = new Location(provider);
                // A missing key falls back to an accuracy of 0 and coordinates of "0.0".
                bestLocation.setAccuracy(prefs.getFloat(context.getString(R.string.best_location_accuracy), 0));
                bestLocation.setTime(lastSeen);
                bestLocation.setLatitude(Double.parseDouble(prefs.getString(context.getString(R.string.best_location_latitude), "0.0")));
                bestLocation.setLongitude(Double.parseDouble(prefs.getString(context.getString(R.string.best_location_longitude), "0.0")));
                Bundle bundle = bestLocation.getExtras();
                if (bundle == null)
                    bundle = new Bundle();
                // The address is null when no geocode has stored one yet.
                bundle.putString(EXTRA_LOCATION_ADDRESS, prefs.getString(context.getString(R.string.best_location_address), null));
                bestLocation.setExtras(bundle);
                return bestLocation;
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context c, Intent intent) {

        if (LOCATION_UPDATE_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                // A provider-disabled broadcast ends that provider's outstanding request.
                if (extras.containsKey(LocationManager.KEY_PROVIDER_ENABLED)
                        && !extras.getBoolean(LocationManager.KEY_PROVIDER_ENABLED)) {
                    if (intent.getData() != null) {
                        String provider = intent.getData().getSchemeSpecificPart();
                        // When GPS is disabled, the gps flag is cleared and a network request is
                        // queued in its place.
                        if ("gps".equals(provider)) {
                            gpsUpdateQueued = false;
                            Timber.d("GPS location provider disabled, falling back to network");
                            queueLocationUpdate(c, LocationManager.NETWORK_PROVIDER);
                        }
                        else if ("network".equals(provider)) {
                            networkUpdateQueued = false;
                        }
                    }
                    else {
                        Timber.d("Some unknown location provider is disabled");
                        // Without a data URI the provider cannot be told, so both flags are
                        // cleared.
                        networkUpdateQueued = gpsUpdateQueued = false;
                    }
                }
                else if (extras.containsKey(LocationManager.KEY_LOCATION_CHANGED)) {

                    // if we can get an actual Location from the Intent, update the best location using that
                    Location l = (Location) extras.get(LocationManager.KEY_LOCATION_CHANGED);

                    // if this location came from the provider we thought we were waiting for, set to not waiting
                    if (LocationManager.GPS_PROVIDER.equals(l.getProvider()))
                        gpsUpdateQueued = false;
                    else if (LocationManager.NETWORK_PROVIDER.equals(l.getProvider()))
                        networkUpdateQueued = false;

                    // Fixes from any provider are merged, not only from gps or network.
                    updateBestLocation(c, l);
                }
                else if (extras.containsKey(GOOGLE_LOCATION_BUNDLE_KEY)) {
                    // Fused updates leave both flags untouched.
                    updateBestLocation(c, (Location)extras.get(GOOGLE_LOCATION_BUNDLE_KEY));
                }
            }
        }
    }
}
