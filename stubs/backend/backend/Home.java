/*
 * The backend stand-in's main screen: the app's name (api/Config/index, seed "config"), the
 * banners of a type (api/banner/index, "banners"), the home tab's auction lists
 * (api/auctionList/indexList: 正在竞买 is every auction that has not ended, 新手专区 those under
 * "newbie_auctions"), the categories and their goods a page at a time, the finished rounds
 * (api/auction/previousAuction, of one auction or of all), a member's rounds by state
 * (api/auction/myauctions: buying, buyed with its paid order, nopay with its unpaid one, nobuyed;
 * a won round whose order was cancelled is left out) and the free coins that each member may
 * claim once (api/freecoin/*, "free_coin_gift"). A round is one period of an auction; it is
 * finished when a later period runs or the auction has ended (status 2), and its last bid (bids
 * are kept newest first) wins it.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Home {
    private static final int GOODS_PAGE = 6;
    private final Backend backend;

    Home(Backend backend) {
        this.backend = backend;
        JSONObject db = backend.db;
        for (Object banner : db.getJSONArray("banners")) {
            Pictures.serve(backend, ((JSONObject) banner).getString("img"));
        }
        backend.route("api/Config/index", req -> db.getJSONObject("config"));
        backend.route("api/banner/index", req -> {
            JSONArray list = new JSONArray();
            for (Object item : db.getJSONArray("banners")) {
                JSONObject banner = (JSONObject) item;
                if (banner.getString("type").equals(req.param("type"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("img_url", backend.baseUrl);
                    row.put("img", banner.getString("img"));
                    list.add(row);
                }
            }
            return list;
        });
        backend.route("api/auctionList/indexList", req -> {
            JSONArray newbie = db.getJSONArray("newbie_auctions");
            JSONArray list = new JSONArray();
            for (Object item : db.getJSONArray("auctions")) {
                JSONObject auction = (JSONObject) item;
                if ("新手专区".equals(req.param("type")) ? newbie.contains(auction.get("auction_id"))
                        : "正在竞买".equals(req.param("type")) && auction.getIntValue("status") != 2) {
                    list.add(row(auction));
                }
            }
            return list;
        });
        backend.route("api/auctionList/allAuctionCategory", req -> db.getJSONArray("categories"));
        backend.route("api/auctionList/goodsList", req -> {
            List<Object> goods = new ArrayList<>();
            for (Object item : db.getJSONArray("auctions")) {
                JSONObject auction = (JSONObject) item;
                if (req.param("cid").isEmpty() || req.param("cid").equals(auction.getString("cid"))) {
                    goods.add(row(auction));
                }
            }
            return page(goods, req.intParam("page", 1), GOODS_PAGE);
        });
        backend.route("api/auction/previousAuction", req -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject[] round : rounds()) {
                JSONObject auction = round[0];
                JSONObject bid = round[1];
                if (req.param("auction_id").isEmpty() || req.param("auction_id").equals(auction.getString("auction_id"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("auction_id", auction.get("auction_id"));
                    row.put("period", bid.getString("period"));
                    row.put("status", auction.getIntValue("status") == 2 ? 0 : 1);
                    row.put("create_time", bid.getString("create_time"));
                    row.put("member_id", bid.get("member_id"));
                    row.put("name", bid.getString("name"));
                    row.put("member_thumb", bid.getString("thumb"));
                    row.put("total_amount", bid.getString("price"));
                    row.put("discount", discount(auction, bid));
                    list.add(row);
                }
            }
            return page(list, req.intParam("page", 1), 10);
        });
        backend.route("api/auction/myauctions", req -> {
            Object memberId = backend.member(req).get("member_id");
            List<Object> list = new ArrayList<>();
            for (Object item : db.getJSONArray("auctions")) {
                JSONObject auction = (JSONObject) item;
                if (auction.getIntValue("status") == 1) {
                    addMine(list, req.param("type"), memberId, auction, null, auction.getString("period"));
                }
            }
            for (JSONObject[] round : rounds()) {
                addMine(list, req.param("type"), memberId, round[0], round[1], round[1].getString("period"));
            }
            return page(list, req.intParam("page", 1), 10);
        });
        backend.route("api/freecoin/newFreeCoinNum", req -> {
            JSONObject member = find(req.param("member_id"));
            JSONObject gift = db.getJSONObject("free_coin_gift");
            JSONObject data = new JSONObject(true);
            data.put("free_coin", gift.getIntValue("num"));
            data.put("disabled", gift.getIntValue("disabled"));
            data.put("status", gift.getJSONArray("claimed").contains(member.get("member_id")) ? 0 : 1);
            return data;
        });
        backend.route("api/freecoin/receiveFreeCoin", req -> {
            JSONObject member = find(req.param("member_id"));
            JSONObject gift = db.getJSONObject("free_coin_gift");
            if (gift.getIntValue("disabled") != 0) {
                throw new Backend.Fail(0, "赠币活动已结束");
            }
            if (gift.getJSONArray("claimed").contains(member.get("member_id"))) {
                throw new Backend.Fail(0, "您已领取过赠币");
            }
            backend.change(member, "free_coin", gift.getIntValue("num"), "领取赠币");
            gift.getJSONArray("claimed").add(member.get("member_id"));
            return new Backend.Done("领取成功", "");
        });
    }

    /** An auction as the lists show it, with the server's time (epoch seconds) for the countdowns. */
    private static JSONObject row(JSONObject auction) {
        JSONObject row = new JSONObject(true);
        row.putAll(auction);
        row.put("now_time", System.currentTimeMillis() / 1000);
        return row;
    }

    static JSONArray page(List<Object> all, int page, int size) {
        return new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** The finished rounds, newest first: {auction, its winning bid}. */
    private List<JSONObject[]> rounds() {
        List<JSONObject[]> rounds = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Object item : backend.db.getJSONArray("bids")) {
            JSONObject bid = (JSONObject) item;
            JSONObject auction = auction(bid.getString("auction_id"));
            String key = bid.getString("auction_id") + "/" + bid.getString("period");
            if (auction != null && !seen.contains(key)) {
                seen.add(key);
                if (!bid.getString("period").equals(auction.getString("period")) || auction.getIntValue("status") == 2) {
                    rounds.add(new JSONObject[]{auction, bid});
                }
            }
        }
        return rounds;
    }

    /** Adds the member's round of auction and period to list, when the member bid in it and it is of type. */
    private void addMine(List<Object> list, String type, Object memberId, JSONObject auction, JSONObject winner, String period) {
        int clicks = 0;
        String time = "";
        for (Object item : backend.db.getJSONArray("bids")) {
            JSONObject bid = (JSONObject) item;
            if (bid.getString("auction_id").equals(auction.getString("auction_id")) && bid.getString("period").equals(period)
                    && bid.get("member_id").equals(memberId)) {
                time = clicks++ == 0 ? bid.getString("create_time") : time;
            }
        }
        JSONObject order = winner == null || !winner.get("member_id").equals(memberId) ? null : order(memberId, auction, period);
        String state = winner == null ? "buying" : !winner.get("member_id").equals(memberId) ? "nobuyed"
                : order == null || order.getIntValue("pay_status") == 1 ? "buyed" : order.getIntValue("process") == -1 ? null : "nopay";
        if (clicks > 0 && state != null && (type.isEmpty() || type.equals(state))) {
            JSONObject row = new JSONObject(true);
            row.put("type", state);
            row.put("auction_id", auction.getString("auction_id"));
            row.put("title", auction.getString("title"));
            row.put("thumb", auction.getString("thumb"));
            row.put("price", winner == null ? auction.getString("current_price") : winner.getString("price"));
            row.put("click_num", String.valueOf(clicks));
            row.put("time", time);
            if (winner != null) {
                row.put("deal_name", winner.getString("name"));
                row.put("deal_price", winner.getString("price"));
                row.put("discount", discount(auction, winner));
                row.put("nobyed_flag", 1);
            }
            if (order != null) {
                row.put("order_id", order.getString("order_id"));
                row.put("process", order.getIntValue("process"));
                row.put("is_sunburn", order.getIntValue("is_sunburn"));
            }
            list.add(row);
        }
    }

    /** The member's newest auction order for the auction's period (a seeded order names no period), or null. */
    private JSONObject order(Object memberId, JSONObject auction, String period) {
        for (Object item : backend.db.getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            if ("auction_order".equals(order.getString("order_type")) && memberId.equals(order.get("member_id"))
                    && auction.getString("auction_id").equals(order.getString("auction_id"))
                    && (order.getString("period") == null || period.equals(order.getString("period")))) {
                return order;
            }
        }
        return null;
    }

    /** What the winner saved against the market price, in percent. */
    private static String discount(JSONObject auction, JSONObject bid) {
        double market = auction.getDoubleValue("market_price");
        return market <= 0 ? "0" : String.valueOf(Math.round((market - bid.getDoubleValue("price")) * 100 / market));
    }

    private JSONObject auction(String id) {
        for (Object item : backend.db.getJSONArray("auctions")) {
            if (id.equals(((JSONObject) item).getString("auction_id"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The member of the id, for the calls that send no token. */
    private JSONObject find(String memberId) {
        JSONObject member = backend.findMember("member_id", memberId);
        if (member == null) {
            throw new Backend.Fail(0, "会员不存在");
        }
        return member;
    }
}
