/*
 * An in-memory JCA provider named "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator, both sharing one static key map. install registers the provider once; keys made by
 * Generator from a KeyGenParameterSpec are put in the map under the spec's alias, where Store
 * finds, lists and deletes them. Nothing is written to disk, so keys live only as long as the JVM.
 */
package com.sydevan.me;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stands in for the Android Keystore, which the Robolectric host lacks: an in-memory "AndroidKeyStore"
 * provider holding AES keys, so the app's encrypted settings (the partner SDK's) can be opened.
 */
public final class HostKeyStore extends Provider {

    /**
     * Shared by every Store and Generator instance; being static, it keeps keys across tests run
     * in the same JVM.
     */
    private static final Map<String, Key> KEYS = Collections.synchronizedMap(new HashMap<>());

    private HostKeyStore() {
        // The name must be "AndroidKeyStore", because that is the provider name the app's code
        // asks the security framework for.
        super("AndroidKeyStore", 1.0, "Android Keystore stand-in for the Robolectric host");
        // The framework creates these classes by reflection from their names, so they must be
        // public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static void install() {
        // The check makes repeated calls register only one provider.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new HostKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; any alias not in the map answers null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No creation time is kept, so each call answers the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Only Key objects can be stored; raw key bytes are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * The map holds only keys, so every alias present is a key entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        /**
         * Loading and storing do nothing, since the map is the only storage.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private final KeyGenerator aes;
        private KeyGenParameterSpec spec;

        public Generator() throws Exception {
            // Naming SunJCE pins the host JDK's AES generator rather than any other registered
            // "AES" generator, this provider's among them.
            aes = KeyGenerator.getInstance("AES", "SunJCE");
        }

        /**
         * Without a size, keys are 256 bits.
         */
        @Override protected void engineInit(SecureRandom random) { aes.init(256, random); }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter spec type fails here with a ClassCastException.
            spec = (KeyGenParameterSpec) params;
            // A spec with no size set (not above zero) falls back to 256 bits; a spec of 128 gives
            // a 128-bit key.
            aes.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256, random);
        }

        @Override protected void engineInit(int keySize, SecureRandom random) { aes.init(keySize, random); }

        @Override protected SecretKey engineGenerateKey() {
            SecretKey key = aes.generateKey();
            // Storing the key under the spec's alias is what lets Store.engineGetKey return it
            // later; keys made without a spec are only returned.
            if (spec != null) KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
