/*
 * Handles one of two CA queries, chosen at construction. For GetCACaps, decode returns the reply
 * bytes as text; for GetCACert, it builds an X509 certificate from them for getCert. parse accepts
 * any input.
 */
package com.renmetro.sm.scep.responders;

import com.renmetro.sm.keystore.SMCertUtil;

import java.security.cert.X509Certificate;

/** Handle GetCACert and GetCACaps responses from SCEP server
 *
 */

public class GetCAInfoResponder extends SCEPResponder {

    public enum GetCAInfoActions {GetCACert, GetCACaps};

    /**
     * Fixed for the object's life; any value other than GetCACaps takes the certificate path.
     */
    GetCAInfoActions action;
    X509Certificate cert;


    public GetCAInfoResponder(GetCAInfoActions action) {
        this.action = action;
    }

    public X509Certificate getCert() {
        return cert;
    }

    @Override
    public boolean parse(String response) {
        switch (action) {

            case GetCACaps:
                return parseGetCACaps(response);

            default:
                return parseGetCACert(response);
        }
    }

    @Override
    public String decode(byte[] response) {
        switch (action) {

            case GetCACaps:
                return new String(response);

            default:
                cert = SMCertUtil.Companion.buildX509FromBytes(response);
        }
        return "";
    }

    private boolean parseGetCACaps(String response) {
        return true;
    }

    private boolean parseGetCACert(String response) {
        return true;
    }

    @Override
    public String getResponse() {
        // Returns null, unlike the empty string the other responders return.
        return null;
    }

    @Override
    public void reset() {

    }
}
