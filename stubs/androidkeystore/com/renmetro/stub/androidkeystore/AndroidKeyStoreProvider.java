// Stands in for the device's "AndroidKeyStore" JCA provider, which Robolectric does not have: a key store
// kept in this process's memory, an AES key generator and an RSA key pair generator that take the
// KeyGenParameterSpec or KeyPairGeneratorSpec the app passes and store what they make under its alias.
// Registered through stubs/androidkeystore/java.security (the java.security.properties setting of the runs).
package com.renmetro.stub.androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class AndroidKeyStoreProvider extends Provider {
    /** The entries by alias; like the device's key store they outlive the app objects that made them. */
    static final Map<String, KeyStore.Entry> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, Date> CREATED = Collections.synchronizedMap(new LinkedHashMap<>());

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    static void keep(String alias, KeyStore.Entry entry) {
        ENTRIES.put(alias, entry);
        CREATED.put(alias, new Date());
    }

    /** Reads a spec's value through the first of the getters it has (the spec classes are Android's). */
    static Object read(AlgorithmParameterSpec spec, String... getters) {
        for (String getter : getters) {
            try {
                return spec.getClass().getMethod(getter).invoke(spec);
            } catch (NoSuchMethodException e) {
                // the other spec class names it differently
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    static String aliasOf(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        Object alias = spec == null ? null : read(spec, "getKeystoreAlias");
        if (alias == null) {
            throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec or KeyPairGeneratorSpec");
        }
        return (String) alias;
    }

    static int sizeOf(AlgorithmParameterSpec spec, int fallback) {
        Object size = read(spec, "getKeySize");
        return size == null || (Integer) size < 0 ? fallback : (Integer) size;
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = aliasOf(params);
            size = sizeOf(params, 128);
            this.random = random == null ? new SecureRandom() : random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size, random);
                SecretKey key = generator.generateKey();
                keep(alias, new KeyStore.SecretKeyEntry(key));
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private AlgorithmParameterSpec spec;
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec or KeyPairGeneratorSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = aliasOf(params);
            spec = params;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(sizeOf(spec, 2048));
                KeyPair pair = generator.generateKeyPair();
                // the self-signed certificate the device makes for a new pair, from the spec's subject, serial and dates
                X500Principal subject = (X500Principal) read(spec, "getCertificateSubject", "getSubjectDN");
                BigInteger serial = (BigInteger) read(spec, "getCertificateSerialNumber", "getSerialNumber");
                Date start = (Date) read(spec, "getCertificateNotBefore", "getStartDate");
                Date end = (Date) read(spec, "getCertificateNotAfter", "getEndDate");
                subject = subject == null ? new X500Principal("CN=fake") : subject;
                Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                        serial == null ? BigInteger.ONE : serial, start == null ? new Date() : start,
                        end == null ? new Date(System.currentTimeMillis() + 365L * 86_400_000L) : end, subject, pair.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
                keep(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {certificate}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            return entry instanceof KeyStore.SecretKeyEntry ? ((KeyStore.SecretKeyEntry) entry).getSecretKey() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            if (entry instanceof KeyStore.TrustedCertificateEntry) {
                return ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate();
            }
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (key instanceof PrivateKey) {
                keep(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            } else if (key instanceof SecretKey) {
                keep(alias, new KeyStore.SecretKeyEntry((SecretKey) key));
            } else {
                throw new KeyStoreException("Unsupported key " + key);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not taken");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            keep(alias, new KeyStore.TrustedCertificateEntry(cert));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            KeyStore.Entry entry = ENTRIES.get(alias);
            return entry != null && !(entry instanceof KeyStore.TrustedCertificateEntry);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.get(alias) instanceof KeyStore.TrustedCertificateEntry;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (String alias : ENTRIES.keySet()) {
                    if (cert.equals(engineGetCertificate(alias))) {
                        return alias;
                    }
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The device key store is not written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null || password != null) {
                throw new IllegalArgumentException("The device key store loads without stream or password");
            }
        }
    }
}
