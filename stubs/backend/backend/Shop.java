/*
 * The backend stand-in's lists that the shop tab and the points mall show when they open: the
 * coupons on sale (api/Securities/securitiesList, seed "securities"), the offers of points for
 * coins (api/exchange/exchangeList, "exchanges"), the points mall's categories
 * (api/supermarket/getMarketAllCategory, "market_categories") and its items by category
 * (api/supermarket/getMarketList, "market"), each a page of 10 at a time.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Shop {
    Shop(Backend backend) {
        JSONObject db = backend.db;
        for (Object item : db.getJSONArray("market")) {
            String thumb = ((JSONObject) item).getString("thumb");
            Pictures.serve(backend, thumb);
            ((JSONObject) item).put("thumb", backend.baseUrl + thumb);
        }
        backend.route("api/Securities/securitiesList", req -> Home.page(db.getJSONArray("securities"), req.intParam("page", 1), 10));
        backend.route("api/exchange/exchangeList", req -> Home.page(db.getJSONArray("exchanges"), req.intParam("page", 1), 10));
        backend.route("api/supermarket/getMarketAllCategory", req -> db.getJSONArray("market_categories"));
        backend.route("api/supermarket/getMarketList", req -> {
            List<Object> items = new ArrayList<>();
            for (Object item : db.getJSONArray("market")) {
                if (req.param("cid").isEmpty() || req.param("cid").equals(((JSONObject) item).getString("cid"))) {
                    items.add(item);
                }
            }
            return Home.page(items, req.intParam("page", 1), 10);
        });
    }
}
