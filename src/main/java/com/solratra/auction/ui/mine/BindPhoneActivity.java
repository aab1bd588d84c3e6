/*
 * Binds another phone to the logged-in member: the new phone gets an SMS code (sendType
 * bind_phone, with the same 60-second countdown as registration), and phone and code go to
 * api/member/bindPhone with the member's id and token. On success the new phone is stored in User
 * and the screen closes.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CountTimer;
import com.solratra.auction.utils.CountTimerListener;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.ClearEditText;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends IBaseActivity implements CountTimerListener {
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.code_phone)
    ClearEditText codePhone;
    @BindView(R.id.code_tv)
    TextView codeTv;

    /**
     * phone and code are read from the fields on every click, and getCode and bind send these
     * copies.
     */
    private String phone;
    private String code;
    /**
     * Every request is added here so that onDestroy can cancel any still pending; the list grows
     * by one each time a request is sent.
     */
    private List<Call> callList;
    private CountTimer countTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initData() {
        setTitle("绑定手机号");
        // callList and countTimer are created here, and onDestroy uses both.
        callList = new ArrayList<>(2);
        countTimer = new CountTimer();
        countTimer.setCountTimerListener(this);
    }

    @OnClick({R.id.code_tv, R.id.submit_tv})
    public void onClick(View view) {
        phone = editPhone.getText().toString().trim();
        code = codePhone.getText().toString().trim();
        // Both buttons need a phone, so this check comes before the switch.
        if (!Utils.noEmpty(phone)) {
            CustomToast.showToast(mContext, "请输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.code_tv:
                // The countdown starts and the button is disabled before the request, so the
                // button cannot be tapped again for 60 s unless an error resets it.
                countTimer.startCount(60000);
                codeTv.setEnabled(false);
                getCode();
                break;
            case R.id.submit_tv:
                if (!Utils.noEmpty(code)) {
                    CustomToast.showToast(mContext, "请输入验证码");
                    return;
                }
                bind();
                break;
        }
    }

    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sendType", "bind_phone");
        map.put("_ajax", "1");
        Call<ResponseBody> call = NetHelper.rawGet("api/sms/send", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    JSONObject object = new JSONObject(body.string());
                    // When the server refuses the send, the countdown stops and mFinish resets the
                    // button at once; the server's msg is shown in both cases.
                    if (object.optInt("code") != 1) {
                        countTimer.cancelCountTimer();
                        mFinish();
                    }
                    CustomToast.showToast(mContext, object.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    countTimer.cancelCountTimer();
                    mFinish();
                    CustomToast.showToast(mContext, "发送失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                countTimer.cancelCountTimer();
                mFinish();
                CustomToast.showToast(mContext, t instanceof ConnectException ? "网络连接失败" : "发送失败");
            }
        });
    }

    private void bind() {
        // The dialog is dismissed in both callbacks, first thing in onResponse, so it closes even
        // if parsing then fails.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        map.put("phone", phone);
        map.put("code", code);
        Call<ResponseBody> call = NetHelper.rawPost("api/member/bindPhone", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    JSONObject object = new JSONObject(body.string());
                    // On code 1 the new phone is stored in User before the screen closes; any
                    // other code keeps the screen and shows the server's msg.
                    if (object.optInt("code") == 1) {
                        User.setPhone(phone);
                        CustomToast.showToast(mContext, "绑定成功");
                        finish();
                    } else {
                        CustomToast.showToast(mContext, object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "绑定失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                CustomToast.showToast(mContext, t instanceof ConnectException ? "网络连接失败" : "绑定失败");
            }
        });
    }

    @Override
    public void mTick(long millisUntilFinished) {
        // Integer division drops the remainder, e.g. 59500 ms shows as 59秒.
        codeTv.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void mFinish() {
        codeTv.setText("发送");
        codeTv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity goes away, and the countdown is
        // stopped after super.onDestroy.
        for (Call call : callList) {
            call.cancel();
        }
        super.onDestroy();
        countTimer.stopCountTimer();
    }
}
