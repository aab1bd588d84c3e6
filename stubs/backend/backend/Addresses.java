/*
 * The backend stand-in's delivery addresses (seed.json "addresses"), each {address_id, member_id,
 * name, phone, province, city, county (region codes), address (the street), default 0/1}. The
 * codes are those of the app's own region data (src/main/res/raw/region.json), which the stand-in
 * reads to answer an address in full, region names and street, where the app shows it whole.
 * orderAddress sets an unshipped order's delivery address.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class Addresses {
    private final Backend backend;
    private final JSONArray regions;

    Addresses(Backend backend) throws IOException {
        this.backend = backend;
        regions = JSON.parseArray(new String(Files.readAllBytes(Paths.get("src/main/res/raw/region.json")), StandardCharsets.UTF_8));
        backend.route("api/address/getAddressList", req -> {
            String memberId = member(backend, req).getString("member_id");
            JSONArray list = new JSONArray();
            for (Object address : addresses()) {
                if (memberId.equals(((JSONObject) address).getString("member_id"))) {
                    list.add(full((JSONObject) address));
                }
            }
            return list;
        });
        backend.route("api/address/addAddress", req -> {
            JSONObject member = member(backend, req);
            if (req.param("name").isEmpty() || req.param("phone").isEmpty() || req.param("address").isEmpty()) {
                throw new Backend.Fail(0, "请填写完整的收货信息");
            } else if (area(req.param("province"), req.param("city"), req.param("county")) == null) {
                throw new Backend.Fail(0, "请选择地区");
            }
            JSONObject address;
            if (req.param("address_id").isEmpty()) {
                address = new JSONObject(true);
                address.put("address_id", Orders.nextId(addresses(), "address_id"));
                address.put("member_id", member.get("member_id"));
                addresses().add(address);
            } else {
                address = address(req);
                if (!member.getString("member_id").equals(address.getString("member_id"))) {
                    throw new Backend.Fail(0, "收货地址不存在");
                }
            }
            for (String key : new String[]{"name", "phone", "province", "city", "county", "address"}) {
                address.put(key, req.param(key));
            }
            address.put("default", 0);
            if (req.intParam("default", 0) == 1) {
                makeDefault(address);
            }
            return new Backend.Done("保存成功", address.get("address_id"));
        });
        backend.route("api/address/getFind", this::address);
        backend.route("api/address/editDefault", req -> {
            JSONObject address = address(req);
            if (!req.param("member_id").equals(address.getString("member_id"))) {
                throw new Backend.Fail(0, "收货地址不存在");
            }
            makeDefault(address);
            return new Backend.Done("设置成功", "");
        });
        backend.route("api/address/delAddress", req -> {
            addresses().remove(address(req));
            return new Backend.Done("删除成功", "");
        });
        backend.route("api/address/getdefault", req -> {
            String memberId = member(backend, req).getString("member_id");
            for (Object address : addresses()) {
                JSONObject json = (JSONObject) address;
                if (memberId.equals(json.getString("member_id")) && json.getIntValue("default") == 1) {
                    return full(json);
                }
            }
            throw new Backend.Fail(0, "暂无默认收货地址");
        });
        backend.route("api/address/orderAddress", req -> {
            JSONObject order = Orders.order(backend, req.param("order_id"));
            JSONObject address = address(req);
            if (order.getIntValue("process") != 0) {
                throw new Backend.Fail(0, "订单已发货，不能修改收货地址");
            } else if (!order.getString("member_id").equals(address.getString("member_id"))) {
                throw new Backend.Fail(0, "收货地址不存在");
            }
            order.put("address_id", address.get("address_id"));
            order.put("name", address.getString("name"));
            order.put("phone", address.getString("phone"));
            order.put("address_details", full(address).getString("address"));
            return new Backend.Done("设置收货地址成功", "");
        });
    }

    private JSONArray addresses() {
        return backend.db.getJSONArray("addresses");
    }

    private static JSONObject member(Backend backend, Backend.Req req) {
        JSONObject member = backend.findMember("member_id", req.param("member_id"));
        if (member == null) {
            throw new Backend.Fail(0, "会员不存在");
        }
        return member;
    }

    private JSONObject address(Backend.Req req) {
        JSONObject address = Orders.find(addresses(), "address_id", req.param("address_id"));
        if (address == null) {
            throw new Backend.Fail(0, "收货地址不存在");
        }
        return address;
    }

    /** The address with its region names before the street, e.g. 广东省广州市天河区天河路100号. */
    private JSONObject full(JSONObject address) {
        JSONObject full = new JSONObject(true);
        full.putAll(address);
        full.put("address", area(address.getString("province"), address.getString("city"), address.getString("county")) + address.getString("address"));
        return full;
    }

    /** The names of the three regions joined, or null when a code is not a region of the one before. */
    private String area(String... codes) {
        StringBuilder names = new StringBuilder();
        JSONArray list = regions;
        for (String code : codes) {
            JSONObject region = list == null ? null : Orders.find(list, "code", code);
            if (region == null) {
                return null;
            }
            names.append(region.getString("name"));
            list = region.getJSONArray("children");
        }
        return names.toString();
    }

    private void makeDefault(JSONObject address) {
        for (Object other : addresses()) {
            JSONObject json = (JSONObject) other;
            if (json.getString("member_id").equals(address.getString("member_id"))) {
                json.put("default", json == address ? 1 : 0);
            }
        }
    }
}
