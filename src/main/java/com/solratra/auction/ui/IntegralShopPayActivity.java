/*
 * Shows one points-shop order and takes payment for it. initData reads the order id and registers
 * the WeChat API, then payOrder fetches the order details, and setOrderInfo fills the views,
 * stores pay_amount and address_id, and chooses which payment options appear. Tapping pay first
 * binds the chosen address to the order through orderAddress. On success, a positive pay_amount
 * goes through moneyPay to Alipay (pay then doPay) or WeChat (wx_pay then doWx_Pay); otherwise
 * scorePay settles the order with points. Address screens report back through onActivityResult or
 * onNewIntent, Alipay results come back through handler, and onDestroy cancels the calls recorded
 * in callList.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.solratra.auction.ui.mine.AddAddressActivity;
import com.solratra.auction.ui.mine.MineAddressActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.PayResult;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.fsyg.wxapi.WeiXApp;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 订单支付页面
 */
public class IntegralShopPayActivity extends IBaseActivity {

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.product_tv)
    TextView productTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.weix_view)
    FrameLayout weixView;
    @BindView(R.id.zhifb_view)
    FrameLayout zhifbView;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.address_view)
    View addressView;
    @BindView(R.id.jf_tv)
    TextView jfTv;
    @BindView(R.id.jine_tv)
    TextView jineTv;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.jizf_view)
    FrameLayout jizfView;

    /**
     * Order id taken from the launching intent's "orderId" extra and sent with every request this
     * screen makes.
     */
    private String orderId;
    /**
     * Set by setOrderInfo and replaced whenever an address screen reports back. An empty value
     * blocks payment in onClick, and it decides whether the address area opens the address list or
     * the add screen.
     */
    private String address_id;//收货地址id
    /**
     * Amount still owed, kept as the server's string and set in setOrderInfo. It is compared with
     * "0" to choose money payment over points, both when the options are shown and when pay is
     * confirmed.
     */
    private String pay_amount;

    /**
     * 0 selects WeChat and 1 selects Alipay in moneyPay. It starts at 0 to match weixView being
     * marked selected in setPayType.
     */
    private int payType = 0;
    /**
     * Created and registered with WeiXApp.APP_ID in initData, then used from a worker thread in
     * doWx_Pay.
     */
    private IWXAPI iwxapi;

    /**
     * Requests added here are canceled in onDestroy, so their responses are not applied to a
     * destroyed screen.
     */
    private List<Call> callList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_shop);
    }

    @Override
    public void initData() {
        setTitle("支付订单");
        // The list must exist before payOrder below adds its call to it.
        callList = new ArrayList<>();
        orderId = getIntent().getStringExtra("orderId");
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), WeiXApp.APP_ID, true);
        iwxapi.registerApp(WeiXApp.APP_ID);
        // The only request made without user action; the pay button is revealed once it succeeds.
        payOrder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to this running screen that carries a chosen address as a
        // JSON string under "address". It updates the same state as onActivityResult; if parsing
        // fails, only a toast is shown.
        if (intent != null) {
            try {
                String add = intent.getStringExtra("address");
                JSONObject json = new JSONObject(add);
                address_id = json.optString("address_id");
                // address_id has already been overwritten by now, so an empty value here leaves
                // the add link visible and keeps payment blocked.
                if (Utils.noEmpty(address_id)) {
                    addressView.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    String name = json.optString("name");
                    nameTv.setText("收件人：" + name);
                    phoneTv.setText(json.optString("phone"));
                    String address = json.optString("address");
                    addressTv.setText("收货地址：" + address);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                CustomToast.showToast(mContext, "设置收货地址失败");
            }
        }
    }

    /**
     * 获取支付订单信息
     */
    private void payOrder() {
        // Every callback path below dismisses this dialog before reading the body.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // Retrofit delivers enqueue callbacks on the Android main thread, so views are updated
        // directly inside them.
        Call<ResponseBody> call = NetHelper.rawPost("api/order/orderDetails", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // A non-success HTTP response falls back to its error body, so a JSON error
                    // message from the server still reaches the code check. A body that is not
                    // JSON throws into the catch and shows the generic failure toast.
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        // Only code 1 counts as success; any other code shows the server's msg
                        // text.
                        if (code == 1) {
                            // The pay button is made visible only here; setOrderInfo then sets
                            // pay_amount, which the pay path depends on.
                            payTv.setVisibility(View.VISIBLE);
                            JSONObject data = json.optJSONObject("data");
                            setOrderInfo(data);
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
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
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取支付订单失败");
                }
            }
        });
    }

    /**
     * 0元购使用积分支付确认订单
     */
    private void scorePay() {
        // Settles an order whose amount is not above zero by spending points, sending the member
        // id and token from User with the order id. It shows no dialog of its own and dismisses
        // the one left open by orderAddress.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        Call<ResponseBody> call = NetHelper.rawPost("pay/scorepay", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        // On success the result screen opens with the order id. A PaySucc event
                        // carries the "position" extra this screen was launched with (-1 if
                        // absent), and this screen finishes; the Alipay success branch in handler
                        // runs the same sequence.
                        if (code == 1) {
                            Intent intent = new Intent(mContext, PaySuccActivity.class);
                            intent.putExtra("order_id", orderId);
                            startActivity(intent);
                            EventBus.getDefault().post(new PaySucc(getIntent().getIntExtra("position", -1)));
                            finish();
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "支付失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "支付失败");
                }
            }
        });
    }

    /**
     * 选择收货地址
     */
    private void orderAddress() {
        // Binds address_id to the order on the server before any payment starts, so the order
        // ships to the address currently shown. On success the dialog stays up; the chained
        // payment request's callback dismisses it. Every failure path dismisses it here.
        LoadDialog.show(mContext);
        HashMap<String, String> addressMap = new HashMap<>();
        addressMap.put("address_id", address_id);
        addressMap.put("order_id", orderId);
        Call<ResponseBody> addressCall = NetHelper.rawPost("api/address/orderAddress", addressMap);
        callList.add(addressCall);
        addressCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (code == 1) {
                            // Same test as setPayType, so the path taken matches the options the
                            // user was shown: the money path when Utils.compareTo returns 1,
                            // otherwise points.
                            if (Utils.compareTo(pay_amount, "0") == 1) {
                                moneyPay();
                            } else {
                                //积分兑换时支付
                                scorePay();
                            }
                        } else {
                            LoadDialog.dismiss(mContext);
                            CustomToast.showToast(mContext, "支付失败");
                        }
                    } else {
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(mContext);
                    CustomToast.showToast(mContext, "支付失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "支付失败");
                }
            }
        });
    }

    /**
     * 设置订单信息
     */
    private void setOrderInfo(JSONObject data) throws Exception {
        //数据
        String thumb = data.optString("thumb");//商品图片
        Glide.with(mContext).load(thumb).into(imgView);//设置商品图片
        String title = data.optString("title");//商品名称
        productTv.setText(title);
        // Kept as a string and never parsed here; every numeric comparison goes through
        // Utils.compareTo.
        pay_amount = data.optString("pay_amount");//待支付金额
        String score = data.optString("score");//所需积分
        // Example: pay_amount "0" and score "500" give "￥0+500积分" here and on jfTv, "￥0" on jineTv
        // and "500积分" on jifenTv.
        priceTv.setText("￥" + pay_amount + "+" + score + "积分");
        jfTv.setText("￥" + pay_amount + "+" + score + "积分");
        jineTv.setText("￥" + pay_amount);
        jifenTv.setText(score + "积分");
        // The order may already carry an address. In that case the same fields are filled as after
        // a selection, but the street text comes from "address_details" rather than "address".
        address_id = data.optString("address_id");

        if (Utils.noEmpty(address_id)) {
            addressView.setVisibility(View.VISIBLE);
            String name = data.optString("name");
            nameTv.setText("收件人：" + name);
            phoneTv.setText(data.optString("phone"));
            String address = data.optString("address_details");
            addressTv.setText("收货地址：" + address);
        } else {
            addTv.setVisibility(View.VISIBLE);
        }

        // Must run after pay_amount is assigned above, since it reads that field.
        setPayType();
    }

    /**
     * 设置支付方式
     */
    private void setPayType() {
        // When Utils.compareTo returns 1, the WeChat and Alipay choices appear with WeChat
        // preselected to match payType 0; otherwise only the points option is shown.
        if (Utils.compareTo(pay_amount, "0") == 1) {
            weixView.setVisibility(View.VISIBLE);
            zhifbView.setVisibility(View.VISIBLE);
            weixView.setSelected(true);
        } else {
            jizfView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 付款
     */
    private void moneyPay() {
        // Reached only from orderAddress after the address is bound; payType holds the last option
        // tapped.
        if (payType == 1) {
            //支付宝支付
            pay();
        } else {
            //微信支付
            if (iwxapi == null) {
                CustomToast.showToast(mContext, "获取微信信息失败");
                return;
            }
            wx_pay();
        }
    }

    /**
     * 订单支付
     */
    private void pay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // The server returns a signed order string under data.order_str. A missing data object or
        // key throws inside the try and lands in the failure toast.
        Call<ResponseBody> call = NetHelper.rawPost("pay/alipay/orderstr", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (code == 1) {
                            JSONObject data = json.optJSONObject("data");
                            // Stored in a field because doPay reads it from its worker thread.
                            order_str = data.getString("order_str");
                            doPay();
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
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

    private String order_str;

    /**
     * 执行订单
     */
    private void doPay() {
        // payV2 blocks until the Alipay flow finishes, so it runs off the main thread. The result
        // map goes back through handler with what set to 1, the case handleMessage checks.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(IntegralShopPayActivity.this);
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

    /**
     * 微信支付
     */
    private void wx_pay() {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("order_id", orderId);
        // Fetches WeChat prepay parameters for the order with a GET. On code 1 the data object is
        // passed unchanged to doWx_Pay.
        Call<ResponseBody> call = NetHelper.rawGet("pay/wxpay/orderStr", propertyMap);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null)
                        body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (code == 1) {
                            JSONObject data = json.optJSONObject("data");
                            doWx_Pay(data);
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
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
     * 去拉起微信支付
     */
    private void doWx_Pay(final JSONObject pay) {
        // Copies the server's fields one to one into a PayReq and hands it to the WeChat app
        // through iwxapi. optString turns a missing field into an empty string, not an error. The
        // WeChat outcome does not come back through this class.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = pay.optString("appid");
                request.partnerId = pay.optString("partnerid");
                request.prepayId = pay.optString("prepayid");
                request.packageValue = pay.optString("package");
                request.nonceStr = pay.optString("noncestr");
                request.timeStamp = pay.optString("timestamp");
                request.sign = pay.optString("sign");
                iwxapi.sendReq(request);
            }
        };

        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Built as a field while the activity is created on the main thread, so Alipay results posted
     * from doPay's worker thread run where views can change and activities can start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Wraps the map returned by payV2 so its status and result values can be read
                    // by name.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商家以服务器异步通知为准
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PaySuccActivity.class);
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                        EventBus.getDefault().post(new PaySucc(getIntent().getIntExtra("position", -1)));
                        // Finishing removes this screen, so going back from the result screen does
                        // not return to a paid order.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.address_view, R.id.pay_tv, R.id.weix_view, R.id.zhifb_view, R.id.add_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_view:
            case R.id.add_tv:
                // The address block and the add link share this branch. With a known address the
                // list screen opens, otherwise the add screen. Both pass flag true and this
                // class's name, and use request code 100.
                if (Utils.noEmpty(address_id)) {
                    Intent intent = new Intent(mContext, MineAddressActivity.class);
                    intent.putExtra("flag", true);
                    intent.putExtra("className", "com.solratra.auction.ui.IntegralShopPayActivity");
                    startActivityForResult(intent, 100);
                } else {
                    //添加地址/修改地址
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("flag", true);
                    intent.putExtra("className", "com.solratra.auction.ui.IntegralShopPayActivity");
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.pay_tv:
                // Payment requires an address; orderAddress then chooses the points or money path.
                if (Utils.noEmpty(address_id)) {
                    orderAddress();
                } else {
                    CustomToast.showToast(mContext, "请添加收货地址");
                }
                break;
            case R.id.weix_view://微信
                // Only the selection and its highlight change here; nothing is sent until pay is
                // tapped.
                payType = 0;
                weixView.setSelected(true);
                zhifbView.setSelected(false);
                break;
            case R.id.zhifb_view://支付宝
                payType = 1;
                zhifbView.setSelected(true);
                weixView.setSelected(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 50 with data is treated as a new address; requestCode is not checked. A
        // parse failure shows a toast and leaves address_id unchanged.
        if (resultCode == 50 && data != null) {
            try {
                //重新选择了收货地址
                //设置收货地址信息
                String add = data.getStringExtra("address");
                JSONObject address = new JSONObject(add);
                address_id = address.optString("address_id");
                if (Utils.noEmpty(address_id)) {
                    addressView.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    String name = address.optString("name");
                    nameTv.setText("收件人：" + name);
                    phoneTv.setText(address.optString("phone"));
                    String addressDetail = address.optString("address");
                    addressTv.setText("收货地址：" + addressDetail);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                CustomToast.showToast(mContext, "设置收货地址失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels each recorded request, so no late response is parsed into this screen's views.
        for (Call call : callList) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
