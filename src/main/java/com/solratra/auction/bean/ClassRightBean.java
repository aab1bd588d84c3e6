/*
 * Holds one auction listing as a plain mutable bean: private fields, each with a public getter and
 * setter, and no logic, validation or explicit constructor. Prices, rates, counts and ids are
 * Strings, while first_countdown, active_time, now_time, difference and expire are longs.
 * formatTime, isEnd, oldPrice, fristCount and isStart are not written in snake_case and sit beside
 * the other fields as extra per-item state. Until a setter runs, Strings read as null, longs as 0
 * and booleans as false.
 */
package com.solratra.auction.bean;

/**
 * The setters write straight into the fields, so every holder of the same instance sees each
 * change.
 */
public class ClassRightBean {

    /**
     * The five long fields (first_countdown, active_time, now_time, difference, expire) default to
     * 0, so an unset value reads the same as a real zero.
     */
    private long first_countdown;
    private String img_url;
    private String auction_id;
    private String send_time;
    private String statement;
    private String sort;
    private long active_time;
    private String period_interval;
    private String safe_rate;
    private String per_countdown;
    /**
     * The prices, such as start_price, market_price, current_price and safe_price, are Strings and
     * must be parsed before any arithmetic: Double.parseDouble throws NullPointerException on null
     * and NumberFormatException on an empty or non-numeric string.
     */
    private String start_price;
    private String rules;
    private String thumb;
    private String market_price;
    private String is_virtual;
    private String name;
    private String member_id;
    private String cid;
    private String period;
    private String count_num;
    private long now_time;
    private long difference;
    private String formatTime;
    /**
     * The getter isEnd() and the setter setEnd(boolean) form the JavaBeans property "end", not
     * "isEnd", so reflection tools that follow the bean convention use that name.
     */
    private boolean isEnd;
    private String oldPrice;
    /**
     * Its accessors are isFristCount and setFristCount, so a lookup by property name must use
     * fristCount exactly as spelled.
     */
    private boolean fristCount;
    private String express_price;
    private String period_left;
    private String phone;
    private String returns_rate;
    private String brokerage;
    private String tel;
    private String safe_price;
    private String current_price;
    private String start_time;
    /**
     * start_hour and end_hour are Strings, and String.compareTo orders by character codes, which
     * matches numeric order only when both values have the same length.
     */
    private String start_hour;
    private String end_hour;
    private long expire;
    private String for_new;
    private String coin_type;
    private String cost_price;
    private boolean isStart;//是否开始 true false
    private String receive_deadline;
    private String title;

    public String getReceive_deadline() {
        return receive_deadline;
    }

    public void setReceive_deadline(String receive_deadline) {
        this.receive_deadline = receive_deadline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(String end_hour) {
        this.end_hour = end_hour;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getFor_new() {
        return for_new;
    }

    public void setFor_new(String for_new) {
        this.for_new = for_new;
    }

    /**
     * expire is a long, while receive_deadline and start_time are Strings, so comparing them means
     * converting one side first.
     */
    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getPeriod_left() {
        return period_left;
    }

    public void setPeriod_left(String period_left) {
        this.period_left = period_left;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(String start_hour) {
        this.start_hour = start_hour;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    /**
     * per_price is declared after this pair of accessors; Java fields are visible across the whole
     * class body, so the order has no effect.
     */
    public String getPer_price() {
        return per_price;
    }

    public void setPer_price(String per_price) {
        this.per_price = per_price;
    }

    private String per_price;

    public String getSafe_price() {
        return safe_price;
    }

    public void setSafe_price(String safe_price) {
        this.safe_price = safe_price;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getPer_countdown() {
        return per_countdown;
    }

    public void setPer_countdown(String per_countdown) {
        this.per_countdown = per_countdown;
    }

    public String getReturns_rate() {
        return returns_rate;
    }

    public void setReturns_rate(String returns_rate) {
        this.returns_rate = returns_rate;
    }

    public String getPeriod_interval() {
        return period_interval;
    }

    public void setPeriod_interval(String period_interval) {
        this.period_interval = period_interval;
    }

    public String getSafe_rate() {
        return safe_rate;
    }

    public void setSafe_rate(String safe_rate) {
        this.safe_rate = safe_rate;
    }

    public long getActive_time() {
        return active_time;
    }

    public void setActive_time(long active_time) {
        this.active_time = active_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * first_countdown is a long but per_countdown is a String, so the two can't be compared
     * without converting one of them.
     */
    public long getFirst_countdown() {
        return first_countdown;
    }

    public void setFirst_countdown(long first_countdown) {
        this.first_countdown = first_countdown;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public long getDifference() {
        return difference;
    }

    /**
     * This only stores the value; nothing in this class derives difference from now_time or from
     * any other field.
     */
    public void setDifference(long difference) {
        this.difference = difference;
    }

    public String getFormatTime() {
        return formatTime;
    }

    /**
     * formatTime is stored as given, and this class never formats anything itself.
     */
    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * The parameter is named end, so the assignment needs no this prefix.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public boolean isFristCount() {
        return fristCount;
    }

    public void setFristCount(boolean fristCount) {
        this.fristCount = fristCount;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Follows the same bean pattern as isEnd, so the property name is "start".
     */
    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
