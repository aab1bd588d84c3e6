/*
 * Log-in screen: phone and password are posted to api/member/login. On code 1 the reply's data
 * (token, info) is stored with User.setUser, the member is marked logged in and the screen
 * finishes with result 50, which MainActivity reads as a login. The extras phone and pass (from
 * RegisterActivity and UpdatePassActivity, which bring an open login screen forward with
 * SINGLE_TOP|CLEAR_TOP) fill the fields, on create and in onNewIntent. It is also where a guest
 * reaches registration and the forgotten-password screen.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.ClearEditText;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own beyond the two fields and the latest request; everything the form
 * needs comes from the intent extras or the user's typing.
 */
public class LoginActivity extends IBaseActivity {
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.edit_pass)
    ClearEditText editPass;

    /**
     * Holds the latest login request so onDestroy can cancel it; a new tap on login overwrites it
     * without cancelling the previous one.
     */
    private Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class already sees false if it reads this
        // field while it creates the screen.
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        setTitle("登录");
        // On first creation getIntent is the launching intent, so extras passed by another screen
        // prefill the form.
        fill(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so any later getIntent call returns this new intent and not the
        // one that created the activity.
        setIntent(intent);
        fill(intent);
    }

    /**
     * A field is overwritten only when Utils.noEmpty accepts its extra; otherwise it keeps
     * whatever the user has typed.
     */
    private void fill(Intent intent) {
        String phone = intent.getStringExtra("phone");
        String pass = intent.getStringExtra("pass");
        if (Utils.noEmpty(phone)) {
            editPhone.setText(phone);
        }
        if (Utils.noEmpty(pass)) {
            editPass.setText(pass);
        }
    }

    @OnClick({R.id.login_tv, R.id.register_tv, R.id.forget_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                String phone = editPhone.getText().toString().trim();
                String pass = editPass.getText().toString().trim();
                // Phone is checked before password, so a tap with both fields empty shows only the
                // phone prompt and sends nothing.
                if (!Utils.noEmpty(phone)) {
                    CustomToast.showToast(mContext, "请输入手机号");
                } else if (!Utils.noEmpty(pass)) {
                    CustomToast.showToast(mContext, "请输入密码");
                } else {
                    login(phone, pass);
                }
                break;
            case R.id.register_tv:
                // Opened on top without finishing this screen.
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.forget_tv:
                startActivity(new Intent(mContext, ForgetPassActivity.class));
                break;
        }
    }

    private void login(String phone, String pass) {
        // The loading dialog is shown before the request and dismissed in both onResponse and
        // onFailure, so every outcome closes it.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The server field is password, not pass as in the intent extras.
        map.put("password", pass);
        call = NetHelper.rawPost("api/member/login", map);
        // Retrofit runs these callbacks on the main thread on Android, so they may show toasts,
        // set the result and finish the activity directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // A non-2xx reply has no body but may carry the server's JSON in errorBody, so
                    // its msg is shown as well.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // optInt yields 0 for a missing or non-numeric code, so such a reply takes
                        // the else branch; a reply with code 2 and a msg also lands there and
                        // shows that msg.
                        if (object.optInt("code") == 1) {
                            User.setUser(object.optJSONObject("data"));
                            User.setLogin(true);
                            // The result is set before finish so the caller receives 50 instead of
                            // the default RESULT_CANCELED.
                            setResult(50);
                            finish();
                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException gets its own message; timeouts and other I/O failures fall
                // back to the generic one.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "登录失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
