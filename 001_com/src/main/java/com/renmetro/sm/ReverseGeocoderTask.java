/*
 * Reverse-geocodes one Location in the background into the first matching US-locale Address. On
 * the UI thread, it joins that address's lines into a comma-separated string and stores it
 * together with the location through LocationReceiver.setBestLocation. Nothing is stored when the
 * location is (0, 0), when no geocoder is present, when the lookup fails or when the address has
 * no lines.
 */
package com.renmetro.sm;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ReverseGeocoderTask extends AsyncTask<Location, Void, Address> {
    /**
     * Set in doInBackground and read in onPostExecute, so the stored address is paired with the
     * location that was looked up.
     */
    private Location curLoc;

    @Override
    protected Address doInBackground(Location... curLoc) {
        // Only the first location passed to execute is used.
        this.curLoc = curLoc[0];

        // Latitude and longitude both 0 are treated as having no fix, and no lookup is made.
        if(this.curLoc.getLatitude() == 0 && this.curLoc.getLongitude() == 0) { return null; }

        if(!hasValidGeocoder()) {
            return null;
        }

        Geocoder geocoder = new Geocoder(BaseApplication.getDefaultContext(), Locale.US);

        List<Address> addresses = null;

        try {
            addresses =
                    geocoder.getFromLocation(this.curLoc.getLatitude(),
                            this.curLoc.getLongitude(), 1);
        } catch (IOException e) {
            // Network and coordinate errors are logged, leaving addresses null so the task returns
            // null.
            Timber.e(e, "Unable to connect to network to do geocoding");
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Invalid lat/lon");
        }

        if (addresses != null && !addresses.isEmpty()) {
            return addresses.get(0);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final Address address) {
        // getMaxAddressLineIndex is -1 when the address has no lines, so this skips empty
        // addresses.
        if(address != null && address.getMaxAddressLineIndex() >= 0) {

            String addressString = TextUtils.join(", ", new Iterable<String>() {
                @Override
                public Iterator<String> iterator() {
                    return new Iterator<String>() {
                        private int index = 0;

                        @Override
                        public boolean hasNext() {
                            // Covers indexes 0 through the max index inclusive. For example, a max
                            // index of 1 with lines "1 Main St" and "Springfield" joins to "1 Main
                            // St, Springfield".
                            return index <= address.getMaxAddressLineIndex();
                        }

                        @Override
                        public String next() {
                            return address.getAddressLine(index++);
                        }

                        @Override
                        public void remove() {
                            // remove skips a line by advancing the index, since nothing in the
                            // Address is deleted.
                            index++;
                        }
                    };
                }
            });

            LocationReceiver.setBestLocation(BaseApplication.getDefaultContext(), curLoc, addressString);
        }
    }

    /*
     * geocoderPresent returns the result of Geocoder.isPresent().
     */
    private boolean geocoderPresent() {
        return Geocoder.isPresent();
    }

    /*
     * hasValidGeocoder() checks whether or not geocoding is available
     * on the device, using geocoderPresent().
     */
    private boolean hasValidGeocoder() {

        if (!geocoderPresent()) {
            Timber.d("Geocoder.isPresent() returned false (API > 9)");
            return false;
        } else {
            return true;
        }
    }
}
