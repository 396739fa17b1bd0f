/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS7 padding, using the UTF-8 bytes of a
 * string as the key. encrypt emits Base64 of a fresh random IV followed by the ciphertext, and
 * decrypt expects exactly that layout. Both methods log any exception and then return null.
 */
package com.fendazo.sdk.core.security

import android.annotation.SuppressLint
import android.util.Base64
import com.fendazo.sdk.core.util.HeartLog
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCryptoService {

    private val tag: String = AESCryptoService::class.java.simpleName

    private val algorithmName = "AES"
    private val blockMode = "CBC"
    private const val paddingName = "PKCS7Padding"

    @SuppressLint("TrulyRandom")
    private val transformation = "$algorithmName/$blockMode/$paddingName"

    fun encrypt(plainText: ByteArray, key: String): ByteArray? {
        try {
            val cipher = Cipher.getInstance(transformation)
            val blockSize = cipher.blockSize

            // Generate random bytes used as initialization vector
            val iv = ByteArray(blockSize)
            SecureRandom().nextBytes(iv)
            val ivParameterSpec = IvParameterSpec(iv)
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, and the
            // method then returns null.
            val secretKeySpec = SecretKeySpec(key.toByteArray(), algorithmName)

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

            // Encrypt plain text with initialized cipher
            val encrypted = cipher.doFinal(plainText)

            // Merge iv and cipherText
            val ivAndCipherText = ByteArray(blockSize + encrypted.size)
            // The IV is written first, unencrypted, so that decrypt can recover it. For example,
            // 20 bytes of plain text pad to 32, and adding a 16-byte IV gives 48 bytes, which
            // Base64 encodes as 64 characters.
            System.arraycopy(iv, 0, ivAndCipherText, 0, blockSize)
            System.arraycopy(encrypted, 0, ivAndCipherText, blockSize, encrypted.size)
            return Base64.encode(ivAndCipherText, Base64.NO_WRAP)
        } catch (e: Exception) {
            HeartLog.logThrowable(e)
        }
        return null
    }

    @SuppressLint("TrulyRandom")
    fun decrypt(cipherText: ByteArray, key: String): ByteArray? {
        try {
            val cipher = Cipher.getInstance(transformation)
            val blockSize = cipher.blockSize

            // Split Base64 encoded bytes into iv and encrypted payload
            val cipherTextAndIv = Base64.decode(cipherText, 0)
            // Base64 flag 0 selects the default decoder, which reads the no-wrap output of
            // encrypt. Input that decodes to fewer than blockSize bytes makes the second
            // copyOfRange throw, so the method returns null.
            val iv = Arrays.copyOfRange(cipherTextAndIv, 0, blockSize)
            val cipherTextBytes = Arrays.copyOfRange(cipherTextAndIv, blockSize, cipherTextAndIv.size)
            val ivParameterSpec = IvParameterSpec(iv)
            val decodedKey = key.toByteArray(charset("UTF-8"))
            val secretKeySpec = SecretKeySpec(decodedKey, algorithmName)

            // Init cipher with key and iv
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

            // Decrypt byte array
            val decryptedBytes = cipher.doFinal(cipherTextBytes)
            String(decryptedBytes, charset("UTF-8"))
            return decryptedBytes
        } catch (e: Exception) {
            HeartLog.logThrowable(e)
        }
        return null
    }
}
