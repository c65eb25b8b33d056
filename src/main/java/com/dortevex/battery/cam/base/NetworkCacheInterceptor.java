package com.dortevex.battery.cam.base;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.InternalCache;

/**
 * Answers from the response cache where the request's cache rules allow it, and stores
 * cacheable network responses. It sits among the application interceptors, whose responses
 * already carry OkHttp's own network and cache responses: those are dropped before the cache
 * sees them, since it expects a plain network response.
 */
public class NetworkCacheInterceptor implements Interceptor {

    private final CacheInterceptor mCacheInterceptor;

    public NetworkCacheInterceptor(InternalCache cache) {
        mCacheInterceptor = new CacheInterceptor(cache);
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        return mCacheInterceptor.intercept(new Chain() {
            @Override
            public Request request() {
                return chain.request();
            }

            @Override
            public Response proceed(Request request) throws IOException {
                return chain.proceed(request).newBuilder()
                        .networkResponse(null).cacheResponse(null).priorResponse(null).build();
            }

            @Override
            public Connection connection() {
                return chain.connection();
            }

            @Override
            public Call call() {
                return chain.call();
            }

            @Override
            public int connectTimeoutMillis() {
                return chain.connectTimeoutMillis();
            }

            @Override
            public Chain withConnectTimeout(int timeout, TimeUnit unit) {
                return chain.withConnectTimeout(timeout, unit);
            }

            @Override
            public int readTimeoutMillis() {
                return chain.readTimeoutMillis();
            }

            @Override
            public Chain withReadTimeout(int timeout, TimeUnit unit) {
                return chain.withReadTimeout(timeout, unit);
            }

            @Override
            public int writeTimeoutMillis() {
                return chain.writeTimeoutMillis();
            }

            @Override
            public Chain withWriteTimeout(int timeout, TimeUnit unit) {
                return chain.withWriteTimeout(timeout, unit);
            }
        });
    }
}
