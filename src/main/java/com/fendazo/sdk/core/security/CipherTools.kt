/*
 * Holds a log tag and the sixteen uppercase hexadecimal digit characters.
 */
package com.fendazo.sdk.core.security

object CipherTools {
    private val tag = CipherTools::class.java.simpleName

    private val hexDigits = "0123456789ABCDEF".toCharArray()
}
