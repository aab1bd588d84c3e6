/*
 * Registration screen that collects phone, SMS code and password, requests a verification code,
 * submits the account, and then hands phone and password to LoginActivity. Tapping the code button
 * starts a 60-second CountTimer that reports back through mTick and mFinish, disables the button
 * and sends the SMS request. Any failure of that request cancels the timer and restores the
 * button. Both requests read the body, or failing that the error body, as JSON and treat code 1 as
 * success. The phone, code and pass fields are shared between click handling and the request
 * builders, so they are read from the inputs just before each request.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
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
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends IBaseActivity implements CountTimerListener {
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
    @BindView(R.id.edit_pass)
    ClearEditText editPass;
    @BindView(R.id.pass_parent)
    LinearLayout passParent;
    @BindView(R.id.agree_check)
    ImageView agreeCheck;

    /**
     * Created in initData and dropped in onDestroy; it drives the code button's label through
     * mTick and mFinish. A code request answered after onDestroy finds it null.
     */
    private CountTimer countTimer;

    private String phone;
    private String code;
    private String pass;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        whiteStatus=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initData() {
        setTitle("注册");
        countTimer = new CountTimer();
        countTimer.setCountTimerListener(this);
        // The box starts selected, so the agreement check in verifyInput passes unless the user
        // unticks it.
        agreeCheck.setSelected(true);
        // Highlights the wrapping row while its field has focus; the next two listeners do the
        // same for the code and password rows.
        editPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                phoneParent.setSelected(true);
            } else {
                phoneParent.setSelected(false);
            }
        });
        codePhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                codeParent.setSelected(true);
            } else {
                codeParent.setSelected(false);
            }
        });
        editPass.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                passParent.setSelected(true);
            } else {
                passParent.setSelected(false);
            }
        });
    }

    @OnClick({R.id.register_tv,R.id.code_tv,R.id.agree_check,R.id.agree_view})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.agree_check:
                // The selected state doubles as the checked flag that verifyInput reads.
                agreeCheck.setSelected(!agreeCheck.isSelected());
                break;
            case R.id.agree_view:
                Intent intent=new Intent(mContext,AgreementActivity.class);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            case R.id.code_tv:
                // Phone is read here as well, because a code can be requested before verifyInput
                // ever runs.
                phone=editPhone.getText().toString().trim();
                if (!Utils.noEmpty(phone)){
                    CustomToast.showToast(mContext,"请输入手机号");
                    return;
                }
                // Started and the button disabled before the request, so repeated taps cannot send
                // again while the countdown runs.
                countTimer.startCount(60000L);
                codeTv.setEnabled(false);
                getCode();
                break;
            case R.id.register_tv:
                if (verifyInput()){
                    register();
                }
                break;
        }
    }

    private boolean verifyInput() {
        // Checks run in order: agreement, phone, code, password. The first failure shows its toast
        // and returns false, so only one message appears.
        phone=editPhone.getText().toString().trim();
        code=codePhone.getText().toString().trim();
        pass=editPass.getText().toString().trim();
        if (!agreeCheck.isSelected()){
            CustomToast.showToast(mContext,"请阅读并同意用户协议");
            return false;
        }
        else if (!Utils.noEmpty(phone)){
            CustomToast.showToast(mContext,"请输入手机号");
            return false;
        }else if (!Utils.noEmpty(code)){
            CustomToast.showToast(mContext,"请输入验证码");
            return false;
        }else if (!Utils.noEmpty(pass)){
            CustomToast.showToast(mContext,"请输入密码");
            return false;
        }
        return true;
    }


    @Override
    public void mTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms remaining shows as 59秒.
        codeTv.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void mFinish() {
        codeTv.setText("发送");
        codeTv.setEnabled(true);
    }

    /**
     * Same reset as mFinish, used when a send fails so the user can retry without waiting out the
     * countdown.
     */
    private void setCodeTv(){
        codeTv.setText("发送");
        codeTv.setEnabled(true);
    }

    private void getCode(){
        HashMap<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("sendType","register");
        params.put("_ajax","1");
        Call<ResponseBody> call=NetHelper.rawGet("api/sms/send",params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body=response.body();
                    // Falls back to the error body so a server message on a non-2xx response still
                    // reaches the user.
                    if (body==null){
                        body=response.errorBody();
                    }
                    if (body!=null){
                        String result=body.string();
                        JSONObject object=new JSONObject(result);
                        // Any code other than 1, including a missing one that optInt reads as 0,
                        // ends the countdown early. The msg text is shown on success too.
                        if (object.optInt("code")!=1){
                            if (countTimer!=null) countTimer.cancelCountTimer();
                            setCodeTv();
                        }
                        CustomToast.showToast(RegisterActivity.this,object.optString("msg"));
                    }else{
                        CustomToast.showToast(RegisterActivity.this,"发送失败");
                    }
                } catch (Exception e) {
                    if (countTimer!=null) countTimer.cancelCountTimer();
                    setCodeTv();
                    e.printStackTrace();
                    CustomToast.showToast(RegisterActivity.this,"发送失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (countTimer!=null) countTimer.cancelCountTimer();
                setCodeTv();
                if (t instanceof ConnectException){
                    CustomToast.showToast(RegisterActivity.this,"网络连接失败");
                }else{
                    CustomToast.showToast(RegisterActivity.this,"发送失败");
                }
            }
        });
    }

    private void register(){
        // Stays up until one of the callbacks dismisses it.
        LoadDialog.show(mContext);
        HashMap<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);
        params.put("password",pass);
        params.put("_ajax","1");
        Call<ResponseBody> call=NetHelper.rawPost("api/member/register",params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed first, so the dialog closes whatever the outcome.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body=response.body();
                    if (body==null){
                        body=response.errorBody();
                    }
                    if (body!=null){
                        String result=body.string();
                        JSONObject object=new JSONObject(result);
                        // On success, LoginActivity receives phone and password. With CLEAR_TOP
                        // plus SINGLE_TOP, an existing LoginActivity in the task is brought
                        // forward and given this intent, and the activities above it, including
                        // this one, are finished.
                        if (object.optInt("code")==1){
                            Intent intent=new Intent(mContext,LoginActivity.class);
                            intent.putExtra("phone",phone);
                            intent.putExtra("pass",pass);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else{
                            CustomToast.showToast(RegisterActivity.this,object.optString("msg"));
                        }
                    }else{
                        CustomToast.showToast(RegisterActivity.this,"注册失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(RegisterActivity.this,"注册失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException){
                    CustomToast.showToast(RegisterActivity.this,"网络连接失败");
                }else{
                    CustomToast.showToast(RegisterActivity.this,"注册失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown before the reference is dropped.
        countTimer.stopCountTimer();
        countTimer=null;
    }
}
