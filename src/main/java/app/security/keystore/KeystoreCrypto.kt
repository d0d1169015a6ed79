/*
 * Encrypts and decrypts strings as Base64 text with an AES key that the Android Keystore either
 * holds or protects. encrypt and decrypt both go through createCipher, which gets the key from
 * getSecretKey, and getSecretKey creates the key through createKey the first time a name is used.
 * On API 23 and above the AES key lives in AndroidKeyStore and CBC mode uses a per-name IV kept in
 * SharedPreferences. Below API 23 an RSA key pair wraps a random AES key, whose ciphertext is kept
 * in SharedPreferences, and ECB mode is used. Pass the same SharedPreferences for a key name on
 * every call, because the IV and the wrapped key are read back from it.
 */
package app.security.keystore

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object KeystoreCrypto {

    data class CryptoKeyProperties(val algorithm: String, val blockMode: String, val padding: String) {

        /**
         * Joins the three parts with slashes, so aesCbcProperties gives "AES/CBC/PKCS7Padding".
         */
        val transformation = String.format("%s/%s/%s", algorithm, blockMode, padding)
    }

    /**
     * Used only to wrap and unwrap the AES key on devices below API 23.
     */
    private val rsaEcbProperties = CryptoKeyProperties(
        algorithm = KeyProperties.KEY_ALGORITHM_RSA,
        blockMode = KeyProperties.BLOCK_MODE_ECB,
        padding = KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
    )

    private val aesCbcProperties = CryptoKeyProperties(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        blockMode = KeyProperties.BLOCK_MODE_CBC,
        padding = KeyProperties.ENCRYPTION_PADDING_PKCS7
    )

    /**
     * Used only below API 23, where the AES key is a plain SecretKeySpec and the cipher comes from
     * the "BC" provider.
     */
    private val aesEcbProperties = CryptoKeyProperties(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        blockMode = KeyProperties.BLOCK_MODE_ECB,
        padding = KeyProperties.ENCRYPTION_PADDING_PKCS7
    )

    /**
     * Any failure to get or load the keystore yields null, and every caller turns that null into a
     * null or false result.
     */
    private fun loadKeyStore(): KeyStore? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null for bad Base64, a key that can't be obtained, or a wrong key, IV or padding.
     * For an unused keyName it still creates the key and IV before the decryption fails.
     */
    fun decrypt(context: Context, keyName: String, sharedPreferences: SharedPreferences, encryptedData: String): String? {
        return try {
            val encryptedDecodedBytes = Base64.decode(encryptedData, Base64.DEFAULT)

            val cipher = createDecryptCipher(context, sharedPreferences, keyName)

            cipher?.doFinal(encryptedDecodedBytes)?.let {
                return String(it, StandardCharsets.US_ASCII)
            }

            return null

        } catch (e: Exception) {
            null
        }
    }

    /**
     * Non-ASCII characters can't be encoded in US-ASCII and become '?', so decrypt returns a
     * different string for them.
     */
    fun encrypt(context: Context, keyName: String, sharedPreferences: SharedPreferences, data: String): String? {
        return try {

            val cipher = createEncryptCipher(context, sharedPreferences, keyName)

            cipher?.let {

                val encryptedBytes = it.doFinal(data.toByteArray(StandardCharsets.US_ASCII))

                return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
            }

            null

        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("GetInstance") // need this because of pre 23 versions of Android
    private fun createCipher(context: Context, sharedPreferences: SharedPreferences, type: Int, key: String): Cipher? {
        try {
            val cipher: Cipher?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                cipher = Cipher.getInstance(aesCbcProperties.transformation)
                val secretKey = getSecretKey(context, sharedPreferences, key)
                // The IV is fixed for each key name, so decrypt rebuilds exactly the IV that
                // encrypt used. Passing an IV in encrypt mode is allowed only because createKey
                // turns off randomized encryption.
                cipher.init(type, secretKey, IvParameterSpec(getOrCreateIv(sharedPreferences, key)))

            } else {

                cipher = Cipher.getInstance(aesEcbProperties.transformation, "BC")
                val secretKey = getSecretKey(context, sharedPreferences, key)
                // ECB takes no IV, so no IV entry is written for this path.
                cipher.init(type, secretKey)

            }
            return cipher

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * For key "pin" the preference name is "auth_iv_pin". apply() updates the in-memory
     * preferences at once, so a call right after this one finds the stored IV even before it
     * reaches disk.
     */
    private fun getOrCreateIv(sharedPreferences: SharedPreferences, key: String): ByteArray {

        val ivAlias = String.format("auth_iv_%s", key)

        return when {
            !sharedPreferences.contains(ivAlias) -> {

                // 16 bytes matches the AES block size that CBC needs for its IV.
                val ivRandom = ByteArray(16)
                val secureRandom = SecureRandom()
                secureRandom.nextBytes(ivRandom)

                sharedPreferences.edit()
                    .putString(ivAlias, Base64.encodeToString(ivRandom, Base64.DEFAULT))
                    .apply()

                ivRandom
            }

            else -> {

                val storedIv = sharedPreferences.getString(ivAlias, "")

                Base64.decode(storedIv, Base64.DEFAULT)
            }
        }
    }

    /**
     * Returns false when the keystore can't be loaded or any step of key generation throws.
     * Otherwise it returns true, having only created the key, not fetched it.
     */
    @SuppressLint("InlinedApi") // suppress because of pre 23 version
    private fun createKey(context: Context, sharedPreferences: SharedPreferences, key: String): Boolean {

        loadKeyStore()?.let { keyStore ->
            try {

                keyStore.load(null)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    val keyGenerator =
                        KeyGenerator.getInstance(aesCbcProperties.algorithm, "AndroidKeyStore")
                    // setRandomizedEncryptionRequired(false) is what lets createCipher supply its
                    // own stored IV when encrypting.
                    val keyParameterSpec = KeyGenParameterSpec.Builder(
                        key,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(aesCbcProperties.blockMode)
                        .setEncryptionPaddings(aesCbcProperties.padding)
                        .setRandomizedEncryptionRequired(false)
                        .build()

                    keyGenerator.init(keyParameterSpec)
                    keyGenerator.generateKey()

                } else {

                    // The self-signed certificate for the RSA pair is valid from now until 30
                    // years from now.
                    val start = Calendar.getInstance()
                    val end = Calendar.getInstance()
                    end.add(Calendar.YEAR, 30)

                    val spec = KeyPairGeneratorSpec.Builder(context).setAlias(key)
                        .setSubject(X500Principal("CN=$key"))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()

                    val kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                    kpGenerator.initialize(spec)
                    kpGenerator.generateKeyPair()

                    // A random 128-bit AES key is encrypted with the RSA public key and stored
                    // under "<key>_encrypted", for example "pin_encrypted". Only this wrapped form
                    // is kept.
                    val rsaKeyBytes = ByteArray(16)
                    val sr = SecureRandom()
                    sr.nextBytes(rsaKeyBytes)

                    val encryptedKey = rsaEncrypt(key, rsaKeyBytes)
                    sharedPreferences.edit()
                        .putString(String.format("%s_encrypted", key), Base64.encodeToString(encryptedKey, Base64.DEFAULT))
                        .apply()
                }

            } catch (e: Exception) {
                return false
            }
        } ?: return false

        return true
    }

    /**
     * Exceptions here, such as a failed cast of the entry, reach the catch in createKey.
     */
    private fun rsaEncrypt(key: String, bytes: ByteArray): ByteArray? {
        loadKeyStore()?.let { keyStore ->
            val privateKeyEntry = keyStore.getEntry(key, null) as KeyStore.PrivateKeyEntry
            val inputCipher = Cipher.getInstance(rsaEcbProperties.transformation, "AndroidOpenSSL")
            inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)

            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, inputCipher)
            cipherOutputStream.write(bytes)
            // close() runs doFinal on the cipher. Without it the RSA output would never be written
            // to outputStream.
            cipherOutputStream.close()

            return outputStream.toByteArray()
        }

        return null
    }

    /**
     * Reverses rsaEncrypt with the private key of the same alias and returns the unwrapped AES key
     * bytes.
     */
    private fun rsaDecrypt(key: String, bytes: ByteArray): ByteArray? {
        loadKeyStore()?.let { keyStore ->
            val privateKeyEntry = keyStore.getEntry(key, null) as KeyStore.PrivateKeyEntry
            val outCipher = Cipher.getInstance(rsaEcbProperties.transformation, "AndroidOpenSSL")
            outCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)

            val cipherInputStream = CipherInputStream(ByteArrayInputStream(bytes), outCipher)
            val values = ArrayList<Byte>()
            while (true) {
                // read() returns -1 at the end of the stream, so only real bytes are added before
                // the loop breaks.
                val b = cipherInputStream.read().also { if (it != -1 ) values.add(it.toByte()) }
                if (b == -1) break
            }

            val bs = ByteArray(values.size)
            for (i in bs.indices) {
                bs[i] = values[i]
            }

            return bs
        }

        return null
    }

    /**
     * Creates the key on first use of the alias. Below API 23 the alias names the RSA pair, so if
     * the "_encrypted" preference is gone this returns null even though the alias exists.
     */
    private fun getSecretKey(context: Context, sharedPreferences: SharedPreferences, key: String): SecretKey? {
        loadKeyStore()?.let { keyStore ->
            try {

                if (!keyStore.containsAlias(key)) {
                    if (!createKey(context, sharedPreferences, key)) {
                        return null
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    return keyStore.getKey(key, null) as SecretKey?

                } else {

                    val encryptedKeyB64 = sharedPreferences.getString(String.format("%s_encrypted", key), null) ?: return null

                    val encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT)
                    // This local shadows the parameter, but the right-hand side still uses the
                    // alias parameter. If it is null, SecretKeySpec throws, and the catch below
                    // returns null.
                    val key = rsaDecrypt(key, encryptedKey)

                    return SecretKeySpec(key, "AES")
                }

            } catch (e: Exception) {

                return null
            }

        } ?: return null
    }

    /**
     * This wrapper and createDecryptCipher differ only in the mode they pass to createCipher.
     */
    private fun createEncryptCipher(context: Context, sharedPreferences: SharedPreferences, key: String): Cipher? {

        return createCipher(context, sharedPreferences, Cipher.ENCRYPT_MODE, key)

    }

    private fun createDecryptCipher(context: Context, sharedPreferences: SharedPreferences, key: String): Cipher? {

        return createCipher(context, sharedPreferences, Cipher.DECRYPT_MODE, key)

    }

    /**
     * Returns true when an encrypt cipher can be built. As a side effect it creates the key, and
     * on API 23 and above the IV, if they don't exist yet.
     */
    fun isKeyValid(context: Context, authPreferences: SharedPreferences, keyName: String): Boolean {
        loadKeyStore()?.let {

            createCipher(context, authPreferences, Cipher.ENCRYPT_MODE, keyName) ?: return false

            return true
        }

        return false
    }
}
