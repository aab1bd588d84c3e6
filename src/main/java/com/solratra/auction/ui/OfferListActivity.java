/*
 * 出价记录: the bids of one period of an auction (extras "auction_id" and "period", from the detail
 * screen), from api/auction/pricelog, newest first; OfferListAdapter turns the leading bid red.
 */
package com.solratra.auction.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.OfferListBean;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferListActivity extends IBaseActivity {
    private OfferListAdapter adapter;
    private Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_list);
    }

    @Override
    public void initData() {
        setTitle("出价记录");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached before priceLog runs, so the callback has it to fill.
        adapter = new OfferListAdapter(mContext);
        recycler.setAdapter(adapter);
        priceLog();
    }

    private void priceLog() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        // auction_id and period come from the launching intent and select whose bids are returned.
        map.put("auction_id", getIntent().getStringExtra("auction_id"));
        map.put("period", getIntent().getStringExtra("period"));
        call = NetHelper.rawPost("api/auction/pricelog", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, outside the try, so the dialog closes even when the body cannot
                // be parsed.
                LoadDialog.dismiss(mContext);
                try {
                    ResponseBody body = response.body();
                    // For a non-2xx reply the JSON is read from errorBody; if that is null too,
                    // body.string() throws and the catch only logs it, with no toast.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 1) {
                        // data is parsed as an array of OfferListBean with fastjson, while the
                        // envelope is read with org.json.
                        List<OfferListBean> list = JSON.parseArray(object.optString("data"), OfferListBean.class);
                        // clear comes first so the list shows only this reply's bids, whatever
                        // setData does with items already present.
                        adapter.clear();
                        adapter.setData(list);
                    } else {
                        CustomToast.showToast(mContext, object.optString("msg"));
                    }
                } catch (Exception e) {
                    // A parse failure happens before clear, so the list is left unchanged and the
                    // error is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // Only a failed connection is reported; timeouts and other failures close the
                // dialog silently.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the request stops as soon as the screen is torn
        // down.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
