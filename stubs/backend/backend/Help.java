/*
 * The backend stand-in's texts: the currency names (api/config/text), the help pages by type
 * (api/help/help) and the agreement (api/help/agreement), all from seed.json.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class Help {
    Help(Backend backend) {
        JSONObject db = backend.db;
        backend.route("api/config/text", req -> db.getJSONObject("text"));
        backend.route("api/help/help", req -> {
            Object page = db.getJSONObject("help").get(req.param("type"));
            if (page == null) {
                throw new Backend.Fail(0, "没有这个帮助");
            }
            return page;
        });
        backend.route("api/help/agreement", req -> {
            String agreement = db.getString("agreement");
            if (agreement == null) {
                throw new Backend.Fail(0, "暂无协议");
            }
            return agreement;
        });
    }
}
