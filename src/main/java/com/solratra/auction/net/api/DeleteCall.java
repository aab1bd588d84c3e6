package com.solratra.auction.net.api;

import java.util.Map;

/** A DELETE request to url with param, as NetHelper.rawDelete builds it. */
public class DeleteCall {
    private final Map<String, String> param;
    private final String url;

    public DeleteCall(Map<String, String> param, String url) {
        this.param = param;
        this.url = url;
    }
}
