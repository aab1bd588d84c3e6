/*
 * Loads customer-service contact details from the help endpoint and lets the user open a QQ chat
 * or place a phone call. initData calls getHelp, whose success handler saves qq and tel in fields
 * and writes them into three labels; the click handler later reads those fields, so it depends on
 * a finished load. Calling asks for CALL_PHONE with request code 100 and continues in the
 * permissionSuccess or permissionFail callback. The one request is cancelled in onDestroy.
 */
package com.solratra.auction.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客服中心
 */
public class ServiceCenterActivity extends IBaseActivity {

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    private Call call;
    private String tel;
    private String qq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
    }

    @Override
    public void initData() {
        setTitle("客服中心");
        getHelp();
    }

    private void getHelp() {
        LoadDialog.show(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("type", "客服中心");
        call = NetHelper.rawPost("api/help/help", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        if (1 == code) {
                            // If data is missing, optJSONObject returns null, the next line
                            // throws, and the catch shows the failure toast.
                            JSONObject data = object.optJSONObject("data");
                            qq = data.optString("qq");
                            tel = data.optString("tel");
                            timeTv.setText("服务时间：" + data.optString("service_time"));
                            qqTv.setText("客服QQ：" + qq);
                            telTv.setText("客服热线：" + tel);
                        } else {
                            // On a non-success code the server's own msg text is shown.
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取客服中心信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取客服中心信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取客服中心信息失败");
                }
            }
        });
    }

    @OnClick({R.id.qq_tv, R.id.tel_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_tv:
                if (Utils.noEmpty(qq)) {
                    // The chat URI ends in the loaded qq value and is opened with ACTION_VIEW; if
                    // no installed app handles the scheme, startActivity throws
                    // ActivityNotFoundException.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.tel_tv:
                if (Utils.noEmpty(tel)) {
                    // ACTION_CALL needs the runtime CALL_PHONE permission; request code 100 links
                    // this to the callbacks below.
                    requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // ACTION_CALL with a tel: URI places the call at once instead of opening the dialer.
        if (100 == requestCode) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        if (100 == requestCode) {
            CustomToast.showToast(mContext, "权限取消不能使用打电话功能");
        }
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before super so its callback cannot update the labels after
        // destruction.
        if (null != call) {
            call.cancel();
        }
        super.onDestroy();
    }
}
