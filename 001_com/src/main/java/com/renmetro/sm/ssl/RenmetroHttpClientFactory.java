/*
 * Builds OkHttp clients and POST requests for talking to the server. createClient loads the
 * identity key and certificate from the app key store, creating the sm-identity entry from the
 * self key if needed. When a SCEP identity exists, it puts them in a TLS 1.2 context as a client
 * key, and it limits the client to HTTP/1.1 with fixed timeouts. generatePostRequest wraps JSON or
 * raw PKI bytes in a body. When the identity exists and detached signing is on, it adds a Base64
 * CMS signature of those same bytes in the Mdm-Signature header.
 */
package com.renmetro.sm.ssl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.renmetro.sm.R;
import com.renmetro.sm.Timeouts;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.util.Tuple;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.CMSTypedData;
import org.spongycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.util.Store;
import org.spongycastle.util.encoders.Base64;

import timber.log.Timber;

/*  utility class to create OkHttpClient instances set up with the app's keystore
*/
public class RenmetroHttpClientFactory {

    private static final String TAG = "MkiHttpClientFactory";

    /**
     * Reads the flag from default shared preferences, under a key taken from string resources;
     * returns false when it was never written.
     */
    public static boolean hasSCEPIdentity(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(context.getString(R.string.scep_identity_cert_obtained), false);
    }

    public static boolean useDetachedSignature(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so signing stays on unless the preference was set to false.
        return sharedPrefs.getBoolean(context.getString(R.string.use_detached_signature_pref), true);
    }

    /**
     * Keystore and SSL failures are only logged. The builder is still built, so the client then
     * keeps OkHttp's default TLS setup instead of the custom socket factory.
     */
    public static OkHttpClient createClient() {

        // Get the identity key and certificate chain from the keystore
        Tuple<PrivateKey, Certificate[]> tuple = validatePrivateKeyAlias();

        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .connectTimeout(Timeouts.DASHBOARD_CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(Timeouts.DASHBOARD_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(Timeouts.DASHBOARD_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);


        try {
            KeyManagerFactory kmf = null;

            // The client key is added only when the SMPrefs flag is set and the key and chain were
            // found; otherwise the context gets no key managers of its own.
            if (SMPrefs.INSTANCE.getHasSCEPIdentity() && tuple != null) {

                char[] passwordChars = SMSoftwareKeyStore.INSTANCE.getKeyStorePasswordChars();

                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty in-memory store that holds just the
                // identity entry.
                ks.load(null, passwordChars);

                ks.setKeyEntry("sm-identity", tuple.x, passwordChars, tuple.y);
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // Must use the same password as setKeyEntry above, or key recovery fails with
                // UnrecoverableKeyException.
                kmf.init(ks, passwordChars);
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust anchors come from the app's own key store.
            tmf.init(SMSoftwareKeyStore.INSTANCE.getKeyStore());

            SSLContext sc = SSLContext.getInstance("TLSv1.2");

            if(kmf == null) {
                // Null trust managers make the SSLContext use the platform defaults; the tmf
                // manager reaches OkHttp only through sslSocketFactory below.
                sc.init(null, null, null);
            } else {
                sc.init(kmf.getKeyManagers(), null, null);
            }

            // The first trust manager is cast to X509TrustManager; a ClassCastException here is
            // not one of the caught types.
            builder.sslSocketFactory(sc.getSocketFactory(), (X509TrustManager)tmf.getTrustManagers()[0]);

        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "Failed to find default algorithm for KeyManagerFactory or TrustManagerFactory");
        } catch (KeyStoreException e) {
            Timber.e(e, "Failed to initialize KeyManagerFactory or TrustManagerFactory with default keystore");
        } catch (UnrecoverableKeyException e) {
            Timber.e(e, "Failed to initialize KeyManagerFactory with default keystore");
        } catch (KeyManagementException e) {
            Timber.e(e, "Failed to initialize SSL context with given parameters");
        } catch (CertificateException|IOException e) {
            Timber.e(e, "Failed to load key store");
        }

        return builder.build();
    }

    /**
     * Signs json.toString() as UTF-8 bytes. The body is built from the same string with a UTF-8
     * media type, so the signed bytes match what is sent.
     */
    public static Request generatePostRequest(Context context, String url, JSONObject json) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(generateRequestBody(json));
        if(hasSCEPIdentity(context) && useDetachedSignature(context)) {
            String mdmSignature = generateMdmSignature(context, json.toString().getBytes(StandardCharsets.UTF_8));
            // If signing fails, generateMdmSignature returns an empty string, and the header is
            // still added with that empty value.
            builder.addHeader("Mdm-Signature", mdmSignature);
        }
        return builder.build();
    }

    /**
     * Same flow for raw bytes: the body is sent as application/x-pki-message, and the signature
     * covers exactly these bytes.
     */
    public static Request generatePostRequest(Context context, String url, byte[] json) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(generateRequestBody(json));
        if(hasSCEPIdentity(context) && useDetachedSignature(context)) {
            String mdmSignature = generateMdmSignature(context, json);
            builder.addHeader("Mdm-Signature", mdmSignature);
        }
        return builder.build();
    }

    /**
     * Builds a CMS signed-data structure over the bytes using the identity certificate and private
     * key stored under the alias named by scep_identity_cert_name. It signs with SHA1withRSA
     * through the BouncyCastle provider name and returns the DER encoding in Base64. Any exception
     * is logged and gives an empty string.
     */
    private static String generateMdmSignature(Context context, byte[] bytes) {
        try {
            SMSoftwareKeyStore renmetro = SMSoftwareKeyStore.INSTANCE;

            CMSTypedData msg = new CMSProcessableByteArray(bytes);
            // The certificate is re-encoded into a holder so it can act both as signer identity
            // and as the one certificate attached to the message.
            X509CertificateHolder mdmCert = new X509CertificateHolder(renmetro.certificateForAlias(context.getString(R.string.scep_identity_cert_name)).getEncoded());
            List<X509CertificateHolder> certList = new ArrayList<>();
            certList.add(mdmCert);
            Store certs = new JcaCertStore(certList);

            PrivateKey privateKey = renmetro.privateKeyForAlias(context.getString(R.string.scep_identity_cert_name));
            ContentSigner sha1Signer = new JcaContentSignerBuilder("SHA1withRSA").setProvider(BouncyCastleProvider.PROVIDER_NAME).build(privateKey);
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BouncyCastleProvider.PROVIDER_NAME).build()).build(sha1Signer, mdmCert));
            generator.addCertificates(certs);

            // false leaves the content out, giving a detached signature; the receiver needs the
            // request body to check it.
            CMSSignedData signed = generator.generate(msg, false);
            byte[] encodedData = signed.getEncoded();

            return new String(Base64.encode(encodedData));
        } catch (CertificateException|IOException e) {
            Timber.e(e, "Failed to generate signed cert with default keystore");
        } catch (OperatorCreationException e) {
            Timber.e(e, "Failed to create SHA1 signer");
        } catch (CMSException e) {
            Timber.e(e, "Failed to add signed certificate to MDM signature generator");
        } catch(Exception e) {
            Timber.e(e, "Failed to generate mdm signature with unknown exception.");
        }
        return "";

    }

    /**
     * The Gson JsonObject overload is public and the org.json JSONObject overload below is
     * private; both send the string form as UTF-8 JSON.
     */
    public static RequestBody generateRequestBody(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    private static RequestBody generateRequestBody(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    private static RequestBody generateRequestBody(byte[] bytes) {
        return RequestBody.create(MediaType.parse("application/x-pki-message; charset=utf-8"), bytes);
    }

    /**
     * Returns the sm-identity key paired with a one-certificate chain, or null if any step throws.
     * When no key exists under sm-identity, it copies the key stored under self into a new
     * sm-identity entry, together with the certificate already stored under sm-identity, so later
     * calls take the else branch.
     */
    private static Tuple<PrivateKey, Certificate[]> validatePrivateKeyAlias() {
        SMSoftwareKeyStore keyStore = SMSoftwareKeyStore.INSTANCE;
        PrivateKey key = keyStore.privateKeyForAlias("sm-identity");
        Tuple<PrivateKey, Certificate[]> tuple = null;

        if (key == null) {
            Timber.d("Syncing key aliases...");
            try {
                key = keyStore.privateKeyForAlias("self");
                Certificate[] certChain = {keyStore.certificateForAlias("sm-identity") }; // certificates ordered from leaf to root

                keyStore.setPrivateKeyEntryForAlias("sm-identity", key, certChain);
                tuple = new Tuple<>(key, certChain);
            } catch (Exception e) {
                Timber.e(e, "Failed to validate KeyStore state.");
            }
        } else {
            Timber.d("Retrieving key entry...");
            try {
                // The chain holds only the leaf certificate; no intermediate or root certificate
                // is included.
                Certificate[] certChain = {keyStore.certificateForAlias("sm-identity")}; // certificates ordered from leaf to root
                tuple = new Tuple<>(key, certChain);
            } catch (Exception e) {
                Timber.e(e, "Failed to validate KeyStore state.");
            }
        }

        return tuple;
    }

}
