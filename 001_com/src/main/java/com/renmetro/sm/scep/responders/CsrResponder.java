/*
 * Decodes a SCEP server's CMS signed-data reply. From the first signer's signed attributes it
 * takes the transaction ID as text and the sender and recipient nonces as raw bytes, then unwraps
 * the signed content into decoded. Callers read the results from the public fields after decode;
 * parse and reset do nothing here.
 */
package com.renmetro.sm.scep.responders;

import com.renmetro.sm.util.RenmetroUtils;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Hashtable;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.SignerInformationStore;

import timber.log.Timber;

/** Handles processing the response to csr inquiry by SCEP server
 * Processes SCEP specific signed attributes and parses message to get signed certificate
 *
 */

public class CsrResponder extends SCEPResponder {

    public String transactionId;
    public byte[] senderNonce;
    public byte[] recipientNonce;
    /**
     * raw holds the exact bytes given to decode; decoded holds the unwrapped signed content and is
     * filled on every decode call.
     */
    public byte[] raw;
    public byte[] decoded;

    X509Certificate cert;
    Attribute messageType;
    Attribute pkiStatus;

    /**
     * An IOException while encoding the value gives an empty string instead of propagating.
     */
    private String extractAttributeString(Attribute attr) {
        try {
            return new String(extractAttributeBytes(attr)).trim();
        } catch (IOException e) {
            Timber.e(e, "Error extracting string from attribute");
            return "";
        }
    }

    /**
     * Uses only the first value in the attribute's set and returns its whole DER encoding, tag and
     * length bytes included. A null attribute throws NullPointerException, which decode does not
     * catch.
     */
    private byte[] extractAttributeBytes(Attribute attr) throws IOException {
        ASN1Encodable v = attr.getAttrValues().getObjectAt(0);

        return v.toASN1Primitive().getEncoded();
    }

    @Override
    public String decode(byte[] response) {
        try {
            raw = response;
            CMSSignedData signedData = new CMSSignedData(response);
            SignerInformationStore signerStore = signedData.getSignerInfos();
            // An empty signer collection makes the index below throw
            // ArrayIndexOutOfBoundsException, which is not one of the caught types.
            Collection<SignerInformation> signers = signerStore.getSigners();

            // only the first signer is used
            SignerInformation signer = (SignerInformation)signers.toArray()[0];

            AttributeTable table = signer.getSignedAttributes();
            Hashtable hashtable = table.toHashtable();

            // Each lookup returns null when the signer did not include that attribute.
            Attribute transId = (Attribute)hashtable.get(new ASN1ObjectIdentifier("2.16.840.1.113733.1.9.7"));
            Attribute sender = (Attribute)hashtable.get(new ASN1ObjectIdentifier("2.16.840.1.113733.1.9.5"));
            messageType = (Attribute)hashtable.get(new ASN1ObjectIdentifier("2.16.840.1.113733.1.9.2"));
            pkiStatus = (Attribute)hashtable.get(new ASN1ObjectIdentifier("2.16.840.1.113733.1.9.3"));
            Attribute recipient = (Attribute)hashtable.get(new ASN1ObjectIdentifier("2.16.840.1.113733.1.9.6"));

            transactionId = extractAttributeString(transId);
            // the nonce values are DER OCTET STRINGs; drop the two-byte tag/length header
            senderNonce = RenmetroUtils.sliceLeft(extractAttributeBytes(sender), 2);
            recipientNonce = RenmetroUtils.sliceLeft(extractAttributeBytes(recipient), 2);

        } catch (CMSException|IOException e) {
            Timber.e(e, "Error decoding CSR response");
        } finally {
            // Runs even when parsing throws, so decoded is always set; on a CMSException
            // decodeToBytes gives a single zero byte.
            decoded = decodeToBytes(response);
        }

        return "";
    }

    @Override
    public String getResponse() {
        return "";
    }

    @Override
    public boolean parse(String response) {
        return true;
    }

    @Override
    public void reset() {

    }
}
