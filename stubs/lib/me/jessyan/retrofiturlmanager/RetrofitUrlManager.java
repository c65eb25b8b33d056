// Stand-in for retrofit-url-manager, which is not served: swaps each request's base URL for the chosen domain.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request carrying a "Domain-Name" header goes to the domain registered under that name;
 * any other request goes to the global domain once one is set. In advanced mode the path
 * segments of the base URL given to startAdvancedModel are replaced by the domain's own path.
 */
public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();
    private volatile HttpUrl mGlobalDomain;
    private volatile HttpUrl mBaseUrl;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    public void setGlobalDomain(String globalDomain) {
        mGlobalDomain = HttpUrl.get(globalDomain);
    }

    public void startAdvancedModel(String baseUrl) {
        mBaseUrl = HttpUrl.get(baseUrl);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(switchUrl(chain.request()));
            }
        });
    }

    private Request switchUrl(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain = domainName != null ? mDomains.get(domainName) : mGlobalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port());
        HttpUrl base = mBaseUrl;
        if (base != null) {
            List<String> segments = url.encodedPathSegments();
            int skip = 0;
            for (String segment : base.encodedPathSegments()) {
                if (!segment.isEmpty()) {
                    skip++;
                }
            }
            builder.encodedPath("/");
            for (String segment : domain.encodedPathSegments()) {
                if (!segment.isEmpty()) {
                    builder.addEncodedPathSegment(segment);
                }
            }
            for (int i = Math.min(skip, segments.size()); i < segments.size(); i++) {
                builder.addEncodedPathSegment(segments.get(i));
            }
        }
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(builder.build()).build();
    }
}
