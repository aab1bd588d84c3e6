/*
 * Lets the user pay an order with either WeChat Pay or Alipay. initData reads the order id and
 * calls payOrder, which fills in the order summary and reveals the pay button. Tapping that button
 * fetches a payment payload for the chosen channel and hands it to the matching SDK. An Alipay
 * result comes back through the handler, while WeChat success is only seen as a local "paysucc"
 * broadcast. Both paths post a PaySucc event carrying the caller's "position" extra and close the
 * screen.
 */
package com.solratra.auction.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.PaySucc;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.PayResult;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.fsyg.wxapi.WeiXApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayVoucherActivity extends IBaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.zdou_tv)
    TextView zdouTv;
    @BindView(R.id.sfkuan_tv)
    TextView sfkuanTv;
    @BindView(R.id.check_wx)
    TextView checkWx;
    @BindView(R.id.check_zfb)
    TextView checkZfb;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.type_tv)
    TextView typeTv;

    private String order_id;
    /**
     * Assigned in pay() from the server response and read by doPay, so doPay must only run after
     * that assignment.
     */
    private String order_str;
    private IWXAPI iwxapi;

    /**
     * Selected channel: 0 is WeChat, the default that matches checkWx being preselected in
     * initData, and 1 is Alipay. onClick reads it when the pay button is tapped.
     */
    private int payType = 0;

    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_voucher);
        // The receiver is registered here and removed in onDestroy, so "paysucc" broadcasts are
        // heard for the activity's whole lifetime, not only while it is visible.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter("paysucc");
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void initData() {
        setTitle("支付订单");

        checkWx.setSelected(true);

        // The WeChat API object is created and registered with WeiXApp.APP_ID before any payment
        // request; onClick refuses WeChat payment while it is null.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), WeiXApp.APP_ID, true);
        iwxapi.registerApp(WeiXApp.APP_ID);

        order_id = getIntent().getStringExtra("order_id");
        // 获取支付券名称
        typeTv.setText(User.getVirtual_name());
        // The order is fetched at once; payTv is made visible only when this request succeeds.
        payOrder();
    }

    /**
     * 获取订单信息
     */
    private void payOrder() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        Call<ResponseBody> call = NetHelper.rawPost("api/order/payOrder", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // A failed HTTP response carries its JSON in the error body, so that body is
                    // parsed instead and its code and msg are handled the same way.
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        // A code of 1 means success. A missing code reads as 0 through optInt,
                        // counts as failure, and shows the server's msg.
                        if (obj.optInt("code") == 1) {
                            payTv.setVisibility(View.VISIBLE);
                            JSONObject data = obj.optJSONObject("data");
                            setOrderInfo(data);
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取支付订单失败");
                    }
                } catch (Exception e) {
                    // Any exception here, such as unparsable JSON or an error inside setOrderInfo,
                    // ends in the same generic failure toast.
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取支付订单失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // Only connection failures get the network message; any other failure, including a
                // timeout, gets the generic text.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取支付订单失败");
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void pay() {
        // Asks the server for the Alipay order string for order_id, then starts the SDK through
        // doPay; the dialog shown here is dismissed in either callback.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        Call<ResponseBody> call = NetHelper.rawPost("pay/alipay/orderstr", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        if (obj.optInt("code") == 1) {
                            JSONObject data = obj.optJSONObject("data");
                            // getString throws when "order_str" is absent, and a null data object
                            // throws too; both land in the catch, so doPay runs only after a
                            // string was stored.
                            order_str = data.getString("order_str");
                            doPay();
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "订单支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "订单支付失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "订单支付失败");
                }
            }
        });
    }

    /**
     * Fetches the WeChat payment parameters for order_id with a GET request and passes the data
     * object to doWx_Pay when code is 1.
     */
    private void wx_pay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        Call<ResponseBody> call = NetHelper.rawGet("pay/wxpay/orderStr", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        if (obj.optInt("code") == 1) {
                            JSONObject data = obj.optJSONObject("data");
                            doWx_Pay(data);
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "订单支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "订单支付失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "订单支付失败");
                }
            }
        });
    }

    /**
     * Copies the server's lower-case keys into a PayReq and sends it through iwxapi on a new
     * thread. optString turns any missing key into an empty string. No result is returned here;
     * this activity learns of success only through MyBroadcastReceiver.
     */
    private void doWx_Pay(final JSONObject pay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //封装请求参数
                PayReq req = new PayReq();
                //微信分配的公众号ID
                req.appId = pay.optString("appid");
                //微信支付分配的商户号
                req.partnerId = pay.optString("partnerid");
                //预支付订单号
                req.prepayId = pay.optString("prepayid");
                //商家根据财付通文档填写的数据和签名
                req.packageValue = pay.optString("package");
                //随机字符串
                req.nonceStr = pay.optString("noncestr");
                //时间戳
                req.timeStamp = pay.optString("timestamp");
                //签名
                req.sign = pay.optString("sign");

                //调起微信支付
                iwxapi.sendReq(req);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 设置订单
     *
     * @param data
     */
    private void setOrderInfo(JSONObject data) {
        // 标题
        titleTv.setText(data.optString("title"));
        // 价格
        priceTv.setText("￥" + data.optString("price"));
        // 实付款
        sfkuanTv.setText("￥" + data.optString("total_amount"));
        // 数量
        String num = data.optString("num");
        // For num "3" the label reads "x3"; a missing num shows just "x".
        numTv.setText("x" + num);
        // Z豆
        String coin = data.optString("coin");
        // The Z-bean figure comes from Utils.mul over the same num string and the per-item coin
        // string, with 0 passed as the third argument.
        zdouTv.setText(Utils.mul(num, coin, 0));
    }

    /**
     * Built with the default constructor on the main thread, so it uses the main looper.
     * handleMessage can therefore update the UI and start activities, while doPay's worker thread
     * only posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only code sent, by doPay; any other message is ignored.
            if (1 == msg.what) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 *  对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Only the exact status string "9000" counts as success; any other status
                    // shows the failure toast and leaves this screen open for another try.
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    // 支付成功，跳转到支付成功页面
                    startActivity(new Intent(mContext, PaySuccActivity.class));
                    // Listeners receive the caller's "position" extra, or -1 when the intent had
                    // none.
                    EventBus.getDefault().post(new PaySucc(getIntent().getIntExtra("position", -1)));
                    finish();
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 调用支付宝支付sdk
     *
     */
    private void doPay() {
        // payV2 returns the result map only when the Alipay flow ends, so it runs off the main
        // thread and the map is handed back through handler with what = 1.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PayVoucherActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(order_str, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @OnClick({R.id.weix_view, R.id.zhifb_view, R.id.pay_tv})
    public void onClick(View view) {
        // The two channel rows only change payType and the selection marks; payment starts only
        // from pay_tv.
        switch (view.getId()) {
            case R.id.weix_view:
                payType = 0;
                checkWx.setSelected(true);
                checkZfb.setSelected(false);
                break;
            case R.id.zhifb_view:
                payType = 1;
                checkZfb.setSelected(true);
                checkWx.setSelected(false);
                break;
            case R.id.pay_tv:
                if (payType == 1) {
                    pay();
                } else {
                    // iwxapi is assigned in initData; until then WeChat payment is refused with a
                    // toast.
                    if (iwxapi == null) {
                        CustomToast.showToast(mContext, "获取微信信息失败");
                        return;
                    }
                    wx_pay();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Declared as an inner class so it can call this activity's getIntent and finish. On "paysucc"
     * it posts the same PaySucc event as the Alipay path and closes the screen, but does not open
     * PaySuccActivity.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("paysucc".equals(intent.getAction())) {
                EventBus.getDefault().post(new PaySucc(getIntent().getIntExtra("position", -1)));
                finish();
            }

        }
    }

}
