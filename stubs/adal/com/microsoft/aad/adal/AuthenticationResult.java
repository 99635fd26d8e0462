// Stand-in for ADAL's AuthenticationResult: the id token of a sign-in.
package com.microsoft.aad.adal;

public class AuthenticationResult {
    private final String mIdToken;
    private final String mErrorDescription;

    AuthenticationResult(String idToken, String errorDescription) {
        mIdToken = idToken;
        mErrorDescription = errorDescription;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
