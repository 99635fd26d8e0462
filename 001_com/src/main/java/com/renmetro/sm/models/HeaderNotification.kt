package com.renmetro.sm.models

/**
 * The full class-path prefix keeps these distinct from other type and identifier strings.
 */
const val TYPE_HEADER = "com.renmetro.sm.models.HeaderNotification.TYPE_HEADER"
const val NOTIF_HEADER_IDENTIFIER = "com.renmetro.sm.models.HeaderNotification.NOTIF_HEADER_IDENTIFIER"
const val ALERT_HEADER_IDENTIFIER = "com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER"
