/*
 * The backend stand-in's reviews (晒单, seed.json "sunburns"), each {sunburn_id, order_id,
 * member_id, auction_id and market_id ("" when none), name, phone and member_thumb of the member,
 * title and thumb of the goods, img_url "", thumbs (the photos' URLs), remark, score,
 * create_time}, newest first. A received order (process 2) that has none yet waits for one
 * (is_sunburn 0); publishing it marks the order is_sunburn 1.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class Sunburns {
    Sunburns(Backend backend) {
        for (Object sunburn : backend.db.getJSONArray("sunburns")) {
            JSONObject json = (JSONObject) sunburn;
            json.put("thumb", Orders.absolute(backend, json.getString("thumb")));
            JSONArray thumbs = json.getJSONArray("thumbs");
            for (int i = 0; i < thumbs.size(); i++) {
                thumbs.set(i, Orders.absolute(backend, thumbs.getString(i)));
            }
        }
        backend.route("api/Sunburn/sunburnList", req -> {
            String memberId = req.param("member_id");
            JSONArray list = new JSONArray();
            if ("1".equals(req.param("is_sunburn"))) {
                for (Object sunburn : backend.db.getJSONArray("sunburns")) {
                    if (memberId.equals(((JSONObject) sunburn).getString("member_id"))) {
                        list.add(sunburn);
                    }
                }
            } else {
                for (Object order : backend.db.getJSONArray("orders")) {
                    JSONObject json = (JSONObject) order;
                    if (memberId.equals(json.getString("member_id")) && waiting(json)) {
                        JSONObject row = new JSONObject(true);
                        for (String key : new String[]{"order_id", "title", "thumb", "pay_amount"}) {
                            row.put(key, json.get(key));
                        }
                        list.add(row);
                    }
                }
            }
            return page(list, req.intParam("page", 1), 10);
        });
        backend.route("api/Sunburn/getSunburn", req -> {
            JSONObject order = waitingOrder(backend, req);
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"thumb", "title", "pay_amount"}) {
                data.put(key, order.get(key));
            }
            return data;
        });
        backend.route("api/Sunburn/addSunburn", req -> {
            JSONObject order = waitingOrder(backend, req);
            if (req.param("remark").trim().isEmpty()) {
                throw new Backend.Fail(0, "请添加评价");
            }
            JSONArray sunburns = backend.db.getJSONArray("sunburns");
            JSONObject member = backend.findMember("member_id", order.getString("member_id"));
            JSONObject sunburn = new JSONObject(true);
            sunburn.put("sunburn_id", Orders.nextId(sunburns, "sunburn_id"));
            sunburn.put("order_id", order.get("order_id"));
            sunburn.put("member_id", order.get("member_id"));
            sunburn.put("auction_id", order.getString("auction_id") == null ? "" : order.getString("auction_id"));
            sunburn.put("market_id", order.getString("market_id") == null ? "" : order.getString("market_id"));
            sunburn.put("name", member.getString("name"));
            sunburn.put("phone", member.getString("phone"));
            sunburn.put("member_thumb", member.getString("thumb"));
            sunburn.put("title", order.getString("title"));
            sunburn.put("img_url", "");
            sunburn.put("thumb", order.getString("thumb"));
            sunburn.put("thumbs", req.param("thumbs").isEmpty() ? new JSONArray() : JSON.parseArray(req.param("thumbs")));
            sunburn.put("remark", req.param("remark").trim());
            sunburn.put("score", req.intParam("score", 5));
            sunburn.put("create_time", Orders.now());
            sunburns.add(0, sunburn);
            order.put("is_sunburn", 1);
            return new Backend.Done("发布成功", "");
        });
        backend.route("api/Sunburn/getAuctionSunburn", req -> {
            JSONArray list = new JSONArray();
            for (Object sunburn : backend.db.getJSONArray("sunburns")) {
                if (req.param("auction_id").equals(((JSONObject) sunburn).getString("auction_id"))) {
                    list.add(sunburn);
                }
            }
            return page(list, req.intParam("page", 1), 5);
        });
    }

    private static boolean waiting(JSONObject order) {
        return order.getIntValue("process") == 2 && order.getIntValue("is_sunburn") == 0;
    }

    private static JSONObject waitingOrder(Backend backend, Backend.Req req) {
        JSONObject order = Orders.order(backend, req.param("order_id"));
        if (!waiting(order)) {
            throw new Backend.Fail(0, order.getIntValue("is_sunburn") == 1 ? "该订单已晒单" : "确认收货后才能晒单");
        }
        return order;
    }

    /** Page page (from 1) of list, size a page; past the end there is no more (code 0). */
    static List<Object> page(JSONArray list, int page, int size) {
        int from = (page - 1) * size;
        if (page > 1 && from >= list.size()) {
            throw new Backend.Fail(0, "没有更多了");
        }
        return list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(from + size, list.size()));
    }
}
