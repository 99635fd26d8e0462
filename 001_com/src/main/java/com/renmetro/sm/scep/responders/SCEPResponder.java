package com.renmetro.sm.scep.responders;

import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSTypedData;

import timber.log.Timber;

/** SCEPResponder subclasses process SCEP messages/requests from the SCEP server and
 *  generate associated SCEP server replies.
 *
 *  Each subclass handles one type of operation invoked by the SM enrolment process on the device.
 */
public abstract class SCEPResponder {

    protected String url = "";
    protected String challenge = "";

    public String getUrl() {
        return url;
    }
    public String getChallenge() {
        return challenge;
    }


    public abstract boolean parse(String response);

    /**
     * Converts the signed content using the platform default charset.
     */
    public String decode(byte[] response) {
        return new String(decodeToBytes(response));
    }

    /**
     * Returns the encapsulated content of a CMS SignedData message. On a CMSException it returns a
     * one-byte array holding 0 instead of null, so callers can tell failure only by content.
     */
    public byte[] decodeToBytes(byte[] response)
    {
        byte[] decoded = null;
        try {
            CMSSignedData signedData = new CMSSignedData(response);
            CMSTypedData stuff = (CMSTypedData) signedData.getSignedContent();
            decoded = (byte[]) stuff.getContent();
            return decoded;
        } catch (CMSException e) {
            Timber.e(e, "Could not parse server reponse to PKCS7");
            decoded = new byte[1];decoded[0] = 0;
        }
        return decoded;
    }

    public abstract void reset();

    public abstract String getResponse();
}
