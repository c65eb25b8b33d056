/*
 * Builds Fresco cache keys from the decoded path of the request's source URI only, cut at the
 * first '?'. URIs whose paths match up to that point share cache entries. The bitmap keys still
 * carry resize, rotation and decode options. The postprocessed key also carries the
 * postprocessor's key and class name, while both encoded keys use the bare path.
 */
package com.dortevex.battery.cam.common;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class NortetiaCacheKeyFactory implements CacheKeyFactory{
    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        String path = imageRequest.getSourceUri().getPath();
        // Strip the query part so the key does not depend on it
        String key = path;
        // Example: a decoded path "/img/a.jpg?v=2" gives the key "/img/a.jpg".
        if(!TextUtils.isEmpty(path) && path.contains("?")){
            int index = path.indexOf("?");
            key = path.substring(0,index);
        }
        // If the path starts with '?', the cut leaves "", so the full path is used instead; a null
        // path stays null.
        if(TextUtils.isEmpty(key)){
            key = path;
        }
        // Without postprocessor data, this key differs from the postprocessed key for the same
        // image.
        return new BitmapMemoryCacheKey(key,imageRequest.getResizeOptions(),imageRequest.getRotationOptions(),imageRequest.getImageDecodeOptions(),null,null,callerContext);

    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        String path = imageRequest.getSourceUri().getPath();
        String key = path;
        if(!TextUtils.isEmpty(path) && path.contains("?")){
            int index = path.indexOf("?");
            key = path.substring(0,index);
        }
        if(TextUtils.isEmpty(key)){
            key = path;
        }

        // Both values stay null when the request has no postprocessor, which gives the same key as
        // getBitmapCacheKey.
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;
        Postprocessor postprocessor = imageRequest.getPostprocessor();
        if(postprocessor!=null){
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapMemoryCacheKey(key,imageRequest.getResizeOptions(),imageRequest.getRotationOptions(),imageRequest.getImageDecodeOptions(),postprocessorCacheKey,postprocessorName,callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, @Nullable Object callerContext) {
        String path = imageRequest.getSourceUri().getPath();
        String key = path;
        if(!TextUtils.isEmpty(path) && path.contains("?")){
            int index = path.indexOf("?");
            key = path.substring(0,index);
        }
        if(TextUtils.isEmpty(key)){
            key = path;
        }
        // A plain path key, so encoded bytes are shared across resize and rotation options.
        return new SimpleCacheKey(key);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri uri, @Nullable Object callerContext) {
        // The uri argument is not read; the key comes from the request's source URI, as in the
        // other overload.
        String path = imageRequest.getSourceUri().getPath();
        String key = path;
        if(!TextUtils.isEmpty(path) && path.contains("?")){
            int index = path.indexOf("?");
            key = path.substring(0,index);
        }
        if(TextUtils.isEmpty(key)){
            key = path;
        }
        return new SimpleCacheKey(key);
    }
}
