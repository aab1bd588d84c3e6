/*
 * The backend stand-in's lottery wheel (seed.json "wheelsurf"): its prizes {id, title, thumb}, its
 * rules, each member's draws left (counts, by member_id) and the wins, newest first {member_id,
 * name, title, url, thumb, create_time}. selectWin spends a draw and gives one of the prizes at
 * random.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class Wheelsurf {
    private final Random random = new Random();

    Wheelsurf(Backend backend) {
        JSONObject wheelsurf = backend.db.getJSONObject("wheelsurf");
        JSONArray prizes = wheelsurf.getJSONArray("prizes");
        JSONObject counts = wheelsurf.getJSONObject("counts");
        JSONArray wins = wheelsurf.getJSONArray("wins");
        for (Object prize : prizes) {
            Pictures.serve(backend, ((JSONObject) prize).getString("thumb"));
        }
        backend.route("api/wheelsurf/getdata", req -> prizes);
        backend.route("api/wheelsurf/winningRule", req -> {
            JSONObject data = new JSONObject();
            data.put("wheelsurf_rules", wheelsurf.getString("rules"));
            return data;
        });
        backend.route("api/wheelsurf/winningList", req -> wins);
        backend.route("api/wheelsurf/getWheelsurfCount", req -> {
            JSONObject data = new JSONObject();
            data.put("wheelsurf_count", counts.getIntValue(backend.member(req).getString("member_id")));
            return data;
        });
        backend.route("api/wheelsurf/selectWin", req -> {
            JSONObject member = backend.member(req);
            String id = member.getString("member_id");
            if (counts.getIntValue(id) <= 0) {
                throw new Backend.Fail(0, "没有抽奖次数");
            }
            counts.put(id, counts.getIntValue(id) - 1);
            JSONObject prize = prizes.getJSONObject(random.nextInt(prizes.size()));
            JSONObject win = new JSONObject(true);
            win.put("member_id", member.get("member_id"));
            win.put("name", member.getString("name"));
            win.put("title", prize.getString("title"));
            win.put("url", backend.baseUrl);
            win.put("thumb", member.getString("thumb"));
            win.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            wins.add(0, win);
            return prize;
        });
    }
}
