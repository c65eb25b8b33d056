package com.dortevex.battery.cam.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.InternalCache;

/**
 * Answers from the response cache where the request's cache rules allow it, and stores
 * cacheable network responses.
 */
public class NetworkCacheInterceptor implements Interceptor {

    private final CacheInterceptor mCacheInterceptor;

    public NetworkCacheInterceptor(InternalCache cache) {
        mCacheInterceptor = new CacheInterceptor(cache);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mCacheInterceptor.intercept(chain);
    }
}
