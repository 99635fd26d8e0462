// Stand-in for ADAL's IWindowComponent: what starts the sign-in activity.
package com.microsoft.aad.adal;

import android.content.Intent;

public interface IWindowComponent {
    void startActivityForResult(Intent intent, int requestCode);
}
