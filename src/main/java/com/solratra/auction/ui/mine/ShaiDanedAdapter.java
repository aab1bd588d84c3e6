package com.solratra.auction.ui.mine;

import android.content.Context;

import com.solratra.auction.ui.DetailShaiDanedAdapter;

/**
 * The review rows of 我的晒单 and of an auction's 晒单分享 tab: DetailShaiDanedAdapter under the
 * name its callers use.
 */
public class ShaiDanedAdapter extends DetailShaiDanedAdapter {
    public ShaiDanedAdapter(Context context) {
        super(context);
    }
}
