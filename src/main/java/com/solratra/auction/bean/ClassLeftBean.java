/*
 * An auction category (api/auctionList/allAuctionCategory); cid -1 stands for all.
 */
package com.solratra.auction.bean;

public class ClassLeftBean {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
