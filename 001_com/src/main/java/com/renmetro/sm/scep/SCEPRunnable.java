/*
 * Runs one device enrollment over SCEP and reports the outcome to an enrollment listener. run
 * calls doEnrollment, which holds a wake and Wi-Fi lock while it posts device info, fetches a
 * profile, gets the CA certificate, sends an encrypted and signed certificate request, stores the
 * issued identity certificate, and then fetches and decrypts the device configuration. Each HTTP
 * exchange goes through the inner SCEPAction, which posts form fields or raw bytes and hands the
 * reply to a SCEPResponder to decode and parse. The SMSoftwareKeyStore singleton carries keys and
 * certificates from step to step, and one SCEPHelper ties every message to a single transaction
 * id.
 */
package com.renmetro.sm.scep;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.renmetro.sm.DataCollector;
import com.renmetro.sm.R;
import com.renmetro.sm.WakeAndWifiLocker;
import com.renmetro.sm.enrollment.EnrollmentAPIService;
import com.renmetro.sm.enrollment.EnrollmentProgressState;
import com.renmetro.sm.enrollment.EnrollmentResultResponse;
import com.renmetro.sm.enrollment.OnEnrollmentChangeListener;
import com.renmetro.sm.keystore.SMCertUtil;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.SCEP;
import com.renmetro.sm.scep.responders.ConfigResponder;
import com.renmetro.sm.scep.responders.CsrResponder;
import com.renmetro.sm.scep.responders.DeviceInfoResponder;
import com.renmetro.sm.scep.responders.GetCAInfoResponder;
import com.renmetro.sm.scep.responders.ProfileResponder;
import com.renmetro.sm.scep.responders.SCEPResponder;
import com.renmetro.sm.util.RenmetroUtils;
import com.renmetro.sm.work.AndroidForWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.security.cert.CertificateException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.util.CollectionStore;

import timber.log.Timber;

/**
 * Extends WakeAndWifiLocker so doEnrollment can take the lock before any network step and release
 * it in its finally block.
 */
public class SCEPRunnable extends WakeAndWifiLocker implements Runnable {
    private OnEnrollmentChangeListener mEnrollmentRunnableListener;
    private Context mContext;
    /**
     * When true, doEnrollment backs up and clears the current keys before starting, and a failure
     * is reported through onEnrollmentCanceled instead of onEnrollmentFail.
     */
    private boolean mIsReEnroll;
    /**
     * When true, the force-new-device flag is sent both as a POST field of the first request and
     * as a query parameter on the URL that request returns.
     */
    private boolean mForceNewDevice;
    private String mAuthToken;
    private DataCollector mDataCollector;
    /**
     * The shared singleton, so keys generated or stored here are the same ones the rest of the app
     * reads.
     */
    private SMSoftwareKeyStore mKeyStore;

    private String mPccCode;
    private String mEnrollmentUrl;

    /**
     * The listener may be null; every callback below is guarded, and run then reports nothing.
     */
    public SCEPRunnable(OnEnrollmentChangeListener listener, final Context context, final String pccCode, final String enrollmentUrl, final String token, final boolean reEnroll, final boolean forceNewDevice) {
        super();

        mEnrollmentRunnableListener = listener;
        mContext = context;
        mPccCode = pccCode;
        mEnrollmentUrl = enrollmentUrl;
        mIsReEnroll = reEnroll;
        mForceNewDevice = forceNewDevice;
        mAuthToken = token;
        mDataCollector = new DataCollector(context);
        mKeyStore = SMSoftwareKeyStore.INSTANCE;

    }
    /**
     * One HTTP POST to mUri. The body is UTF-8 form fields unless setPostBytes was called. After
     * run, the parsed results are read back through getResponse, getUrl and getResponder.
     */
    public class SCEPAction {
        private List<NameValuePair> mNameValuePairs;
        private SCEPResponder mResponder;
        private boolean mUsePostBytes = false;
        private byte[] mPostBytes = null;
        private String mUri;
        private String mContentType;


        public SCEPAction(final String uri, final SCEPResponder responder) {
            this(uri, responder, null);
        }

        public SCEPAction(final String uri, final SCEPResponder responder, final String contentType) {
            mUri = uri;
            mResponder = responder;
            mNameValuePairs = new ArrayList<NameValuePair>();
            mContentType = contentType;
        }

        public SCEPResponder getResponder() {
            return mResponder;
        }

        /**
         * Switches the body to raw bytes for good; any fields added with addPostParam are then not
         * sent.
         */
        public void setPostBytes(final byte[] postBytes) {
            mPostBytes = postBytes;
            mUsePostBytes = true;
        }

        public void addPostParam(final String key, final String value) {
            mNameValuePairs.add(new BasicNameValuePair(key, value));
        }

        public String getResponse() {
            return mResponder.getResponse();
        }

        /**
         * Builds a fresh client on each call, posts, checks the failure header, then decodes and
         * parses the reply through mResponder.
         */
        public void run() throws EnrollmentAPIService.EnrollmentException {
            String httpResponsePlain = null;
            try {
                final BasicHttpParams params = new BasicHttpParams();
                final SchemeRegistry registry = new SchemeRegistry();
                // Registers https on port 443 with a socket factory built from the app key store
                // and its password; the trust store argument is null.
                registry.register(new Scheme("https", new SSLSocketFactory(mKeyStore.getKeyStore(), mKeyStore.getKeyStorePassword(), null), 443));
                final DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
                // Every request gets android_version with the device OS version appended to its
                // URI, including URIs that already carry one.
                final HttpPost post = new HttpPost(RenmetroUtils.urlAppend(mUri, "android_version=" + mDataCollector.getOSVersionNumber()));

                final HttpEntity entity = (!mUsePostBytes) ? new UrlEncodedFormEntity(mNameValuePairs, "UTF-8") : new ByteArrayEntity(mPostBytes);
                post.setEntity(entity);

                // Without an explicit type the header comes from the entity, so form posts go out
                // with the form encoding type.
                if (mContentType != null) {
                    post.setHeader("Content-Type", mContentType);
                }
                final HttpResponse response = FirebasePerfHttpClient.execute(client, post);

                final byte[] bytes = EntityUtils.toByteArray(response.getEntity());

                // Only the exact value "true" marks a server-side failure; the body is then read
                // as JSON and its errmsg logged. A body without errmsg makes getString throw,
                // which surfaces as INCORRECT_FORMATTED_RESPONSE instead of UNKNOWN_ERROR.
                final Header scepHeader = response.getFirstHeader(mContext.getString(R.string.scep_enroll_failure_header));
                if (scepHeader != null && scepHeader.getValue().equals("true")) {
                    final JSONObject jObject = (JSONObject) new JSONTokener(new String(bytes)).nextValue();
                    final String errmsg = jObject.getString("errmsg");
                    Timber.e(errmsg);
                    throw new EnrollmentAPIService.EnrollmentException(EnrollmentAPIService.EnrollmentResponseError.UNKNOWN_ERROR);
                }

                httpResponsePlain = mResponder.decode(bytes);
            } catch (final KeyStoreException keyStoreException) {
                Timber.e(keyStoreException, "Could not parse keystore");
            } catch (final NoSuchAlgorithmException nsaException) {
                Timber.e(nsaException, "Could not find algorithm for scheme");
            } catch (final UnrecoverableKeyException unrecoverableKeyException) {
                Timber.e(unrecoverableKeyException, "Could not retrieve key");
            } catch (final KeyManagementException keyManagementException) {
                Timber.e(keyManagementException, "Error retrieving key");
            } catch (final ClientProtocolException protocolException) {
                Timber.e(protocolException, "Error during execution");
            } catch (final IOException ioException) {
                Timber.e(ioException, "Could not connect to internet");
            } catch (final JSONException je) {
                Timber.e(je, "Could not parse error json");
                throw new EnrollmentAPIService.EnrollmentException(EnrollmentAPIService.EnrollmentResponseError.INCORRECT_FORMATTED_RESPONSE);
            }

            // A null result from decode also skips parsing.
            if (httpResponsePlain != null) {
                mResponder.parse(httpResponsePlain);
            }
        }

        public String getUrl(){
            return mResponder.getUrl();
        }
    }

    /**
     * Runs the enrollment even with no listener; the backup restore below only happens when a
     * listener is set.
     */
    public void run() {
        EnrollmentResultResponse result = doEnrollment();

        if (mEnrollmentRunnableListener == null) {
            return;
        }
        if (result.getSuccess()) {
            mEnrollmentRunnableListener.onEnrollmentSuccess(result);
        } else {
            // The re-enrollment backup is cleared only after it was restored successfully.
            if(mKeyStore.restore(SMSoftwareKeyStore.BackupReason.REENROLL)){
                mKeyStore.clearBackup(SMSoftwareKeyStore.BackupReason.REENROLL);
            }
            if (mIsReEnroll) {
                Timber.e("Re-enrollment failed; resetting view.");
                // A null error message falls back to the generic unknown-error string, for both
                // the cancel and the fail callback.
                mEnrollmentRunnableListener.onEnrollmentCanceled((result.getErrorMsg() != null) ? result.getErrorMsg() : mContext.getString(R.string.enrollment_unknown_error));
            } else {
                mEnrollmentRunnableListener.onEnrollmentFail((result.getErrorMsg() != null) ? result.getErrorMsg() : mContext.getString(R.string.enrollment_unknown_error));
            }
        }
    }

    /**
     * Never throws: every exception ends in the catch, which copies its message into the result,
     * and success is set only at the very end. Returns early with a no-network message when the
     * lock can't be taken, in which case nothing is released.
     */
    private EnrollmentResultResponse doEnrollment() {
        final EnrollmentResultResponse result = new EnrollmentResultResponse();
        final String tag = "SCEPRunnable";
        if(!getWakeAndWifiLock(mContext, tag)) {
            result.setErrorMsg(mContext.getString(R.string.no_network_connection));
            return result;
        }
        try {

            if (mEnrollmentRunnableListener != null) {
                mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPGeneratingIdentity.INSTANCE);
            }
            if(mIsReEnroll){
                Timber.i("SCEP: Re-enroll, backup keys and certs and clear!");
                // Current keys are cleared only after a successful backup, so a failed backup
                // leaves them in place to be reused below.
                if(mKeyStore.backup(SMSoftwareKeyStore.BackupReason.REENROLL)){
                    mKeyStore.clearCurrent();
                }
            }

            // Make sure key and self signed certificate exist
            // Generate them if they do not
            if (!mKeyStore.hasCertForAlias(mContext.getString(R.string.scep_self_cert_name))) {
                Timber.d("SCEP: Generating new self keys and cert");
                mKeyStore.generatePrivateKeyEntryForAlias(mContext.getString(R.string.scep_self_cert_name));
            }

            final PublicKey publicKey = mKeyStore.publicKeyForAlias(mContext.getString(R.string.scep_self_cert_name));
            if (publicKey == null) {
                throw new CertificateException("SCEP: Failed to get newly generated self keys and cert");
            }
            // The transaction id is the absolute hash of the self public key as text, e.g. a
            // hashCode of -12345 gives "12345"; the same key always yields the same id.
            final String transactionId = Integer.toString(Math.abs(publicKey.hashCode()));
            final SCEPHelper scepHelper = new SCEPHelper(mContext, mKeyStore, transactionId);

            // The current alias decides which key or certificate the helper uses for the following
            // generate, sign, encrypt and decrypt calls.
            scepHelper.setCurrentAlias(mContext.getString(R.string.scep_self_cert_name));

            if (mEnrollmentRunnableListener != null) {
                mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPSendingIdentity.INSTANCE);
            }

            // Send enrollment parameters over POST to server
            final DeviceInfoResponder dir = new DeviceInfoResponder(mContext);

            // First request: plain form fields identifying the enrollment, answered by the device
            // info responder.
            final SCEPAction action = new SCEPAction(mEnrollmentUrl, dir);
            action.addPostParam(mContext.getString(R.string.param_scep_pcc_code), mPccCode);
            action.addPostParam(mContext.getString(R.string.param_is_scep), "true");
            action.addPostParam(mContext.getString(R.string.param_auth_token), mAuthToken);
            action.addPostParam(mContext.getString(R.string.param_is_afw), Boolean.toString(AndroidForWorkUtils.isProfileOrDeviceOwner(mContext)));
            if (mForceNewDevice) {
                action.addPostParam(mContext.getString(R.string.param_force_new_device), "true");
            }
            action.run();

            // The URL returned by the first request is the base for the profile request and,
            // later, for the config request.
            String url = action.getUrl();

            if (mForceNewDevice) {
                url = RenmetroUtils.urlAppend(url, mContext.getString(R.string.param_force_new_device) + "=true");
            }

            // Get profile back
            final ProfileResponder pr = new ProfileResponder();
            final SCEPAction profileAction = new SCEPAction(url, pr, "application/pkcs7-signature");

            // The text returned by the first request becomes the payload of a message signed with
            // the self key.
            SCEPHelper.SCEPMessage currentMessage = scepHelper.generate(action.getResponse().getBytes(), "1");

            profileAction.setPostBytes(currentMessage.sign());

            profileAction.run();

            // Confirm using correct key type
            if (pr.validKeyRequest() && (pr.getKeySize() != mKeyStore.keySize() || !pr.getKeyType().equals(mKeyStore.keyAlgorithm()))) {

                Timber.i("SCEP: Key spec did not match, generating a new set");
                mKeyStore.setKeyAlgorithm(pr.getKeyType());
                mKeyStore.setKeySize(pr.getKeySize());
                if (mEnrollmentRunnableListener != null) {
                    mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPGeneratingIdentity.INSTANCE);
                }
                // Replace privateKey and self signed certificate
                mKeyStore.generatePrivateKeyEntryForAlias(mContext.getString(R.string.scep_self_cert_name));
            }

            final String profileUrl = profileAction.getUrl();
            // get ca cert
            final GetCAInfoResponder caInfoResponder = new GetCAInfoResponder(GetCAInfoResponder.GetCAInfoActions.GetCACert);
            // The operation value comes from the enum constant's name, so renaming the constant
            // changes the query sent.
            final String caCertUrl = RenmetroUtils.urlAppend(profileUrl, "operation=" + GetCAInfoResponder.GetCAInfoActions.GetCACert.name());
            final SCEPAction caCertAction = new SCEPAction(caCertUrl, caInfoResponder);
            caCertAction.run();

            // cert store
            final X509Certificate caCert = caInfoResponder.getCert();
            // Storing the CA certificate here is what lets the later encrypt and signature checks
            // use the CA alias.
            mKeyStore.setCertificateForAlias(mContext.getString(R.string.scep_ca_cert_name), caCert);

            // Generate CSR with information from profile
            final RDN[] subjectNameRDNs = SCEP.generateSubjectNameRDNs(SCEP.parseRDNs(profileAction.getResponse()));

            final PKCS10CertificationRequest csr = SMCertUtil.Companion.generateCSR(subjectNameRDNs, scepHelper.getKeyPair(),
                    profileAction.getResponder().getChallenge(), null);
            if (csr == null) {
                Timber.e("SCEP: Failed to generate certificate signing request");
                throw new Exception("Failed to generate certificate signing request");
            }

            // The alias is the CA's while encryptData and generate run, then the self alias again
            // before sign, so these steps must keep this order.
            scepHelper.setCurrentAlias(mContext.getString(R.string.scep_ca_cert_name));

            // Encrypt the CSR for the CA
            currentMessage = scepHelper.generate(scepHelper.encryptData(csr.getEncoded()), "19");

            // POST PKIOperation from CSR
            scepHelper.setCurrentAlias(mContext.getString(R.string.scep_self_cert_name));

            final byte[] postBody = currentMessage.sign();
            final CsrResponder csrPostResponder = new CsrResponder();
            final SCEPAction csrPostAction = new SCEPAction(RenmetroUtils.urlAppend(profileUrl, "operation=PKIOperation"), csrPostResponder,
                    mContext.getString(R.string.scep_pki_message_content_type));
            csrPostAction.setPostBytes(postBody);

            if (mEnrollmentRunnableListener != null) {
                mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPWaitingForResponse.INSTANCE);
            }
            csrPostAction.run();

            // Verify transaction id
            if (!scepHelper.verifyTransactionId(csrPostResponder.transactionId)) {
                Timber.e("SCEP: Transaction ids do not match");
                throw new Exception("Transaction ids do not match");
            }

            // Verify nonce
            if(!Arrays.equals(currentMessage.nonce, csrPostResponder.recipientNonce)){
                throw new Exception("Nonces do not match");
            }

            // Verify the response is signed by the CA
            if (!scepHelper.verifySignedByCA(new CMSSignedData(csrPostResponder.raw))) {
                throw new Exception("Response not signed by the CA");
            }

            // Decrypt response
            final byte[] decryptedResponse = scepHelper.decrypt(csrPostResponder.decoded);

            // Decode raw response into CMS signed data
            final CMSSignedData sentAndReceivedData = new CMSSignedData(decryptedResponse);

            // Get identity certificate from CMS signed data
            final CollectionStore x509CertificateHolderCollectionStore = (CollectionStore) sentAndReceivedData.getCertificates();
            // A null selector matches every certificate, but only the first is used. With none,
            // the identity steps are skipped and enrollment still goes on to fetch the config.
            final Iterator xIt = x509CertificateHolderCollectionStore.getMatches(null).iterator();
            if (xIt.hasNext()) {
                final X509CertificateHolder certificateHolder = (X509CertificateHolder) xIt.next();
                final X509Certificate cert = new JcaX509CertificateConverter().setProvider(
                        BouncyCastleProvider.PROVIDER_NAME).getCertificate(certificateHolder);

                // An invalid certificate ends enrollment here with an error; the finally block
                // still releases the lock.
                if (!scepHelper.verifyCertificate(cert)) {
                    Timber.e("SCEP: signed cert invalid");
                    result.setErrorMsg("SCEP signed certificate invalid");
                    return result;
                }
                Timber.i("SCEP: Signed cert valid!");

                // The issued certificate is stored under the identity alias, and the self entry's
                // chain is replaced with it before that entry is handled.
                mKeyStore.setCertificateForAlias(mContext.getString(R.string.scep_identity_cert_name), cert);
                mKeyStore.replacePrivateEntryCertForAlias(mContext.getString(R.string.scep_self_cert_name), new Certificate[]{cert});
                mKeyStore.deleteEntryForAlias(mContext.getString(R.string.scep_self_cert_name));

                final PrivateKey pk = mKeyStore.privateKeyForAlias(mContext.getString(R.string.scep_self_cert_name));
                mKeyStore.setPrivateKeyEntryForAlias(mContext.getString(R.string.scep_identity_cert_name), pk, new Certificate[]{cert});
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                // The flag is written asynchronously through apply.
                editor.putBoolean(mContext.getString(R.string.scep_identity_cert_obtained), true);
                editor.apply();
            }

            // Sign GetConfig transaction with ID
            scepHelper.setCurrentAlias(mContext.getString(R.string.scep_identity_cert_name));
            final ConfigResponder configResponder = new ConfigResponder();

            if (mEnrollmentRunnableListener != null) {
                mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPFetchingConfig.INSTANCE);
            }
            // Reuses the URL from the first request; SCEPAction.run appends the real OS version on
            // top of the fixed android_version=1 added here.
            final SCEPAction configAction = new SCEPAction(RenmetroUtils.urlAppend(url, "android_version=1"), configResponder, mContext.getString(R.string.scep_pkcs7_content_type));

            // Send get Config request
            final NSDictionary getConfigDict = new NSDictionary();
            // The request payload is an XML plist holding the device id and, only when the profile
            // returned one, the machine id.
            getConfigDict.put(mContext.getString(R.string.scep_key_udid), mDataCollector.getDeviceId());
            final String machineId = pr.getPccMachineId();
            if (machineId != null) {
                getConfigDict.put(mContext.getString(R.string.scep_key_pcc_machine_id), machineId);
            }

            final ByteArrayOutputStream xmlBytes = new ByteArrayOutputStream();
            PropertyListParser.saveAsXML(getConfigDict, xmlBytes);

            // The XML text is turned into bytes with the platform default charset.
            currentMessage = scepHelper.generate(xmlBytes.toString().getBytes(), "1");

            configAction.setPostBytes(currentMessage.sign());
            configAction.run();

            // Parse plist
            final byte[] encBytes = configResponder.getEncryptedProfile();
            // The decrypted config must be a plist array whose last element is a dictionary; any
            // other shape throws a ClassCastException and fails enrollment.
            final byte[] plainTextBytes = scepHelper.decrypt(encBytes);
            final NSArray rootArray = (NSArray) PropertyListParser.parse(plainTextBytes);
            final NSDictionary mainDict = (NSDictionary) rootArray.lastObject();

            final NSString checkinUrl = (NSString) mainDict.objectForKey(mContext.getString(R.string.scep_key_checkin_url));
            final NSString pccMachineId = (NSString) mainDict.objectForKey(mContext.getString(R.string.scep_key_pcc_machine));
            final NSString pccNetworkName = (NSString) mainDict.objectForKey(mContext.getString(R.string.scep_key_network_name));

            result.setPccMachineID(pccMachineId.toString());
            // The network name may be missing; the agent shows an unknown network then
            result.setPccNetworkName(Objects.toString(pccNetworkName, null));
            result.setCallbackURL(checkinUrl.toString());
            // The code returned to the listener is the one this enrollment was started with, not a
            // value from the config.
            result.setPccCode(mPccCode);
            // Set only once the machine id and check-in URL were read, so a config lacking one fails below
            result.setSuccess(true);

            if (mEnrollmentRunnableListener != null) {
                mEnrollmentRunnableListener.onEnrollingProgress(EnrollmentProgressState.SCEPDone.INSTANCE);
            }


        } catch (Exception e) {
            Timber.e(e, "Error during enrollment");
            result.setErrorMsg(e.getMessage());
        }
        finally {
            // Runs on success, on the early return for an invalid certificate, and after any
            // exception.
            releaseWakeAndWifiLock(tag);
        }
        return result;
    }

}
