// Stand-in for Play services' Task: a finished call with its result or exception; listeners are called on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult mResult;
    private final Exception mException;

    /** For the stand-in's APIs: a task finished with the result, or failed with the exception. */
    public Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /** Throws the task's exception when it is of the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException == null) return mResult;
        if (exceptionType.isInstance(mException)) throw exceptionType.cast(mException);
        throw new IllegalStateException(mException);
    }
}
