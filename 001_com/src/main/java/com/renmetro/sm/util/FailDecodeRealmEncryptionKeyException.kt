/*
 * Plain Exception subclass whose only constructor takes a message.
 */
package com.renmetro.sm.util

class FailDecodeRealmEncryptionKeyException(message: String) : Exception(message)
