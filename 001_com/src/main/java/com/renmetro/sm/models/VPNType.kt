/*
 * Pairs each stored VPN type string with the device policy's profile type name; IPSEC and UNKNOWN
 * carry empty names.
 */
package com.renmetro.sm.models

enum class VPNType(val rawType: String, val knoxVPNType: String) {
  L2TP("L2TP","L2TP_IPSEC_PSK"),
  PPTP("PPTP", "PPTP"),
  IPSEC("IPSEC", ""),
  IPSEC_HYBRID_RSA("[hybrid]", "IPSEC_HYBRID_RSA"),
  IPSEC_XAUTH_PSK("IPSecXAuthPSK", "IPSEC_XAUTH_PSK"),
  IPSEC_XAUTH_RSA("IPSecXAuthRSA", "IPSEC_XAUTH_RSA"),
  ANY_CONNECT("VPN", "Unsupported"),
  UNKNOWN("Unknown", "")
}
