/*
 * Runs the first step of password recovery. The user enters a phone number, requests an SMS code
 * and types it in; a successful check opens UpdatePassActivity with that phone. A CountTimer
 * drives a 60-second cooldown on the send button, reported back through mTick and mFinish. The
 * cooldown is cut short whenever sending fails. onClick copies the inputs into phone and code, and
 * getCode and checkSms read those copies. Every call goes into callList so onDestroy can cancel
 * them all.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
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

/**
 * 忘记密码
 */
public class ForgetPassActivity extends IBaseActivity implements CountTimerListener {

    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.phone_parent)
    LinearLayout phoneParent;
    @BindView(R.id.code_phone)
    ClearEditText codePhone;
    @BindView(R.id.code_parent)
    LinearLayout codeParent;
    @BindView(R.id.code_tv)
    TextView codeTv;

    /**
     * Trimmed snapshots of the inputs, taken in onClick. getCode and checkSms read these instead
     * of the views.
     */
    private String phone;
    private String code;

    /**
     * Every enqueued call is appended here so that onDestroy can cancel any still running.
     */
    private List<Call> callList;

    private CountTimer countTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of it inside the base onCreate already sees
        // false.
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
    }

    @Override
    public void initData() {
        setTitle("忘记密码");
        // Created only here, so onDestroy depends on initData having run first.
        callList = new ArrayList<>(2);
        countTimer = new CountTimer();
        countTimer.setCountTimerListener(this);
        // Mirrors each field's focus onto its parent row's selected state, so the row can be
        // styled while its field has focus.
        editPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneParent.setSelected(true);
            } else {
                phoneParent.setSelected(false);
            }
        });
        codePhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                codeParent.setSelected(true);
            } else {
                codeParent.setSelected(false);
            }
        });
    }


    @OnClick({R.id.code_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                // The send button needs only a phone number, checked with Utils.noEmpty after
                // trimming.
                phone = editPhone.getText().toString().trim();
                if (!Utils.noEmpty(phone)) {
                    CustomToast.showToast(mContext, "请输入手机号");
                    return;
                }
                // The cooldown starts and the button is disabled before the request goes out, so
                // another tap cannot send again while it is pending. Error paths restore the
                // button through setCodeTv.
                countTimer.startCount(60000);
                codeTv.setEnabled(false);
                getCode();
                break;
            case R.id.next_tv:
                phone = editPhone.getText().toString().trim();
                code = codePhone.getText().toString().trim();
                if (!Utils.noEmpty(phone)) {
                    CustomToast.showToast(mContext, "请输入手机号");
                    return;
                }
                if (!Utils.noEmpty(code)) {
                    CustomToast.showToast(mContext, "请输入验证码");
                    return;
                }
                // Both fields must be non-empty before the server check; no format check happens
                // here.
                checkSms();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sendType", "reset_password");
        map.put("_ajax", "1");
        // Sent as a GET with query parameters. Unlike checkSms, no LoadDialog is shown; the
        // countdown is the only feedback.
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
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        // A code other than 1 means no SMS was sent, so the countdown stops and
                        // the button resets at once. The server msg is shown in either case.
                        if (1 != code) {
                            countTimer.cancelCountTimer();
                            setCodeTv();
                        }
                        CustomToast.showToast(mContext, object.optString("msg"));
                    } else {
                        // With no body at all, only a toast is shown and the countdown keeps
                        // running.
                        CustomToast.showToast(mContext, "发送失败");
                    }
                } catch (Exception e) {
                    countTimer.cancelCountTimer();
                    setCodeTv();
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "发送失败");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    countTimer.cancelCountTimer();
                    setCodeTv();
                    // Connection failures get their own message; every other failure shows the
                    // generic send failure.
                    if (t instanceof ConnectException) {
                        CustomToast.showToast(mContext, "网络连接失败");
                        return;
                    }
                    CustomToast.showToast(mContext, "发送失败");
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void checkSms() {
        // Both callbacks below dismiss this dialog first.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        Call<ResponseBody> call = NetHelper.rawPost("api/sms/checksms", map);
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
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        // Only code 1 moves on. The phone goes along as the "phone" extra, and
                        // this activity is not finished, so it stays on the back stack.
                        if (1 == code) {
                            Intent intent = new Intent(mContext, UpdatePassActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "验证码失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "验证码失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                    return;
                }
                CustomToast.showToast(mContext, "验证码失败");
            }
        });
    }

    /**
     * Restores the send button after a failed send. mFinish does the same after a full countdown,
     * with different text.
     */
    private void setCodeTv() {
        codeTv.setText("发送");
        codeTv.setEnabled(true);
    }


    @Override
    public void mTick(long millisUntilFinished) {
        // Shows whole seconds by integer division. For example, 59500 ms displays 59秒.
        codeTv.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void mFinish() {
        codeTv.setText("重新发送");
        codeTv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels every call made during the activity's life, including ones that already
        // completed.
        for (Call call : callList) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
        // The timer is stopped after super.onDestroy and then dropped.
        countTimer.stopCountTimer();
        countTimer = null;
    }

}
