/*
 * Parses an enrolment profile plist into the SCEP URL, challenge, key size and type, and
 * certificate subject, and keeps the CN value as the machine ID. getResponse renders the subject
 * fields as a comma-separated string, and validKeyRequest checks the parsed key settings.
 */
package com.renmetro.sm.scep.responders;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.PropertyListParser;

import java.util.HashMap;
import java.util.Iterator;

import timber.log.Timber;

/** Handles parsing of mdminstall profile def plist sent from the SM portal
 *
 */

public class ProfileResponder extends SCEPResponder {

    private String machineId;
    private String keyType;
    private int keySize;
    /**
     * Maps subject field name to value; a name repeated in the plist keeps its last value.
     */
    HashMap<String, String> certDetails = new HashMap<>();


    public int getKeySize() {
        return keySize;
    }

    public String getKeyType() {
        return keyType;
    }

    @Override
    public boolean parse(String xmlPlist) {
        reset();
        try {

            NSDictionary mainDict = (NSDictionary)PropertyListParser.parse(xmlPlist.getBytes());
            NSArray payloadContentArr = (NSArray) mainDict.objectForKey("PayloadContent");
            // Only the first entry of the outer PayloadContent array is read.
            NSDictionary payloadContentDict = (NSDictionary)payloadContentArr.objectAtIndex(0);
            NSDictionary payloadSubContentDict = (NSDictionary)payloadContentDict.objectForKey("PayloadContent");

            url = payloadSubContentDict.objectForKey("URL").toString();
            challenge = payloadSubContentDict.objectForKey("Challenge").toString();
            this.keySize = ((NSNumber)payloadSubContentDict.objectForKey("Keysize")).intValue();
            this.keyType = payloadSubContentDict.objectForKey("Key Type").toString();
            NSArray subjArr = (NSArray)payloadSubContentDict.objectForKey("Subject");

            // Each subject entry is an array whose first item is a [name, value] pair. For
            // example, [[["CN","host1"]],[["O","Org"]]] gives certDetails {CN=host1, O=Org} and
            // machineId host1.
            for (int n = 0; n < subjArr.count(); n++) {
                NSArray arr = (NSArray)subjArr.objectAtIndex(n);
                NSArray infoArr = (NSArray)arr.objectAtIndex(0);
                String param = infoArr.objectAtIndex(0).toString();
                String val = infoArr.objectAtIndex(1).toString();
                certDetails.put(param, val);
                if ("CN".equals(param)) {
                    this.machineId = val;
                }
            }

            return true;

        } catch (Exception e) {
            // Any missing key, wrong type or short array ends up here; reset clears partial values
            // before returning false.
            Timber.e(e, "Could not parse plist");
            reset();
            return false;
        }
    }

    @Override
    public String getResponse() {
        StringBuilder sb = new StringBuilder();
        // Order follows HashMap iteration, not the plist's subject order; an empty map gives an
        // empty string.
        Iterator<String> it = certDetails.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String val = certDetails.get(key);
            sb.append(key); sb.append("="); sb.append(val);
            if (it.hasNext()) sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Clears url, challenge, certDetails, keySize, keyType and machineId so no values from an
     * earlier parse remain.
     */
    @Override
    public void reset() {
        challenge = "";
        url = "";
        certDetails.clear();
        keySize = 0;
        keyType = null;
        machineId = null;
    }

    public String getPccMachineId() {
        return machineId;
    }

    public boolean validKeyRequest() {
        // Example: keySize 2048 with keyType RSA passes; after reset, keySize is 0 and keyType is
        // null, so the check fails.
        return this.keySize > 0 && this.keySize < 50000 && this.keyType != null && !"".equals(keyType);
    }
}
