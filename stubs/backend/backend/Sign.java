/*
 * The backend stand-in's daily sign-in (seed.json "sign"): the points of days 1 to 7 of a streak
 * (scores) and each member's last sign-in day and streak (members, by member_id). A sign-in counts
 * once a day; the day after the last one continues the streak, a later day starts it again, and
 * day 7 and beyond earn day 7's points, added to the member's score with a 签到 record.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class Sign {
    Sign(Backend backend) {
        JSONObject sign = backend.db.getJSONObject("sign");
        JSONArray scores = sign.getJSONArray("scores");
        JSONObject members = sign.getJSONObject("members");
        backend.route("api/sign/signList", req -> scores);
        backend.route("api/sign/signScore", req -> {
            JSONObject member = member(backend, req);
            JSONObject state = members.getJSONObject(member.getString("member_id"));
            String today = LocalDate.now().toString();
            boolean going = state != null && (today.equals(state.getString("last"))
                    || LocalDate.now().minusDays(1).toString().equals(state.getString("last")));
            JSONObject data = new JSONObject(true);
            data.put("score", member.getIntValue("score"));
            data.put("num", going ? state.getIntValue("num") : 0);
            data.put("is_sign", going && today.equals(state.getString("last")) ? 0 : 1);
            return data;
        });
        backend.route("api/sign/createSign", req -> {
            JSONObject member = member(backend, req);
            JSONObject state = members.getJSONObject(member.getString("member_id"));
            if (state == null) {
                state = new JSONObject(true);
                members.put(member.getString("member_id"), state);
            }
            String last = state.getString("last");
            if (LocalDate.now().toString().equals(last)) {
                throw new Backend.Fail(0, "今天已经签到过了");
            }
            int num = LocalDate.now().minusDays(1).toString().equals(last) ? state.getIntValue("num") + 1 : 1;
            int points = scores.getIntValue(Math.min(num, scores.size()) - 1);
            state.put("last", LocalDate.now().toString());
            state.put("num", num);
            backend.change(member, "score", points, "签到");
            JSONObject data = new JSONObject(true);
            data.put("num", num);
            data.put("score", member.getIntValue("score"));
            data.put("sign_score", points);
            return new Backend.Done("签到成功", data);
        });
    }

    /** The member that the call's member_id names (the sign-in calls send no token). */
    private static JSONObject member(Backend backend, Backend.Req req) {
        JSONObject member = backend.findMember("member_id", req.param("member_id"));
        if (member == null) {
            throw new Backend.Fail(-1, "请重新登录");
        }
        return member;
    }
}
