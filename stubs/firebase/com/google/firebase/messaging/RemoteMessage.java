// Stand-in for Firebase's RemoteMessage: a push message and the data it carries.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle mData;

    RemoteMessage(Bundle data) {
        mData = data;
    }
}
