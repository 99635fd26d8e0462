/*
 * Parses a device-info request plist that lists the attribute names wanted, plus a challenge and
 * URL. It then builds an XML plist reply that maps each name to a value from DataCollector. parse
 * must run first, because getResponse works from the attributes and challenge that parse stores.
 */
package com.renmetro.sm.scep.responders;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.renmetro.sm.DataCollector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** Handles requests for device info from the Renmetro SM portal and compiles a response
 *
 */

public class DeviceInfoResponder extends SCEPResponder {

    List<String> attributes = new ArrayList<>();
    Context context;
    DataCollector dataCollector;

    public DeviceInfoResponder(Context context) {

        this.context = context;
        this.dataCollector = new DataCollector(context);
    }

    @Override
    public boolean parse(String xmlPlist) {
        // Clearing first stops names from an earlier request from piling up in the list.
        reset();
        try {

            NSDictionary mainDict = (NSDictionary)PropertyListParser.parse(xmlPlist.getBytes());
            NSDictionary payloadContentDict = (NSDictionary)mainDict.objectForKey("PayloadContent");

            // A missing key or a value of another type throws inside the try, so parse returns
            // false with the state cleared.
            NSArray payloadContent = (NSArray)payloadContentDict.objectForKey("DeviceAttributes");

            for (NSObject attrObj : payloadContent.getArray()) {
                String attr = attrObj.toString();
                attributes.add(attr);
            }

            challenge = payloadContentDict.objectForKey("Challenge").toString();
            url = payloadContentDict.objectForKey("URL").toString();

            return true;

        } catch (Exception e) {
            Timber.e(e, "Could not parse plist");
            reset();
            return false;
        }
    }

    @Override
    public String getResponse() {
        try {
            // construct the response plist with all collected device attributes
            NSDictionary attrsDict = new NSDictionary();
            List<String> attributes = this.getAttributes();
            for (String attr : attributes) {
                String val = dataCollector.getSCEPValue(attr);
                // Attributes with no known value are left out of the reply rather than sent empty.
                if (val != null) {
                    attrsDict.put(attr, val);
                }
            }
            // Written after the loop, so it replaces any requested attribute that is itself named
            // CHALLENGE.
            attrsDict.put("CHALLENGE", this.getChallenge());

            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            PropertyListParser.saveAsXML(attrsDict, outstr);

            return outstr.toString();
        } catch (IOException e) {
            Timber.e(e, "Could not generate response plist");
            return "";
        }
    }

    // Accessors

    public List<String> getAttributes() {
        // Returns the live list, so a caller's changes show up in the next getResponse.
        return attributes;
    }

    @Override
    public String getChallenge() {
        return challenge;
    }

    @Override
    public void reset() {
        challenge = "";
        attributes.clear();
    }
}
