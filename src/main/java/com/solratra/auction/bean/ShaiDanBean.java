package com.solratra.auction.bean;

/**
 * A review as the review lists (我的晒单, an auction's 晒单分享) page it: DetailShaiDanBean under
 * the name those lists use.
 */
public class ShaiDanBean extends DetailShaiDanBean {
}
