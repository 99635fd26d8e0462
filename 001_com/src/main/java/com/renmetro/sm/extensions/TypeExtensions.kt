/*
 * Null-tolerant helpers: null Int counts as 0, and each block runs only when its check passes,
 * else null is returned.
 */
package com.renmetro.sm.extensions

// Int
fun Int?.orZero(): Int = this ?: 0
fun Int?.greaterThanZero(): Boolean = orZero() > 0
fun <R> Int?.isGreaterThanZero(block: ((Int?) -> R)? = null) =
    if (greaterThanZero() && block != null) {
        // `!!` cannot throw: only non-null positives reach here, so -3 or null returns null.
        block(this!!)
    } else null

// Boolean
fun <R> Boolean?.isTruthy(block: ((Boolean?) -> R)? = null) =
    if (this == true && block != null) {
        block(this)
    } else null

// String or Char Sequence
fun <R> CharSequence?.isNotNullOrBlank(block: ((CharSequence?) -> R)? = null) =
    if (this != null && !isBlank() && block != null) {
        block(this)
    } else null
