/*
 * Lazily builds one instance from the creator on the first getInstance call, using a lock-free
 * volatile read on the fast path and a locked re-check before creating.
 */
package com.renmetro.sm.base

/**
 * Given an argument, create an instance of type T
 * (thread-safe, double-checked singleton)
 */
open class SMSingleton<out T, in A>(creator: (A) -> T) {
    @Volatile
    private var instance: T? = null
    private var creator: ((A) -> T)? = creator

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        synchronized(this) {
            val i2 = instance
            return if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator releases whatever it captured; later calls return the
                // stored instance and ignore their argument.
                creator = null
                created
            }
        }
    }
}
