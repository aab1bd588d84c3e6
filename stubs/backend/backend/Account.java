/*
 * The backend stand-in's accounts: members with phone and password (seed.json "members"), SMS
 * codes, registration, login with a token, a password reset after a checked code, a password
 * change and binding another phone. No SMS gateway can be had here, so api/sms/send keeps the code
 * it would have sent under "sms" (phone -> {code, checked}) and prints it.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

class Account {
    private static final String[] INFO = {"member_id", "name", "phone", "coin", "free_coin", "score", "thumb"};

    private final JSONObject sms;
    private final SecureRandom random = new SecureRandom();

    Account(Backend backend) {
        JSONArray members = backend.db.getJSONArray("members");
        sms = backend.db.getJSONObject("sms");
        backend.route("api/sms/send", req -> {
            String phone = req.param("phone");
            if (phone.isEmpty()) {
                throw new Backend.Fail(0, "请输入手机号");
            }
            boolean known = backend.findMember("phone", phone) != null;
            String type = req.param("sendType");
            if ("reset_password".equals(type) && !known) {
                throw new Backend.Fail(0, "该手机号未注册");
            } else if (("register".equals(type) || "bind_phone".equals(type)) && known) {
                throw new Backend.Fail(0, "该手机号已注册");
            } else if (!type.matches("register|reset_password|bind_phone")) {
                throw new Backend.Fail(0, "未知的短信类型");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("code", String.format("%06d", random.nextInt(1000000)));
            entry.put("checked", false);
            sms.put(phone, entry);
            System.out.println("sms to " + phone + ": " + entry.getString("code"));
            return new Backend.Done("验证码已发送", "");
        });
        backend.route("api/sms/checksms", req -> {
            checkCode(req).put("checked", true);
            return new Backend.Done("验证成功", "");
        });
        backend.route("api/member/register", req -> {
            String phone = req.param("phone");
            if (backend.findMember("phone", phone) != null) {
                throw new Backend.Fail(0, "该手机号已注册");
            }
            checkCode(req);
            JSONObject member = new JSONObject(true);
            int id = 0;
            for (Object other : members) {
                id = Math.max(id, ((JSONObject) other).getIntValue("member_id"));
            }
            member.put("member_id", id + 1);
            member.put("phone", phone);
            member.put("password", password(req));
            member.put("name", phone);
            member.put("coin", 0);
            member.put("free_coin", 0);
            member.put("score", 0);
            member.put("thumb", "");
            members.add(member);
            sms.remove(phone);
            return new Backend.Done("注册成功", "");
        });
        backend.route("api/member/login", req -> {
            JSONObject member = backend.findMember("phone", req.param("phone"));
            if (member == null || !member.getString("password").equals(req.param("password"))) {
                throw new Backend.Fail(0, "手机号或密码错误");
            }
            member.put("token", UUID.randomUUID().toString().replace("-", ""));
            JSONObject info = new JSONObject(true);
            for (String key : INFO) {
                info.put(key, member.get(key));
            }
            JSONObject data = new JSONObject(true);
            data.put("token", member.getString("token"));
            data.put("info", info);
            return data;
        });
        backend.route("api/member/resetPassword", req -> {
            String phone = req.param("phone");
            JSONObject entry = sms.getJSONObject(phone);
            JSONObject member = backend.findMember("phone", phone);
            if (entry == null || !entry.getBooleanValue("checked") || member == null) {
                throw new Backend.Fail(0, "请先验证手机号");
            }
            member.put("password", password(req));
            sms.remove(phone);
            return new Backend.Done("密码设置成功", "");
        });
        backend.route("api/member/updatePassword", req -> {
            JSONObject member = backend.member(req);
            if (!member.getString("password").equals(req.param("old_password"))) {
                throw new Backend.Fail(0, "原密码错误");
            }
            member.put("password", password(req));
            return new Backend.Done("密码修改成功", "");
        });
        backend.route("api/member/bindPhone", req -> {
            JSONObject member = backend.member(req);
            String phone = req.param("phone");
            if (backend.findMember("phone", phone) != null) {
                throw new Backend.Fail(0, "该手机号已注册");
            }
            checkCode(req);
            member.put("phone", phone);
            sms.remove(phone);
            return new Backend.Done("绑定成功", "");
        });
    }

    /** The SMS entry of the call's phone; refused unless code is the one last sent to it. */
    private JSONObject checkCode(Backend.Req req) {
        JSONObject entry = sms.getJSONObject(req.param("phone"));
        if (entry == null || !entry.getString("code").equals(req.param("code"))) {
            throw new Backend.Fail(0, "验证码错误");
        }
        return entry;
    }

    private static String password(Backend.Req req) {
        String password = req.param("password");
        if (password.isEmpty()) {
            throw new Backend.Fail(0, "请输入密码");
        }
        return password;
    }
}
