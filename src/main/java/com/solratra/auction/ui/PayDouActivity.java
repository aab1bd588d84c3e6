/*
 * Shows an order to be paid with points and submits that payment. initData reads order_id from the
 * launching intent and fetches the order. On success it makes payTv visible and fills the text
 * views. Clicking payTv posts the points payment. On success it opens PaySuccActivity, posts a
 * PaySucc event and finishes. Both requests share order_id and show a LoadDialog that every
 * outcome dismisses.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.PaySucc;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayDouActivity extends IBaseActivity {

    @BindView(R.id.quan_img)
    ImageView quanImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.integral_tv2)
    TextView integralTv2;
    @BindView(R.id.sfkuan_tv)
    TextView sfkuanTv;
    /**
     * Set from the "order_id" intent extra in initData. It is null when the extra is absent, and
     * is then sent unchanged in both requests.
     */
    private String order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_dou);
    }

    @Override
    public void initData() {
        setTitle("支付订单");
        order_id = getIntent().getStringExtra("order_id");
        payOrder();
    }

    /**
     * A JSON "code" of 1 means success. Any other value gives a toast with the server's "msg". A
     * missing code also counts as failure, because optInt returns 0.
     */
    private void payOrder() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetHelper.rawPost("api/order/payOrder", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Falling back to errorBody lets an HTTP error reply that carries JSON still
                    // show its own msg instead of the generic failure text.
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        // The body string can be read only once. A reply that is not valid JSON
                        // throws into the catch below, which shows the generic failure toast.
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            // The pay button is made visible only after the order details arrive,
                            // so payment can't start before they have loaded.
                            payTv.setVisibility(View.VISIBLE);
                            setOrderInfo(jsonObject.optJSONObject("data"));
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取支付订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取支付订单失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // Only ConnectException, meaning the server could not be reached, gets the network
                // toast. Timeouts and all other errors get the generic message.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取支付订单失败");
                }
            }
        });
    }

    /**
     * Same request and reply handling as payOrder, plus the member id and token from User. Success
     * here leaves this screen instead of updating it.
     */
    private void scorePay() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        NetHelper.rawPost("pay/scorepay", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            Intent intent = new Intent(mContext, PaySuccActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                            // The "position" extra defaults to -1 when the launcher did not supply
                            // it. The event is posted after the success screen starts and before
                            // this activity finishes.
                            EventBus.getDefault().post(new PaySucc(getIntent().getIntExtra("position",-1)));
                            finish();
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "兑换失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "兑换失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "兑换失败");
                }
            }
        });
    }

    /**
     * optString returns an empty string for a missing key. A missing price therefore shows just
     * "￥", and a num of 3 shows "x3".
     */
    private void setOrderInfo(JSONObject json) {
        titleTv.setText(json.optString("title"));
        priceTv.setText("￥" + json.optString("price"));
        integralTv2.setText(json.optString("score"));
        sfkuanTv.setText(json.optString("total_score") + "积分");
        numTv.setText("x" + json.optString("num"));
    }

    /**
     * Only pay_tv is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.pay_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                scorePay();
                break;
        }
    }
}
