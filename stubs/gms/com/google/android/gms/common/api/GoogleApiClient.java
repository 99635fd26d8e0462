// Stand-in for Play services' GoogleApiClient: the context and the options of the APIs it was built with.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Context mContext;
    private final Map<Api<?>, Object> mOptions;

    private GoogleApiClient(Context context, Map<Api<?>, Object> options) {
        mContext = context;
        mOptions = options;
    }

    /** For the stand-in's APIs. */
    public Context getContext() {
        return mContext;
    }

    /** For the stand-in's APIs. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) mOptions.get(api);
    }

    public static class Builder {
        private final Context mContext;
        private final Map<Api<?>, Object> mOptions = new HashMap<>();

        public Builder(Context context) {
            mContext = context;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            mOptions.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, new HashMap<>(mOptions));
        }
    }
}
