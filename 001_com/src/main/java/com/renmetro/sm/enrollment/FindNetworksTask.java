/*
 * Background task that looks up suggested networks for the device's current BSSID and shows them
 * in a spinner backed by CleverArrayAdapter. onPreExecute shows a single "finding" placeholder
 * row. doInBackground posts the BSSID through SuggestedNodesHTTPPostRunnable and parses the reply,
 * and onPostExecute or onCancelled replaces the rows with the results or a "no networks"
 * placeholder. The context and spinner are held only weakly, so each step checks them and skips
 * the UI update when either has been collected or the spinner's adapter is not a
 * CleverArrayAdapter.
 */
package com.renmetro.sm.enrollment;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.renmetro.sm.DataCollector;
import com.renmetro.sm.HTTPPostRunnable;
import com.renmetro.sm.util.SMPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

public class FindNetworksTask
  extends AsyncTask<Void, Integer, List<CleverArrayAdapter.FoundNetwork>> {

  /**
   * Weak references let the context and spinner be collected while the request runs; every use
   * checks get() for null.
   */
  private WeakReference<Context> weakContext;
  private WeakReference<AppCompatSpinner> weakSelector;

  public FindNetworksTask(Context context, AppCompatSpinner spinner) {
    weakContext = new WeakReference<>(context);
    weakSelector = new WeakReference<>(spinner);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    CleverArrayAdapter adapter = getAdapter();
    if (adapter != null) {
      adapter.clear();
      // The placeholder has a null enrollment code, so selectItemAt returns null for it.
      adapter.add(new CleverArrayAdapter.FoundNetwork(null, "Finding networks..."));
      adapter.setMode(CleverArrayAdapter.FINDING_NETWORKS);
    }
  }

  @Override
  protected List<CleverArrayAdapter.FoundNetwork> doInBackground(Void... voids) {
    Context context = weakContext.get();
    // A collected context yields an empty list, which onPostExecute then shows as "No networks
    // found."
    if (context != null) {
      DataCollector dc = new DataCollector(context);
      String bssid = dc.getBSSID();

      SuggestedNodesHTTPPostRunnable hpr =
        new SuggestedNodesHTTPPostRunnable(context, dc.getBSSID());

      // Without a BSSID no request is sent; getNetworks then finds no response text and returns an
      // empty list.
      if (bssid != null) {
        // run() is called directly, so the POST happens on this background thread before
        // getNetworks reads the stored response.
        hpr.run();
      }
      return hpr.getNetworks();
    }
    return new ArrayList<>();
  }

  @Override
  protected void onCancelled() {
    CleverArrayAdapter adapter = getAdapter();
    if (adapter != null) {
      adapter.clear();
      adapter.setMode(CleverArrayAdapter.NO_NETWORKS);
      adapter.add(new CleverArrayAdapter.FoundNetwork(null, "No networks found."));
    }
  }

  @Override
  protected void onPostExecute(List<CleverArrayAdapter.FoundNetwork> results) {
    CleverArrayAdapter adapter = getAdapter();
    if (adapter == null) {
      return;
    }
    adapter.clear();

    // An empty result list, including the failed and parse-error cases, ends up as one no-networks
    // placeholder row.
    if (results.size() == 0) {
      adapter.clear();
      adapter.setMode(CleverArrayAdapter.NO_NETWORKS);
      adapter.add(new CleverArrayAdapter.FoundNetwork(null, "No networks found."));
    }
    else {
      for (CleverArrayAdapter.FoundNetwork foundNetwork : results) {
        adapter.add(foundNetwork);
      }

      // Clearing the selection keeps any real network from looking chosen; CHOOSE_NETWORK then
      // makes the closed spinner show the prompt text until the user picks a row.
      AppCompatSpinner spinner = weakSelector.get();
      if (spinner != null) {
        spinner.setSelection(AdapterView.INVALID_POSITION);
      }

      adapter.setMode(CleverArrayAdapter.CHOOSE_NETWORK);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns null when the spinner is gone, has no adapter, or uses an adapter of another type;
   * callers then skip their UI update.
   */
  private CleverArrayAdapter getAdapter() {
    AppCompatSpinner spinner = weakSelector.get();
    if (spinner != null) {
      SpinnerAdapter adapter = spinner.getAdapter();
      if (spinner.getAdapter() != null && adapter instanceof CleverArrayAdapter) {
        return (CleverArrayAdapter)adapter;
      }
    }
    return null;
  }

  /**
   * These status checks let callers see whether the task has started or ended, since an AsyncTask
   * can be executed only once.
   */
  public boolean isFinished() {
    return AsyncTask.Status.FINISHED == getStatus();
  }

  public boolean isPending() {
    return AsyncTask.Status.PENDING == getStatus();
  }

  public boolean isRunning() {
    return AsyncTask.Status.RUNNING == getStatus();
  }

  /**
   * Posts {"bssid": value} to the suggested-networks endpoint and keeps the raw reply for
   * getNetworks to parse.
   */
  private static class SuggestedNodesHTTPPostRunnable extends HTTPPostRunnable {
    private String responseText = null;

    public SuggestedNodesHTTPPostRunnable(Context context, String bssid) {
      super(context);

      JSONObject params = new JSONObject();
      try {
        params.put("bssid", bssid);
      }
      catch (JSONException e) {
        Timber.e(e, "Failed to render JSON");
      }

      String enrollmentURL = SMPrefs.INSTANCE.getPccEnrollmentURL();
      String suggestedNetworksURL = EnrollmentAPIService.INSTANCE.getSuggestedNetworksURL();
      // With a stored enrollment URL, its part up to the last slash is joined with the last path
      // segment of the suggested-networks URL; for example, "a/b/enroll" and "x/y/suggested" give
      // "a/b/suggested".
      if (enrollmentURL != null && !enrollmentURL.isEmpty()) {
        setUrl(enrollmentURL.substring(0, enrollmentURL.lastIndexOf("/")) +
          suggestedNetworksURL.substring(suggestedNetworksURL.lastIndexOf("/")));
      }
      else {
        setUrl(suggestedNetworksURL);
      }
      setParams(params);
    }

    @Override
    public void onResponse(String response) {
      // Only stores the body; parsing is deferred to getNetworks.
      responseText = response;
    }

    public List<CleverArrayAdapter.FoundNetwork> getNetworks() {
      // A JSON array gives one entry per element from its pcc_enrollment_code and name. An element
      // missing either key throws, which stops the loop and keeps the entries added so far. An
      // object with a non-null "error", or any other reply, is only logged and leaves the list
      // empty.
      List<CleverArrayAdapter.FoundNetwork> foundNetworks = new ArrayList<>(10);
      if (responseText != null) {
        try {
          Object json = new JSONTokener(responseText).nextValue();
          if (json instanceof JSONArray) {
            JSONArray jsonResult = (JSONArray)json;
            for (int i = 0; i < jsonResult.length(); i++) {
              JSONObject element = jsonResult.getJSONObject(i);
              foundNetworks.add(new CleverArrayAdapter.FoundNetwork(
                element.getString("pcc_enrollment_code"),
                element.getString("name")
              ));
            }
          }
          else if (json instanceof JSONObject && !((JSONObject)json).isNull("error")) {
            Timber.e("Didn't find any networks error=%s", ((JSONObject)json).getString("error"));
          }
          else {
            Timber.e("Couldn't parse JSON response; not a JSONObject or a JSONArray response=%s",
              responseText);
          }
        }
        catch (JSONException e) {
          Timber.e(e, "Failed to parse suggested networks.");
        }
      }
      return foundNetworks;
    }
  }
}
