/*
 * A coupon for sale (api/Securities/securitiesList); price and coin are numbers as text.
 */
package com.solratra.auction.bean;

public class BuyCouponsBean {
    private String id;
    private String price;
    private String coin;
    private String title;
    private String effective_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }
}
