package com.solratra.auction.utils;

/** A tap on the list row at position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
