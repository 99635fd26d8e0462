package com.renmetro.sm.models.realm

import io.realm.RealmObject

/**
 * Property to represent the alert notification type.
 */
const val TYPE_ALERT = "com.renmetro.sm.models.realm.AlertNotificationModel.TYPE_ALERT"

/**
 * Identifier for the device admin alert.
 */

const val ALERT_IDENTIFIER_DEVICE_ADMIN = "alert_identifier_device_admin"

/**
 * Identifier for the device enrollment alert.
 */
const val ALERT_IDENTIFIER_ENROLLMENT = "alert_identifier_enrollment"

/**
 * Property to represent if kiosk app needs to be installed.
 */

const val ALERT_IDENTIFIER_KIOSK_APP_NEEDED = "alert_identifier_kiosk_app_needed"

/**
 * Property to represent the enabling Location Services.
 */

const val ALERT_IDENTIFIER_LOCATION_SERVICES = "alert_identifier_location_services"

/**
 * Identifier for profile owner provisioning.
 */
const val ALERT_IDENTIFIER_MANAGED_PROFILE = "alert_identifier_mamaged_profile"

/**
 * Identifier for mobile data usage permission.
 */
const val ALERT_IDENTIFIER_MOBILE_DATA_USAGE = "alert_identifier_mobile_data_usage"

/**
 * Identifier for notification permission.
 */
const val ALERT_IDENTIFIER_NOTIFICATION_PERMISSION_NEEDED =
    "alert_identifier_notification_permission_needed"

/**
 * Property to represent the secure lock screen requirement.
 */

const val ALERT_IDENTIFIER_SCREEN_LOCK_REQUIRED = "alert_identifier_screen_lock_required"

/**
 * Alert identifier to show an end-user alert to grant usage access if not provided.
 */
const val ALERT_IDENTIFIER_STORAGE_STATS_PERMISSION =
    "alert_identifier_storage_stats_permission"

open class AlertNotificationModel : RealmObject() {
    /**
     * Every text field defaults to null and is optional in Realm, so readers must handle a missing
     * title, identifier, description or button text.
     */
    var type: String? = null
    var title: String? = null
    var identifier: String? = null
    var description: String? = null
    var positiveButtonText: String? = null
    /**
     * A row saved without setting this keeps 0.
     */
    var receivedAtTimeStamp: Long = 0
}
