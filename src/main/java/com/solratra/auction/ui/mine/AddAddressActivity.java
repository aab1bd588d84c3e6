/*
 * Screen for creating or editing a delivery address, optionally handing the saved address back to
 * another screen. initData reads the intent: an address_id switches to edit mode and loads the
 * address through getFind, whose result fills the form via setAddress; getCity then resolves
 * region codes on a worker thread and the handler shows the names on the main thread. The region
 * popup's callback and setAddress both write the three shared region codes that verifyInput checks
 * and addAddress sends. Every request is kept in callList so onDestroy can cancel whatever is
 * still running.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.selectaddress.manager.AddressManager;
import com.solratra.auction.widget.selectaddress.views.SelectAddressPop;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加地址界面
 */
public class AddAddressActivity extends IBaseActivity {
    @BindView(R.id.area_edit)
    TextView areaEdit;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.set_normal)
    LinearLayout setNormal;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.street_edit)
    EditText streetEdit;
    /**
     * Created in onCreate; its selection callback and its setAddress call are the two ways the
     * region codes are filled.
     */
    private SelectAddressPop pop;
    /**
     * provinceCode, cityCode and areaCode are written by the popup callback or by setAddress and
     * read by verifyInput, addAddress and the handler, including from the worker thread started in
     * getCity.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String name;
    private String phone;
    private String street;
    /**
     * 1 when the set_normal view is selected, otherwise 0; sent as the "default" parameter.
     */
    private int defaultAddr;
    /**
     * Non-empty means edit mode: it selects the title, triggers getFind and is sent with the save
     * request.
     */
    private String address_id;
    /**
     * Holds every enqueued request; it is created in initData, so onDestroy relies on initData
     * having run.
     */
    private List<Call> callList;
    /**
     * Fully qualified name of the activity that backPay starts when flag is true.
     */
    private String className;
    private boolean flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        pop = new SelectAddressPop();
        // Runs when the user finishes picking a region; the codes are stored first so getAddress
        // and a later save both see the same values.
        pop.setSelectAddresFinish((province, city, area) -> {
            provinceCode = province;
            cityCode = city;
            areaCode = area;
            String address = AddressManager.getInstance().getAddress(provinceCode, cityCode, areaCode);
            areaEdit.setText(address);
        });
    }

    @Override
    public void initData() {
        // Only getFind and addAddress add to this list; repeated saves keep adding entries, so the
        // initial capacity is just a starting size.
        callList = new ArrayList<>(2);
        address_id = getIntent().getStringExtra("address_id");
        className = getIntent().getStringExtra("className");
        flag = getIntent().getBooleanExtra("flag", false);//判断跳转到订单界面，还是地址管理界面
        if (flag) {
            saveTv.setText("保存并使用");
        }
        // The title and the load request both depend on whether an address_id came in the intent;
        // with none, the form starts empty.
        if (Utils.noEmpty(address_id)) {
            setTitle("编辑收货地址");
            getFind();
        } else {
            setTitle("新增收货地址");
        }
    }

    private void getFind() {
        // The dialog shown here is dismissed on every path of both callbacks.
        LoadDialog.show(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", address_id);
        Call<ResponseBody> call = NetHelper.rawPost("api/address/getFind", params);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody = response.body();
                    // Falls back to the error body so a non-2xx reply that still carries a JSON
                    // message is parsed like a normal one.
                    if (responseBody == null) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject obj = new JSONObject(responseBody.string());
                        // Only code 1 counts as success; any other code shows the server's msg
                        // text.
                        if (obj.optInt("code") == 1) {
                            setAddress(obj.optJSONObject("data"));
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                        }
                    } else {
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "获取收货地址失败");
                    }
                } catch (Exception e) {
                    LoadDialog.dismiss(mContext);
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取收货地址失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException gets its own network message; every other failure shows the
                // generic load-failed text.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取收货地址失败");
                }
            }
        });
    }

    private void addAddress() {
        LoadDialog.show(mContext);
        HashMap params = new HashMap<>();
        // address_id is sent only in edit mode, so the same endpoint serves both new and edited
        // addresses.
        if (Utils.noEmpty(address_id)) {
            params.put("address_id", address_id);
        }
        params.put("member_id", User.getMemberId());
        params.put("name", name);
        params.put("phone", phone);
        params.put("province", provinceCode);
        params.put("city", cityCode);
        params.put("county", areaCode);
        params.put("address", street);
        // The fields sent here are the values verifyInput just trimmed and checked, not a fresh
        // read of the form.
        params.put("default", defaultAddr);
        Call<ResponseBody> call = NetHelper.rawPost("api/address/addAddress", params);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        responseBody = response.errorBody();
                    }
                    if (responseBody != null) {
                        JSONObject obj = new JSONObject(responseBody.string());
                        if (obj.optInt("code") == 1) {
                            // With flag set, the id returned in data is passed to backPay;
                            // otherwise the screen ends with result code 50 for its caller.
                            if (flag) {
                                backPay(obj.optString("data"));
                            } else {
                                setResult(50);
                                CustomToast.showToast(mContext, "保存成功");
                                finish();
                            }
                        } else {
                            CustomToast.showToast(mContext, obj.optString("msg"));
                        }
                    } else {
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "保存失败");
                    }
                } catch (Exception e) {
                    LoadDialog.dismiss(mContext);
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "保存失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "保存失败");
                }
            }
        });
    }

    /**
     * Stores the codes before getCity so the worker thread and the handler read the loaded values.
     */
    private void setAddress(JSONObject data) {
        provinceCode = data.optString("province");
        cityCode = data.optString("city");
        areaCode = data.optString("county");
        getCity();
        name = data.optString("name");
        nameEdit.setText(name);
        // Moves the cursor to the end of the loaded text; optString returns an empty string for a
        // missing key, so the length is 0 rather than a null dereference.
        nameEdit.setSelection(name.length());
        phone = data.optString("phone");
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
        street = data.optString("address");
        streetEdit.setText(street);
        streetEdit.setSelection(street.length());
        defaultAddr = data.optInt("default");
        // Any value other than 1, including a missing key read as 0, leaves the default toggle
        // off.
        if (defaultAddr == 1) {
            setNormal.setSelected(true);
        } else {
            setNormal.setSelected(false);
        }
    }

    /**
     * pop.setAddress runs on a new thread, and only afterwards does the handler update the area
     * text on the main thread. If it throws, no message is sent and the area text is left
     * unchanged.
     */
    private void getCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pop.setAddress(provinceCode, cityCode, areaCode);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 地址数据加载完成后在主线程更新地区显示
    private Handler handler = new Handler() {

        // The message contents are ignored; any message rebuilds the area text from the current
        // codes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String address = AddressManager.getInstance().getAddress(provinceCode, cityCode, areaCode);
            areaEdit.setText(address);
        }

    };

    /**
     * One handler for the three annotated ids, dispatched by the clicked view's id.
     */
    @OnClick({R.id.save_tv, R.id.area_edit, R.id.set_normal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_edit:
                pop.show(getFragmentManager(), "address");
                break;
            case R.id.save_tv:
                if (verifyInput()) {
                    addAddress();
                }
                break;
            case R.id.set_normal:
                // The selected state is the only record of the default choice until verifyInput
                // turns it into 0 or 1.
                setNormal.setSelected(!setNormal.isSelected());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast. Fields read before that
     * point are already stored; for example, an empty phone returns false after name has been
     * updated. The region check comes last, so a form with all text filled but no region chosen
     * fails only at that step.
     */
    private boolean verifyInput() {
        name = nameEdit.getText().toString().trim();
        if (!Utils.noEmpty(name)) {
            CustomToast.showToast(mContext, "请填写收货人姓名");
            return false;
        }
        phone = phoneEdit.getText().toString().trim();
        if (!Utils.noEmpty(phone)) {
            CustomToast.showToast(mContext, "请填写收货人联系方式");
            return false;
        }
        street = streetEdit.getText().toString().trim();
        if (!Utils.noEmpty(street)) {
            CustomToast.showToast(mContext, "请填写街道，楼牌号等");
            return false;
        }
        defaultAddr = 0;
        if (setNormal.isSelected()) {
            defaultAddr = 1;
        }
        if (!Utils.noEmpty(provinceCode) || !Utils.noEmpty(cityCode) || !Utils.noEmpty(areaCode)) {
            CustomToast.showToast(mContext, "请选择地区");
            return false;
        }
        return true;
    }

    /**
     * Builds the JSON the target activity receives; the address text is the shown area text
     * followed directly by the street, with no separator.
     */
    private void backPay(String id) {
        try {
            JSONObject address = new JSONObject();
            address.put("address_id", id);
            address.put("name", name);
            address.put("phone", phone);
            address.put("address", areaEdit.getText() + street);
            Intent intent = new Intent();
            intent.setClassName(this, className);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of className in this task
            // forward and removes the activities above it, this screen included, instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("address", address.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still in flight when the screen is destroyed; cancelling an already
        // finished call has no further effect.
        for (Call c : callList) {
            if (c != null) {
                c.cancel();
            }
        }
        super.onDestroy();
    }

}
