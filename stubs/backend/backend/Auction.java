/*
 * The backend stand-in's auctions (seed.json "auctions", their categories under "categories") and
 * the bids of each auction's periods ("bids", newest first: {auction_id, period, member_id, name,
 * thumb, city, price, click_time, create_time}). api/auction/pricelog lists one period's bids;
 * the newest bid is flagged 领先 while its period runs, 中奖 once the period is over, the others
 * 出局. Pictures are served by the stand-in itself, so img_url and thumbs[] get its address on
 * start.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Auction {
    Auction(Backend backend) {
        JSONArray auctions = backend.db.getJSONArray("auctions");
        for (Object item : auctions) {
            ((JSONObject) item).put("img_url", backend.baseUrl);
            JSONArray thumbs = ((JSONObject) item).getJSONArray("thumbs");
            for (int i = 0; i < thumbs.size(); i++) {
                Pictures.serve(backend, thumbs.getString(i));
                thumbs.set(i, backend.baseUrl + thumbs.getString(i));
            }
        }
        backend.route("api/auction/pricelog", req -> {
            JSONObject auction = null;
            for (Object item : auctions) {
                if (req.param("auction_id").equals(((JSONObject) item).getString("auction_id"))) {
                    auction = (JSONObject) item;
                }
            }
            if (auction == null) {
                throw new Backend.Fail(0, "没有这个竞拍");
            }
            String period = req.param("period").isEmpty() ? auction.getString("period") : req.param("period");
            boolean running = period.equals(auction.getString("period")) && auction.getIntValue("status") == 1;
            JSONArray list = new JSONArray();
            for (Object item : backend.db.getJSONArray("bids")) {
                JSONObject bid = (JSONObject) item;
                if (auction.getString("auction_id").equals(bid.getString("auction_id")) && period.equals(bid.getString("period"))) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(bid);
                    row.put("flag", !list.isEmpty() ? "出局" : running ? "领先" : "中奖");
                    list.add(row);
                }
            }
            return list;
        });
    }
}
