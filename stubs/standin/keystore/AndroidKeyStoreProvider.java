/*
 * Registers KeyStore, KeyGenerator and Cipher services under the provider name "AndroidKeyStore",
 * backed by one static map of secret keys and by SunJCE AES.
 */
package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's "AndroidKeyStore" JCA provider, which the host (Robolectric) lacks. It is
 * the host's part, installed by the start class and the tests, so the app's own encryption runs:
 * KeyStore "AndroidKeyStore" keeps secret keys per alias in memory (for the life of the JVM),
 * KeyGenerator "AES" of this provider makes a key for the alias a KeyGenParameterSpec names and
 * stores it, and Cipher "AES/CBC/PKCS7Padding" (the device's name; PKCS#5 padding for AES blocks)
 * is the host's AES/CBC/PKCS5Padding.
 */
public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /**
     * Unlike the device key store, keys live only in this JVM's memory, are shared by every Store
     * instance loaded by the same class loader, and are lost when the JVM ends.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the device key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", AesCbcPkcs7.class.getName());
    }

    /** Installs this provider (again, so it is the one of the calling class loader). */
    public static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Store and load do nothing here, so no key is written to or read from the streams.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        /**
         * Only the alias and the key size are read. The purposes, block modes, paddings and
         * randomized-encryption rule that the device enforces on its keys are ignored here.
         */
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // android.security.keystore.KeyGenParameterSpec: read by name, the class is the sandbox's
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (keySize > 0) {
                    size = keySize;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Not a KeyGenParameterSpec: " + params, e);
            }
            this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                if (random != null) {
                    generator.init(size, random);
                } else {
                    generator.init(size);
                }
                // The key is an ordinary SunJCE key whose getEncoded returns its bytes, whereas
                // device key-store keys do not expose their key material.
                SecretKey key = generator.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesCbcPkcs7 extends CipherSpi {
        private final Cipher cipher;

        public AesCbcPkcs7() throws GeneralSecurityException {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws java.security.InvalidKeyException {
            cipher.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            // Any AES key and a caller-chosen IV are accepted here, while the device cipher by
            // default refuses a caller-provided IV when encrypting.
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException,
                javax.crypto.BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
