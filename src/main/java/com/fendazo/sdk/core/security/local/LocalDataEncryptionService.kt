/*
 * Keeps a random 16-byte AES key in shared preferences, wrapped by an RSA key pair held in the
 * Android keystore, and uses it to encrypt and decrypt data as Base64 strings. encrypt and decrypt
 * call getAesSecretKey, which first has ensureEncryptedKeyStored create and wrap a key if none is
 * stored yet, then reads the stored value back and unwraps it with rsaDecrypt. Both RSA helpers go
 * through getKeyStore, which creates the key pair under its alias on first use. If the preferences
 * entry is lost, a new AES key is made, and data encrypted under the old key can no longer be
 * read.
 */
package com.fendazo.sdk.core.security.local

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.fendazo.sdk.core.security.AESCryptoService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlin.text.Charsets

/**
 * This class encapsulates methods needed to perform cryptographic tasks.
 */
object LocalDataEncryptionService {

    /**
     * Exposes the object to Java callers as a static field, LocalDataEncryptionService.instance.
     */
    @JvmField
    val instance = this

    private val tag = AESCryptoService::class.java.simpleName

    /**
     * Provider name for the RSA wrap and unwrap ciphers; the AES ciphers use the "BC" provider
     * instead.
     */
    private val KEY_STORE_PROVIDER: String
        get() = "AndroidKeyStoreBCWorkaround"

    @Throws(Exception::class)
    private fun ensureEncryptedKeyStored(context: Context) {

        val localDataEncryption = context.getSharedPreferences("SHARED_PREFENCE_NAME", Context.MODE_PRIVATE)
        // Base64 of the RSA-wrapped AES key; null means no key has been stored yet.
        var strEncryptedAesKey: String? = localDataEncryption.getString("LocalDataEncryption_EnryptedKey", null)

        if (strEncryptedAesKey == null) {
            // Generate random AES key
            val aesKey = ByteArray(16)
            // 16 random bytes give a 128-bit AES key.
            SecureRandom().nextBytes(aesKey)
            // Encrypt with RSA public key
            val rsaEncrypted = rsaEncrypt(context, aesKey)
            strEncryptedAesKey = Base64.encodeToString(rsaEncrypted, Base64.DEFAULT)
            val editor = localDataEncryption.edit()
            editor.putString("LocalDataEncryption_EnryptedKey", strEncryptedAesKey)
            // commit writes the entry synchronously before returning.
            editor.commit()
        }
    }

    @Throws(Exception::class)
    private fun getKeyStore(context: Context): KeyStore {
        val androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
        // load(null) initialises the Android keystore, which takes no input stream or password.
        androidKeyStore.load(null)
        // Create new key if needed
        if (!androidKeyStore.containsAlias("LocalDataEncryption_KeyAlias")) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The self-signed certificate runs from now for 30 years; since the pair is generated
            // only once, this window is fixed at first use.
            end.add(Calendar.YEAR, 30)
            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias("LocalDataEncryption_KeyAlias")
                .setSubject(X500Principal("CN=LocalDataEncryption_KeyAlias"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            val kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            kpGenerator.initialize(spec)
            // The pair is stored under the alias, so the returned value is not kept; later calls
            // find the alias and skip this block.
            kpGenerator.generateKeyPair()
        }

        return androidKeyStore
    }

    @Throws(Exception::class)
    private fun getAesSecretKey(context: Context): Key {
        ensureEncryptedKeyStored(context)
        val localDataEncryption = context.getSharedPreferences("SHARED_PREFENCE_NAME", Context.MODE_PRIVATE)
        val strEncryptedAesKey = localDataEncryption.getString("LocalDataEncryption_EnryptedKey", null)
        // ensureEncryptedKeyStored has just written this entry if it was missing.
        val encryptedAesKey = Base64.decode(strEncryptedAesKey, Base64.DEFAULT)
        val decryptedKeyBytes = rsaDecrypt(context, encryptedAesKey)
        return SecretKeySpec(decryptedKeyBytes, "AES")
    }

    @Throws(Exception::class)
    private fun rsaDecrypt(context: Context, encrypted: ByteArray): ByteArray {
        // The cast relies on the alias holding the RSA key pair that getKeyStore creates.
        val privateKeyEntry = getKeyStore(context).getEntry("LocalDataEncryption_KeyAlias", null) as KeyStore.PrivateKeyEntry
        val output = Cipher.getInstance("RSA/ECB/PKCS1Padding", KEY_STORE_PROVIDER)
        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
        val cipherInputStream = CipherInputStream(
            ByteArrayInputStream(encrypted), output)
        // Reads the plaintext one byte at a time until read returns -1, then copies the boxed
        // bytes into a ByteArray; for a wrapped 16-byte AES key this yields 16 bytes.
        val values = ArrayList<Byte>()
        while (true) {
            val nextByte = cipherInputStream.read()
            if (nextByte == -1)
                break
            values.add(nextByte.toByte())
        }

        val bytes = ByteArray(values.size)

        for (i in bytes.indices) {
            bytes[i] = values[i]
        }
        return bytes
    }

    @Throws(Exception::class)
    private fun rsaEncrypt(context: Context, secret: ByteArray): ByteArray {
        val privateKeyEntry = getKeyStore(context).getEntry("LocalDataEncryption_KeyAlias", null) as KeyStore.PrivateKeyEntry
        // Encrypt the text
        val input = Cipher.getInstance("RSA/ECB/PKCS1Padding", KEY_STORE_PROVIDER)
        // Wraps with the public key from the stored certificate, so only the keystore's private
        // key can unwrap it.
        input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(
            outputStream, input)
        cipherOutputStream.write(secret)
        // close() runs the cipher's final step; without it outputStream would not hold the
        // complete ciphertext.
        cipherOutputStream.close()

        return outputStream.toByteArray()
    }

    @Throws(Exception::class)
    fun decrypt(context: Context, encrypted: String): String? {
        try {
            val bytes = Base64.decode(encrypted, Base64.DEFAULT)
            // getting symmetric AES key
            val input = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
            // decrypt the text
            input.init(Cipher.DECRYPT_MODE, getAesSecretKey(context))
            return String(input.doFinal(bytes), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Counterpart of decrypt: it AES-encrypts raw bytes and returns Base64 that may contain line
     * breaks under Base64.DEFAULT. Errors are printed and return null, and each call unwraps the
     * AES key again through the keystore.
     */
    fun encrypt(context: Context, input: ByteArray): String? {
        try {
            // getting symmetric AES key
            // Encrypt the text
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
            cipher.init(Cipher.ENCRYPT_MODE, getAesSecretKey(context))
            return Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
