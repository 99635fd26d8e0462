// Stand-in for ADAL's AuthenticationContext. There is no sign-in service here: a token request is answered on the
// main thread with an unsigned JWT-shaped id token made from the request (authority, client id, resource, login hint).
// Without a login hint the sign-in page is started for a result (action SIGN_IN); the user it returns
// (extra login_hint) names the token's user when onActivityResult hands that result back.
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuthenticationContext {
    public static final String SIGN_IN = "com.microsoft.aad.adal.SIGN_IN";
    public static final int REQUEST_SIGN_IN = 1001;
    private final String mAuthority;
    private String mResource;
    private String mClientId;
    private AuthenticationCallback<AuthenticationResult> mPending;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
        mAuthority = authority;
    }

    public void acquireToken(IWindowComponent window, String resource, String clientId, String redirectUri, String loginHint,
                             PromptBehavior prompt, String extraQueryParameters, AuthenticationCallback<AuthenticationResult> callback) {
        if (loginHint != null) {
            answer(resource, clientId, loginHint, callback);
            return;
        }
        mResource = resource;
        mClientId = clientId;
        mPending = callback;
        window.startActivityForResult(new Intent(SIGN_IN).putExtra("client_id", clientId).putExtra("resource", resource)
                .putExtra("redirect_uri", redirectUri), REQUEST_SIGN_IN);
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri, PromptBehavior prompt,
                             String extraQueryParameters, AuthenticationCallback<AuthenticationResult> callback) {
        acquireToken(activity::startActivityForResult, resource, clientId, redirectUri, null, prompt, extraQueryParameters, callback);
    }

    /** The sign-in page's result: the user it returns gets the token; a cancel or no user is an error. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthenticationCallback<AuthenticationResult> callback = mPending;
        if (requestCode != REQUEST_SIGN_IN || callback == null) {
            return;
        }
        mPending = null;
        String user = data == null ? null : data.getStringExtra("login_hint");
        if (resultCode != Activity.RESULT_OK || user == null || user.isEmpty()) {
            callback.onError(new Exception("sign-in cancelled"));
        } else {
            answer(mResource, mClientId, user, callback);
        }
    }

    private void answer(String resource, String clientId, String loginHint, AuthenticationCallback<AuthenticationResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (resource == null || resource.isEmpty() || clientId == null || clientId.isEmpty()) {
                callback.onError(new IllegalArgumentException(clientId == null || clientId.isEmpty() ? "clientId" : "resource"));
                return;
            }
            try {
                JSONObject claims = new JSONObject().put("iss", mAuthority).put("aud", clientId).put("resource", resource)
                        .put("oid", UUID.randomUUID().toString()).put("iat", System.currentTimeMillis() / 1000);
                if (loginHint != null) claims.put("upn", loginHint);
                callback.onSuccess(new AuthenticationResult(part("{\"typ\":\"JWT\",\"alg\":\"none\"}") + "." + part(claims.toString()) + ".", null));
            } catch (JSONException e) {
                callback.onError(e);
            }
        });
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
