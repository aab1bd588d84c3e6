/*
 * The backend stand-in's reviews of points-mall items: api/Sunburn/getMarketSunburn pages (5 a
 * page, newest first) the reviews in seed.json "sunburns" whose market_id is the call's.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MarketSunburn {
    private static final int PAGE = 5;

    MarketSunburn(Backend backend) {
        backend.route("api/Sunburn/getMarketSunburn", req -> {
            JSONArray matching = new JSONArray();
            for (Object item : backend.db.getJSONArray("sunburns")) {
                if (req.param("market_id").equals(((JSONObject) item).getString("market_id"))) {
                    matching.add(item);
                }
            }
            matching.sort((a, b) -> ((JSONObject) b).getString("create_time").compareTo(((JSONObject) a).getString("create_time")));
            int from = (req.intParam("page", 1) - 1) * PAGE;
            return new JSONArray(matching.subList(Math.min(from, matching.size()), Math.min(from + PAGE, matching.size())));
        });
    }
}
