/*
 * Combines applying and removing with stored-model operations, and adds the non-null string fields
 * that identify and describe each payload.
 */
package com.renmetro.sm.models

interface Payload : Appliable, RealmModelOperable {
    val payloadUUID: String
    val payloadIdentifier: String
    val payloadType: String
    val payloadDisplayName: String
    val payloadOrganization: String
    val payloadDescription: String
    val payloadKey: String
}
