package com.solratra.auction.bean;

/**
 * EventBus event posted by the pay screens once an order is paid; position is the order's row in
 * the list that opened the pay screen, or -1.
 */
public class PaySucc {
    private int position;

    public PaySucc(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
