/*
 * Helpers for org.json: getters that return null for missing or null keys, and loops and
 * conversions between JSONArray, JSONObject and Kotlin collections. Each cast to T is unchecked
 * because of erasure, so a wrong type argument only fails later, where an element is used as T.
 */
package com.renmetro.sm.extensions

import org.json.JSONArray
import org.json.JSONObject
import java.util.HashSet

/**
 * isNull is true both for an absent key and for JSON null, so either case gives null and no
 * exception is thrown.
 */
fun JSONObject.getStringOptional(key: String): String? = if (!isNull(key)) getString(key) else null

fun JSONObject.getBooleanOptional(key: String): Boolean? = if (!isNull(key)) getBoolean(key) else null

fun JSONObject.getJSONObjectOptional(key: String): JSONObject? = if (!isNull(key)) getJSONObject(key) else null

fun JSONObject.getJSONArrayOptional(key: String): JSONArray? = if (!isNull(key)) getJSONArray(key) else null

/**
 * block runs only when no element is null. An empty collection passes, so block then gets an empty
 * list. block's result is discarded.
 */
fun <T : Any?, R> Collection<T>.whenAllNotNull(block: (List<T>) -> R) {
    if(all { it != null }) {
        block(filterNotNull())
    }
}

fun <T : Any?, R> JSONArray.map(block: (T) -> R) = (0 until length()).map { get(it) as T }.map(block)

fun <T : Any?> JSONArray.forEach(action: (T) -> Unit) {
    for (i in 0 until length()) {
        action(get(i) as T)
    }
}

fun <T : Any?> JSONArray.forEachIndexed(action: (Int, T) -> Unit) {
    for (i in 0 until length()) {
        action(i, get(i) as T)
    }
}

/**
 * Collects every value of the object into a new array. The keys are dropped.
 */
fun <T : Any?> JSONObject.values(): JSONArray = JSONArray().also { jsonArray ->
    keys().forEach {
        jsonArray.put(get(it) as T)
    }
}

fun <T : Any?> JSONArray.toList(): ArrayList<T> {
    val list = ArrayList<T>()
    for (number in 0 until length()) {
        list.add(get(number) as T)
    }
    return list
}

/**
 * Elements that are equal collapse into one entry, so the set can be smaller than length().
 */
fun <T : Any?> JSONArray.toSet(): HashSet<T> {
    val set = HashSet<T>()
    for (number in 0 until length()) {
        set.add(get(number) as T)
    }
    return set
}

fun <R> List<R>.toJSONArray(): JSONArray {
    return JSONArray(this)
}
