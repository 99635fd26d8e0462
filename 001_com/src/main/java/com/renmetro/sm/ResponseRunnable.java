/*
 * Posts a set of command responses to the callback URL stored in shared preferences. It then
 * records whether the server answered with success. run builds a JSON body from the stored code
 * and machine id, the device id and the response map, and then hands it to HTTPPostRunnable.
 * onResponse parses the reply that isSucceeded later reports.
 */
package com.renmetro.sm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.upgrade.UpgradeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ResponseRunnable extends HTTPPostRunnable {
    Map<String, String> responses;
    boolean success = false;
    /**
     * When non-null, the responses are nested under this key instead of being placed at the top
     * level.
     */
    private String parameterCategory = null;

    public ResponseRunnable(Context ctx, HashMap<String, String> mr, String parameterCategory) {
        super(ctx);
        this.responses = mr;
        this.parameterCategory = parameterCategory;
    }

    public ResponseRunnable(Context ctx, HashMap<String, String> mr) {
        // The two-argument form always nests the responses under the commands prefix resource;
        // pass null to the other constructor to send flat pairs.
        this(ctx, mr, ctx.getString(R.string.param_commands_prefix));
    }

    @Override
    public void run() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        setUrl(prefs.getString(context.getString(R.string.pcc_callback_url_pref), null));

        String pccCode = prefs.getString(context.getString(R.string.pcc_code_pref), null);
        String pccMachineId = prefs.getString(context.getString(R.string.pcc_machine_id_pref), null);

        // Form outgoing command
        JSONObject o = new JSONObject();
        try {
            // Add the PCC parameters
            o.put(context.getString(R.string.param_command_response), "true");
            o.put(context.getString(R.string.param_pcc_code), pccCode);
            o.put(context.getString(R.string.param_pcc_machine_id), pccMachineId);
            // Add the device id
            if(UpgradeUtils.canIntrospect(context)) {
                DataCollector dc = new DataCollector(context);
                o.put(context.getString(R.string.param_device_id), dc.getDeviceId());
            } else {
                // Without permission to read the device id, the body is sent without one; the
                // abort flag and its message go to HTTPPostRunnable.
                setAbort(true, "No phone read permission");
                UpgradeUtils.showPhonePermissionNotification(context);
            }

            // Push on all the parameters
            for (Map.Entry<String, String> entry : responses.entrySet()) {
                // If a prefix was defined, send up an object with the prefix as the key that contains the postfix/value pairs
                if(parameterCategory != null) {
                    // Entries are merged into one nested object. For example, category "cmd" with
                    // {a=1, b=2} yields {"cmd":{"a":"1","b":"2"}}.
                    JSONObject cmdObj = o.has(parameterCategory) ? o.getJSONObject(parameterCategory) : new JSONObject();
                    cmdObj.put(entry.getKey(), entry.getValue());
                    o.put(parameterCategory, cmdObj);
                } else {
                    // Just send up the raw pairs
                    o.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // On a JSON failure, the keys added before the error are still sent, because setParams
            // runs afterwards.
            Timber.e(e, "Failed to render JSON");
        }

        setParams(o);

        Timber.v("Sending command=%s", o);

        super.run();
    }

    @Override
    public void onResponse(final String result) {
        Timber.v("Got response=%s", result);

        try {
            JSONObject json = new JSONObject(result);
            // success becomes true only when the reply's "success" field reads as the string
            // "true". An unparsable reply leaves the previous value, initially false.
            success = "true".equals(json.optString("success"));
        } catch (JSONException e) {
            Timber.e(e, "Failed to parse response");
        }
    }

    public boolean isSucceeded() {
        return success;
    }
}
