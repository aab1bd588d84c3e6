/*
 * The backend stand-in's merchant coupons that members hold (seed.json "coupons": {id, member_id,
 * title, condition, code, status 1 未使用 / 2 已使用 / 3 已过期, effective_time}). api/Securities/mySecurities lists
 * the calling member's, all of them or those of the status that "type" names.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Coupon {
    Coupon(Backend backend) {
        JSONArray coupons = backend.db.getJSONArray("coupons");
        backend.route("api/Securities/mySecurities", req -> {
            String memberId = backend.member(req).getString("member_id");
            JSONArray list = new JSONArray();
            for (Object item : coupons) {
                JSONObject coupon = (JSONObject) item;
                if (memberId.equals(coupon.getString("member_id"))
                        && (req.param("type").isEmpty() || req.param("type").equals(coupon.getString("status")))) {
                    list.add(coupon);
                }
            }
            return list;
        });
    }
}
