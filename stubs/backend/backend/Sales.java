/*
 * The backend stand-in's sales: a points-mall item's details (api/supermarket/getMarketDetails,
 * with seed "market_details" and the mall's rules "market_rules"), the orders that the shop makes
 * (api/order/createOrder: securities_order for coupons bought with money that give coins,
 * exchange_order for points given for coins, supermarket_order for a mall item, through
 * Orders.create), the member's order list by tab (api/order/orderList), an order to pay
 * (api/order/payOrder) and its payment: pay/scorepay with points, pay/alipay/orderstr and
 * pay/wxpay/orderStr the requests that the pay apps take. No pay app answers this stand-in, so
 * only paying with points marks an order paid here, through paid(); a test that makes Alipay
 * answer paid calls paid() itself, as the pay app's notice would.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Sales {
    /** What each kind of order is called in the member's records. */
    private static final JSONObject RECORD = JSONObject.parseObject(
            "{securities_order: '购买竞买券', exchange_order: '积分兑换', supermarket_order: '积分商城', auction_order: '竞拍订单'}");

    Sales(Backend backend) {
        JSONObject db = backend.db;
        backend.route("api/supermarket/getMarketDetails", req -> {
            JSONObject item = item(db.getJSONArray("market"), "market_id", req.param("market_id"));
            JSONObject details = new JSONObject(true);
            details.putAll(item);
            details.put("score", item.getIntValue("score"));
            details.put("thumbs", new JSONArray().fluentAdd(item.getString("thumb")));
            details.put("rules", db.getString("market_rules"));
            details.put("content", db.getJSONObject("market_details").getString(item.getString("market_id")));
            return details;
        });
        backend.route("api/order/createOrder", req -> {
            JSONObject member = backend.findMember("member_id", req.param("member_id"));
            if (member == null) {
                throw new Backend.Fail(-1, "请重新登录");
            }
            int num = Math.max(1, req.intParam("num", 1));
            String type = req.param("order_type");
            JSONObject goods = new JSONObject(true);
            goods.put("order_type", type);
            goods.put("num", num);
            JSONObject item;
            if ("securities_order".equals(type)) {
                item = item(db.getJSONArray("securities"), "id", req.param("id"));
                goods.put("securities_id", item.get("id"));
                goods.put("title", item.getString("title"));
                goods.put("price", item.getString("price"));
                goods.put("coin", item.getIntValue("coin"));
            } else if ("exchange_order".equals(type)) {
                item = item(db.getJSONArray("exchanges"), "id", req.param("id"));
                goods.put("exchange_id", item.get("id"));
                goods.put("title", item.getString("coin") + db.getJSONObject("text").getString("virtual_name"));
                goods.put("price", "0.00");
                goods.put("score", item.getIntValue("score"));
                goods.put("coin", item.getIntValue("coin"));
            } else if ("supermarket_order".equals(type)) {
                item = item(db.getJSONArray("market"), "market_id", req.param("id"));
                goods.put("market_id", item.get("market_id"));
                goods.put("title", item.getString("title"));
                goods.put("thumb", item.getString("thumb"));
                goods.put("price", item.getString("price"));
                goods.put("score", item.getIntValue("score"));
            } else {
                throw new Backend.Fail(0, "订单类型错误");
            }
            goods.put("pay_amount", new BigDecimal(goods.getString("price")).multiply(BigDecimal.valueOf(num)).setScale(2).toPlainString());
            JSONObject data = new JSONObject();
            data.put("order_id", Orders.create(backend, member, goods).get("order_id"));
            return data;
        });
        backend.route("api/order/orderList", req -> {
            String memberId = req.param("member_id");
            int type = req.intParam("type", 0);
            JSONArray list = new JSONArray();
            for (Object entry : db.getJSONArray("orders")) {
                JSONObject order = (JSONObject) entry;
                int process = order.getIntValue("process");
                boolean paid = order.getIntValue("pay_status") == 1;
                // Tabs: 1 to pay, 2 paid and not yet received, 3 received; 0 (no type) all.
                boolean inTab = type == 1 ? !paid && process != -1 : type == 2 ? paid && (process == 0 || process == 1)
                        : type != 3 || paid && process == 2;
                if (memberId.equals(order.getString("member_id")) && inTab) {
                    list.add(order);
                }
            }
            return Home.page(list, req.intParam("page", 1), 10);
        });
        backend.route("api/order/payOrder", req -> {
            JSONObject order = payable(backend, req);
            JSONObject data = new JSONObject(true);
            data.putAll(order);
            data.put("total_amount", order.getString("pay_amount"));
            data.put("total_score", order.getIntValue("score") * order.getIntValue("num"));
            return data;
        });
        backend.route("pay/scorepay", req -> {
            JSONObject member = backend.member(req);
            JSONObject order = payable(backend, req);
            int score = order.getIntValue("score") * order.getIntValue("num");
            if (!member.getString("member_id").equals(order.getString("member_id"))) {
                throw new Backend.Fail(0, "订单不存在");
            } else if (new BigDecimal(order.getString("pay_amount")).signum() > 0) {
                throw new Backend.Fail(0, "请使用微信或支付宝支付");
            } else if (member.getIntValue("score") < score) {
                throw new Backend.Fail(0, "积分不足");
            }
            paid(backend, order, "积分支付");
            return new Backend.Done("支付成功", "");
        });
        backend.route("pay/alipay/orderstr", req -> {
            JSONObject order = payable(backend, req);
            JSONObject data = new JSONObject();
            // The Alipay app SDK takes an order string signed by the merchant that also carries
            // app_id, method, biz_content, charset, timestamp, version and sign, but this stub's
            // string holds only the trade number, amount and subject, with no signature.
            data.put("order_str", "out_trade_no=" + order.getString("order_sn") + "&total_amount=" + order.getString("pay_amount")
                    + "&subject=" + URLEncoder.encode(order.getString("title"), StandardCharsets.UTF_8));
            return data;
        });
        backend.route("pay/wxpay/orderStr", req -> {
            JSONObject order = payable(backend, req);
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", db.getJSONObject("wxpay").getString("appid"));
            fields.put("partnerid", db.getJSONObject("wxpay").getString("partnerid"));
            // WeChat Pay issues the prepayid from its unified-order call, but this stub makes one
            // up from the order number.
            fields.put("prepayid", "wx" + order.getString("order_sn"));
            fields.put("package", "Sign=WXPay");
            fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            fields.forEach((key, value) -> signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(value));
            JSONObject data = new JSONObject(true);
            data.putAll(fields);
            // WeChat Pay signs the MD5 of these sorted pairs with "&key=" and the merchant's API
            // key appended, in upper case, but this stub appends no key.
            data.put("sign", md5(signed.toString()));
            return data;
        });
    }

    /**
     * Marks the member's order paid by payType and settles it: the order's points (score x num)
     * are taken, the coins it buys (coin x num) given, and an order of coins is complete at once.
     */
    public static void paid(Backend backend, JSONObject order, String payType) {
        JSONObject member = backend.findMember("member_id", order.getString("member_id"));
        int num = order.getIntValue("num");
        String type = RECORD.getString(order.getString("order_type"));
        if (order.getIntValue("score") > 0) {
            backend.change(member, "score", -order.getIntValue("score") * num, type);
        }
        if (order.getIntValue("coin") > 0) {
            backend.change(member, "coin", order.getIntValue("coin") * num, type);
            order.put("process", 2);
        }
        order.put("pay_status", 1);
        order.put("pay_type", payType);
    }

    /** The call's order, while it waits for payment. */
    private static JSONObject payable(Backend backend, Backend.Req req) {
        JSONObject order = Orders.order(backend, req.param("order_id"));
        if (order.getIntValue("pay_status") != 0 || order.getIntValue("process") == -1) {
            throw new Backend.Fail(0, "订单不能支付");
        }
        return order;
    }

    private static JSONObject item(JSONArray list, String key, String id) {
        JSONObject item = Orders.find(list, key, id);
        if (item == null) {
            throw new Backend.Fail(0, "商品不存在");
        }
        return item;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
