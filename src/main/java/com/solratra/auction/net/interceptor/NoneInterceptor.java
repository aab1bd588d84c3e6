package com.solratra.auction.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that passes each request on unchanged and returns its response; it stands in for
 * logging in non-debug builds.
 */
public class NoneInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
