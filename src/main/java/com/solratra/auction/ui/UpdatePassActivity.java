/*
 * Sets a password, in one of two modes. From ForgetPassActivity, with the phone whose SMS code was
 * just checked: the new password goes to api/member/resetPassword, and on success the login screen
 * is opened with phone and password filled in, as after registering. From MineInfoActivity with
 * isResetPass=true: the logged-in member gives the old and the new password to
 * api/member/updatePassword, and the screen closes on success.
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

public class UpdatePassActivity extends IBaseActivity {
    @BindView(R.id.edit_old)
    ClearEditText editOld;
    @BindView(R.id.edit_pass)
    ClearEditText editPass;

    /** True when the logged-in member changes the password, false when a checked phone resets it. */
    private boolean isResetPass;
    /**
     * The phone from the intent; it is null in change mode, where it is not sent.
     */
    private String phone;
    /**
     * The new password from the last submit, kept so that done() can pass it to the login screen.
     */
    private String pass;
    /**
     * The latest request, cancelled in onDestroy.
     */
    private Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);
    }

    @Override
    public void initData() {
        // A missing extra means reset mode.
        isResetPass = getIntent().getBooleanExtra("isResetPass", false);
        phone = getIntent().getStringExtra("phone");
        setTitle(isResetPass ? "修改密码" : "设置新密码");
        // The old-password field is shown, and required, only in change mode.
        editOld.setVisibility(isResetPass ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.submit_tv)
    public void onClick(View view) {
        // Both values are trimmed first, so surrounding spaces are neither checked nor sent.
        String old = editOld.getText().toString().trim();
        pass = editPass.getText().toString().trim();
        // The old password is checked before the new one, so with both empty the toast asks for
        // the old one.
        if (isResetPass && !Utils.noEmpty(old)) {
            CustomToast.showToast(mContext, "请输入原密码");
            return;
        }
        if (!Utils.noEmpty(pass)) {
            CustomToast.showToast(mContext, "请输入新密码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("password", pass);
        // Change mode names the member by member_id and token and adds old_password; reset mode
        // sends only the phone with the new password.
        if (isResetPass) {
            map.put("member_id", User.getMemberId());
            map.put("token", User.getToken());
            map.put("old_password", old);
            call = NetHelper.rawPost("api/member/updatePassword", map);
        } else {
            map.put("phone", phone);
            call = NetHelper.rawPost("api/member/resetPassword", map);
        }
        // The loading dialog shows once the request is built, and each callback dismisses it
        // first.
        LoadDialog.show(mContext);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    // An error response's body is read too, so the server's msg is shown for HTTP
                    // errors as well.
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // Only code 1 counts as success; any other code shows the server's msg.
                        if (object.optInt("code") == 1) {
                            CustomToast.showToast(mContext, "密码修改成功");
                            done();
                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "密码修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "密码修改失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A failed connection gets its own message; timeouts and other errors get the
                // generic one.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "密码修改失败");
                }
            }
        });
    }

    private void done() {
        // Change mode closes the screen; reset mode goes on to the login screen with the phone and
        // password as extras.
        if (isResetPass) {
            finish();
            return;
        }
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pass", pass);
        // If a LoginActivity is already in the task, CLEAR_TOP removes the activities above it,
        // and SINGLE_TOP gives this intent to that instance's onNewIntent instead of making a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call stays null until the first submit.
        if (call != null) {
            call.cancel();
        }
    }
}
