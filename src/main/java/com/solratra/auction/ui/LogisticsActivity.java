/*
 * Shows the courier details for one order and lets the user choose its delivery address while the
 * order is still unshipped. initData reads order_id and calls courier(), which posts to
 * api/order/courier, fills the courier fields and image, then hands the same data object to
 * setAddress. When the order carries no complete address and its status is "未发货", defaultAdress
 * fetches the member's default address and passes it to setDefaultAddress. Clicking the address
 * area opens another screen for a result; an address coming back through onActivityResult or
 * onNewIntent refreshes the views and is posted by orderAddress. The shared field address_id
 * decides which screen a click opens and which address is saved, and every request is kept in
 * callList so onDestroy can cancel it.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.mine.AddAddressActivity;
import com.solratra.auction.ui.mine.MineAddressActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.bumptech.glide.Glide;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 物流信息
 */
public class LogisticsActivity extends IBaseActivity {
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.status_text)
    TextView statusTv;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_view)
    RelativeLayout addressView;
    /**
     * Read once in initData and sent by both courier and orderAddress, so it ties the whole screen
     * to a single order.
     */
    private String order_id;
    /**
     * Every enqueued request is appended here. The list is created in initData before the first
     * request, because courier and the other request methods add to it straight away.
     */
    private List<Call> callList;
    /**
     * Filled from add_id in the courier data, from the default address, or from an address the
     * user picked. A non-empty value makes a click open the address list; an empty one opens the
     * add-address form.
     */
    private String address_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);

    }

    @Override
    public void initData() {
        setTitle("物流信息");
        callList = new ArrayList<>();
        Intent intent = this.getIntent();
        order_id = intent.getStringExtra("order_id");
        // Runs last, after order_id and callList are set, because the request uses the one and is
        // stored in the other.
        courier();
    }

    /**
     * 获取物流详情
     */
    private void courier() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        Call<ResponseBody> call = NetHelper.rawPost("api/order/courier", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null on a non-2xx status, so errorBody is parsed instead.
                // Only a code of 1 counts as success; a missing code reads as 0 through optInt and
                // shows the server's msg.
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    body = body == null ? response.errorBody() : body;
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        int code = obj.optInt("code");
                        if (code == 1) {
                            // If data is absent, the optString call below throws, and the catch
                            // shows the generic failure toast.
                            JSONObject data = obj.optJSONObject("data");
                            String courier_number = data.optString("courier_number");
                            String courier_name = data.optString("courier_name");
                            String process = data.optString("process");
                            orderTv.setText(courier_number);
                            companyTv.setText(courier_name);
                            // optString returns "" for a missing key, so a missing process leaves
                            // the status blank instead of showing "null".
                            statusTv.setText("" + process);
                            String thumb = data.optString("thumb");
                            String img_url = data.optString("img_url");
                            Glide.with(mContext).load(Utils.getImgUrl(img_url, thumb)).into(imgV);
                            // The whole data object is passed on, because it carries the address
                            // keys (add_name, add_phone, add_information, add_id) as well as the
                            // courier fields.
                            setAddress(data, process);
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                            return;
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取物流信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取物流信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException means the server could not be reached and gets its own
                // message; any other throwable gets the generic failure text.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取物流信息失败");
                }

            }
        });
    }

    private void setAddress(final JSONObject addData, String process) {
        if (addData == null) {
            return;
        }
        String add_name = "";
        String add_phone = "";
        String add_information = "";
        try {
            add_name = addData.optString("add_name");
            add_phone = addData.optString("add_phone");
            add_information = addData.optString("add_information");
            address_id = addData.optString("add_id");

            // Any status other than exactly "未发货" locks the address: disabled views do not deliver
            // clicks, and the arrow hint is hidden.
            if (!"未发货".equals(process)) {
                addressView.setEnabled(false);
                addressTv.setEnabled(false);
                moreImg.setVisibility(View.GONE);
            }

            // All three fields must be non-empty. For example, a name and phone with an empty
            // add_information take the else branch.
            if (Utils.noEmpty(add_name) && Utils.noEmpty(add_phone) && Utils.noEmpty(add_information)) {
                addressView.setVisibility(View.VISIBLE);
                nameTv.setText("收件人：" + add_name);
                phoneTv.setText(add_phone);
                addressTv.setText("收件地址：" + add_information);
            }else{
                // The fallback runs only for unshipped orders. A shipped order with an incomplete
                // address keeps whatever the layout shows.
                if ("未发货".equals(process)) {
                    defaultAdress();
                }

            }
        } catch (Exception e) {
            // A failure while reading or showing the address gets the same unshipped-only fallback
            // as an incomplete address.
            if ("未发货".equals(process)) {
                defaultAdress();
            }
        }
    }

    /**
     * 获取默认收货地址
     */
    private void defaultAdress() {
        HashMap<String, String> map = new HashMap<>();
        // The default address is looked up for the logged-in member, not for the order.
        map.put("member_id", User.getMemberId());
        Call<ResponseBody> call = NetHelper.rawPost("api/address/getdefault", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    body = body == null ? response.errorBody() : body;
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        int code = obj.optInt("code");
                        // Only code 1 stores the data. Otherwise addressObj keeps its previous
                        // value, which is null on first use.
                        if (code == 1) {
                            addressObj = obj.optJSONObject("data");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, a non-1 code, and parse errors alike, so the address area is
                // always settled one way or another.
                setDefaultAddress(addressObj);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setDefaultAddress(addressObj);
            }
        });
    }

    /**
     * 设置收货地址
     */
    private void orderAddress() {
        // Links the currently selected address_id to this order on the server. It is called only
        // after the views already show the picked address.
        HashMap<String, String> map = new HashMap<>();
        map.put("address_id", address_id);
        map.put("order_id", order_id);
        Call<ResponseBody> call = NetHelper.rawPost("api/address/orderAddress", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    body = body == null ? response.errorBody() : body;
                    if (body != null) {
                        JSONObject obj = new JSONObject(body.string());
                        int code = obj.optInt("code");
                        // Only code 1 reports success. The views filled before this request are
                        // left as they are when it fails.
                        if (code == 1) {
                            CustomToast.showToast(mContext, "设置收货地址成功");
                        } else {
                            CustomToast.showToast(mContext, "设置收货地址失败");
                            return;
                        }
                    } else {
                        CustomToast.showToast(mContext, "设置收货地址失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "设置收货地址失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "设置收货地址失败");
                }

            }
        });
    }

    /**
     * The default-address payload uses the keys name, phone and address, not the add_* keys of the
     * courier data.
     */
    private void setDefaultAddress(JSONObject addData) {
        // With no default address, the add button is made visible and nothing else changes. The
        // null check guards against views that are no longer bound.
        if (addData == null) {
            if (addTv != null) {
                addTv.setVisibility(View.VISIBLE);
            }
            return;
        }
        String add_name = "";
        String add_phone = "";
        String add_information = "";
        try {
            add_name = addData.optString("name");
            add_phone = addData.optString("phone");
            add_information = addData.optString("address");
            if (Utils.noEmpty(add_name) && Utils.noEmpty(add_phone) && Utils.noEmpty(add_information)) {
                addressView.setVisibility(View.VISIBLE);
                nameTv.setText("收件人：" + add_name);
                phoneTv.setText(add_phone);
                addressTv.setText("收件地址：" + add_information);
                // When this runs from defaultAdress, the addressObj field is the same object as
                // addData, so the id comes from that default address.
                address_id = addressObj.optString("address_id");
            } else {
                addTv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            addTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both views share one path. Request code 100 is used, and flag=true plus this class's name
     * are passed to whichever address screen is opened.
     */
    @OnClick({R.id.add_tv, R.id.address_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
            case R.id.address_view:
                if (Utils.noEmpty(address_id)) {
                    Intent intent = new Intent(mContext, MineAddressActivity.class);
                    intent.putExtra("flag", true);
                    String className = "com.solratra.auction.ui.LogisticsActivity";
                    intent.putExtra("className", className);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("flag", true);
                    String className = "com.solratra.auction.ui.LogisticsActivity";
                    intent.putExtra("className", className);
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last successful getdefault response. It is written only in defaultAdress's
     * callback.
     */
    private JSONObject addressObj;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                String json = intent.getStringExtra("address");
                JSONObject addressObj = new JSONObject(json);
                address_id = addressObj.optString("address_id");
                // An empty address_id shows the add button, keeps the old name, phone and address
                // texts, and posts nothing.
                if (Utils.noEmpty(address_id)) {
                    addressView.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    String name = addressObj.optString("name");
                    nameTv.setText("收件人：" + name);
                    String phone = addressObj.optString("phone");
                    phoneTv.setText(phone);
                    String address = addressObj.optString("address");
                    addressTv.setText("收货地址：" + address);
                    orderAddress();
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Malformed JSON in the extra lands here, and nothing is posted.
                CustomToast.showToast(mContext, "设置收货地址失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 50 is handled, and requestCode is not checked, so any launched screen
        // returning 50 with an address is applied.
        if (resultCode == 50) {
            if (data != null) {
                try {
                    String json = data.getStringExtra("address");
                    JSONObject addressObj = new JSONObject(json);
                    address_id = addressObj.optString("address_id");
                    if (Utils.noEmpty(address_id)) {
                        addressView.setVisibility(View.VISIBLE);
                        addTv.setVisibility(View.GONE);
                        String name = addressObj.optString("name");
                        nameTv.setText("收件人：" + name);
                        String phone = addressObj.optString("phone");
                        phoneTv.setText(phone);
                        String address = addressObj.optString("address");
                        addressTv.setText("收货地址：" + address);
                        orderAddress();
                    } else {
                        addTv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    CustomToast.showToast(mContext, "设置收货地址失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request this screen started, whether it has finished or not, before the
        // activity is torn down.
        for (Call call : callList) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
