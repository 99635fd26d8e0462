/*
 * Pairs a nullable action string with a non-null reason string.
 */
package com.renmetro.sm.managedapp

class ChromeOrWebviewFailedToUpdateEvent(
    val action: String?,
    val reason: String
)
