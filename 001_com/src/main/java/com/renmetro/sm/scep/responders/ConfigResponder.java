/*
 * Reads an XML plist from the MDM server and keeps the raw bytes of its EncryptedPayloadContent
 * data entry for getEncryptedProfile; this responder sends no reply, so getResponse is always
 * empty.
 */
package com.renmetro.sm.scep.responders;

import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;

import timber.log.Timber;

/** Processes mdm enrollment profile plist send back from the MDM server
 *
 */

public class ConfigResponder extends SCEPResponder {

    byte[] encryptedProfile;

    public byte[] getEncryptedProfile() {
        return encryptedProfile;
    }

    @Override
    public boolean parse(String xmlPlist) {
        reset();
        try {

            NSDictionary mainDict = (NSDictionary)PropertyListParser.parse(xmlPlist.getBytes());

            // A missing key gives null and a non-data value fails the cast; both end up in the
            // catch, which returns false.
            encryptedProfile = ((NSData)mainDict.objectForKey("EncryptedPayloadContent")).bytes();

            return true;

        } catch (Exception e) {
            Timber.e(e, "Could not parse plist");
            reset();
            return false;
        }
    }

    @Override
    public void reset() {
        challenge = "";
        url = "";
    }

    @Override
    public String getResponse() {
        return "";
    }
}
