// Stand-in for ADAL's PromptBehavior: when the user is asked to sign in.
package com.microsoft.aad.adal;

public enum PromptBehavior {
    Always
}
