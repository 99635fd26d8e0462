/*
 * Holds PPP connection settings that Gson maps to and from the JSON keys in the SerializedName
 * annotations, leaving absent keys null. Equality walks a shared list of property references and
 * compares this object's values with the other's one by one.
 */
package com.renmetro.sm.models

import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlin.reflect.KMutableProperty1

class PPPConfig {

    @SerializedName("CCPEnabled")
    var ccpEnabled: Int? = null
    @SerializedName("TokenCard")
    var tokenCard: String? = null
    @SerializedName("CommRemoteAddress")
    var commRemoteAddress: String? = null
    @SerializedName("AuthName")
    var authName: String? = null
    @SerializedName("AuthEAPPlugins")
    var authEAPPlugins: String? = null
    @SerializedName("AuthProtocol")
    var authProtocol: String? = null

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PPPConfig) return false
        // Array values use deepEquals so contents decide, others use Objects.equals, where two
        // nulls match; the first mismatch returns false.
        for (property in _equalityProperties) {
            if (property.get(this) is Array<*> && !Objects.deepEquals(property.get(this), property.get(other))
                || property.get(this) !is Array<*> && !Objects.equals(property.get(this), property.get(other))
            ) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(_equalityProperties)
    }

    /**
     * A new field is ignored by equals unless its reference is added to this list.
     */
    companion object {
        // Properties compared by equals()
        private val _equalityProperties: Array<KMutableProperty1<PPPConfig, out Any?>> = arrayOf(
            PPPConfig::ccpEnabled,
            PPPConfig::tokenCard,
            PPPConfig::commRemoteAddress,
            PPPConfig::authName,
            PPPConfig::authEAPPlugins,
            PPPConfig::authProtocol
        )
    }
}
