/*
 * Exposes the member's account data as static getters and setters, each a single
 * SharedPreferencesUtils call under a fixed key, so values are kept through that helper and not in
 * fields, and every caller sees the same copy. setUser fills most keys in one pass from a JSON
 * reply, while the login flag, sex, rewards, num, real and naming keys are set only through their
 * own setters. clear delegates to SharedPreferencesUtils.clearParam.
 */
package com.solratra.auction.bean;

import com.solratra.auction.utils.SharedPreferencesUtils;

import org.json.JSONObject;

/**
 * The class has no fields and every member is static, so it is never used through an instance.
 */
public class User {
    /**
     * json must contain an "info" object: optJSONObject returns null when it is absent, and the
     * first call on info then throws NullPointerException after the token has already been
     * written. The opt methods return "" for missing string keys and 0 for missing int keys, so
     * those defaults overwrite any values stored earlier. The login flag is not changed here.
     */
    public static void setUser(JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        setToken(json.optString("token"));
        setMemberId(info.optString("member_id"));
        setName(info.optString("name"));
        setPhone(info.optString("phone"));
        setCoin(info.optInt("coin"));
        setFreeCoin(info.optInt("free_coin"));
        setScore(info.optInt("score"));
        setThumb(info.optString("thumb"));
    }

    //设置头像
    public static void setThumb(String thumb) {
        SharedPreferencesUtils.setParam("thumb", thumb);
    }

    public static String getThumb() {
        // Each getter passes a default whose type matches its return type ("" for Strings, 0 for
        // ints, false for login), and callers get that default when the key was never stored.
        return SharedPreferencesUtils.getParam("thumb", "");
    }

    public static void setScore(int score) {
        SharedPreferencesUtils.setParam("score", score);

    }

    public static int getScore() {
        return SharedPreferencesUtils.getParam("score", 0);
    }

    /**
     * setUser never writes num, so it reads 0 until this setter runs.
     */
    public static void setNum(int num) {
        SharedPreferencesUtils.setParam("num", num);
    }

    public static int getNum() {
        return SharedPreferencesUtils.getParam("num", 0);
    }

    public static void setFreeCoin(int free_coin) {
        SharedPreferencesUtils.setParam("free_coin", free_coin);
    }

    public static int getFreeCoin() {
        return SharedPreferencesUtils.getParam("free_coin", 0);
    }

    public static void setCoin(int coin) {
        SharedPreferencesUtils.setParam("coin", coin);
    }

    public static int getCoin() {
        return SharedPreferencesUtils.getParam("coin", 0);
    }

    public static void setPhone(String phone) {
        SharedPreferencesUtils.setParam("phone", phone);
    }

    public static String getPhone() {
        return SharedPreferencesUtils.getParam("phone", "");
    }

    //是否为登陆状态
    public static boolean isLogin() {
        return SharedPreferencesUtils.getParam("login", false);
    }

    public static void setLogin(boolean login) {
        SharedPreferencesUtils.setParam("login", login);
    }

    //登陆信息
    public static void setToken(String token) {
        SharedPreferencesUtils.setParam("token", token);
    }

    public static String getToken() {
        return SharedPreferencesUtils.getParam("token", "");
    }

    public static void setMemberId(String member_id) {
        SharedPreferencesUtils.setParam("member_id", member_id);
    }

    public static String getMemberId() {
        return SharedPreferencesUtils.getParam("member_id", "");
    }

    public static void setName(String name) {
        SharedPreferencesUtils.setParam("name", name);
    }

    public static String getName() {
        return SharedPreferencesUtils.getParam("name", "");
    }

    public static void setHistory_reward(String count) {
        SharedPreferencesUtils.setParam("history_reward", count);
    }

    public static String getHistory_reward() {
        return SharedPreferencesUtils.getParam("history_reward", "");
    }

    public static void setToday_reward(String count) {
        SharedPreferencesUtils.setParam("today_reward", count);
    }

    public static String getToday_reward() {
        return SharedPreferencesUtils.getParam("today_reward", "");
    }

    public static void setSex(String sex) {
        SharedPreferencesUtils.setParam("sex", sex);
    }

    public static String getSex() {
        return SharedPreferencesUtils.getParam("sex", "");
    }

    /**
     * After this call, each getter falls back to its own default for any key that clearParam
     * removed.
     */
    public static void clear() {
        SharedPreferencesUtils.clearParam();
    }

    /**
     * The value is stored under the key "real", not "is_real", so code that reads the preference
     * directly must use "real".
     */
    public static void setIs_real(int is_real) {
        SharedPreferencesUtils.setParam("real", is_real);
    }

    public static int getIs_real() {
        return SharedPreferencesUtils.getParam("real", 0);
    }

    public static void setVirtual_name(String name) {
        SharedPreferencesUtils.setParam("virtual_name", name);
    }

    public static String getVirtual_name() {
        return SharedPreferencesUtils.getParam("virtual_name", "");
    }

    public static void setVirtual_coin_name(String name) {
        SharedPreferencesUtils.setParam("virtual_coin_name", name);
    }

    public static String getVirtual_coin_name() {
        return SharedPreferencesUtils.getParam("virtual_coin_name", "");
    }

    public static void setScore_exchange_name(String name) {
        SharedPreferencesUtils.setParam("score_exchange_name", name);
    }

    public static String getScore_exchange_name() {
        return SharedPreferencesUtils.getParam("score_exchange_name", "");
    }

    public static void setAppId(String appId) {
        SharedPreferencesUtils.setParam("app_id", appId);
    }

    public static String getAppId() {
        return SharedPreferencesUtils.getParam("app_id", "");
    }

    public static void setAppSecret(String appSecret) {
        SharedPreferencesUtils.setParam("app_secret", appSecret);
    }

    public static String getAppSecret() {
        return SharedPreferencesUtils.getParam("app_secret", "");
    }
}
