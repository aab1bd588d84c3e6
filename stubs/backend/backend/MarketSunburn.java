/*
 * The backend stand-in's reviews of points-mall items: api/Sunburn/getMarketSunburn pages (5 a
 * page) the reviews in seed.json "sunburns" whose market_id is the call's, as getAuctionSunburn
 * does an auction's.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MarketSunburn {
    MarketSunburn(Backend backend) {
        backend.route("api/Sunburn/getMarketSunburn", req -> {
            JSONArray list = new JSONArray();
            for (Object sunburn : backend.db.getJSONArray("sunburns")) {
                if (req.param("market_id").equals(((JSONObject) sunburn).getString("market_id"))) {
                    list.add(sunburn);
                }
            }
            return Sunburns.page(list, req.intParam("page", 1), 5);
        });
    }
}
