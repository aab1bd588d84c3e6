package com.solratra.auction.bean;

/**
 * One order of the member's order list (api/order/orderList). pay_status 0 unpaid, 1 paid; process
 * 0 not shipped, 1 shipped, 2 received, -1 cancelled; is_sunburn 1 once reviewed.
 */
public class OrderBean {
    private String order_id;
    private String order_sn;
    private String order_type;
    private String title;
    private String thumb;
    private String price;
    private String num;
    private String pay_amount;
    private String score;
    private int pay_status;
    private int process;
    private int is_sunburn;
    private String create_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getIs_sunburn() {
        return is_sunburn;
    }

    public void setIs_sunburn(int is_sunburn) {
        this.is_sunburn = is_sunburn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
