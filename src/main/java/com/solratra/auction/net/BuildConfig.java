/*
 * Build flags read by RetrofitFactory, which lives in this package and uses BuildConfig unqualified.
 */
package com.solratra.auction.net;

public final class BuildConfig {
    /** A debug build logs each HTTP exchange through HttpLoggingInterceptor. */
    public static final boolean DEBUG = true;
}
