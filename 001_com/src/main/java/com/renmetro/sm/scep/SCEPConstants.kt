/*
 * Names for the SCEP identity certificate and the self certificate.
 */
package com.renmetro.sm.scep

const val SCEP_IDENTITY_CERT_NAME = "sm-identity"

const val SCEP_SELF_CERT_NAME = "self"
