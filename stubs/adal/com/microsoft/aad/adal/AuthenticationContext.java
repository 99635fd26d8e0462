// Stand-in for ADAL's AuthenticationContext. There is no sign-in service here: a token request is answered on the
// main thread with an unsigned JWT-shaped id token made from the request (authority, client id, resource, login hint).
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
    private final String mAuthority;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
        mAuthority = authority;
    }

    public void acquireToken(IWindowComponent window, String resource, String clientId, String redirectUri, String loginHint,
                             PromptBehavior prompt, String extraQueryParameters, AuthenticationCallback<AuthenticationResult> callback) {
        answer(resource, clientId, loginHint, callback);
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri, PromptBehavior prompt,
                             String extraQueryParameters, AuthenticationCallback<AuthenticationResult> callback) {
        answer(resource, clientId, null, callback);
    }

    /** No sign-in activity is started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
