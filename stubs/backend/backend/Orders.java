/*
 * The backend stand-in's orders (seed.json "orders"), each {order_id, order_sn, member_id,
 * order_type (auction_order, securities_order, exchange_order or supermarket_order), the goods' id
 * (auction_id, market_id, or the coupon or offer id), title, thumb (absolute URL), price, num,
 * pay_amount, score, pay_status 0/1, process (0 not shipped, 1 shipped, 2 received, -1 cancelled),
 * is_sunburn 0/1, the delivery address (address_id, name, phone, address_details), courier_name,
 * courier_number, pay_type, create_time}. Orders.create makes one for the areas that sell; here an
 * order's details, cancelling an unpaid one, confirming receipt of a shipped one, and its courier.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Orders {
    private static final String[] PROCESS = {"已取消", "未发货", "已发货", "已完成"};

    Orders(Backend backend) {
        for (Object order : backend.db.getJSONArray("orders")) {
            ((JSONObject) order).put("thumb", absolute(backend, ((JSONObject) order).getString("thumb")));
        }
        backend.route("api/order/orderDetails", req -> order(backend, req.param("order_id")));
        backend.route("api/order/confirmOrder", req -> {
            JSONObject order = order(backend, req.param("order_id"));
            if (order.getIntValue("process") != 1) {
                throw new Backend.Fail(0, "订单未发货");
            }
            order.put("process", 2);
            return new Backend.Done("收货成功", "");
        });
        backend.route("api/order/cancelOrder", req -> {
            JSONObject order = order(backend, req.param("order_id"));
            if (order.getIntValue("pay_status") != 0 || order.getIntValue("process") == -1) {
                throw new Backend.Fail(0, "订单不能取消");
            }
            order.put("process", -1);
            return new Backend.Done("取消订单成功", "");
        });
        backend.route("api/order/courier", req -> {
            JSONObject order = order(backend, req.param("order_id"));
            JSONObject courier = new JSONObject(true);
            courier.put("courier_name", order.getString("courier_name"));
            courier.put("courier_number", order.getString("courier_number"));
            courier.put("process", PROCESS[order.getIntValue("process") + 1]);
            courier.put("img_url", backend.baseUrl);
            courier.put("thumb", order.getString("thumb"));
            courier.put("add_id", order.getString("address_id"));
            courier.put("add_name", order.getString("name"));
            courier.put("add_phone", order.getString("phone"));
            courier.put("add_information", order.getString("address_details"));
            return courier;
        });
    }

    /**
     * A new unpaid order of member for goods: order_type, the goods' id under its own key
     * (auction_id, market_id, ...), title, thumb, price, num, pay_amount and score; what goods
     * leaves out starts empty (no address, courier or pay type yet).
     */
    public static JSONObject create(Backend backend, JSONObject member, JSONObject goods) {
        JSONArray orders = backend.db.getJSONArray("orders");
        JSONObject order = new JSONObject(true);
        int id = nextId(orders, "order_id");
        String now = now();
        order.put("order_id", id);
        order.put("order_sn", now.replaceAll("\\D", "") + String.format("%04d", id));
        order.put("member_id", member.get("member_id"));
        for (String key : new String[]{"address_id", "name", "phone", "address_details", "courier_name", "courier_number", "pay_type"}) {
            order.put(key, "");
        }
        order.put("score", 0);
        order.put("num", 1);
        order.putAll(goods);
        order.put("thumb", absolute(backend, order.getString("thumb")));
        order.put("pay_status", 0);
        order.put("process", 0);
        order.put("is_sunburn", 0);
        order.put("create_time", now);
        orders.add(0, order);
        return order;
    }

    static JSONObject order(Backend backend, String orderId) {
        JSONObject order = find(backend.db.getJSONArray("orders"), "order_id", orderId);
        if (order == null) {
            throw new Backend.Fail(0, "订单不存在");
        }
        return order;
    }

    /** The entry of list whose key holds value (compared as text), or null. */
    static JSONObject find(JSONArray list, String key, String value) {
        for (Object entry : list) {
            if (value.equals(((JSONObject) entry).getString(key))) {
                return (JSONObject) entry;
            }
        }
        return null;
    }

    static int nextId(JSONArray list, String key) {
        int id = 0;
        for (Object entry : list) {
            id = Math.max(id, ((JSONObject) entry).getIntValue(key));
        }
        return id + 1;
    }

    /** A picture's path in the seed made an URL of this stand-in; URLs stay as they are. */
    static String absolute(Backend backend, String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : backend.baseUrl + url;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
