package com.solratra.auction.widget.selectaddress.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.AuctionApp;
import com.solratra.auction.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The region data bundled with the app (res/raw/region.json: provinces, each with its cities,
 * each with its counties, as {code, name, children}), loaded once; turns the codes that the
 * addresses store into names.
 */
public class AddressManager {
    private static AddressManager instance;
    private final JSONArray provinces;

    private AddressManager() {
        try (InputStream in = AuctionApp.getInstance().getResources().openRawResource(R.raw.region)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            provinces = JSON.parseArray(out.toString("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
        }
        return instance;
    }

    public JSONArray getProvinces() {
        return provinces;
    }

    /** The region of list whose code is code, or null. */
    public static JSONObject find(JSONArray list, String code) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString("code").equals(code)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The names of the province, city and county joined, e.g. 广东省广州市天河区. */
    public String getAddress(String provinceCode, String cityCode, String areaCode) {
        StringBuilder address = new StringBuilder();
        JSONArray list = provinces;
        for (String code : new String[]{provinceCode, cityCode, areaCode}) {
            JSONObject region = find(list, code);
            if (region == null) {
                break;
            }
            address.append(region.getString("name"));
            list = region.getJSONArray("children");
        }
        return address.toString();
    }
}
