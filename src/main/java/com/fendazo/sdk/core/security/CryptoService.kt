/*
 * Passes encryption and decryption straight through to AESCryptoService, so callers get its Base64
 * IV-plus-ciphertext format and null on failure.
 */
package com.fendazo.sdk.core.security

object CryptoService {

    private val tag: String = CryptoService::class.java.simpleName

    fun decrypt(cipherText: ByteArray, key: String): ByteArray? {
        return AESCryptoService.decrypt(cipherText, key)
    }

    fun encrypt(plainText: ByteArray, key: String): ByteArray? {
        return AESCryptoService.encrypt(plainText, key)
    }
}
