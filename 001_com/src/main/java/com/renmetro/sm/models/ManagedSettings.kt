/*
 * Turns a Realm row's JSON configuration into an Android Bundle and sets it, through the device
 * policy manager, as the application restrictions of the package named by the row's Identifier.
 * apply feeds each top-level key to the recursive parseConfigValueIntoBundle, which maps scalars
 * directly, arrays of objects to nested or parcelable bundles, and choice objects to strings or
 * string arrays. remove writes an empty bundle for the same package, and isEmpty parses the
 * configuration on its own and caches the answer.
 */
package com.renmetro.sm.models

import android.content.Context
import android.os.Bundle

import com.renmetro.sm.extensions.forEach
import com.renmetro.sm.extensions.forEachIndexed
import com.renmetro.sm.extensions.toList
import com.renmetro.sm.models.realm.ManagedSettingsModel
import com.renmetro.sm.models.utils.DeviceManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class ManagedSettings(private val model: ManagedSettingsModel) : Appliable {

    override fun qualifiedToApply(context: Context): Boolean {
        return false
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return false
    }

    /**
     * Computed on first read and cached; an empty JSON object and an unparsable configuration both
     * count as empty.
     */
    val isEmpty: Boolean by lazy {
        try {
            val configuration = JSONObject(model.Configuration)
            configuration.length() == 0
        } catch (exception: JSONException) {
            Timber.e(exception, "Unable to parse configuration")
            true
        }
    }

    override fun apply(context: Context) {
        Timber.v("Trying to apply settings for %s", model.Identifier)

        // Restrictions are written only when the app is an active admin and also a profile or
        // device owner; otherwise apply does nothing.
        if (DeviceManager.isAdminActive(context) && DeviceManager.isProfileOrDeviceOwner(context)) {
            try {
                val configJson = JSONObject(model.Configuration)
                val bundle = Bundle()
                // A JSONException from any key, including one thrown deep in the array branch
                // below, reaches the catch before setApplicationRestrictions runs, so a bad
                // configuration writes nothing.
                for (key in configJson.keys()) {
                    val value = configJson.get(key)
                    parseConfigValueIntoBundle(bundle, key, value)
                }
                val manager = DeviceManager.devicePolicyManager(context)
                val admin = DeviceManager.deviceAdmin(context)
                // The bundle replaces the package's existing restrictions as a whole; with a null
                // manager the call is skipped.
                manager?.setApplicationRestrictions(admin, model.Identifier, bundle)
                Timber.i("Able to parse configuration and managed app settings applied.")

            } catch (exception: JSONException) {
                Timber.e(exception, "Unable to parse configuration")
            }
        }
    }

    private fun parseConfigValueIntoBundle(bundle: Bundle, key: String, value: Any) {
        // Int, String and Boolean are stored under the key unchanged; a Long, Double or
        // JSONObject.NULL falls to the else branch, where the cast to JSONObject fails, is logged
        // and the key is skipped.
        when (value) {
            is Int -> bundle.putInt(key, value)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is JSONArray -> {
                // An array whose first element is a JSON object is read as a list of entries, each
                // carrying a "bundle" array of property objects.
                if (value.optJSONObject(0) != null) {
                    val bundleArray = ArrayList<Bundle>()
                    value.forEachIndexed { _, json: JSONObject ->
                        val bundleOfOne = Bundle()
                        val bundleJSArray = json.getJSONArray(FIELD_BUNDLE)
                        // The first property alone decides the format of the whole entry; an empty
                        // "bundle" array throws here, which this method does not catch, so apply
                        // is aborted.
                        if (bundleJSArray.getJSONObject(0).has(FIELD_BUNDLE_OUTER)) {

                            // Properties are grouped by the name of the bundle they belong to
                            val bundles =
                                bundleJSArray.toList<JSONObject>().groupBy { it.getString(FIELD_BUNDLE_OUTER) }
                            // A group of one property whose type equals the group name goes
                            // straight into the top-level bundle, e.g. {bundleOuter:"a",
                            // bundlePropType:"a", bundlePropValue:"x"} gives putString("a", "x");
                            // any other group becomes a nested Bundle under the group name.
                            bundles.forEach { bundleOuter ->
                                if (bundleOuter.value.size == 1 && bundleOuter.value.first()
                                        .getString(FIELD_BUNDLE_PROP_TYPE).contentEquals(bundleOuter.key)
                                ) {
                                    parseConfigValueIntoBundle(
                                        bundle,
                                        bundleOuter.value.first().getString(FIELD_BUNDLE_PROP_TYPE),
                                        bundleOuter.value.first().getString(
                                            FIELD_BUNDLE_PROP_VALUE
                                        )
                                    )
                                } else {
                                    val bundleOfMore = Bundle()
                                    bundleOuter.value.forEach {
                                        // Here the value keeps its JSON type, so numbers and
                                        // booleans stay typed, whereas the other two paths read it
                                        // with getString and store a string.
                                        parseConfigValueIntoBundle(
                                            bundleOfMore,
                                            it.getString(FIELD_BUNDLE_PROP_TYPE),
                                            it[FIELD_BUNDLE_PROP_VALUE]
                                        )
                                    }
                                    bundle.putBundle(bundleOuter.key, bundleOfMore)
                                }
                            }
                        } else {
                            // Without grouping, each property's type becomes its key in
                            // bundleOfOne, giving one Bundle per array entry.
                            bundleJSArray.forEach { bundleByValue: JSONObject ->
                                parseConfigValueIntoBundle(
                                    bundleOfOne,
                                    bundleByValue.getString(FIELD_BUNDLE_PROP_TYPE),
                                    bundleByValue.getString(
                                        FIELD_BUNDLE_PROP_VALUE
                                    )
                                )
                            }
                            bundleArray.add(bundleOfOne)
                        }
                    }
                    // Grouped entries write into the bundle directly and add nothing to
                    // bundleArray, so the parcelable array is stored only when some entry took the
                    // ungrouped path.
                    if (!bundleArray.isEmpty()) {
                        bundle.putParcelableArray(key, bundleArray.toTypedArray())
                    }
                } else if (value.optString(0) != null) {
                    // Arrays of plain values, and an empty array, are stored as a string array of
                    // their elements.
                    bundle.putStringArray(
                        key,
                        value.toList<String>().toTypedArray()
                    )
                }
            }
            else -> {
                try {
                    // Expects an object like {type:"manual_choice", indices:["2","5"]}, which
                    // stores "2"; manual_multiselect stores both indices. An empty indices list
                    // throws on indices[0] and is caught below, leaving the key out.
                    val jsonObject = value as JSONObject
                    val type = jsonObject.getString(FIELD_TYPE)
                    val indices = jsonObject.getJSONArray(FIELD_INDICES).toList<String>()
                    when {
                        FIELD_MANUAL_CHOICE == type -> {
                            bundle.putString(key, indices[0])
                        }
                        FIELD_MANUAL_MULTISELECT == type -> {
                            bundle.putStringArray(key, indices.toTypedArray())
                        }
                        else -> Timber.e("Invalid type")
                    }
                } catch (exception: Exception) {
                    Timber.e(exception, "Failed to parse JSON Object")
                }
            }
        }
    }

    override fun remove(context: Context) {
        Timber.v("Trying to remove settings for %s", model.Identifier)
        val bundle = Bundle()
        val manager = DeviceManager.devicePolicyManager(context)
        val admin = DeviceManager.deviceAdmin(context)
        // An empty bundle replaces whatever restrictions the package had, clearing them; unlike
        // apply, this runs without checking admin or owner status.
        manager?.setApplicationRestrictions(admin, model.Identifier, bundle)
        Timber.v("Removed settings for %s", model.Identifier)
    }

    companion object {
        const val TAG = "ManagedSettings"

        /**
         * Keys of the JSON configuration read by parseConfigValueIntoBundle.
         */
        private const val FIELD_BUNDLE = "bundle"
        private const val FIELD_BUNDLE_OUTER = "bundleOuter"
        private const val FIELD_BUNDLE_PROP_TYPE = "bundlePropType"
        private const val FIELD_BUNDLE_PROP_VALUE = "bundlePropValue"

        private const val FIELD_TYPE = "type"
        private const val FIELD_INDICES = "indices"
        private const val FIELD_MANUAL_CHOICE = "manual_choice"
        private const val FIELD_MANUAL_MULTISELECT = "manual_multiselect"
    }
}
