/*
 * Models one managed Wi-Fi payload and installs it on the device as an Android network. Fields
 * come from the long constructor or from makeFromJSON, and the nested EAPPolicy holds the
 * enterprise EAP settings parsed from a JSON string; toJSON and mergeJSON write the fields back
 * under the same keys, and save, destroy and find persist through WifiConfigBinding. apply turns
 * the fields into a WifiConfiguration, choosing key management by encryptionType; for WPA with
 * EAP-TLS it either hands off to the Samsung Knox path or loads a client key from SCEP or from a
 * stored PKCS12 credential. androidWifiId and needsToBeApplied carry state between calls: apply
 * stores the network id it gets back, and isApplied, remove and later apply calls find the network
 * again by that id and the quoted SSID.
 */
package com.renmetro.sm.deprecated.policies;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;

import androidx.preference.PreferenceManager;

import com.dd.plist.Base64;
import com.renmetro.sm.R;
import com.renmetro.sm.deprecated.bindings.WifiConfigBinding;
import com.renmetro.sm.keystore.SMCertUtil;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.EnterpriseWifiConfiguration;
import com.renmetro.sm.models.realm.CredentialModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;
import com.renmetro.sm.scep.SCEPHelper;
import com.renmetro.sm.util.RenmetroUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.keystore.CertificateInfo;
import com.samsung.android.knox.keystore.CertificateProvisioning;
import com.samsung.android.knox.net.wifi.WifiAdminProfile;
import com.samsung.android.knox.net.wifi.WifiPolicy;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WifiConfig extends SubPolicy {

    public static final String IDENTIFIER = "com.renmetro.sm.wifi";
    public static final String TYPE = "com.apple.wifi.managed";

    /**
     * These values are compared with encryptionType in apply. Any other value, null included,
     * still adds the network, but with cleared auth-algorithm and key-management sets and only the
     * SSID, hidden flag, priority and status filled in.
     */
    private static final String WPA_TYPE = "WPA";
    private static final String AUTO_TYPE = "Any";
    private static final String WEP_TYPE = "WEP";
    private static final String NONE_TYPE = "None";

    /**
     * catchSamsungError throws this when a Knox call returns false. applySamsungEapTlsProfile
     * catches it, so the first failed step is logged and the remaining steps of that profile are
     * skipped.
     */
    public class SamsungException extends Exception {
        public SamsungException(String msg) { super(msg); }
    }
    /**
     * Holds the EAP client settings of the payload, read from a JSON object whose keys are noted
     * beside each field. It is a non-static inner class, so it is created through a WifiConfig
     * instance, as the constructor and setEapClientConfiguration do.
     */
    public class EAPPolicy {

        // Standard:
        private int[] acceptEapTypes; // AcceptEAPTypes

        private String userName; // UserName
        private String userPassword; // UserPassword or OneTimeUserPassword
        /**
         * Decides which JSON key mergeJSON writes the single userPassword under. updateFromJSON
         * sets it from whichever password key it reads last.
         */
        private boolean userPasswordOneTime; // UserPassword (false), OneTimeUserPassword (true)

        private boolean eapFastUsePac; // EAPFASTUsePAC
        private boolean eapFastProvisionPac; // EAPFASTProvisionPAC
        private boolean eapFastProvisionPacAnonymously; // EAPFASTProvisionPACAnonymously

        private String ttlsInnerAuthentication; // TTLSInnerAuthentication

        private String outerIdentity; // OuterIdentity

        private String tlsTrustedServerNames; // TLSTrustedServerNames

        /**
         * Numeric EAP method codes compared with acceptEapTypes entries. The switches in
         * applyEnterpriseApi18Settings and applyEnterpriseSettings branch on them, and apply tests
         * for EAP_TYPE_TLS to choose the certificate path.
         */
        private static final int EAP_TYPE_EAP_SIM = 18;

        private static final int EAP_TYPE_EAP_FAST = 43;
        private static final int EAP_TYPE_LEAP = 17;
        private static final int EAP_TYPE_PEAP = 25;
        private static final int EAP_TYPE_TTLS = 21;

        private static final int EAP_TYPE_TLS = 13;

        public int[] getAcceptEapTypes() {
            return acceptEapTypes;
        }

        public void setAcceptEapTypes(int[] acceptEapTypes) {
            this.acceptEapTypes = acceptEapTypes;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public boolean isUserPasswordOneTime() {
            return userPasswordOneTime;
        }

        public void setUserPasswordOneTime(boolean userPasswordOneTime) {
            this.userPasswordOneTime = userPasswordOneTime;
        }

        public boolean isEapFastUsePac() {
            return eapFastUsePac;
        }

        public void setEapFastUsePac(boolean eapFastUsePac) {
            this.eapFastUsePac = eapFastUsePac;
        }

        public boolean isEapFastProvisionPac() {
            return eapFastProvisionPac;
        }

        public void setEapFastProvisionPac(boolean eapFastProvisionPac) {
            this.eapFastProvisionPac = eapFastProvisionPac;
        }

        public boolean isEapFastProvisionPacAnonymously() {
            return eapFastProvisionPacAnonymously;
        }

        public void setEapFastProvisionPacAnonymously(boolean eapFastProvisionPacAnonymously) {
            this.eapFastProvisionPacAnonymously = eapFastProvisionPacAnonymously;
        }

        public String getTtlsInnerAuthentication() {
            return ttlsInnerAuthentication;
        }

        public void setTtlsInnerAuthentication(String ttlsInnerAuthentication) {
            this.ttlsInnerAuthentication = ttlsInnerAuthentication;
        }

        public String getOuterIdentity() {
            return outerIdentity;
        }

        public void setOuterIdentity(String outerIdentity) {
            this.outerIdentity = outerIdentity;
        }

        public String getTlsTrustedServerNames() {
            return tlsTrustedServerNames;
        }

        public void setTlsTrustedServerNames(String tlsTrustedServerNames) {
            this.tlsTrustedServerNames = tlsTrustedServerNames;
        }

        /**
         * Linear scan that returns true at the first equal entry; an empty array yields false.
         */
        public boolean acceptsEapType(int eapType) {
            for (int i = 0; i < acceptEapTypes.length; i++) {
                if (acceptEapTypes[i] == eapType) return true;
            }
            return false;
        }

        public JSONObject toJSON() {
            JSONObject jMap = new JSONObject();
            this.mergeJSON(jMap);
            return jMap;
        }

        /**
         * Writes every field into jMap and overwrites any existing keys of the same names. A
         * JSONException on one key is logged and the remaining keys are still written, so one
         * failure drops only that key.
         */
        public void mergeJSON(JSONObject jMap) {
            JSONArray jAET = new JSONArray();
            for (int eapType : acceptEapTypes) {
                jAET.put(eapType);
            }
            try {
                jMap.put("AcceptEAPTypes", jAET);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }

            try {
                jMap.put("UserName", userName);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            // Only one of the two password keys is written, matching the flag. A policy read with
            // UserPasswordOneTime therefore round-trips under that same key.
            if (this.isUserPasswordOneTime()) {
                try {
                    jMap.put("UserPasswordOneTime", userPassword);
                } catch (JSONException e) {
                    Timber.e(e, "Unable to encode JSON");
                }
            } else {
                try {
                    jMap.put("UserPassword", userPassword);
                } catch (JSONException e) {
                    Timber.e(e, "Unable to encode JSON");
                }
            }
            try {
                jMap.put("EAPFASTUsePAC", eapFastUsePac);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            try {
                jMap.put("EAPFASTProvisionPAC", eapFastProvisionPac);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
            try {
                jMap.put("EAPFASTProvisionPACAnonymously", eapFastProvisionPacAnonymously);
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }

            // The three optional strings are written only when set, while UserName, the password
            // and the three booleans are always put.
            if (this.getTtlsInnerAuthentication() != null) {
                try {
                    jMap.put("TTLSInnerAuthentication", ttlsInnerAuthentication);
                } catch (JSONException e) {
                    Timber.e(e, "Unable to encode JSON");
                }
            }

            if (this.getOuterIdentity() != null) {
                try {
                    jMap.put("OuterIdentity", outerIdentity);
                } catch (JSONException e) {
                    Timber.e(e, "Unable to encode JSON");
                }
            }

            if (this.getTlsTrustedServerNames() != null) {
                try {
                    jMap.put("TLSTrustedServerNames", tlsTrustedServerNames);
                } catch (JSONException e) {
                    Timber.e(e, "Unable to encode JSON");
                }
            }
        }

        /**
         * The string is parsed before any field is touched, so malformed JSON throws before an
         * object exists.
         */
        public EAPPolicy(String jsonStr) throws JSONException {
            this(new JSONObject(jsonStr));
        }

        /**
         * Keys absent from jMap keep the Java defaults: null strings and array, and false
         * booleans.
         */
        public EAPPolicy(JSONObject jMap) throws JSONException {
            updateFromJSON(jMap);
        }

        /**
         * Each key is copied only when present and not JSON null, so a missing key leaves the
         * current value in place. getInt, getBoolean and getJSONArray throw JSONException when a
         * value cannot be coerced, which aborts the rest of the update.
         */
        protected void updateFromJSON(JSONObject jMap) throws JSONException {
            if (!jMap.isNull("AcceptEAPTypes")) {
                JSONArray jEAPTypes = jMap.getJSONArray("AcceptEAPTypes");
                int[] eapTypes = new int[jEAPTypes.length()];
                for (int i = 0; i < jEAPTypes.length(); i++) {
                    eapTypes[i] = jEAPTypes.getInt(i);
                }
                this.setAcceptEapTypes(eapTypes);
            }
            if (!jMap.isNull("UserName")) {
                this.setUserName(jMap.getString("UserName"));
            }
            if (!jMap.isNull("UserPassword")) {
                this.setUserPassword(jMap.getString("UserPassword"));
                this.setUserPasswordOneTime(false);
            }
            // This check runs after the UserPassword check, so it wins when both keys exist. For
            // example, {"UserPassword":"a","UserPasswordOneTime":"b"} ends with password "b" and
            // the one-time flag true.
            if (!jMap.isNull("UserPasswordOneTime")) {
                this.setUserPassword(jMap.getString("UserPasswordOneTime"));
                this.setUserPasswordOneTime(true);
            }
            if (!jMap.isNull("EAPFASTUsePAC")) {
                this.setEapFastUsePac(jMap.getBoolean("EAPFASTUsePAC"));
            }
            if (!jMap.isNull("EAPFASTProvisionPAC")) {
                this.setEapFastProvisionPac(jMap.getBoolean("EAPFASTProvisionPAC"));
            }
            if (!jMap.isNull("EAPFASTProvisionPACAnonymously")) {
                this.setEapFastProvisionPacAnonymously(
                        jMap.getBoolean("EAPFASTProvisionPACAnonymously"));
            }
            if (!jMap.isNull("TTLSInnerAuthentication")) {
                this.setTtlsInnerAuthentication(jMap.getString("TTLSInnerAuthentication"));
            }
            if (!jMap.isNull("OuterIdentity")) {
                this.setOuterIdentity(jMap.getString("OuterIdentity"));
            }
            if (!jMap.isNull("TLSTrustedServerNames")) {
                this.setTlsTrustedServerNames(jMap.getString("TLSTrustedServerNames"));
            }
        }

        /**
         * Builds a JSON-like string by hand for logging. Null arrays print as [], and the three
         * optional strings are left out when null.
         */
        @Override
        public String toString() {
            return " { \"AcceptEAPTypes\":" + (getAcceptEapTypes() == null ? "[]" :
                    Arrays.toString(getAcceptEapTypes())) +
                    ", \"UserName\":" + (getUserName() == null ? "" : "\"" + getUserName()) + "\", " +
                    (isUserPasswordOneTime() ? "\"OneTimeUserPassword\":" : "\"UserPassword\":") +
                    (getUserPassword() == null ? "\"\"" : "\"" + getUserPassword() + "\"") + ", " +
                    (getTtlsInnerAuthentication() == null ? "" :
                            "\"TTLSInnerAuthentication\":\"" + getTtlsInnerAuthentication() + "\", ") +
                    (getOuterIdentity() == null ? "" : "\"OuterIdentity\":\"" + getOuterIdentity() + "\", ") +
                    (getTlsTrustedServerNames() == null ? "" : "\"TLSTrustedServerNames\":\"" +
                            getTlsTrustedServerNames() + "\", ") +
                    "\"EAPFASTUsePAC\":" + isEapFastUsePac() + ", " +
                    "\"EAPFASTProvisionPAC\":" + isEapFastProvisionPac() + ", " +
                    "\"EAPFASTProvisionPACAnonymously\":" + isEapFastProvisionPacAnonymously() + " }";
        }

        /**
         * Compares every field, arrays by content through Arrays.equals, and treats null as equal
         * only to null.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof EAPPolicy)) {
                return false;
            }
            EAPPolicy ew = (EAPPolicy) obj;

            return !(acceptEapTypes == null ? ew.acceptEapTypes != null : !Arrays.equals(acceptEapTypes, ew.acceptEapTypes)) &&
                    !(userName == null ? ew.userName != null : !userName.equals(ew.userName)) &&
                    !(userPassword == null ? ew.userPassword != null : !userPassword.equals(ew.userPassword)) &&
                    userPasswordOneTime == ew.userPasswordOneTime &&
                    eapFastUsePac == ew.eapFastUsePac &&
                    eapFastProvisionPac == ew.eapFastProvisionPac &&
                    eapFastProvisionPacAnonymously == ew.eapFastProvisionPacAnonymously &&
                    !(ttlsInnerAuthentication == null ? ew.ttlsInnerAuthentication != null :
                            !ttlsInnerAuthentication.equals(ew.ttlsInnerAuthentication)) &&
                    !(outerIdentity == null ? ew.outerIdentity != null : !outerIdentity.equals(ew.outerIdentity)) &&
                    !(tlsTrustedServerNames == null ? ew.tlsTrustedServerNames != null :
                            !tlsTrustedServerNames.equals(ew.tlsTrustedServerNames));
        }
    }

    /**
     * Payload fields that mergeJSON writes under the keys SSID_STR, HIDDEN_NETWORK, AutoJoin,
     * EncryptionType, Password and the Proxy* keys, and that updateFromJSON reads back.
     */
    protected String ssidStr;
    protected Boolean hiddenNetwork;
    protected Boolean autoJoin;
    /**
     * Matched with equals against WPA, Any, WEP and None in apply. The match is case-sensitive, so
     * "wpa" falls to the no-match case.
     */
    protected String encryptionType;
    protected String password;
    protected String proxyType;
    protected String proxyServer;
    protected Integer proxyServerPort;
    protected String proxyUsername;
    protected String proxyPassword;
    protected String proxyPACURL;
    /**
     * A null value means no EAP settings. In apply this decides between a pre-shared key and
     * 802.1X in the WEP branch, and between WPA-PSK and WPA-EAP in the WPA branch.
     */
    protected EAPPolicy eapClientConfiguration;
    /**
     * The literal "SCEP" selects the SCEP identity certificate. Any other value is looked up as
     * the PayloadUUID of a CredentialModel in Realm.
     */
    protected String payloadCertificateUUID;

    // Needed to track internal state of this object
    protected Integer androidWifiId;
    /**
     * When true, apply rebuilds a network that already exists. apply sets it back to false before
     * doing any work, so a failure later in that run still leaves it false.
     */
    protected Boolean needsToBeApplied;

    /**
     * Base64 text of a CA certificate. apply decodes it for setCaCertificate, and the Knox path
     * installs the decoded bytes into the Wi-Fi keystore.
     */
    protected String caCert;
    /**
     * The Knox path builds the keystore alias "RenmetroSM_CA_" plus this value. When it is null,
     * caAlias is null and the Knox profile names no CA alias.
     */
    protected String caCertHash;

    /**
     * Used by makeFromJSON, which fills the fields afterwards.
     */
    protected WifiConfig() {
        super();
    }

    /**
     * Stores every argument as given, so hiddenNetwork, autoJoin, proxyServerPort and
     * needsToBeApplied may stay null. updateFromJSON, by contrast, defaults the two booleans to
     * false.
     */
    public WifiConfig(String payloadIdentifier, String payloadUUID, String payloadType,
                      String payloadDisplayName, String payloadDescription,
                      String payloadOrganization, String payloadVersion,
                      String ssidStr, Boolean hiddenNetwork, Boolean autoJoin,
                      String encryptionType, String password,
                      String proxyType, String proxyServer, Integer proxyServerPort,
                      String proxyUsername, String proxyPassword, String proxyPACURL,
                      String eapClientConfigurationJson, String payloadCertificateUUID,
                      Integer androidWifiId, Boolean needsToBeApplied,
                      String caCert, String caCertHash) {

        super(payloadIdentifier, payloadUUID, payloadType, payloadDisplayName, payloadDescription,
                payloadOrganization, payloadVersion);
        this.ssidStr = ssidStr;
        this.encryptionType = encryptionType;
        this.password = password;
        this.proxyType = proxyType;
        this.proxyServer = proxyServer;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
        this.proxyPACURL = proxyPACURL;
        // A null or empty string leaves eapClientConfiguration null. A parse failure is logged and
        // also leaves it null, so apply then treats the network as one without EAP.
        if(eapClientConfigurationJson != null && !eapClientConfigurationJson.equals("")) {
            try {
                this.eapClientConfiguration =
                        new EAPPolicy(eapClientConfigurationJson);
            } catch (JSONException e) {
                Timber.e(e, "Unable to create EAPPolicy for WifiConfig with SSID=%s",
                        ssidStr);
                this.eapClientConfiguration = null;
            }
        }
        this.payloadCertificateUUID = payloadCertificateUUID;
        this.hiddenNetwork = hiddenNetwork;
        this.autoJoin = autoJoin;
        this.proxyServerPort = proxyServerPort;
        this.androidWifiId = androidWifiId;
        this.needsToBeApplied = needsToBeApplied;
        this.caCert = caCert;
        this.caCertHash = caCertHash;
    }

    public String getSsidStr() {
        return ssidStr;
    }

    /**
     * Wraps the SSID in double quotes, the form WifiConfiguration.SSID uses for text SSIDs. For
     * example, MyNet becomes "MyNet" with the quotes. getAppliedConfig compares configured
     * networks against this quoted form.
     */
    public String getEscapedSsidStr() {
        return "\"" + ssidStr + "\"";
    }

    public void setSsidStr(String ssidStr) {
        this.ssidStr = ssidStr;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Quoted the same way as the SSID; apply uses this form for preSharedKey and for WEP key slot
     * 0.
     */
    public String getEscapedPassword() {
        return "\"" + password + "\"";
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProxyType() {
        return proxyType;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public void setProxyServer(String proxyServer) {
        this.proxyServer = proxyServer;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public String getProxyPACURL() {
        return proxyPACURL;
    }

    public void setProxyPACURL(String proxyPACURL) {
        this.proxyPACURL = proxyPACURL;
    }

    /**
     * Re-serialises the parsed policy instead of returning the input text. Keys absent from the
     * input, such as EAPFASTUsePAC, therefore appear with their default values.
     */
    public String getEapClientConfiguration() {
        return eapClientConfiguration == null ? null : eapClientConfiguration.toJSON().toString();
    }

    /**
     * Unlike the constructor, this has no empty-string guard. If parsing throws, the previous
     * policy is kept and only a log entry is written.
     */
    public void setEapClientConfiguration(String eapClientConfigurationJson) {
        try {
            this.eapClientConfiguration = new EAPPolicy(eapClientConfigurationJson);
        } catch (JSONException e) {
            Timber.e(e, "Could not create EAP Policy for connection with SSID=%s", ssidStr);
        }
    }

    public String getPayloadCertificateUUID() {
        return payloadCertificateUUID;
    }

    public void setPayloadCertificateUUID(String payloadCertificateUUID) {
        this.payloadCertificateUUID = payloadCertificateUUID;
    }

    public Boolean getHiddenNetwork() {
        return hiddenNetwork;
    }

    public void setHiddenNetwork(Boolean hiddenNetwork) {
        this.hiddenNetwork = hiddenNetwork;
    }

    public Boolean getAutoJoin() {
        return autoJoin;
    }

    public void setAutoJoin(Boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    public Integer getProxyServerPort() {
        return proxyServerPort;
    }

    public void setProxyServerPort(Integer proxyServerPort) {
        this.proxyServerPort = proxyServerPort;
    }

    public Integer getAndroidWifiId() {
        return androidWifiId;
    }

    public void setAndroidWifiId(Integer androidWifiId) {
        this.androidWifiId = androidWifiId;
    }

    public Boolean getNeedsToBeApplied() {
        return needsToBeApplied;
    }

    public void setNeedsToBeApplied(Boolean needsToBeApplied) {
        this.needsToBeApplied = needsToBeApplied;
    }

    public String getCaCert() {
        return caCert;
    }

    public void setCaCert(String caCert) {
        this.caCert = caCert;
    }

    public String getCaCertHash() {
        return caCertHash;
    }

    public void setCaCertHash(String caCertHash) {
        this.caCertHash = caCertHash;
    }

    /**
     * The base class builds the object with its own payload fields first, then this class adds its
     * keys to it.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject jMap = super.toJSON();
        mergeJSON(jMap);
        return jMap;
    }

    /**
     * Each key is put separately and a JSONException is only logged, so one failed key does not
     * stop the rest.
     */
    @Override
    public void mergeJSON(JSONObject jMap) {
        try {
            jMap.put("SSID_STR", ssidStr);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("HIDDEN_NETWORK", hiddenNetwork);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("AutoJoin", autoJoin);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("EncryptionType", encryptionType);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("Password", password);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyType", proxyType);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyServer", proxyServer);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyServerPort", proxyServerPort);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyUsername", proxyUsername);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyPassword", proxyPassword);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        try {
            jMap.put("ProxyPACURL", proxyPACURL);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
        // EAPClientConfiguration is stored as a JSON string, not a nested object, which matches
        // updateFromJSON reading it back with getString.
        if (eapClientConfiguration != null) {
            try {
                jMap.put("EAPClientConfiguration", eapClientConfiguration.toJSON().toString());
            } catch (JSONException e) {
                Timber.e(e, "Unable to encode JSON");
            }
        }
        try {
            jMap.put("PayloadCertificateUUID", payloadCertificateUUID);
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    /**
     * Only restrictions from the payload are the SSIDs. This function merges config SSIDs into an
     * existing restrictions JSON object.
     *
     * @param jMap to modify with the new list of restrictions
     */
    @Override
    public void mergeJSONRestrictions(JSONObject jMap) {
        try {
            // Appends to an existing list with a comma and a space. For example, SSID "Office"
            // plus ssidStr "Guest" becomes "Office, Guest". Repeated SSIDs are not filtered out.
            if (!jMap.isNull("SSID")) {
                jMap.put("SSID", jMap.getString("SSID") + ", " + ssidStr);
            } else {
                jMap.put("SSID", ssidStr);
            }
        } catch (JSONException e) {
            Timber.e(e, "Unable to encode JSON");
        }
    }

    /**
     * setFromJSON is called before the fields are filled; save later resets the inherited fromJSON
     * field to false after persisting.
     */
    public static WifiConfig makeFromJSON(JSONObject jMap) throws JSONException {
        WifiConfig csm = new WifiConfig();
        csm.setFromJSON();
        updateFromJSON(jMap, csm);
        return csm;
    }

    /**
     * Policy.updateFromJSON reads the base payload keys first. After that, each key here is copied
     * only when present and non-null, except that HIDDEN_NETWORK and AutoJoin fall back to false
     * when absent. An EAPClientConfiguration string that fails to parse leaves the previous policy
     * in place.
     */
    protected static void updateFromJSON(JSONObject jMap, WifiConfig csm) throws
            JSONException {
        Policy.updateFromJSON(jMap, csm);
        if (!jMap.isNull("SSID_STR")) {
            csm.setSsidStr(jMap.getString("SSID_STR"));
        }
        if (!jMap.isNull("HIDDEN_NETWORK")) {
            csm.setHiddenNetwork(jMap.getBoolean("HIDDEN_NETWORK"));
        } else {
            csm.setHiddenNetwork(false);
        }
        if (!jMap.isNull("AutoJoin")) {
            csm.setAutoJoin(jMap.getBoolean("AutoJoin"));
        } else {
            csm.setAutoJoin(false);
        }
        if (!jMap.isNull("EncryptionType")) {
            csm.setEncryptionType(jMap.getString("EncryptionType"));
        }
        if (!jMap.isNull("Password")) {
            csm.setPassword(jMap.getString("Password"));
        }
        if (!jMap.isNull("ProxyType")) {
            csm.setProxyType(jMap.getString("ProxyType"));
        }
        if (!jMap.isNull("ProxyServer")) {
            csm.setProxyServer(jMap.getString("ProxyServer"));
        }
        if (!jMap.isNull("ProxyServerPort")) {
            csm.setProxyServerPort(jMap.getInt("ProxyServerPort"));
        }
        if (!jMap.isNull("ProxyUsername")) {
            csm.setProxyUsername(jMap.getString("ProxyUsername"));
        }
        if (!jMap.isNull("ProxyPassword")) {
            csm.setProxyPassword(jMap.getString("ProxyPassword"));
        }
        if (!jMap.isNull("ProxyPACURL")) {
            csm.setProxyPACURL(jMap.getString("ProxyPACURL"));
        }
        if (!jMap.isNull("EAPClientConfiguration")) {
            csm.setEapClientConfiguration(jMap.getString("EAPClientConfiguration"));
        }
        if (!jMap.isNull("PayloadCertificateUUID")) {
            csm.setPayloadCertificateUUID(jMap.getString("PayloadCertificateUUID"));
        }
        if (!jMap.isNull("CACert")) {
            csm.setCaCert(jMap.getString("CACert"));
        }
        if (!jMap.isNull("CACertHash")) {
            csm.setCaCertHash(jMap.getString("CACertHash"));
        }
    }

    /**
     * Log string of the fields. Null Boolean and Integer values print as empty text, except
     * needsToBeApplied, which prints false when null.
     */
    @Override
    public String toString() {
        return getPayloadIdentifier() + " { " +
                "SSID_STR: " + (getSsidStr() == null ? "" : getSsidStr()) + ", " +
                "HIDDEN_NETWORK: " + (getHiddenNetwork() == null ? "" :
                getHiddenNetwork().toString()) + ", " +
                "AutoJoin: " + (getAutoJoin() == null ? "" : getAutoJoin().toString()) + ", " +
                "EncryptionType: " + (getEncryptionType() == null ? "" : getEncryptionType()) + ", " +
                "Password: " + (getPassword() == null ? "" : getPassword()) + ", " +
                "ProxyType: " + (getProxyType() == null ? "" : getProxyType()) + ", " +
                "ProxyServer: " + (getProxyServer() == null ? "" : getProxyServer()) + ", " +
                "ProxyServerPort: " + (getProxyServerPort() == null ? "" : getProxyServerPort().toString()) + ", " +
                "ProxyUsername: " + (getProxyUsername() == null ? "" : getProxyUsername()) + ", " +
                "ProxyPassword: " + (getProxyPassword() == null ? "" : getProxyPassword()) + ", " +
                "ProxyPACURL: " + (getProxyPACURL() == null ? "" : getProxyPACURL()) + ", " +
                "EAPClientConfiguration: " + (getEapClientConfiguration() == null ? "" : getEapClientConfiguration()) + ", " +
                "PayloadCertificateUUID: " + (getPayloadCertificateUUID() == null ? "" : getPayloadCertificateUUID()) + ", " +
                "androidWifiId: " + (getAndroidWifiId() == null ? "" : getAndroidWifiId().toString()) + ", " +
                "needsToBeApplied: " + (getNeedsToBeApplied() == null ? "false" :
                getNeedsToBeApplied().toString()) +
                " }";
    }

    /**
     * Compares payloadUUID and the payload fields only. androidWifiId, needsToBeApplied, caCert
     * and caCertHash are left out, so two configs that differ only in applied state or CA data
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WifiConfig)) {
            return false;
        }
        WifiConfig w2 = (WifiConfig) obj;

        return !(payloadUUID == null ? w2.payloadUUID != null : !payloadUUID.equals(w2.payloadUUID)) &&
                !(ssidStr == null ? w2.ssidStr != null : !ssidStr.equals(w2.ssidStr)) &&
                !(hiddenNetwork == null ? w2.hiddenNetwork != null : !hiddenNetwork.equals(w2.hiddenNetwork)) &&
                !(autoJoin == null ? w2.autoJoin != null : !autoJoin.equals(w2.autoJoin)) &&
                !(encryptionType == null ? w2.encryptionType != null : !encryptionType.equals(w2.encryptionType)) &&
                !(password == null ? w2.password != null : !password.equals(w2.password)) &&
                !(proxyType == null ? w2.proxyType != null : !proxyType.equals(w2.proxyType)) &&
                !(proxyServer == null ? w2.proxyServer != null : !proxyServer.equals(w2.proxyServer)) &&
                !(proxyServerPort == null ? w2.proxyServerPort != null : !proxyServerPort.equals(w2.proxyServerPort)) &&
                !(proxyUsername == null ? w2.proxyUsername != null : !proxyUsername.equals(w2.proxyUsername)) &&
                !(proxyPassword == null ? w2.proxyPassword != null : !proxyPassword.equals(w2.proxyPassword)) &&
                !(proxyPACURL == null ? w2.proxyPACURL != null : !proxyPACURL.equals(w2.proxyPACURL)) &&
                !(payloadCertificateUUID == null ? w2.payloadCertificateUUID != null : !payloadCertificateUUID.equals(w2.payloadCertificateUUID)) &&
                !(eapClientConfiguration == null ? w2.eapClientConfiguration != null : !eapClientConfiguration.equals(w2.eapClientConfiguration));
    }

    /**
     * Persists through WifiConfigBinding, then clears the inherited fromJSON flag that
     * makeFromJSON set.
     */
    @Override
    public void save(SQLiteDatabase db) {
        WifiConfigBinding.createOrUpdate(db, this);
        fromJSON = false;
    }

    @Override
    public void destroy(SQLiteDatabase db) {
        WifiConfigBinding.remove(db, this);
    }

    /**
     * Delegates to WifiConfigBinding and returns every stored config with this payload UUID.
     */
    public static WifiConfig[] find(SQLiteDatabase db, String payloadUUID) {
        return WifiConfigBinding.find(db, payloadUUID);
    }

    /**
     * Delegates to WifiConfigBinding for the config that matches both the payload type and the
     * UUID.
     */
    public static WifiConfig find(SQLiteDatabase db, String payloadType, String payloadUUID) {
        return WifiConfigBinding.find(db, payloadType, payloadUUID);
    }

    public static WifiConfig[] findAll(SQLiteDatabase db) {
        return WifiConfigBinding.findAll(db);
    }

    /**
     * True when a configured network has the stored androidWifiId and the quoted SSID.
     */
    public boolean isApplied(Context context) {
        return this.getAppliedConfig(context) != null;
    }

    protected WifiConfiguration getAppliedConfig(Context context) {
        return getAppliedConfig(context, androidWifiId);
    }

    /**
     * The id and the SSID must both match, so a null id, or a network whose id was reused for
     * another SSID, counts as not applied. A null list from getConfiguredNetworks is treated as
     * not found. apply calls this with -1 after a failed add, which no configured network matches.
     */
    protected WifiConfiguration getAppliedConfig(Context context, Integer androidWifiId) {
        if (androidWifiId != null) {
            List<WifiConfiguration> wifiConfigurations =
                    getWifiManager(context).getConfiguredNetworks();
            if (wifiConfigurations != null) {
                for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                    if (wifiConfiguration.networkId == androidWifiId &&
                            wifiConfiguration.SSID.equals(getEscapedSsidStr())) {
                        return wifiConfiguration;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Needs eapClientConfiguration to be set. It picks one EAP method: TLS if that type appears
     * anywhere in acceptEapTypes, otherwise the first listed type, and PEAP when the array is
     * null. The switch maps TLS and TTLS directly and every other code to PEAP. For example,
     * [EAP_TYPE_TTLS, EAP_TYPE_PEAP] selects TTLS, and [EAP_TYPE_LEAP] ends up as PEAP.
     */
    public void applyEnterpriseApi18Settings(WifiConfiguration wifiConfig, String pccMachineId) {
        int eapType = EAPPolicy.EAP_TYPE_PEAP;
        if (RenmetroUtils.arrayContains(eapClientConfiguration.getAcceptEapTypes(),
                EAPPolicy.EAP_TYPE_TLS)) {
            eapType = EAPPolicy.EAP_TYPE_TLS;
        } else if (eapClientConfiguration.getAcceptEapTypes() != null) {
            eapType = eapClientConfiguration.getAcceptEapTypes()[0];
        }

        switch (eapType) {
            case EAPPolicy.EAP_TYPE_TLS:
                wifiConfig.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TLS);
                break;
            case EAPPolicy.EAP_TYPE_TTLS:
                wifiConfig.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.TTLS);
                break;
            default:
                wifiConfig.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);

        }
        // For TLS, the stored machine id is both the anonymous and the real identity, and no
        // password is set. Every other method gets the outer identity, user name, password and
        // MSCHAPV2 as phase 2.
        if (eapType == EAPPolicy.EAP_TYPE_TLS) {
            wifiConfig.enterpriseConfig.setAnonymousIdentity(pccMachineId);
            wifiConfig.enterpriseConfig.setIdentity(pccMachineId);
        } else {
            wifiConfig.enterpriseConfig.setAnonymousIdentity(eapClientConfiguration.getOuterIdentity());
            wifiConfig.enterpriseConfig.setIdentity(eapClientConfiguration.getUserName());
            wifiConfig.enterpriseConfig.setPassword(eapClientConfiguration.getUserPassword());
            wifiConfig.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
        }
    }

    /**
     * apply calls this only after addNetwork or updateNetwork has returned a valid id, and then
     * resubmits the profile.
     */
    public void setEnterpriseConfigKeyCert(WifiConfiguration wifiConfig, PrivateKey pKey, X509Certificate cert) {
            wifiConfig.enterpriseConfig.setClientKeyEntry(pKey, cert);
    }


    public void setEnterpriseConfigCACert(WifiConfiguration wifiConfig, X509Certificate x509Cert) {
        wifiConfig.enterpriseConfig.setCaCertificate(x509Cert);
    }

    /**
     * Turns a false result from a Knox call into a SamsungException carrying err; a true result
     * passes through without effect.
     */
    public void catchSamsungError(boolean samsungCall, String err) throws SamsungException{
        if(samsungCall != true) {
            throw new SamsungException(err);
        }
    }

    /**
     * Does any work only when payloadCertificateUUID is "SCEP"; otherwise it returns without
     * changes. It installs the CA certificate and the SCEP identity as PKCS12 into keystore 2,
     * skipping any alias already present. It then sets a Knox EAP-TLS profile that names those
     * aliases and uses the machine id as both identities. Any SamsungException, IOException,
     * NoSuchMethodError or RuntimeException is logged and stops the remaining steps.
     */
    public void applySamsungEapTlsProfile(Context context) {
        EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        CertificateProvisioning certProv = edm.getCertificateProvisioning();
        WifiPolicy wp = edm.getWifiPolicy();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String payloadCertUuid = this.payloadCertificateUUID;
        String pccMachineId = sharedPreferences.getString(context.getString(R.string.pcc_machine_id_pref), "Unknown");
        if ("SCEP".equals(payloadCertUuid)) {
            Timber.i("Trying to use Samsung API");
            try {
                SCEPHelper scepHelper = new SCEPHelper(context, SMSoftwareKeyStore.INSTANCE, null);
                String certSerial = scepHelper.getIdentityCertificate().getSerialNumber().toString();
                // The identity alias contains the certificate serial. A renewed SCEP certificate
                // with a new serial is therefore installed under a new alias instead of matching
                // the old one.
                String caAlias = getCaCertHash() != null ? "RenmetroSM_CA_" + getCaCertHash() : null;
                String identityAlias = "RenmetroSM_scep_" + certSerial;
                // Keystore 2 is the Wi-Fi keystore
                List<CertificateInfo> certInfos = certProv.getCertificatesFromKeystore(2);
                boolean caCertExists = false;
                boolean identityExists = false;
                // The flags accumulate with OR, so a single matching alias anywhere in the
                // keystore list is enough.
                for (CertificateInfo certInfo : certInfos) {
                    caCertExists |= caAlias != null && caAlias.equals(certInfo.getAlias());
                    identityExists |= identityAlias.equals(certInfo.getAlias());
                }
                int credStorageStatus = certProv.getCredentialStorageStatus();
                // Installs happen only when the storage status equals 1. Any other status throws,
                // so the profile is never set.
                if (1 == credStorageStatus) {
                    if (getCaCert() != null && !caCertExists) {
                        Timber.i("Attemping to install CA cert to keystore");
                        final boolean result = certProv.installCertificateToKeystore("CERT", Base64.decode(getCaCert()), caAlias, null, 2);
                        this.catchSamsungError(result, "Could not install CA cert");
                    }
                    if (!identityExists) {
                        Timber.i("Attemping to install SCEP cert to keystore");
                        this.catchSamsungError(certProv.installCertificateToKeystore("PKCS12", scepHelper.getIdentityPKCS12().toASN1Structure().getEncoded(), identityAlias, "password", 2),
                                "Could not install scep certificate to wifi keystore");
                    }
                } else {
                    this.catchSamsungError(false, "Could not access key store with status: " + credStorageStatus);
                }
                // The profile refers to the certificates by their keystore aliases, so it relies
                // on the installs above having succeeded or on the aliases already existing.
                WifiAdminProfile profile = new WifiAdminProfile();
                profile.ssid = ssidStr;
                profile.security = "EAP-TLS";
                profile.clientCertification = identityAlias;
                profile.userIdentity = pccMachineId;
                profile.anonymousIdentity = pccMachineId;
                profile.caCertificate = caAlias;
                this.catchSamsungError(wp.setWifiProfile(profile), "Couldn't set whole profile");
            } catch (SamsungException e) {
                Timber.e(e, "Samsung MDM error");
            } catch (IOException e) {
                Timber.e(e, "Could not build/decode PKCS12");
            } catch (java.lang.NoSuchMethodError e) {
                Timber.e(e, "Old version of samsung api");
            } catch (java.lang.RuntimeException e) {
                Timber.e(e, "Samsung api runtime exception");
            }
        }
    }

    /**
     * Looks up the network by androidWifiId. A network is always built when none is found; an
     * existing one is rebuilt only when needsToBeApplied is true. The WifiConfiguration is filled
     * according to encryptionType and then added or updated. For EAP-TLS, the client key and CA
     * certificate are attached afterwards and the profile is resubmitted with the returned id. The
     * returned id is stored as androidWifiId, except on the Knox EAP-TLS path, which returns
     * early.
     */
    @Override
    public void apply(Context context) {
        WifiManager wifiManager = getWifiManager(context);

        // Get existing configuration
        WifiConfiguration wifiConfig = getAppliedConfig(context);
        boolean exists;

        // An existing WifiConfiguration keeps its networkId, which lets updateNetwork below target
        // the same network.
        if (wifiConfig == null) {
            wifiConfig = new WifiConfiguration();
            exists = false;
        } else {
            exists = true;
        }

        // A needsToBeApplied value of null would fail to unbox here when the network exists, so
        // callers keep it non-null for stored configs.
        if (!exists || this.needsToBeApplied) {
            Timber.d("Applying wifi config: ssid=%s", ssidStr);

            // Protects against reapplying the config every time, but allows us to reapply if we know
            // something has changed.
            this.setNeedsToBeApplied(false);

            // Stored machine id, used as the identity for EAP-TLS
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            String pccMachineId = sharedPreferences.getString(context.getString(R.string.pcc_machine_id_pref),
                    "Unknown");

            // Any configuration that's the same for none/open/wep/wpa*
            boolean isKnox = SamsungDeviceManager.hasSamsungMdm();
            wifiConfig.SSID = getEscapedSsidStr();
            // A null hiddenNetwork counts as not hidden.
            wifiConfig.hiddenSSID = Boolean.TRUE.equals(hiddenNetwork);

            // Clear allowed auth algorithms and key management
            wifiConfig.allowedAuthAlgorithms.clear();
            // Starting from empty sets means an updated network does not keep auth or
            // key-management bits from its earlier security type.
            wifiConfig.allowedKeyManagement.clear();

            // privateKey and cert are filled only on the WPA-EAP TLS path and are used after the
            // network is saved. pass and certificateAlias serve only to open the PKCS12
            // credential.
            String pass = null;
            String certificateAlias = null;
            PrivateKey privateKey = null;
            X509Certificate cert = null;
            boolean usingTLS = false;

            if (WEP_TYPE.equals(encryptionType)) {

                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // Without EAP settings, WEP uses shared-key auth, no key management and the
                // password as key slot 0, with transmit index 0.
                if (this.eapClientConfiguration == null) {
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfig.preSharedKey = getEscapedPassword();
                    wifiConfig.wepKeys = new String[4];
                    // A password made only of hex digits goes in both quoted and raw. For example,
                    // A1B2C3 gives wepKeys[0] = "A1B2C3" with quotes and wepKeys[1] = A1B2C3
                    // without. Any other password goes quoted into slot 0 only.
                    if (password != null && password.matches("[A-Fa-f0-9]+")) {
                        wifiConfig.wepKeys[0] = getEscapedPassword();
                        wifiConfig.wepKeys[1] = password;
                    } else {
                        wifiConfig.wepKeys[0] = wifiConfig.preSharedKey;
                    }

                    wifiConfig.wepTxKeyIndex = 0;
                } else {
                    // With EAP settings, WEP switches to 802.1X with WEP40 and WEP104 group
                    // ciphers and no pairwise cipher. applyEnterpriseSettings then fills the EAP
                    // method list and the credentials.
                    wifiConfig.allowedKeyManagement.clear();
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

                    wifiConfig.allowedGroupCiphers.clear();
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

                    wifiConfig.allowedPairwiseCiphers.clear();
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);

                    applyEnterpriseSettings(wifiConfig);
                }
            } else if (WPA_TYPE.equals(encryptionType)) {
                if (this.eapClientConfiguration != null) {

                    // TLS is chosen whenever it appears anywhere in the accepted types, matching
                    // the choice applyEnterpriseApi18Settings makes later.
                    usingTLS = RenmetroUtils.arrayContains(eapClientConfiguration.getAcceptEapTypes(),
                            EAPPolicy.EAP_TYPE_TLS);

                    // On Knox devices EAP-TLS is set only through the Samsung profile, and the
                    // method returns immediately. addNetwork, the TLS key attachment and
                    // setAndroidWifiId do not run, so androidWifiId keeps its previous value while
                    // needsToBeApplied is already false.
                    if (usingTLS && isKnox) {
                        Timber.d("Using samsung mdm to set eap-tls");
                        try {
                            this.applySamsungEapTlsProfile(context);
                        } catch (SecurityException e) {
                            Timber.e(e, "Error applying samsung wifi profile");
                        }
                        return;
                    }

                    // WPA-EAP accepts TKIP and CCMP for both group and pairwise ciphers, accepts
                    // both RSN and WPA protocols, and uses open auth.
                    wifiConfig.allowedKeyManagement.clear();
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

                    wifiConfig.allowedGroupCiphers.clear();
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

                    wifiConfig.allowedPairwiseCiphers.clear();
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

                    wifiConfig.allowedProtocols.clear();
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

                    wifiConfig.allowedAuthAlgorithms.clear();
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

                    // Don't pass a password if we are using TLS
                    if (usingTLS) {
                        // See if the payloadCertificateUUID is SCEP
                        if ("SCEP".equals(payloadCertificateUUID)) {
                            Timber.d("Using SCEP Identity certificate for WPA-EAP");
                            SCEPHelper scepHelper =
                                    new SCEPHelper(context, SMSoftwareKeyStore.INSTANCE, null);
                            privateKey = scepHelper.getIdentityPrivateKey();
                            cert = scepHelper.getIdentityCertificate();
                        } else {
                            // This is some kind of user-provided cert
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            CredentialModel credentialModel = realm
                                    .where(CredentialModel.class)
                                    .equalTo("PayloadUUID", payloadCertificateUUID)
                                    .findFirst();
                            realm.commitTransaction();

                            if (credentialModel != null && credentialModel.getPayloadType().equals(
                                    context.getString(R.string.certificate_p12_identifier))) {
                                Timber.v("Using user provided credential: %s",
                                        credentialModel.getPayloadCertificateFileName());
                                // A credential without a password opens the PKCS12 file with an
                                // empty password.
                                pass = credentialModel.getPassword() != null ?
                                        credentialModel.getPassword() : "";
                                byte[] byteCert = null;
                                try {
                                    byteCert = Base64.decode(
                                            credentialModel.getPayloadContent().getBytes());
                                } catch (IOException e) {
                                    Timber.e(e, "Could not decode certificate");
                                }

                                // A failed decode leaves byteCert null. The explicit IOException
                                // below sends that case to the same logged catch as a failed load.
                                ByteArrayInputStream bai = new ByteArrayInputStream(
                                        byteCert != null ? byteCert : new byte[0]);

                                try {
                                    if (byteCert == null) {
                                        throw new IOException("Certificate content is missing");
                                    }
                                    KeyStore keystore = null;
                                    keystore = KeyStore.getInstance("pkcs12");
                                    keystore.load(bai, pass.toCharArray());

                                    // Uses the first alias in the PKCS12 file; an empty file
                                    // throws NoSuchElementException, which is caught below. Any
                                    // failure here leaves privateKey and cert null, and the
                                    // network is still added.
                                    certificateAlias = keystore.aliases().nextElement();
                                    Timber.i(certificateAlias);
                                    privateKey = (PrivateKey) keystore.getKey(certificateAlias,
                                            pass.toCharArray());
                                    cert = (X509Certificate) keystore.getCertificate(certificateAlias);
                                } catch (KeyStoreException e) {
                                    Timber.e(e, "Could not decode certificate: Issue with key store");
                                } catch (NoSuchAlgorithmException e) {
                                    Timber.e(e, "Could not decode certificate: No alg");
                                } catch (CertificateException e) {
                                    Timber.e(e, "Could not decode certificate: Bad cert");
                                } catch (IOException e) {
                                    Timber.e(e, "Could not decode certificate: IOException");
                                } catch (UnrecoverableKeyException e) {
                                    Timber.e(e, "Could not parse certificate: Invalid key");
                                } catch (NoSuchElementException e) {
                                    Timber.e(e, "Could not decode certificate: No alias");
                                }
                            } else {
                                Timber.e("Could not find user provided credential with UUID=%s",
                                        payloadCertificateUUID);
                            }
                            realm.close();
                        }
                    }

                    // Runs for both the SCEP and the stored-credential cases; for TLS it sets the
                    // machine id as identity.
                    applyEnterpriseApi18Settings(wifiConfig, pccMachineId);
                } else {
                    // WPA without EAP settings uses open auth, WPA-PSK and the quoted password as
                    // the pre-shared key.
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.preSharedKey = getEscapedPassword();
                }

            } else if (AUTO_TYPE.equals(encryptionType)) {

                // Any enables open and shared auth and both no key management and WPA-PSK. It sets
                // the password as the pre-shared key and as WEP keys, with the same hex rule as
                // the WEP branch.
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfig.preSharedKey = getEscapedPassword();
                wifiConfig.wepKeys = new String[4];
                if (password != null && password.matches("[A-Fa-f0-9]+")) {
                    wifiConfig.wepKeys[0] = getEscapedPassword();
                    wifiConfig.wepKeys[1] = password;
                } else {
                    wifiConfig.wepKeys[0] = wifiConfig.preSharedKey;
                }
                wifiConfig.wepTxKeyIndex = 0;

            } else if (NONE_TYPE.equals(encryptionType)) {

                // No security: only key management NONE is set.
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            }

            // Every network gets the same fixed priority of 100. status is enabled only when
            // autoJoin is exactly true.
            wifiConfig.priority = 100;

            wifiConfig.status = Boolean.TRUE.equals(autoJoin) ?
                    WifiConfiguration.Status.ENABLED : WifiConfiguration.Status.DISABLED;

            // Saved networks
            int networkId = -1;
            try {
                if (!exists) {
                    networkId = wifiManager.addNetwork(wifiConfig);
                } else {
                    // updateNetwork identifies the network by the networkId carried over from the
                    // configured network found at the start.
                    networkId = wifiManager.updateNetwork(wifiConfig);
                }
            } catch (Exception e) {
                Timber.e(e, "Unable to apply wifi configuration");
            }

            // Do we have to add the cert to the stored network?
            if (usingTLS && networkId >= 0) {
                this.setEnterpriseConfigKeyCert(wifiConfig, privateKey, cert);
                if (this.getCaCert() != null) {
                    try {
                        // A CA certificate that fails to decode or parse is only logged; the
                        // client key is still resubmitted without a CA.
                        byte[] caBytes = Base64.decode(getCaCert());
                        X509Certificate caX509 = SMCertUtil.Companion.buildX509FromBytes(caBytes);
                        this.setEnterpriseConfigCACert(wifiConfig, caX509);
                    } catch (Exception e) {
                        Timber.e(e, "Unable to parse CA cert");
                    }
                }
                // Resubmit the profile.
                try {
                    // A newly built WifiConfiguration has no id of its own, so the id returned by
                    // addNetwork is copied in before updateNetwork.
                    wifiConfig.networkId = networkId;
                    networkId = wifiManager.updateNetwork(wifiConfig);
                } catch (Exception e) {
                    Timber.e(e, "Unable to apply wifi configuration");
                }
                if (networkId < 0) {
                    Timber.e("Trying to configure certificates and failed. Maybe key store is " +
                            "locked? Try turning on a passcode!");
                }
            }

            // networkId is stored as androidWifiId even when it is -1. In that case isApplied then
            // returns false, and the next apply tries to add the network again.
            if (networkId < 0) {
                Timber.e("Failed to create/update network, ssid=%s", ssidStr);
            } else {
                Timber.d("Created/updated network ssid=%s, id=%d", ssidStr, networkId);
                if (!wifiManager.saveConfiguration()) {
                    Timber.e("Failed to save new wifi configuration; check the logcat for " +
                            "details (tag:wpa_supplicant). ssid=%s, id=%d", ssidStr, networkId);
                }
            }

            // Check to see if config was sucessfully saved
            if (getAppliedConfig(context, networkId) == null) {
                // This is also reached when networkId is -1, because no configured network has
                // that id; a failed add is then logged twice.
                Timber.e("Failed to save new wifi configuration; check the logcat for " +
                        "details (tag:wpa_supplicant). ssid=%s, id=%d", ssidStr, networkId);
            }

            // Enables the network only when autoJoin is true and the device is not already fully
            // connected. The false argument leaves other networks enabled.
            if (Boolean.TRUE.equals(autoJoin) &&
                    (wifiManager.getConnectionInfo() == null ||
                            wifiManager.getConnectionInfo().getSupplicantState() !=
                                    SupplicantState.COMPLETED)) {
                wifiManager.enableNetwork(networkId, false);
            }

            // Keep track of this android id to state track locally
            this.setAndroidWifiId(networkId);

        } else {
            // The network exists and needsToBeApplied is false, so nothing is changed.
            Timber.d("Not reapplying an unchanged wifi config: ssid=%s", ssidStr);
        }
    }

    /**
     * Removes the network by the stored id only when the id still matches the quoted SSID. It
     * neither clears androidWifiId nor calls saveConfiguration.
     */
    @Override
    public void remove(Context context) {
        // Get existing configuration
        WifiConfiguration wifiConfig = getAppliedConfig(context);
        if (wifiConfig != null) {
            getWifiManager(context).removeNetwork(wifiConfig.networkId);
        }
    }

    /**
     * apply calls this from the WEP branch when EAP settings exist; it needs acceptEapTypes to be
     * set. It builds a method list in acceptEapTypes order, each name preceded by a space, so
     * [EAP_TYPE_PEAP, EAP_TYPE_TLS] gives " PEAP TLS". LEAP also turns on LEAP auth, while
     * EAP-FAST and unknown codes are logged and left out. The list, outer identity, user name and
     * password then go to an EnterpriseWifiConfiguration wrapped around wifiConfig.
     */
    public void applyEnterpriseSettings(WifiConfiguration wifiConfig) {
        EnterpriseWifiConfiguration ewc = new EnterpriseWifiConfiguration(wifiConfig);

        String candidateEap = "";
        for (int i = 0; i < eapClientConfiguration.getAcceptEapTypes().length; i++) {
            switch (eapClientConfiguration.getAcceptEapTypes()[i]) {
                case EAPPolicy.EAP_TYPE_LEAP:
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.LEAP);
                    candidateEap += " LEAP";
                    break;
                case EAPPolicy.EAP_TYPE_TLS:
                    candidateEap += " TLS";
                    break;
                case EAPPolicy.EAP_TYPE_TTLS:
                    candidateEap += " TTLS";
                    break;
                case EAPPolicy.EAP_TYPE_EAP_FAST:
                    Timber.e("EAP_TYPE_EAP_FAST not currently supported!");
                    break;
                case EAPPolicy.EAP_TYPE_PEAP:
                    candidateEap += " PEAP";
                    break;
                case EAPPolicy.EAP_TYPE_EAP_SIM:
                    candidateEap += " SIM";
                    break;
                default:
                    Timber.e("Unknown EAP_TYPE: %s", eapClientConfiguration.getAcceptEapTypes()[i]);
                    break;
            }
        }

        ewc.setEap(candidateEap);

        // Set the outer identity
        ewc.setAnonymousId(eapClientConfiguration.getOuterIdentity());
        ewc.setIdentity(eapClientConfiguration.getUserName());

        ewc.setPassword(eapClientConfiguration.getUserPassword());
    }

    /**
     * Always false for this payload type.
     */
    @Override
    public boolean needsDeviceAdmin() {
        return false;
    }
}
