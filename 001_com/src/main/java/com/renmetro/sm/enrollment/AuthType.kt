/*
 * Lists the same five auth type strings that AuthData's constants match.
 */
package com.renmetro.sm.enrollment

enum class AuthType(val type: String) {
    RENMETRO("renmetro"),
    GOOGLE("google"),
    OPENID("openid"),
    AZURE("azure"),
    AD("ad")
}
