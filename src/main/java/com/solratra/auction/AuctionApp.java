/*
 * The application object. It keeps itself in a static field so that code without a Context
 * (SharedPreferencesUtils, the OkHttp cache in RetrofitFactory) can reach one.
 */
package com.solratra.auction;

import android.app.Application;

public class AuctionApp extends Application {
    private static AuctionApp instance;

    public static AuctionApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
