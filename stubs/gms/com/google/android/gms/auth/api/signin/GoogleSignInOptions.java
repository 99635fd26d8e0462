// Stand-in for Play services' GoogleSignInOptions: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, null, null);

    final boolean mRequestEmail;
    final String mServerClientId;
    final String mHostedDomain;
    final String mAccountName;

    private GoogleSignInOptions(boolean requestEmail, String serverClientId, String hostedDomain, String accountName) {
        mRequestEmail = requestEmail;
        mServerClientId = serverClientId;
        mHostedDomain = hostedDomain;
        mAccountName = accountName;
    }

    public static class Builder {
        private boolean mRequestEmail;
        private String mServerClientId, mHostedDomain, mAccountName;

        public Builder(GoogleSignInOptions options) {
            mRequestEmail = options.mRequestEmail;
            mServerClientId = options.mServerClientId;
            mHostedDomain = options.mHostedDomain;
            mAccountName = options.mAccountName;
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            mServerClientId = serverClientId;
            return this;
        }

        public Builder setHostedDomain(String hostedDomain) {
            mHostedDomain = hostedDomain;
            return this;
        }

        public Builder setAccountName(String accountName) {
            mAccountName = accountName;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mServerClientId, mHostedDomain, mAccountName);
        }
    }
}
