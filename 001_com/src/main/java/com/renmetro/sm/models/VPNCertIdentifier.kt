/*
 * Holds the identifier string for a PKCS#12 certificate payload type.
 */
package com.renmetro.sm.models

enum class VPNCertIdentifier(val id: String) {
  P12_IDENTIFIER("com.apple.security.pkcs12")
}
