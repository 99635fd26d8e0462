// Stand-in for the Knox SDK's CertificateProvisioning: keystores, keyed by their number, of the certificates installed under an alias.
package com.samsung.android.knox.keystore;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CertificateProvisioning {
    /** Credential storage status of an unlocked storage, the only state of this stand-in device. */
    private static final int STORAGE_UNLOCKED = 1;

    private final Map<Integer, Map<String, byte[]>> mKeystores = new HashMap<>();

    public synchronized int getCredentialStorageStatus() {
        return STORAGE_UNLOCKED;
    }

    public synchronized List<CertificateInfo> getCertificatesFromKeystore(int keystore) {
        List<CertificateInfo> result = new ArrayList<>();
        Map<String, byte[]> store = mKeystores.get(keystore);
        if (store != null) {
            for (String alias : store.keySet()) result.add(new CertificateInfo(alias));
        }
        return result;
    }

    /** type is "CERT" (an X.509 certificate) or "PKCS12" (opened with the password); anything else, or data that does not open, is refused. */
    public synchronized boolean installCertificateToKeystore(String type, byte[] data, String alias, String password, int keystore) {
        if (alias == null || alias.isEmpty() || data == null) return false;
        try {
            if ("CERT".equals(type)) {
                CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
            } else if ("PKCS12".equals(type)) {
                KeyStore.getInstance("PKCS12").load(new ByteArrayInputStream(data), password == null ? null : password.toCharArray());
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        Map<String, byte[]> store = mKeystores.get(keystore);
        if (store == null) mKeystores.put(keystore, store = new LinkedHashMap<>());
        store.put(alias, data.clone());
        return true;
    }
}
