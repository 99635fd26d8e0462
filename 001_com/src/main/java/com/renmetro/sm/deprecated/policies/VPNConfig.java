/*
 * Holds one managed VPN payload, turns it into a Samsung Knox VPN profile and can remove that
 * profile again. Settings arrive as JSON, through makeFromJSON or the string-taking constructor.
 * The IPSec, PPP and proxy sections each come as JSON text and are parsed into the nested
 * IPSecConfig, PPPConfig and ProxyConfig objects, which turn back into JSON text for the getters,
 * equality and storage. Persistence goes through VPNConfigBinding via find, save and destroy.
 * apply reads the nested sections according to VPNType to fill a VpnAdminProfile, calling
 * applyIPSecCertificate for certificate-based IPSec, and needsToBeApplied decides whether an
 * existing profile of the same name is rebuilt.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dd.plist.Base64;
import com.renmetro.sm.R;
import com.renmetro.sm.deprecated.bindings.VPNConfigBinding;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.keystore.CertificateInfo;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.net.vpn.VpnAdminProfile;
import com.samsung.android.knox.net.vpn.VpnPolicy;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * On the device the profile is keyed by userDefinedName: apply, remove and the existence check in
 * apply all use it as the Knox profile name.
 */
public class VPNConfig extends SubPolicy {
    /**
     * TYPE and IDENTIFIER are fixed payload strings exposed for callers; nothing in this class
     * reads them.
     */
    public static final String TYPE = "com.apple.vpn.managed";
    public static final String IDENTIFIER = "com.renmetro.sm.vpn";
    private static final String TAG = "VPNConfig";

    protected String EAP;
    /**
     * The nested sections are held as parsed objects but exposed as JSON text by getIPSec, getPPP
     * and getProxies; each stays null when its section is absent or its text is not valid JSON.
     */
    protected IPSecConfig IPSec;
    protected String IPv4;
    protected Boolean overridePrimary;
    protected PPPConfig PPP;
    protected ProxyConfig proxies;
    protected String userDefinedName;
    protected String VPNType;
    /**
     * Boxed so it can be null; apply treats null like false, so an existing profile is rebuilt
     * only when this is TRUE.
     */
    protected Boolean needsToBeApplied;

    /**
     * Used by makeFromJSON, which fills the fields afterwards through the setters.
     */
    protected VPNConfig() {
        super();
    }

    /**
     * Each nested section is parsed only when its text is non-null and non-empty. A parse failure
     * is logged and leaves that section null instead of failing the whole object, so the other
     * fields are still set.
     */
    public VPNConfig(String type, String version, String identifier, String uuid, String org, String desc,
                     String display, String eap, String ipsec, String ipv4, Boolean overridePrimary,
                     String ppp, String proxies, String userName, String vpnType, Boolean needsToBeApplied) {
        super(type, version, identifier, uuid, org, desc, display);

        this.userDefinedName = userName;
        this.EAP = eap;

        if (ipsec != null && !ipsec.isEmpty()) {
            try {
                this.IPSec = new IPSecConfig(ipsec);
            } catch (JSONException e) {
                Timber.e(e, "Unable to create IPSec for VPN Config with User Defined Name");
                this.IPSec = null;
            }
        }
        this.IPv4 = ipv4;

        this.overridePrimary = overridePrimary;

        if (ppp != null && !ppp.isEmpty()) {
            try {
                this.PPP = new PPPConfig(ppp);
                Timber.v("Creating PPP with parameters");
            } catch (JSONException e) {
                Timber.e(e, "Unable to create PPP for VPN Config with User Defined Name");
                this.PPP = null;
            }
        }

        if (proxies != null && !proxies.isEmpty()) {
            try {
                this.proxies = new ProxyConfig(proxies);
            } catch (JSONException e) {
                Timber.e(e, "Unable to create Proxies for VPN Config with User Defined Name");
                this.proxies = null;
            }
        }

        this.VPNType = vpnType;
        this.needsToBeApplied = needsToBeApplied;
    }

    /**
     * Parse errors inside the IPSec, PPP and proxy sections are logged by their setters, so a
     * JSONException escapes here only from top-level values of the wrong type, such as
     * OverridePrimary holding a non-boolean string, or from Policy.updateFromJSON.
     */
    public static VPNConfig makeFromJSON(JSONObject json) throws JSONException{
        VPNConfig config = new VPNConfig();
        config.setFromJSON();
        VPNConfig.updateFromJSON(json, config);
        return config;
    }

    /**
     * Lookups delegate to VPNConfigBinding; this overload returns every config stored under the
     * grouper, the next one a single config matched by payload UUID.
     */
    public static VPNConfig[] find(SQLiteDatabase db, String grouper) {
        return VPNConfigBinding.find(db, grouper);
    }

    public static VPNConfig find(SQLiteDatabase db, String grouper, String payloadUUID) {
        return VPNConfigBinding.find(db, grouper, payloadUUID);
    }

    public static VPNConfig[] findAll(SQLiteDatabase db) {
        return VPNConfigBinding.findAll(db);
    }

    /**
     * Each key is applied only when present and not JSON null, since isNull is true for both. A
     * partial JSON object therefore updates just the fields it names and leaves the rest as they
     * were. UserDefinedName is taken before the shared Policy fields.
     */
    protected static void updateFromJSON(JSONObject json, VPNConfig config) throws JSONException {
        if (!json.isNull("UserDefinedName")) {
            config.setUserDefinedName(json.getString("UserDefinedName"));
        }
        Policy.updateFromJSON(json, config);

        if (!json.isNull("EAP")) {
            config.setEAP(json.getString("EAP"));
        }
        // The IPSec, PPP and Proxies values are read with getString and reparsed by the setters;
        // getString gives a nested object as its JSON text, so both an embedded object and a
        // JSON-encoded string reach the parser as text.
        if (!json.isNull("IPSec")) {
            config.setIPSec(json.getString("IPSec"));
        }
        if (!json.isNull("IPv4")) {
            config.setIPv4(json.getString("IPv4"));
        }
        if (!json.isNull("OverridePrimary")) {
            config.setOverridePrimary(json.getBoolean("OverridePrimary"));
        }
        if (!json.isNull("PPP")) {
            config.setPPP(json.getString("PPP"));
        }
        if (!json.isNull("Proxies")) {
            config.setProxies(json.getString("Proxies"));
        }
        if (!json.isNull("VPNType")) {
            config.setVPNType(json.getString("VPNType"));
        }
        if (!json.isNull("NeedsToBeApplied")) {
            config.setNeedsToBeApplied(json.getBoolean("NeedsToBeApplied"));
        }
    }

    @Override
    public boolean needsDeviceAdmin() {return false;}

    /**
     * Deletes the Knox profile named by userDefinedName and does nothing on devices without
     * Samsung MDM. The boolean result of deleteProfile is ignored, so a missing profile is not
     * reported.
     */
    public void remove(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) return;

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        VpnPolicy vpnPolicy = edm.getVpnPolicy();
        vpnPolicy.deleteProfile(getUserDefinedName());

    }

    public String getEAP() { return EAP; }

    public void setEAP(String eap) { EAP = eap; }

    /**
     * Serializes the parsed section again on every call, so the text reflects the current nested
     * values rather than the text first supplied.
     */
    public String getIPSec() { if (IPSec == null) { return null; } return IPSec.toJSON().toString(); }

    /**
     * Unlike the constructor, a parse failure here keeps whatever IPSecConfig was already stored,
     * because the assignment never runs; setPPP and setProxies behave the same way.
     */
    public void setIPSec(String ipsec) { try { IPSec = new IPSecConfig(ipsec); } catch (JSONException e) { Timber.e(e, "Could not create IPSec Config for connection with User Defined Name"); } }

    public String getIPv4() { return IPv4; }

    public void setIPv4(String ipv4) { IPv4 = ipv4; }

    /**
     * A null flag reads as false.
     */
    public boolean getOverridePrimary() { return Boolean.TRUE.equals(this.overridePrimary); }

    public void setOverridePrimary(boolean overridePrimary) { this.overridePrimary = overridePrimary; }

    public String getPPP() { if (PPP == null) { return null; } return PPP.toJSON().toString(); }

    public void setPPP(String ppp) { try { PPP = new PPPConfig(ppp); } catch (JSONException e) { Timber.e(e, "Could not create PPP Config for connection with User Defined Name"); } }

    public String getProxies() { if (proxies == null) { return null; } return proxies.toJSON().toString(); }

    public void setProxies(String proxies) { try { this.proxies = new ProxyConfig(proxies); } catch (JSONException e) { Timber.e(e, "Could not create Proxy Config for connection with User Defined Name"); } }

    public String getUserDefinedName() { return userDefinedName; }

    public void setUserDefinedName(String userDefinedName) { this.userDefinedName = userDefinedName; }

    public String getVPNType() { return this.VPNType; }

    public void setVPNType(String VPNType) { this.VPNType = VPNType; }

    public Boolean getNeedsToBeApplied() { return this.needsToBeApplied; }

    public void setNeedsToBeApplied(Boolean needsToBeApplied) { this.needsToBeApplied = needsToBeApplied; }

    /**
     * Starts from the superclass JSON and adds this payload's keys on top through mergeJSON.
     */
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        this.mergeJSON(json);
        return json;
    }

    /**
     * JSONObject.put with a null value removes the key, so unset fields are left out of the output
     * instead of being written as null. IPSec and Proxies are written as JSON text strings, not as
     * nested objects.
     */
    public void mergeJSON(JSONObject json){
        try {
            json.put("EAP",EAP);
            json.put("IPSec",getIPSec());
            json.put("IPv4",IPv4);
            json.put("OverridePrimary",overridePrimary);
            json.put("PPP", PPP);
            json.put("Proxies",getProxies());
            json.put("UserDefinedName",userDefinedName);
            json.put("VPNType", VPNType);
            json.put("NeedsToBeApplied", needsToBeApplied);

        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    /**
     * Inner class, so an instance needs an enclosing VPNConfig; thrown by catchSamsungError and
     * caught within applyIPSecCertificate.
     */
    public class SamsungException extends Exception {
        public SamsungException(String s) {
            super(s);
        }
    }

    /**
     * Turns a false result from a Knox call into a SamsungException carrying msg, so
     * applyIPSecCertificate can send every failed call to one catch block.
     */
    public void catchSamsungError(boolean success, String msg) throws SamsungException {
        if (!success) {
            throw new SamsungException(msg);
        }
    }

    /**
     * Compares payloadUUID and the payload fields with null-safe checks, and the nested sections
     * as their serialized JSON text. overridePrimary and needsToBeApplied are not compared, so two
     * configs that differ only in those flags are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VPNConfig)) {
            return false;
        }

        VPNConfig otherPolicy = (VPNConfig)other;
        return  (  ( this.payloadUUID==null ? otherPolicy.payloadUUID==null : this.payloadUUID.equals(otherPolicy.payloadUUID) )
                && ( this.EAP==null ? otherPolicy.EAP==null : this.EAP.equals(otherPolicy.EAP) )
                && ( this.getIPSec()==null ? otherPolicy.getIPSec()==null : this.getIPSec().equals(otherPolicy.getIPSec()) )
                && ( this.IPv4==null ? otherPolicy.IPv4==null : this.IPv4.equals(otherPolicy.IPv4) )
                && ( this.getPPP()==null ? otherPolicy.getPPP()==null : this.getPPP().equals(otherPolicy.getPPP()) )
                && ( this.getProxies()==null ? otherPolicy.getProxies()==null : this.getProxies().equals(otherPolicy.getProxies()) )
                && ( this.userDefinedName==null ? otherPolicy.userDefinedName==null : this.userDefinedName.equals(otherPolicy.userDefinedName) )
                && ( this.VPNType==null ? otherPolicy.VPNType==null :this.VPNType.equals(otherPolicy.VPNType) )
        );
    }

    /**
     * Parsed IPSec section. The Integer flags stay null when absent; the three
     * OnDemandMatchDomains fields hold JSON array text and are turned back into arrays by toJSON.
     */
    public static class IPSecConfig     {
        private String authenticationMethod;
        private String remoteAddress;
        private Integer promptforVPNPin;
        private Integer onDemandEnabled;
        private Integer XAuthEnabled;
        private String XAuthName;
        private String payloadCertificateUUID;
        private String sharedSecret;
        private String localIdentifier;
        private String localIdentifierType;
        private String XAuthPasswordEncryption;
        private String onDemandMatchDomainsAlways;
        private String onDemandMatchDomainsNever;
        private String onDemandMatchDomainsOnRetry;

        /**
         * Throws JSONException only when the text itself is not a JSON object; errors in
         * individual fields are caught inside updateFromJSON.
         */
        public IPSecConfig(String json) throws JSONException {
            this(new JSONObject(json));
        }

        public IPSecConfig(JSONObject ipSecJSON) throws JSONException {
            updateFromJSON(ipSecJSON);
        }
        public void setAuthenticationMethod(String authenticationMethod) { this.authenticationMethod = authenticationMethod; }

        public String getRemoteAddress() { return remoteAddress; }

        public void setRemoteAddress(String remoteAddress) {this.remoteAddress = remoteAddress;}

        public void setPromptforVPNPin(Integer promptforVPNPin) { this.promptforVPNPin = promptforVPNPin; }

        public void setOnDemandEnabled(Integer onDemandEnabled) { this.onDemandEnabled = onDemandEnabled; }

        public void setXAuthEnabled(Integer XAuthEnabled) { this.XAuthEnabled = XAuthEnabled; }

        public String getXAuthName() { return XAuthName; }

        public void setXAuthName(String XAuthName) { this.XAuthName = XAuthName; }

        public String getPayloadCertificateUUID() { return payloadCertificateUUID; }

        public void setPayloadCertificateUUID(String payloadCertificateUUID) { this.payloadCertificateUUID = payloadCertificateUUID; }

        public String getSharedSecret() { return sharedSecret; }

        public void setSharedSecret(String sharedSecret) { this.sharedSecret = sharedSecret; }

        public String getLocalIdentifier() { return localIdentifier; }

        public void setLocalIdentifier(String localIdentifier) { this.localIdentifier = localIdentifier; }

        public void setLocalIdentifierType(String localIdentifierType) { this.localIdentifierType = localIdentifierType; }

        public void setXAuthPasswordEncryption(String XAuthPasswordEncryption) { this.XAuthPasswordEncryption = XAuthPasswordEncryption; }

        public void setOnDemandMatchDomainsAlways(String onDemandMatchDomainsAlways) { this.onDemandMatchDomainsAlways = onDemandMatchDomainsAlways; }

        public void setOnDemandMatchDomainsNever(String onDemandMatchDomainsNever) { this.onDemandMatchDomainsNever = onDemandMatchDomainsNever; }

        public void setOnDemandMatchDomainsOnRetry(String onDemandMatchDomainsOnRetry) { this.onDemandMatchDomainsOnRetry = onDemandMatchDomainsOnRetry; }

        /**
         * Fields are read in a fixed order inside one try block, so the first value of the wrong
         * type stops the rest. With PromptforVPNPin set to "abc", AuthenticationMethod and
         * RemoteAddress are kept, every later field stays unset, and the error is only logged.
         */
        protected void updateFromJSON(JSONObject json) throws JSONException {
            Timber.d("Updating IPSec from JSON");
            try {
                if (!json.isNull("AuthenticationMethod")) {
                    this.setAuthenticationMethod(json.getString("AuthenticationMethod"));
                }
                if (!json.isNull("RemoteAddress")) {
                    this.setRemoteAddress(json.getString("RemoteAddress"));
                }
                if (!json.isNull("PromptforVPNPin")) {
                    this.setPromptforVPNPin(json.getInt("PromptforVPNPin"));
                }
                if (!json.isNull("OnDemandEnabled")) {
                    this.setOnDemandEnabled(json.getInt("OnDemandEnabled"));
                }
                if (!json.isNull("XAuthEnabled")) {
                    this.setXAuthEnabled(json.getInt("XAuthEnabled"));
                }
                if (!json.isNull("XAuthName")) {
                    this.setXAuthName(json.getString("XAuthName"));
                }
                if (!json.isNull("PayloadCertificateUUID")) {
                    this.setPayloadCertificateUUID(json.getString("PayloadCertificateUUID"));
                }
                if (!json.isNull("SharedSecret")) {
                    // The stored secret drops the first and last character of the raw value. A raw
                    // value of length 8 gives its middle 6 characters, length 2 gives an empty
                    // secret, and lengths 0 or 1 throw and leave the secret unset.
                    String rawSharedSecret = json.getString("SharedSecret");
                    try {
                        this.setSharedSecret(rawSharedSecret.substring(1, rawSharedSecret.length()-1));
                    } catch (java.lang.StringIndexOutOfBoundsException e) {
                        // Too short to strip the enclosing characters; leave the secret unset
                    }
                }
                if (!json.isNull("LocalIdentifier")) {
                    this.setLocalIdentifier(json.getString("LocalIdentifier"));
                }
                if (!json.isNull("LocalIdentifierType")) {
                    this.setLocalIdentifierType(json.getString("LocalIdentifierType"));
                }
                if (!json.isNull("XAuthPasswordEncryption")) {
                    this.setXAuthPasswordEncryption(json.getString("XAuthPasswordEncryption"));
                }
                if (!json.isNull("OnDemandMatchDomainsAlways")) {
                    // getJSONArray needs a real array here; a plain string value throws and ends
                    // the update as described above.
                    this.setOnDemandMatchDomainsAlways(json.getJSONArray("OnDemandMatchDomainsAlways").toString());
                }
                if (!json.isNull("OnDemandMatchDomainsNever")) {
                    this.setOnDemandMatchDomainsNever(json.getJSONArray("OnDemandMatchDomainsNever").toString());
                }
                if (!json.isNull("OnDemandMatchDomainsOnRetry")) {
                    this.setOnDemandMatchDomainsOnRetry(json.getJSONArray("OnDemandMatchDomainsOnRetry").toString());
                }
            } catch (JSONException e) {
                Timber.e(e, "Error initializing IPSec from JSON");
            }
        }

        /**
         * Keys whose value is null are dropped by put, so the output holds only the fields that
         * were set.
         */
        public JSONObject toJSON() {
            JSONObject value = new JSONObject();
            try {
                value.put("AuthenticationMethod", this.authenticationMethod);
                value.put("RemoteAddress", this.remoteAddress);
                value.put("PromptforVPNPin", this.promptforVPNPin);
                value.put("OnDemandEnabled", this.onDemandEnabled);
                value.put("XAuthEnabled", this.XAuthEnabled);
                value.put("XAuthName", this.XAuthName);
                value.put("PayloadCertificateUUID", this.payloadCertificateUUID);
                value.put("SharedSecret", this.sharedSecret);
                value.put("LocalIdentifier", this.localIdentifier);
                value.put("LocalIdentifierType", this.localIdentifierType);
                value.put("XAuthPasswordEncryption", this.XAuthPasswordEncryption);
                // The stored array text is reparsed here; text written by updateFromJSON comes
                // from JSONArray.toString, so it parses back.
                value.put("OnDemandMatchDomainsAlways", onDemandMatchDomainsAlways != null ? new JSONArray(onDemandMatchDomainsAlways) : null);
                value.put("OnDemandMatchDomainsNever", onDemandMatchDomainsNever != null ? new JSONArray(onDemandMatchDomainsNever) : null);
                value.put("OnDemandMatchDomainsOnRetry", onDemandMatchDomainsOnRetry != null ? new JSONArray(onDemandMatchDomainsOnRetry) : null);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            return value;
        }

        /**
         * Equal only to a String that matches this section's JSON text, not to another IPSecConfig
         * instance; VPNConfig.equals compares the text itself instead of calling this.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof String)) {
                return false;
            }

            String otherIPSecConfig = (String)other;
            return this.toJSON().toString() != null && this.toJSON().toString().equals(otherIPSecConfig);
        }


    }

    /**
     * Parsed PPP section; apply reads its remote address and auth name for L2TP and PPTP, and
     * CCPEnabled for PPTP encryption.
     */
    public static class PPPConfig   {
        private Integer CCPEnabled;
        private String tokenCard;
        private String commRemoteAddress;
        private String authName;
        private String authEAPPlugins;
        private String authProtocol;

        public PPPConfig(String json) throws JSONException {
            this(new JSONObject(json));
        }

        public PPPConfig(JSONObject pppJSON) throws JSONException {
            Timber.v("Trying to create PPP Config from JSONObject");
            updateFromJSON(pppJSON);
        }

        public Integer getCCPEnabled() { return CCPEnabled; }

        public void setCCPEnabled(Integer CCPEnabled) { this.CCPEnabled = CCPEnabled; }

        public void setTokenCard(String tokenCard) { this.tokenCard = tokenCard; }

        public String getCommRemoteAddress() { return commRemoteAddress; }

        public void setCommRemoteAddress(String commRemoteAddress) { this.commRemoteAddress = commRemoteAddress; }

        public String getAuthName() { return authName; }

        public void setAuthName(String authName) { this.authName = authName; }

        public void setAuthEAPPlugins(String authEAPPlugins) { this.authEAPPlugins = authEAPPlugins; }

        public void setAuthProtocol(String authProtocol) { this.authProtocol = authProtocol; }

        /**
         * As with IPSec, one try block covers all fields; CCPEnabled comes first, so a non-integer
         * CCPEnabled leaves every field unset while construction still succeeds.
         */
        protected void updateFromJSON(JSONObject json) throws JSONException {
            try {
                if (!json.isNull("CCPEnabled")) {
                    this.setCCPEnabled(json.getInt("CCPEnabled"));
                }
                if (!json.isNull("TokenCard")) {
                    this.setTokenCard(json.getString("TokenCard"));
                }
                if (!json.isNull("CommRemoteAddress")) {
                    this.setCommRemoteAddress(json.getString("CommRemoteAddress"));
                }
                if (!json.isNull("AuthName")) {
                    this.setAuthName(json.getString("AuthName"));
                }
                if (!json.isNull("AuthEAPPlugins")) {
                    this.setAuthEAPPlugins(json.getString("AuthEAPPlugins"));
                }
                if (!json.isNull("AuthProtocol")) {
                    this.setAuthProtocol(json.getString("AuthProtocol"));
                }

            } catch (JSONException e) {
                Timber.e(e, "Error updating PPPConfig from json");
            }
        }

        public JSONObject toJSON() {
            JSONObject value = new JSONObject();

            try {
                value.put("CCPEnabled", CCPEnabled);
                value.put("TokenCard", tokenCard);
                value.put("CommRemoteAddress", commRemoteAddress);
                value.put("AuthName", authName);
                value.put("AuthEAPPlugins", authEAPPlugins);
                value.put("AuthProtocol", authProtocol);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            return value;
        }

        /**
         * Gives the JSON text, the same form that getPPP returns.
         */
        public String toString() {
            return this.toJSON().toString();
        }

        /**
         * Same String-only comparison as IPSecConfig.equals.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof String)) {
                return false;
            }

            String otherPPPConfig = (String)other;
            return this.toJSON().toString() != null && this.toJSON().toString().equals(otherPPPConfig);
        }
    }

    /**
     * Inner, non-static class, so it can only be built with an enclosing VPNConfig instance, as
     * the constructor and setProxies do. The three boolean flags default to false and are always
     * written by toJSON, unlike the nullable fields.
     */
    public class ProxyConfig    {
        private String proxyType;
        private boolean proxyAutoConfigEnable;
        private String proxyAutoConfigURLString;
        private String HTTPPort;
        private String HTTPSPort;
        private boolean HTTPEnable;
        private boolean HTTPSEnable;
        private String HTTPProxyUsername;
        private String HTTPProxyPassword;

        public ProxyConfig(String json) throws JSONException {
            this(new JSONObject(json));
        }

        public ProxyConfig(JSONObject proxyJSON) throws JSONException {
            updateFromJSON(proxyJSON);

        }

        public void setProxyType(String proxyType) { this.proxyType = proxyType; }

        public void setProxyAutoConfigEnable(boolean proxyAutoConfigEnable) { this.proxyAutoConfigEnable = proxyAutoConfigEnable; }

        public void setProxyAutoConfigURLString(String proxyAutoConfigURLString) { this.proxyAutoConfigURLString = proxyAutoConfigURLString; }

        public void setHTTPPort(String HTTPPort) { this.HTTPPort = HTTPPort; }

        public void setHTTPSPort(String HTTPSPort) { this.HTTPSPort = HTTPSPort; }

        public void setHTTPEnable(boolean HTTPEnable) { this.HTTPEnable = HTTPEnable; }

        public void setHTTPSEnable(boolean HTTPSEnable) { this.HTTPSEnable = HTTPSEnable; }

        public void setHTTPProxyUsername(String HTTPProxyUsername) { this.HTTPProxyUsername = HTTPProxyUsername; }

        public void setHTTPProxyPassword(String HTTPProxyPassword) { this.HTTPProxyPassword = HTTPProxyPassword; }

        /**
         * No try block here: a wrong-typed value, such as a non-boolean HTTPEnable, throws out of
         * the constructor, and the caller, the VPNConfig constructor or setProxies, then drops the
         * whole proxy section.
         */
        protected void updateFromJSON(JSONObject json) throws JSONException {
            if (!json.isNull("ProxyType")) {
                this.setProxyType(json.getString("ProxyType"));
            }
            if (!json.isNull("ProxyAutoConfigEnable")) {
                this.setProxyAutoConfigEnable(json.getBoolean("ProxyAutoConfigEnable"));
            }
            if (!json.isNull("ProxyAutoConfigURLString")) {
                this.setProxyAutoConfigURLString(json.getString("ProxyAutoConfigURLString"));
            }
            if (!json.isNull("HTTPPort")) {
                this.setHTTPPort(json.getString("HTTPPort"));
            }
            if (!json.isNull("HTTPSPort")) {
                this.setHTTPSPort(json.getString("HTTPSPort"));
            }
            if (!json.isNull("HTTPEnable")) {
                this.setHTTPEnable(json.getBoolean("HTTPEnable"));
            }
            if (!json.isNull("HTTPSEnable")) {
                this.setHTTPSEnable(json.getBoolean("HTTPSEnable"));
            }
            if (!json.isNull("HTTPProxyUsername")) {
                this.setHTTPProxyUsername(json.getString("HTTPProxyUsername"));
            }
            if (!json.isNull("HTTPProxyPassword")) {
                this.setHTTPProxyPassword(json.getString("HTTPProxyPassword"));
            }
        }

        public JSONObject toJSON() {
            JSONObject value = new JSONObject();
            try {
                value.put("ProxyType", this.proxyType);
                value.put("ProxyAutoConfigEnable", this.proxyAutoConfigEnable);
                value.put("ProxyAutoConfigURLString", this.proxyAutoConfigURLString);
                value.put("HTTPPort", this.HTTPPort);
                value.put("HTTPSPort", this.HTTPSPort);
                value.put("HTTPEnable", this.HTTPEnable);
                value.put("HTTPSEnable", this.HTTPSEnable);
                value.put("HTTPProxyUsername", this.HTTPProxyUsername);
                value.put("HTTPProxyPassword", this.HTTPProxyPassword);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            return value;
        }

        /**
         * Same String-only comparison as IPSecConfig.equals.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof String)) {
                return false;
            }

            String otherProxyConfig = (String)other;
            return this.toJSON().toString() != null && this.toJSON().toString().equals(otherProxyConfig);
        }
    }

    /**
     * Inserts or updates the stored row through VPNConfigBinding, then clears the inherited
     * fromJSON flag.
     */
    public void save(SQLiteDatabase db) { VPNConfigBinding.createOrUpdate(db, this); fromJSON=false; }
    public void destroy(SQLiteDatabase db) { VPNConfigBinding.remove(db, this); }
    /**
     * No restriction keys are added for this payload.
     */
    public void mergeJSONRestrictions(JSONObject json) {}

    /**
     * Looks up the credential whose PayloadUUID matches the IPSec PayloadCertificateUUID, installs
     * its decoded content into the Knox keystore when no entry with the same alias is there yet,
     * and names it as the profile's user certificate. Runs inside a transaction on the default
     * Realm instance, which the finally block closes even when the transaction throws. Expects
     * IPSec to be set.
     */
    public void applyIPSecCertificate(final Context context, final VpnAdminProfile profile) {
        Realm defaultRealm = Realm.getDefaultInstance();
        try {
        defaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CredentialModel credential = realm.where(CredentialModel.class).equalTo("PayloadUUID", IPSec.getPayloadCertificateUUID()).findFirst();
                // Only a credential whose payload type matches the P12 identifier string resource
                // is used; any other type is logged the same way as a missing credential.
                if (credential != null && credential.getPayloadType().equals(context.getString(R.string.certificate_p12_identifier))) {
                    Timber.v("Using user provided credential: %s", credential.getPayloadCertificateFileName());
                    String certificateName = credential.getPayloadDisplayName();
                    String password = credential.getPassword();
                    byte[] cert_to_install = null;
                    try {
                        cert_to_install = Base64.decode(credential.getPayloadContent().getBytes());
                    } catch (IOException e) {
                        Timber.e(e, "Could not decode certificate");
                    }

                    EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
                    CertificateProvisioning certificateProvisioning = edm.getCertificateProvisioning();
                    try {
                        // See if we've already installed this cert first
                        Timber.d("Checking if certificate is already installed");
                        boolean certExists = false;
                        // Any keystore entry whose alias equals the credential's display name
                        // counts as already installed. The same flag value is used for this
                        // listing and for both installs below.
                        List<CertificateInfo> certListFromKeystore = certificateProvisioning.getCertificatesFromKeystore(1 << 2);
                        for(CertificateInfo certInfo : certListFromKeystore)
                        {
                            certExists |= certificateName.equals(certInfo.getAlias());
                        }

                        // Installation proceeds only when the storage status equals 1; any other
                        // status raises a SamsungException carrying the status, which is logged
                        // below.
                        int status = certificateProvisioning.getCredentialStorageStatus();
                        if (!certExists) {
                            if (1 == status) {
                                Timber.d("Attempting to install IPSec cert to keystore: alias=%s", certificateName);
                                // Tried first as PKCS12 and then as CERT. The results are OR-ed
                                // without short-circuit, so both calls always run and one success
                                // is enough.
                                boolean added = certificateProvisioning.installCertificateToKeystore("PKCS12", cert_to_install, certificateName, password, 1 << 2);
                                added |= certificateProvisioning.installCertificateToKeystore("CERT", cert_to_install, certificateName, password, 1 << 2);
                                catchSamsungError(added, "VPNConfigCert, Could not install IPSec cert to VPN Keystore");
                            } else {
                                catchSamsungError(false, "Could not access key store with status: " + status);
                            }
                        }
                        // Reached when the certificate already existed or was installed; a thrown
                        // SamsungException skips it and leaves the profile without a user
                        // certificate.
                        profile.ipsecUserCertificate = certificateName;
                    } catch (SamsungException e) {
                        Timber.e(e, "Samsung MDM error");
                    } catch (NoSuchMethodError e) {
                        Timber.e(e, "Old version of samsung api");
                    } catch (RuntimeException e) {
                        Timber.e(e, "Samsung api runtime exception");
                    }
                } else {
                    Timber.e("Could not find user provided credential with UUID=%s", IPSec.getPayloadCertificateUUID());
                }
            }
        });
        } finally {
            defaultRealm.close();
        }
    }

    /**
     * Builds and creates a Knox VPN profile named userDefinedName. Does nothing on devices without
     * Samsung MDM.
     */
    @Override
    public void apply(Context context) {
        if (!SamsungDeviceManager.hasSamsungMdm()) return;

        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        VpnPolicy vpnPolicy = edm.getVpnPolicy();
        boolean exists = false;
        String[] profiles = vpnPolicy.getVpnList();
        if (profiles != null) {
            // A null list counts as no profiles; matching is an exact, case-sensitive comparison
            // with userDefinedName.
            for (String profile: profiles) {
                if (profile.equals(userDefinedName)) { exists = true; }
            }
        }
        // Traced: exists true and needsToBeApplied null returns here; exists true and TRUE
        // rebuilds; exists false builds whatever the flag holds.
        if (exists && !Boolean.TRUE.equals(needsToBeApplied)) {
            Timber.d("Not reapplying an unchanged vpn config: userDefinedName=%s", userDefinedName);
            return;
        }
        // Cleared in memory before the profile is created, so the flag reads false afterwards
        // whether or not createProfile succeeds.
        setNeedsToBeApplied(false);

        // AnyConnect, identified by a string resource, is only logged and no profile is created.
        if (VPNType.equals(context.getString(R.string.param_anyconnect))) {
            Timber.d("AnyConnect not supported");
        } else {
            VpnAdminProfile profProfile = new VpnAdminProfile();
            profProfile.profileName = userDefinedName;

            // Stays empty for an unrecognised VPNType, and createProfile is still called with it.
            String profProfileType = "";
            switch (VPNType) {
                case "L2TP":
                    // L2TP takes the server and user name from PPP and the pre-shared key from
                    // IPSec, so both sections must be present.
                    profProfile.serverName = PPP.getCommRemoteAddress();
                    profProfile.ipsecPreSharedKey = IPSec.getSharedSecret();
                    profProfile.userName = PPP.getAuthName();
                    profProfileType = "L2TP_IPSEC_PSK";
                    break;
                case "PPTP":
                    profProfile.serverName = PPP.getCommRemoteAddress();
                    profProfile.userName = PPP.getAuthName();
                    // A CCPEnabled of 1 or more turns encryption on; 0, a negative value or null
                    // turns it off.
                    profProfile.enablePPTPEncryption = PPP.getCCPEnabled() != null && PPP.getCCPEnabled()>0 ? true : false;
                    profProfileType = "PPTP";
                    break;
                case "IPSec":
                    // Checked in this order: a LocalIdentifier ending in "[hybrid]" wins over the
                    // authentication method, and if neither SharedSecret nor Certificate matches,
                    // the type stays empty. For example LocalIdentifier "grp[hybrid]" with
                    // AuthenticationMethod Certificate gives IPSEC_HYBRID_RSA and no certificate
                    // install.
                    if (IPSec.getLocalIdentifier() != null && IPSec.getLocalIdentifier().endsWith("[hybrid]")) {
                        profProfileType = "IPSEC_HYBRID_RSA";
                    } else if (IPSec.authenticationMethod.equals("SharedSecret")) {
                        profProfile.ipsecPreSharedKey = IPSec.getSharedSecret();
                        profProfileType = "IPSEC_XAUTH_PSK";
                    } else if (IPSec.authenticationMethod.equals("Certificate")) {
                        // Installs the credential and sets ipsecUserCertificate on the profile
                        // before it is created below.
                        applyIPSecCertificate(context, profProfile);
                        profProfileType = "IPSEC_XAUTH_RSA";
                    }

                    // Set for every IPSec variant, after the branch-specific fields.
                    profProfile.serverName = IPSec.getRemoteAddress();
                    profProfile.userName = IPSec.getXAuthName();
                    break;
                default:
                    break;
            }
            profProfile.vpnType = profProfileType;

            // Only the outcome is logged; a failed creation is neither retried nor reported to the
            // caller.
            if (vpnPolicy.createProfile(profProfile)) {
                Timber.d("VPN Profile created.");
            }
            else {
                Timber.d("Failed - VPN Profile not created.");
            }
        }
    }
}
