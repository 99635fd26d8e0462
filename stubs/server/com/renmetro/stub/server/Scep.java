// Stands in for the device-management server: the SCEP enrollment sequence the agent's scep/SCEPRunnable runs.
package com.renmetro.stub.server;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Five POSTs, in SCEPRunnable's order: device info (form) at the enroll URL, which answers with the
 * device attributes wanted, a challenge and a per-enrollment URL /scep/ID; the signed attributes at
 * /scep/ID, answered by the profile (key spec, subject, second challenge, /scep/ID/pki);
 * GetCACert and PKIOperation at /scep/ID/pki (the CSR is decrypted, checked and a certificate
 * issued); then GetConfig at /scep/ID, signed with the new identity, answered by the encrypted
 * configuration (check-in URL, machine id, network name). Every answer is CMS signed by the CA.
 */
final class Scep {
    static final String MESSAGE_TYPE = "2.16.840.1.113733.1.9.2", PKI_STATUS = "2.16.840.1.113733.1.9.3",
            SENDER_NONCE = "2.16.840.1.113733.1.9.5", RECIPIENT_NONCE = "2.16.840.1.113733.1.9.6",
            TRANS_ID = "2.16.840.1.113733.1.9.7";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One enrollment in progress, keyed by the id in its URL. */
    private static final class Session {
        String id, pccCode, machineId, challenge, pkiChallenge, user;
        JsonObject attributes = new JsonObject();
        X509Certificate issued;
    }

    private final ServerStub s;
    private final Map<String, Session> sessions = new HashMap<>();

    Scep(ServerStub server) {
        s = server;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The SCEP failure answer: the agent's failure header set to true and a JSON errmsg. */
    ServerStub.Res fail(String message) {
        ServerStub.Res res = ServerStub.json(400, ServerStub.obj("errmsg", message));
        res.headers.put(s.wire.key("scep_enroll_failure_header"), "true");
        s.event("scep_failure", null, ServerStub.obj("errmsg", message));
        return res;
    }

    /** Step 1: the device info form posted to the enroll URL. */
    ServerStub.Res deviceInfo(ServerStub.Req r) throws Exception {
        Map<String, String> f = r.form();
        String code = f.get(s.wire.key("param_scep_pcc_code"));
        JsonObject network = s.network(code, null);
        if (network == null) {
            return fail("unknown network code " + code);
        }
        JsonObject token = s.tokens.get(String.valueOf(f.get(s.wire.key("param_auth_token"))));
        if (token != null && !code.equals(ServerStub.str(token, "pcc_code"))) {
            token = null;
        }
        if (token == null && s.authRequired(network)) {
            return fail("sign-in required for network " + code);
        }
        Session session = new Session();
        session.id = random(12);
        session.pccCode = code;
        session.user = token != null ? ServerStub.str(token, "user") : null;
        boolean forceNew = "true".equals(f.get(s.wire.key("param_force_new_device")));
        session.machineId = ServerStub.str(token, "machine") != null && !forceNew ? ServerStub.str(token, "machine") : "m-" + random(8);
        session.challenge = random(16);
        sessions.put(session.id, session);
        s.event("scep_device_info", session.machineId, ServerStub.obj("form", ServerStub.toJson(f)));

        NSDictionary content = new NSDictionary();
        List<NSObject> wanted = new ArrayList<>();
        for (JsonElement a : network.has("device_attributes") ? network.getAsJsonArray("device_attributes")
                : s.defaultDeviceAttributes()) {
            wanted.add(new NSString(a.getAsString()));
        }
        content.put("DeviceAttributes", new NSArray(wanted.toArray(new NSObject[0])));
        content.put("Challenge", session.challenge);
        content.put("URL", s.base + "scep/" + session.id);
        NSDictionary root = new NSDictionary();
        root.put("PayloadContent", content);
        return signed(root);
    }

    /** Steps 2 and 5, told apart by the signer: the identity the CA issued signs GetConfig. */
    ServerStub.Res message(ServerStub.Req r, String id) throws Exception {
        Session session = sessions.get(id);
        if (session == null) {
            return fail("unknown enrollment " + id);
        }
        StubCa.Signed msg = StubCa.open(r.body, null);
        NSDictionary dict = (NSDictionary) PropertyListParser.parse(msg.content);
        return s.ca.issuedByUs(msg.signer) ? config(session, msg, dict) : profile(session, dict);
    }

    private ServerStub.Res profile(Session session, NSDictionary attributes) throws Exception {
        NSObject challenge = attributes.objectForKey("CHALLENGE");
        if (challenge == null || !session.challenge.equals(challenge.toString())) {
            return fail("wrong challenge");
        }
        for (Map.Entry<String, NSObject> a : attributes.getHashMap().entrySet()) {
            if (!"CHALLENGE".equals(a.getKey())) {
                session.attributes.addProperty(a.getKey(), a.getValue().toString());
            }
        }
        session.pkiChallenge = random(16);
        s.event("scep_profile", session.machineId, ServerStub.obj("device_attributes", session.attributes));
        JsonObject network = s.network(session.pccCode, null);
        NSDictionary scep = new NSDictionary();
        scep.put("URL", s.base + "scep/" + session.id + "/pki");
        scep.put("Challenge", session.pkiChallenge);
        scep.put("Keysize", network.has("key_size") ? network.get("key_size").getAsInt() : 2048);
        scep.put("Key Type", network.has("key_type") ? network.get("key_type").getAsString() : "RSA");
        scep.put("Subject", new NSArray(new NSArray(new NSArray(new NSString("CN"), new NSString(session.machineId)))));
        NSDictionary payload = new NSDictionary();
        payload.put("PayloadContent", scep);
        NSDictionary root = new NSDictionary();
        root.put("PayloadContent", new NSArray(payload));
        return signed(root);
    }

    /** A CA that profiles name in SCEP payloads (customscep): its /scep/ID/pki takes CSRs carrying this challenge. */
    JsonObject payloadCa(String challenge) {
        Session session = new Session();
        session.id = random(12);
        session.pkiChallenge = challenge;
        sessions.put(session.id, session);
        return ServerStub.obj("url", s.base + "scep/" + session.id + "/pki");
    }

    /** Steps 3 and 4 at /scep/ID/pki. */
    ServerStub.Res pki(ServerStub.Req r, String id) throws Exception {
        Session session = sessions.get(id);
        if (session == null) {
            return fail("unknown enrollment " + id);
        }
        String operation = r.param("operation");
        if ("GetCACert".equals(operation)) {
            return new ServerStub.Res(200, "application/x-x509-ca-cert", s.ca.caCert.getEncoded());
        }
        if (!"PKIOperation".equals(operation)) {
            return fail("unsupported operation " + operation);
        }
        StubCa.Signed msg = StubCa.open(r.body, null);
        if (!"19".equals(text(msg, MESSAGE_TYPE))) {
            return fail("not a PKCSReq");
        }
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(s.ca.decrypt(msg.content));
        if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(StubCa.BC)
                .build(csr.getSubjectPublicKeyInfo()))) {
            return fail("bad CSR signature");
        }
        org.bouncycastle.asn1.pkcs.Attribute[] pw = csr.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_challengePassword);
        if (pw.length == 0 || !session.pkiChallenge.equals(((ASN1String) pw[0].getAttrValues().getObjectAt(0)).getString())) {
            return fail("wrong challenge password");
        }
        session.issued = s.ca.issueClient(csr.getSubject(), csr.getSubjectPublicKeyInfo());
        s.event("scep_certificate", session.machineId, ServerStub.obj("subject", csr.getSubject().toString(),
                "serial", session.issued.getSerialNumber().toString(16)));

        byte[] reply = StubCa.envelope(StubCa.certsOnly(session.issued), StubCa.x509(msg.signer));
        Map<ASN1ObjectIdentifier, ASN1Encodable> attrs = new LinkedHashMap<>();
        attrs.put(new ASN1ObjectIdentifier(MESSAGE_TYPE), new DERPrintableString("3"));
        attrs.put(new ASN1ObjectIdentifier(PKI_STATUS), new DERPrintableString("0"));
        attrs.put(new ASN1ObjectIdentifier(TRANS_ID), new DERPrintableString(text(msg, TRANS_ID)));
        attrs.put(new ASN1ObjectIdentifier(SENDER_NONCE), new DEROctetString(RANDOM.generateSeed(16)));
        attrs.put(new ASN1ObjectIdentifier(RECIPIENT_NONCE), new DEROctetString(
                ASN1OctetString.getInstance(value(msg, SENDER_NONCE)).getOctets()));
        return new ServerStub.Res(200, "application/x-pki-message", s.ca.sign(reply, attrs));
    }

    private ServerStub.Res config(Session session, StubCa.Signed msg, NSDictionary request) throws Exception {
        NSObject machine = request.objectForKey(s.wire.key("scep_key_pcc_machine_id"));
        if (session.issued == null || !session.issued.getSerialNumber().equals(msg.signer.getSerialNumber())
                || (machine != null && !session.machineId.equals(machine.toString()))) {
            return fail("GetConfig not signed by this enrollment's identity");
        }
        NSObject udid = request.objectForKey(s.wire.key("scep_key_udid"));
        JsonObject network = s.network(session.pccCode, null);
        String callback = s.base + "device/checkin";
        synchronized (s) {
            JsonObject m = s.machines.computeIfAbsent(session.machineId, k -> new JsonObject());
            m.addProperty("machine_id", session.machineId);
            m.addProperty("pcc_code", session.pccCode);
            m.addProperty("network_name", ServerStub.str(network, "pcc_network_name"));
            m.addProperty("user", session.user);
            m.addProperty("udid", udid != null ? udid.toString() : null);
            m.add("device_attributes", session.attributes);
            m.addProperty("cert_serial", session.issued.getSerialNumber().toString(16));
            m.addProperty("callback_url", callback);
            m.addProperty("enrolled", true);
            m.addProperty("enrolled_at", System.currentTimeMillis());
            for (String list : new String[] {"commands", "custom_responses", "checkins"}) {
                if (!m.has(list)) {
                    m.add(list, new JsonArray());
                }
            }
            s.deliverStandingCommands(m);
        }
        s.event("scep_config", session.machineId, ServerStub.obj("udid", udid != null ? udid.toString() : null));
        sessions.remove(session.id);

        NSDictionary cfg = new NSDictionary();
        cfg.put(s.wire.key("scep_key_checkin_url"), callback);
        cfg.put(s.wire.key("scep_key_pcc_machine"), session.machineId);
        cfg.put(s.wire.key("scep_key_network_name"), ServerStub.str(network, "pcc_network_name"));
        byte[] encrypted = StubCa.envelope(new NSArray(cfg).toXMLPropertyList().getBytes("UTF-8"), session.issued);
        NSDictionary root = new NSDictionary();
        root.put("EncryptedPayloadContent", new NSData(encrypted));
        return signed(root);
    }

    private ServerStub.Res signed(NSDictionary plist) throws Exception {
        return new ServerStub.Res(200, "application/pkcs7-signature", s.ca.sign(plist.toXMLPropertyList().getBytes("UTF-8"), null));
    }

    private static ASN1Encodable value(StubCa.Signed msg, String oid) {
        Attribute a = msg.attributes.get(new ASN1ObjectIdentifier(oid));
        if (a == null) {
            throw new IllegalArgumentException("SCEP message lacks attribute " + oid);
        }
        return a.getAttrValues().getObjectAt(0);
    }

    private static String text(StubCa.Signed msg, String oid) {
        return ((ASN1String) value(msg, oid)).getString();
    }
}
