// Stand-in for the Knox SDK's CertificateInfo: a certificate installed in a Knox keystore.
package com.samsung.android.knox.keystore;

public class CertificateInfo {
    private final String mAlias;

    CertificateInfo(String alias) {
        mAlias = alias;
    }

    public String getAlias() {
        return mAlias;
    }
}
