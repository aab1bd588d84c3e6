/*
 * Runs the payment page for one order. It loads the member's default shipping address and the
 * order details, lets the user pick one of two payment channels, and then pays. Paying is a chain
 * of asynchronous calls that must run in order: the chosen address_id is bound to order_id on the
 * server, then a signed payment string or request for the chosen channel is fetched, then it is
 * handed to the Alipay or WeChat SDK. The fields address_id, order_id, payType and order_str carry
 * state between these steps. Success posts a PaySucc event with the caller's position extra and
 * closes the page, either through paySucc or through the local "paysucc" broadcast.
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayProductActivity extends IBaseActivity {
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.orderNum_tv)
    TextView orderNumTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.cjj_tv)
    TextView cjjTv;
    @BindView(R.id.yfze_tv)
    TextView yfzeTv;
    @BindView(R.id.check_wx)
    TextView checkWx;
    @BindView(R.id.check_zfb)
    TextView checkZfb;
    @BindView(R.id.quan_img)
    ImageView quanImg;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_view)
    View addressView;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Selected channel. 0 leads to wx_pay and 1 leads to pay. It starts at 0 to match checkWx
     * being selected in initData, and only onClick changes it.
     */
    private int payType = 0;
    private IWXAPI iwxapi;
    /**
     * Default address from the server. It is set only when getdefault answers code 1 and stays
     * null otherwise, in which case setAddress shows the add button instead.
     */
    private JSONObject addressObj;
    /**
     * Id sent by orderAddress. The pay button refuses to proceed while it is null or empty. It is
     * written by setAddress, onNewIntent and onActivityResult, so whichever ran last wins.
     */
    private String address_id;
    /**
     * Read once from the launching intent in initData and sent with every order request. A missing
     * extra leaves it null.
     */
    private String order_id;
    /**
     * Signed order string from pay/alipay/orderstr. pay assigns it before calling doPay, whose
     * worker thread reads it.
     */
    private String order_str;
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_product);
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity. Its filter admits only the local action paysucc.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("paysucc");
        localBroadcastManager.registerReceiver(broadcastReceiver , intentFilter);

    }

    @Override
    public void initData() {
        setTitle("支付订单");
        // The initial checked state mirrors payType's starting value of 0.
        checkWx.setSelected(true);
        order_id = getIntent().getStringExtra("order_id");
        // The API object is created and registered before any payment can start, so wx_pay can
        // send requests with it.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), WeiXApp.APP_ID, true);
        iwxapi.registerApp(WeiXApp.APP_ID);
        // Only orderDetail's callbacks dismiss this dialog, not defaultAdress's, so it stays up
        // until the order details arrive or fail.
        LoadDialog.show(mContext);

        // Both requests run concurrently and fill separate views, so the order in which they
        // complete does not matter.
        defaultAdress();
        orderDetail();
    }

    /**
     * Receives a picked address when this activity is reused with a new intent rather than
     * answered through onActivityResult. The "address" extra is a JSON string. A missing or
     * malformed extra throws inside the try and only shows a failure toast, keeping the previous
     * address_id. A JSON without address_id sets address_id to empty and shows the add button.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            try {
                String address = intent.getStringExtra("address");
                JSONObject addressObj = new JSONObject(address);
                address_id = addressObj.optString("address_id");
                if (Utils.noEmpty(address_id)) {
                    addressView.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    String name = addressObj.optString("name");
                    nameTv.setText("收件人：" + name);
                    phoneTv.setText(addressObj.optString("phone"));
                    String addressStr = addressObj.optString("address");
                    addressTv.setText("收货地址：" + addressStr);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                CustomToast.showToast(mContext, "设置收货地址失败");
            }

        }
    }

    /**
     * Asks for the member's default address. Whatever the outcome, setAddress runs exactly once
     * afterwards, with addressObj still null unless the server answered code 1.
     */
    private void defaultAdress() {
        HashMap<String,String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        NetHelper.rawPost("api/address/getdefault", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Falls back to the error body so a non-success HTTP reply is still parsed for
                    // its code field.
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            addressObj = jsonObject.optJSONObject("data");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try so a parse failure still updates the view, in that case
                // showing the add button.
                setAddress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAddress();
            }
        });
    }
    /**
     * Shows either the address block or the add button, depending only on whether addressObj was
     * filled. It also copies address_id, which makes the pay button usable without visiting the
     * address screens.
     */
    private void setAddress() {
        try {
            if (null != addressObj) {
                addressView.setVisibility(View.VISIBLE);
                address_id = addressObj.optString("address_id");
                String name = addressObj.optString("name");
                nameTv.setText("收件人：" + name);
                phoneTv.setText(addressObj.optString("phone"));
                String addressStr = addressObj.optString("address");
                addressTv.setText("收货地址：" + addressStr);
            } else {
                addTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the order shown on this page. A reply with code 1 fills the views through setInfo. Any
     * other code shows the server's msg, and a missing body or a parse error shows a generic
     * failure toast.
     */
    private void orderDetail() {
        HashMap<String,String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetHelper.rawPost("api/order/orderDetails", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before parsing so the dialog closes even if the code below throws.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            setInfo(jsonObject.optJSONObject("data"));
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取订单详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取订单详情失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException gets its own network message; every other failure uses the
                // generic one.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取订单详情失败");
                }
            }
        });
    }

    /**
     * Fills the order header from the details object. pay_amount is shown in both cjjTv and
     * yfzeTv. Missing keys give empty text because optString returns an empty string for absent
     * keys.
     */
    private void setInfo(JSONObject detailsObj) throws Exception{
        orderNumTv.setText("订单编号：" + detailsObj.optString("order_sn"));
        Glide.with(mContext).load(detailsObj.optString("thumb")).into(quanImg);
        titleTv.setText(detailsObj.optString("title"));
        cjjTv.setText(detailsObj.optString("pay_amount"));
        numTv.setText("x" + detailsObj.optString("num"));
        yfzeTv.setText(detailsObj.optString("pay_amount"));
    }

    /**
     * First payment step: binds the chosen address to the order. The dialog shown here stays up on
     * success and is dismissed later by the callbacks of pay or wx_pay, so it spans both requests.
     * Every failure branch here dismisses it itself.
     */
    private void orderAddress() {
        LoadDialog.show(mContext);
        HashMap<String,String> map = new HashMap<>();
        map.put("address_id", address_id );
        map.put("order_id", order_id);
        NetHelper.rawPost("api/address/orderAddress", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            // payType chooses the next request: 1 goes to pay, and any other value
                            // goes to wx_pay.
                            if (payType == 1) {
                                pay();
                            } else {
                                wx_pay();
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
     * Fetches the signed order string for the Alipay SDK. A data object without order_str makes
     * getString throw, and the catch then shows the failure toast instead of paying.
     */
    private void pay() {
        HashMap<String,String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetHelper.rawPost("pay/alipay/orderstr", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            order_str = dataObj.getString("order_str");
                            doPay();
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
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
     * Fetches the signed fields for a WeChat payment request with a GET call and passes the data
     * object to doWx_Pay when the code is 1.
     */
    private void wx_pay() {
        if (null == iwxapi) {
            CustomToast.showToast(mContext, "获取微信信息失败");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetHelper.rawGet("pay/wxpay/orderStr", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            doWx_Pay(dataObj);
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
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
     * Runs payV2 on a new thread. Its result map goes back through handler as a message with what
     * equal to 1, so the result is handled on the thread that created handler rather than on this
     * worker.
     */
    private void doPay() {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayProductActivity.this);
            Map<String, String> result = alipay.payV2(order_str, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's fields one to one into a PayReq and sends it from a new thread. This
     * method gets no result back; completion is seen only through MyBroadcastReceiver.
     */
    private void doWx_Pay(final JSONObject pay) {
        Runnable runnable = new Runnable() {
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
        Thread thread = new Thread(runnable);
        thread.start();
    }


    /**
     * One handler for every view bound with a click listener, dispatched by view id.
     */
    @OnClick({R.id.pay_tv, R.id.weix_view, R.id.zhifb_view, R.id.add_tv, R.id.address_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_tv:
                // Paying requires an address id. Without one, a toast asks the user to add an
                // address and no request is sent.
                if (Utils.noEmpty(address_id)) {
                    orderAddress();
                } else {
                    CustomToast.showToast(mContext, "请添加收货地址");
                }
                break;
            case R.id.weix_view:
                // The channel rows act as a radio pair: each sets payType and keeps exactly one
                // check view selected.
                payType = 0;
                checkWx.setSelected(true);
                checkZfb.setSelected(false);
                break;
            case R.id.zhifb_view:
                payType = 1;
                checkWx.setSelected(false);
                checkZfb.setSelected(true);
                break;
            case R.id.add_tv:
            case R.id.address_view:
                // With an address already set, the address list screen opens; otherwise the add
                // screen opens. Both get flag true, this class's name and request code 100, and
                // the chosen address comes back through onActivityResult or onNewIntent.
                if (Utils.noEmpty(address_id)) {
                    Intent intent = new Intent(mContext, MineAddressActivity.class);
                    intent.putExtra("flag", true);
                    intent.putExtra("className", "com.solratra.auction.ui.PayProductActivity");
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("flag", true);
                    intent.putExtra("className", "com.solratra.auction.ui.PayProductActivity");
                    startActivityForResult(intent, 100);
                }

                break;
        }
    }


    /**
     * Created as a field while the activity is being constructed on the main thread, so
     * handleMessage runs there and may show toasts, start activities and finish.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Matches the what value set in doPay.
                case 1: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucc();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Handles only result code 50 and does not check the request code. The "address" extra is
     * parsed the same way as in onNewIntent, with the same toast when parsing fails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 50) {
            if (null == data) {
                return;
            }
            try {
                String address = data.getStringExtra("address");
                JSONObject addressObj = new JSONObject(address);
                address_id = addressObj.optString("address_id");
                if (Utils.noEmpty(address_id)) {
                    addressView.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    String name = addressObj.optString("name");
                    nameTv.setText("收件人：" + name);
                    phoneTv.setText(addressObj.optString("phone"));
                    String addressStr = addressObj.optString("address");
                    addressTv.setText("收货地址：" + addressStr);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                CustomToast.showToast(mContext, "设置收货地址失败");
            }
        }
    }

    /**
     * Alipay success path: shows a toast, opens PaySuccActivity, posts PaySucc with the launching
     * intent's position extra (-1 if absent) and closes this page.
     */
    private void paySucc() {
        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mContext, PaySuccActivity.class);
        startActivity(intent);
        PaySucc paySucc = new PaySucc(getIntent().getIntExtra("position", -1));
        EventBus.getDefault().post(paySucc);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate. Without it, LocalBroadcastManager would keep
        // referencing the receiver and, through it, this activity.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Inner class, so getIntent and finish act on the enclosing activity. On paysucc it posts the
     * same PaySucc event as paySucc and finishes, but without the toast or PaySuccActivity.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("paysucc".equals(intent.getAction())) {
                PaySucc paySucc = new PaySucc(getIntent().getIntExtra("position", -1));
                EventBus.getDefault().post(paySucc);
                finish();
            }
        }
    }
}
