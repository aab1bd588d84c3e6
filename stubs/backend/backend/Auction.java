/*
 * The backend stand-in's auctions (seed.json "auctions", their categories under "categories") and
 * the bids of each auction's periods ("bids", newest first: {auction_id, period, member_id, name,
 * thumb, city, price, click_time, create_time}). An auction runs one period (round) at a time:
 * status 0 waits for active_time, status 1 runs until expire, status 2 has ended for good after its
 * last period ("periods", when the auction has a limit). A round opens with first_countdown
 * seconds; each bid costs the coins that brokerage names (拍币 first, else 赠币, through
 * Backend.change), raises current_price by per_price, makes its member's phone the round's tel
 * (the lists show the leading bidder by it) and sets expire per_countdown seconds ahead.
 * The seeded times are replaced on start by times on this stand-in's clock: a running round has
 * just opened, a waiting one opens first_countdown seconds later. A scheduler here ends each round
 * whose countdown has run out (a test ends one at once by setting its expire to 0): the last
 * bidder wins and gets an unpaid auction order, and the next period opens.
 * api/auctionList/goodsDetails is one period of an auction (num: the asking member's bids in it);
 * api/auction/pricelog lists one period's bids, the newest flagged 领先 while its period runs,
 * 中奖 once it is over, the others 出局. Bids come over the socket as "jingpai"
 * {member_id, token, auction_id}; a refusal goes back to that client alone ({code ≤ 0, msg}; -1 for
 * a wrong token), the pushes to every client: code 1 a bid, {auction, member}; at a round's end
 * 3 a winner and a next period, 2 a winner and no next period, 5 no bid and a next period, 4 no bid
 * and no next period, each with the auction as it stands then. Pictures are served by the stand-in
 * itself, so img_url and thumbs[] get its address on start.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Auction {
    private final Backend backend;
    private final JSONArray auctions;

    Auction(Backend backend) {
        this.backend = backend;
        auctions = backend.db.getJSONArray("auctions");
        long now = now();
        for (Object item : auctions) {
            JSONObject auction = (JSONObject) item;
            auction.put("img_url", backend.baseUrl);
            JSONArray thumbs = auction.getJSONArray("thumbs");
            for (int i = 0; i < thumbs.size(); i++) {
                Pictures.serve(backend, thumbs.getString(i));
                thumbs.set(i, backend.baseUrl + thumbs.getString(i));
            }
            if (auction.getIntValue("status") != 2) {
                open(auction, auction.getIntValue("status") == 1 ? now : now + auction.getLongValue("first_countdown"));
            }
        }
        backend.route("api/auctionList/goodsDetails", req -> {
            JSONObject auction = auction(req.param("auction_id"));
            String period = req.param("period").isEmpty() ? auction.getString("period") : req.param("period");
            List<JSONObject> bids = bids(auction, period);
            JSONObject data = new JSONObject(true);
            data.putAll(auction);
            data.put("period", period);
            data.put("now_time", now());
            data.put("num", count(bids, req.param("member_id")));
            if (!period.equals(auction.getString("period"))) {
                data.put("current_price", bids.isEmpty() ? auction.getString("start_price") : bids.get(0).getString("price"));
                data.put("expire", 0);
            }
            return data;
        });
        backend.route("api/auction/pricelog", req -> {
            JSONObject auction = auction(req.param("auction_id"));
            String period = req.param("period").isEmpty() ? auction.getString("period") : req.param("period");
            boolean running = period.equals(auction.getString("period")) && auction.getIntValue("status") == 1;
            JSONArray list = new JSONArray();
            for (JSONObject bid : bids(auction, period)) {
                JSONObject row = new JSONObject(true);
                row.putAll(bid);
                row.put("flag", !list.isEmpty() ? "出局" : running ? "领先" : "中奖");
                list.add(row);
            }
            return list;
        });
        backend.onSocket("jingpai", (conn, message) -> {
            try {
                bid(message);
            } catch (Backend.Fail fail) {
                conn.send(Backend.reply(fail.code, fail.getMessage(), null).toJSONString());
            }
        });
        ScheduledExecutorService rounds = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "rounds");
            thread.setDaemon(true);
            return thread;
        });
        rounds.scheduleWithFixedDelay(() -> {
            synchronized (backend) {
                try {
                    tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    /** A bid of the message's member on its auction's running round, pushed to every client. */
    private void bid(JSONObject message) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", message.getString("member_id"));
        params.put("token", message.getString("token"));
        JSONObject member = backend.member(new Backend.Req(params));
        JSONObject auction = auction(message.getString("auction_id"));
        long now = now();
        if (auction.getIntValue("status") == 0 || now < auction.getLongValue("active_time")) {
            throw new Backend.Fail(0, "本期竞拍还未开始");
        }
        if (auction.getIntValue("status") == 2 || now >= auction.getLongValue("expire")) {
            throw new Backend.Fail(0, "本期竞拍已结束");
        }
        int cost = Integer.parseInt(auction.getString("brokerage").replaceAll("\\D", ""));
        String key = member.getIntValue("coin") >= cost ? "coin" : member.getIntValue("free_coin") >= cost ? "free_coin" : null;
        if (key == null) {
            throw new Backend.Fail(0, "拍币不足，请先充值");
        }
        backend.change(member, key, -cost, "出价");
        String price = new BigDecimal(auction.getString("current_price")).add(new BigDecimal(auction.getString("per_price"))).toPlainString();
        auction.put("current_price", price);
        auction.put("tel", member.getString("phone"));
        auction.put("expire", now + auction.getLongValue("per_countdown"));
        JSONObject bid = new JSONObject(true);
        bid.put("auction_id", auction.get("auction_id"));
        bid.put("period", auction.getString("period"));
        bid.put("member_id", member.get("member_id"));
        bid.put("name", member.getString("name"));
        bid.put("thumb", member.getString("thumb"));
        bid.put("city", bidder(member).getString("city"));
        bid.put("price", price);
        bid.put("click_time", Orders.now());
        bid.put("create_time", bid.getString("click_time"));
        backend.db.getJSONArray("bids").add(0, bid);
        JSONObject bidder = bidder(member);
        bidder.put("click_time", bid.getString("click_time"));
        bidder.put("click_num", count(bids(auction, auction.getString("period")), member.getString("member_id")));
        push(1, "出价成功", auction, bidder);
    }

    /** Ends each round whose countdown has run out and starts the waiting ones that are due. */
    private void tick() {
        long now = now();
        for (Object item : auctions) {
            JSONObject auction = (JSONObject) item;
            if (auction.getIntValue("status") == 0 && now >= auction.getLongValue("active_time")) {
                auction.put("status", 1);
            }
            if (auction.getIntValue("status") == 1 && now >= auction.getLongValue("expire")) {
                end(auction, now);
            }
        }
    }

    /** The round's last bidder wins it with an unpaid order; the next period opens unless this was the last. */
    private void end(JSONObject auction, long now) {
        List<JSONObject> bids = bids(auction, auction.getString("period"));
        JSONObject winner = bids.isEmpty() ? null : backend.findMember("member_id", bids.get(0).getString("member_id"));
        String title = auction.getString("title");
        if (winner != null) {
            JSONObject goods = new JSONObject(true);
            goods.put("order_type", "auction_order");
            goods.put("auction_id", auction.getString("auction_id"));
            goods.put("period", auction.getString("period"));
            goods.put("title", title);
            goods.put("thumb", auction.getString("thumb"));
            goods.put("price", auction.getString("current_price"));
            goods.put("pay_amount", auction.getString("current_price"));
            Orders.create(backend, winner, goods);
        }
        boolean last = auction.getString("period").equals(auction.getString("periods"));
        if (last) {
            auction.put("status", 2);
        } else {
            auction.put("period", String.valueOf(auction.getIntValue("period") + 1));
            auction.put("current_price", auction.getString("start_price"));
            auction.put("tel", "");
            open(auction, now);
        }
        if (winner != null) {
            push(last ? 2 : 3, "恭喜" + winner.getString("name") + "拍中" + title, auction, bidder(winner));
        } else {
            push(last ? 4 : 5, title + "本期无人出价", auction, null);
        }
    }

    /** Sets the times of the auction's current period, which opens at start. */
    private static void open(JSONObject auction, long start) {
        auction.put("active_time", start);
        auction.put("expire", start + auction.getLongValue("first_countdown"));
    }

    private void push(int code, String msg, JSONObject auction, JSONObject member) {
        JSONObject state = new JSONObject(true);
        for (String key : new String[]{"auction_id", "title", "period", "current_price", "per_countdown", "active_time", "expire"}) {
            state.put(key, auction.get(key));
        }
        state.put("now_time", now());
        JSONObject data = new JSONObject(true);
        data.put("auction", state);
        data.put("member", member);
        JSONObject message = Backend.reply(code, msg, data);
        backend.broadcast(message);
    }

    /** The member as the pushes show a bidder. */
    private static JSONObject bidder(JSONObject member) {
        JSONObject bidder = new JSONObject(true);
        for (String key : new String[]{"member_id", "name", "phone", "thumb", "city"}) {
            bidder.put(key, member.get(key) == null ? "" : member.get(key));
        }
        return bidder;
    }

    /** The bids of one period of the auction, newest first. */
    private List<JSONObject> bids(JSONObject auction, String period) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : backend.db.getJSONArray("bids")) {
            JSONObject bid = (JSONObject) item;
            if (auction.getString("auction_id").equals(bid.getString("auction_id")) && period.equals(bid.getString("period"))) {
                list.add(bid);
            }
        }
        return list;
    }

    private static int count(List<JSONObject> bids, String memberId) {
        int count = 0;
        for (JSONObject bid : bids) {
            count += memberId.equals(bid.getString("member_id")) ? 1 : 0;
        }
        return count;
    }

    private JSONObject auction(String id) {
        JSONObject auction = Orders.find(auctions, "auction_id", id);
        if (auction == null) {
            throw new Backend.Fail(0, "没有这个竞拍");
        }
        return auction;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
