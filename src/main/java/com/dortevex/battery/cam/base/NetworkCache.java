package com.dortevex.battery.cam.base;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.internal.cache.InternalCache;

/**
 * The disk cache of network responses: an OkHttp Cache in the given directory, with the internal
 * view of it that NetworkCacheInterceptor reads and writes.
 */
public class NetworkCache {

    public final Cache cache;
    public final InternalCache internalCache;

    public NetworkCache(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
        internalCache = internalCacheOf(cache);
    }

    /** OkHttp keeps the internal view package-private; it is the one field of that type. */
    private static InternalCache internalCacheOf(Cache cache) {
        try {
            Field field = Cache.class.getDeclaredField("internalCache");
            field.setAccessible(true);
            return (InternalCache) field.get(cache);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("OkHttp Cache has no internal cache", e);
        }
    }
}
