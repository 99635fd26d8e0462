/*
 * Holds only a nullable action string and has no behaviour.
 */
package com.renmetro.sm.managedapp

class CustomAppSuccessToInstallEvent(
    val action: String?
)
