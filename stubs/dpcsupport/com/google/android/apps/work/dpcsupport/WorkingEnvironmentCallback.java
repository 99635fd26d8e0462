// Stand-in for dpcsupport's WorkingEnvironmentCallback: the answer to ensureWorkingEnvironment.
package com.google.android.apps.work.dpcsupport;

public abstract class WorkingEnvironmentCallback {
    public enum Error { NOT_PROFILE_OR_DEVICE_OWNER }

    public abstract void onSuccess();

    public abstract void onFailure(Error error);
}
