/*
 * Callback pair for a delete request, reporting either a Throwable or the response text as a JSON
 * string.
 */
package com.solratra.auction.net.api;

public interface DeleteCallBack {
    void onError(Throwable e);
    void onSucceed(String json);
}
