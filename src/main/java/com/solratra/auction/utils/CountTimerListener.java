package com.solratra.auction.utils;

/** What a CountTimer reports: each second with the time left, and once at the end. */
public interface CountTimerListener {
    void mTick(long millisUntilFinished);

    void mFinish();
}
