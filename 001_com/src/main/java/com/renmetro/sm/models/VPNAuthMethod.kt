/*
 * String values of AuthenticationMethod that applyIPSecConfig matches when choosing a profile.
 */
package com.renmetro.sm.models

enum class VPNAuthMethod(val method: String) {
  SHARED_SECRET("SharedSecret"),
  CERTIFICATE("Certificate")
}
