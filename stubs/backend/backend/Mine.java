/*
 * The backend stand-in's member pages: the member's info and its edit, image uploads (kept in
 * memory and served back at the URL answered), the real-name submission, the invite link, the
 * team (members whose "inviter" is this member) and the records of each balance: score, coin,
 * free_coin and reward (commission), income or, with type "out", expenses.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

class Mine {
    private static final String[] REAL_NAME = {"real_name", "id_card", "card_img1", "card_img2"};

    Mine(Backend backend) {
        backend.route("api/member/info", req -> {
            JSONObject member = backend.member(req);
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"coin", "free_coin", "score", "is_real"}) {
                data.put(key, member.getIntValue(key));
            }
            int history = 0;
            int today = 0;
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (Object record : backend.records(member, "reward")) {
                int amount = ((JSONObject) record).getIntValue("amount");
                if (amount > 0) {
                    history += amount;
                    today += ((JSONObject) record).getString("create_time").startsWith(date) ? amount : 0;
                }
            }
            data.put("history_reward", String.valueOf(history));
            data.put("today_reward", String.valueOf(today));
            int sex = member.getIntValue("sex");
            data.put("sex", sex == 1 ? "男" : sex == 2 ? "女" : "");
            data.put("name", member.getString("name"));
            data.put("thumb", member.getString("thumb"));
            return data;
        });
        backend.route("api/member/updateMemberInfo", req -> {
            JSONObject member = find(backend, req.param("member_id"));
            for (String key : new String[]{"name", "sex", "thumb"}) {
                if (req.params.containsKey(key)) {
                    member.put(key, req.param(key));
                }
            }
            return new Backend.Done("修改成功", "");
        });
        backend.route("api/upload/index", req -> {
            String img = req.param("img");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(img.substring(img.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new Backend.Fail(0, "图片格式错误");
            }
            if (bytes.length == 0) {
                throw new Backend.Fail(0, "请选择图片");
            }
            String url = "uploads/" + (backend.files.size() + 1) + ".jpg";
            backend.files.put(url, bytes);
            JSONObject data = new JSONObject(true);
            data.put("img_url", url);
            return new Backend.Done("上传成功", data);
        });
        backend.route("api/realname/index", req -> {
            JSONObject member = backend.member(req);
            for (String key : REAL_NAME) {
                if (req.param(key).isEmpty()) {
                    throw new Backend.Fail(0, "请填写完整的实名信息");
                }
            }
            for (String key : REAL_NAME) {
                member.put(key, req.param(key));
            }
            member.put("is_real", 2);
            return new Backend.Done("实名认证已提交", "");
        });
        backend.route("api/code/generateQRcode", req -> {
            JSONObject member = find(backend, req.param("uid"));
            JSONObject data = new JSONObject(true);
            data.put("url", backend.baseUrl + "register?inviter=" + member.getString("member_id"));
            return data;
        });
        backend.route("api/team/team", req -> {
            String id = find(backend, req.param("member_id")).getString("member_id");
            JSONArray team = new JSONArray();
            for (Object other : backend.db.getJSONArray("members")) {
                JSONObject member = (JSONObject) other;
                if (id.equals(member.getString("inviter"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("name", member.getString("name"));
                    row.put("thumb", member.getString("thumb"));
                    row.put("url", backend.baseUrl);
                    row.put("create_time", member.getString("create_time"));
                    team.add(row);
                }
            }
            return team;
        });
        for (String key : new String[]{"score", "coin", "free_coin", "reward"}) {
            backend.route("api/" + key + "/detail", req -> {
                boolean out = "out".equals(req.param("type"));
                JSONArray list = new JSONArray();
                for (Object record : backend.records(find(backend, req.param("member_id")), key)) {
                    if (((JSONObject) record).getString("amount").startsWith("-") == out) {
                        list.add(record);
                    }
                }
                return list;
            });
        }
    }

    /** The member of the id, for the calls that send no token. */
    private static JSONObject find(Backend backend, String memberId) {
        JSONObject member = backend.findMember("member_id", memberId);
        if (member == null) {
            throw new Backend.Fail(0, "会员不存在");
        }
        return member;
    }
}
