/*
 * Builds one OkHttpClient and two Retrofit instances through holder classes, so each is created on
 * first use and the JVM's class initialisation guards the creation. The client has 30-second
 * timeouts, a disk cache in the app cache directory and an in-memory cookie jar. It runs the
 * header interceptor first, then a logging interceptor in debug builds or a pass-through one
 * otherwise. Both Retrofit instances share that client, the base URL, the FastJson converter and
 * the RxJava2 adapter, so the two getters return equal setups that are separate objects.
 */
package com.solratra.auction.net;

import android.support.v4.util.ArrayMap;

import com.solratra.auction.AuctionApp;
import com.solratra.auction.net.converter.FastJsonConverterFactory;
import com.solratra.auction.net.interceptor.HttpHeadInterceptor;
import com.solratra.auction.net.interceptor.HttpLoggingInterceptor;
import com.solratra.auction.net.interceptor.NoneInterceptor;
import com.solratra.auction.utils.SysConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {
    private RetrofitFactory(){

    }

    /**
     * Building CLIENT calls AuctionApp.getInstance().getCacheDir(), so the application instance
     * must already exist when any getter here is first called.
     */
    private static class OkHttpClientHolder{
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(AuctionApp.getInstance().getCacheDir(),"HttpResponseCache"),50*1024*1024))
                .cookieJar(new CookieJar() {
                    // Cookies are kept in memory only and keyed by host, so the session cookie
                    // that login sets goes with every later call to that server. ArrayMap is not
                    // synchronised, so both methods are.
                    private final ArrayMap<String,List<Cookie>> cookieStore = new ArrayMap<>();
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // A new cookie replaces the one of the same name stored earlier for the
                        // host; the others stay.
                        List<Cookie> merged = new ArrayList<>(cookies);
                        // This calls loadForRequest while already holding this object's lock,
                        // which works because Java locks are reentrant. Example: with a=1 and b=2
                        // stored, a response setting b=3 leaves b=3 and a=1.
                        for (Cookie old : loadForRequest(url)) {
                            boolean replaced = false;
                            for (Cookie cookie : cookies) {
                                // Cookies match by name alone; domain and path are not compared.
                                replaced |= cookie.name().equals(old.name());
                            }
                            if (!replaced) {
                                merged.add(old);
                            }
                        }
                        // The key is the bare host, so different ports or paths on one host share
                        // a list.
                        cookieStore.put(url.host(), merged);
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // An unknown host gets a fresh empty list, and that list is not stored.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(new HttpHeadInterceptor())
                .addInterceptor(BuildConfig.DEBUG ? new HttpLoggingInterceptor() : new NoneInterceptor())
                .build();
    }

    private static class RetrofitHolder{
        private static final Retrofit RETROFIT = new Retrofit.Builder()
                .baseUrl(SysConstant.base_url)
                .client(OkHttpClientHolder.CLIENT)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    /**
     * Has the same configuration as RetrofitHolder, but is a separate Retrofit instance with its
     * own service cache.
     */
    private static class RetrofitHolder1 {
        private static final Retrofit RETROFIT =
                new Retrofit.Builder()
                        .baseUrl(SysConstant.base_url)
                        .client(OkHttpClientHolder.CLIENT)
                        .addConverterFactory(FastJsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
    }

    /**
     * The first call loads RetrofitHolder, which in turn builds the shared client.
     */
    public static Retrofit getInstance(){
        return RetrofitHolder.RETROFIT;
    }

    public static Retrofit getInstance1() {
        return RetrofitHolder1.RETROFIT;
    }

    /**
     * Returns the one shared client, not a new one.
     */
    public static OkHttpClient getHttpClient(){
        return OkHttpClientHolder.CLIENT;
    }
}
