package com.solratra.auction.bean;

/**
 * A received order that waits for its review (待晒单), one row of api/Sunburn/sunburnList with
 * is_sunburn 0. order_id stays text: ShaiDanActivity reads it back with getStringExtra.
 */
public class WaitShaiDanBean {
    private String order_id;
    private String title;
    private String thumb;
    private String pay_amount;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }
}
