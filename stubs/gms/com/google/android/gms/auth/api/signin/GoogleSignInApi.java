// Stand-in for Play services' GoogleSignInApi. There is no sign-in service here: the sign-in intent carries the
// request, and the result read back from it is the account it names (the account name, else a user of the hosted
// domain) with an unsigned JWT-shaped id token for the requested server client id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInApi {
    private static final String EXTRA_ACCOUNT_NAME = "accountName";
    private static final String EXTRA_HOSTED_DOMAIN = "hostedDomain";
    private static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    private static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")
                .putExtra(EXTRA_ACCOUNT_NAME, options.mAccountName)
                .putExtra(EXTRA_HOSTED_DOMAIN, options.mHostedDomain)
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.mServerClientId)
                .putExtra(EXTRA_REQUEST_EMAIL, options.mRequestEmail);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return new GoogleSignInResult(null, new Status("No sign-in result"));
        String name = data.getStringExtra(EXTRA_ACCOUNT_NAME);
        String domain = data.getStringExtra(EXTRA_HOSTED_DOMAIN);
        if ((name == null || name.isEmpty()) && domain != null && !domain.isEmpty()) name = "user@" + domain;
        if (name == null || name.isEmpty()) return new GoogleSignInResult(null, new Status("No account chosen"));
        if (domain != null && !name.endsWith("@" + domain)) {
            return new GoogleSignInResult(null, new Status(name + " is not an account of " + domain));
        }
        String clientId = data.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        String idToken = null;
        if (clientId != null) {
            try {
                idToken = part("{\"typ\":\"JWT\",\"alg\":\"none\"}") + "." + part(new JSONObject().put("aud", clientId)
                        .put("email", name).put("hd", domain).put("iat", System.currentTimeMillis() / 1000).toString()) + ".";
            } catch (JSONException e) {
                return new GoogleSignInResult(null, new Status(e.getMessage()));
            }
        }
        String email = data.getBooleanExtra(EXTRA_REQUEST_EMAIL, false) ? name : null;
        return new GoogleSignInResult(new GoogleSignInAccount(email, idToken), new Status(null));
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
