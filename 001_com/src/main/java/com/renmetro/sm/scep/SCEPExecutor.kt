package com.renmetro.sm.scep

/**
 * SCEP messageType and pkiStatus codes are kept as strings.
 */
private const val PKCSREQ = "19"

private const val GETCERTINITIAL = "20"

private const val PKI_SUCCESS = "0"

private const val PKI_FAILURE = "2"

private const val PKI_POLLING = "3"

/**
 * Intervals are in milliseconds. Six polls at 10 s span about 60 s.
 */
private const val FAILURE_INTERVAL = 5 * 1_000L

private const val POLL_INTERVAL = 10 * 1_000L

private const val MAX_POLL_ATTEMPTS = 6
