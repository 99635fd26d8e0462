/*
 * Generic helpers: an equals built from a list of properties, and a call that runs only when both
 * values are present.
 */
package com.renmetro.sm.extensions

import java.util.Objects
import kotlin.reflect.KProperty1

inline fun <reified T : Any> T.kotlinEquals(other: Any?, properties: Array<KProperty1<T, Any?>>, noinline superEquals: (() -> Boolean)? = null): Boolean {
    return when {
        other === this -> true
        // A different type gives false. The parent's equality check, if given, runs only after the
        // type check, and a false result from it ends the comparison.
        other !is T || (superEquals != null && !superEquals()) -> false
        else -> properties.all { property ->
            val thisProp = property.get(this)
            val otherProp = property.get(other)
            // Arrays are compared by content, everything else by equals
            if (thisProp is Array<*>) Objects.deepEquals(thisProp, otherProp) else Objects.equals(thisProp, otherProp)
        }
    }
}

/**
 * Returns null without calling block when either argument is null. Otherwise it returns block's
 * result.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (t1: T1, t2: T2) -> R): R? {
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else {
        null
    }
}
