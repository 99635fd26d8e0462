/*
 * Holds object identifier strings for the attributes carried in signed CMS messages: each
 * attribute OID is the shared prefix plus ".1.9" and one more arc, from ".2" to ".8".
 */
package com.renmetro.sm.scep;

import org.spongycastle.cms.CMSSignedGenerator;

public abstract class AttributeTypes {
	public final static String Verisign = "2.16.840.1.113733";

	public final static String pki = Verisign + ".1";

	public final static String attributes = pki + ".9";

	public final static String messageType = attributes + ".2";

	public final static String pkiStatus = attributes + ".3";

	public final static String failInfo = attributes + ".4";

	public final static String senderNonce = attributes + ".5";

	public final static String recipientNonce = attributes + ".6";

	public final static String transId = attributes + ".7";

	public final static String extensionReq = attributes +".8";
	
	/**
	 * The digest algorithm identifier used when signing messages is SHA-1, taken from the CMS
	 * generator's own constant.
	 */
	public final static String digestOid = CMSSignedGenerator.DIGEST_SHA1;
		
	
}
