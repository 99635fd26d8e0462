/*
 * Contract for models that can render themselves as a JSONObject and delete their Realm record.
 */
package com.renmetro.sm.models

import org.json.JSONException
import org.json.JSONObject

interface RealmModelOperable {
    @Throws(JSONException::class)
    fun toJSON(): JSONObject

    fun deleteFromRealm()
}
