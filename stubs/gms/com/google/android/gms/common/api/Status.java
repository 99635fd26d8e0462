// Stand-in for Play services' Status: the outcome of a call, with a message when it failed.
package com.google.android.gms.common.api;

public class Status {
    private final String mStatusMessage;

    public Status(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }
}
