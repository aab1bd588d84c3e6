/*
 * One bid of a round (api/auction/pricelog): flag ("领先" or "中奖" for the leading bid), bidder name,
 * city and price.
 */
package com.solratra.auction.bean;

public class OfferListBean {
    private String flag;
    private String name;
    private String city;
    private String price;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
