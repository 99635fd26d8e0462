/*
 * Declares an empty class, so instances carry no data and only their type matters.
 */
package com.renmetro.sm.kiosk

class KioskModeRequestUpdateEvent
