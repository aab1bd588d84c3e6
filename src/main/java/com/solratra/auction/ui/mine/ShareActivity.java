/*
 * Invitation screen. It asks api/code/generateQRcode for the member's invite link, draws that link
 * as a QR bitmap, and then lets the user copy the link or save the QR view as an image. The copy
 * and save buttons start disabled and are enabled only after a non-empty url has arrived. Saving
 * first goes through the base class permission request with code 110, then Utils.viewSaveToImage,
 * which reports back to the handler as message what 1; the handler adds the saved file to the
 * media store.
 */
package com.solratra.auction.ui.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.EncodingUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请好友
 */
public class ShareActivity extends IBaseActivity {

    @BindView(R.id.qr_img)
    ImageView qrImg;
    @BindView(R.id.photo_tv)
    TextView photoTv;
    @BindView(R.id.link_tv)
    TextView linkTv;
    @BindView(R.id.qr_view)
    View qrView;

    /**
     * Pending QR request, cancelled in onDestroy.
     */
    private Call call;
    /**
     * Invite link from the server; the copy button reads it, and it is the text encoded in the QR
     * image.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    @Override
    public void initData() {
        setTitle("邀请分享");
        // Both buttons stay disabled until qrCode succeeds, so neither can act on a null url.
        photoTv.setEnabled(false);
        linkTv.setEnabled(false);
        qrCode();
    }

    /**
     * 二维码
     */
    private void qrCode() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", User.getMemberId());
        // GET request with the member id as uid; the call is stored so onDestroy can cancel it.
        call = NetHelper.rawGet("api/code/generateQRcode", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) body = response.errorBody();
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            // If the reply has no data object, the next line throws, and the catch
                            // block shows the generic failure toast.
                            JSONObject data = jsonObject.optJSONObject("data");
                            url = data.optString("url");
                            // Side of the square QR in pixels, scaled by AutoUtils from the design
                            // width value 384 to the current screen.
                            int size = AutoUtils.getPercentWidthSize(384);
                            // An empty url leaves both buttons disabled and the image unchanged.
                            if (Utils.noEmpty(url)) {
                                photoTv.setEnabled(true);
                                linkTv.setEnabled(true);
                                qrImg.setImageBitmap(EncodingUtils.createQRCode(url, size, size, null));
                            } else CustomToast.showToast(mContext, "获取邀请码失败");
                        } else CustomToast.showToast(mContext, jsonObject.optString("msg"));
                    } else CustomToast.showToast(mContext, "获取邀请码失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取邀请码失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                LoadDialog.dismiss(mContext);
                // Only a ConnectException gets the network message; any other failure shows the
                // generic invite-code toast.
                if (e instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else CustomToast.showToast(mContext, "获取邀请码失败");
            }
        });

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // 110 is the request code the save button uses; other codes are ignored here.
        if (110 == requestCode) {
            try {
                // The saved path is expected back on handler as message what 1 with the path in
                // obj, which matches the check in handleMessage.
                Utils.viewSaveToImage(qrView, handler, 1);
            } catch (Exception e) {
                CustomToast.showToast(mContext, "保存二维码失败");
            }
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Shown for any denied request, because 110 is the only permission request this screen
        // makes.
        CustomToast.showToast(mContext, "允许此权限才能保存二维码");
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * show toasts and use the content resolver.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                // obj is expected to hold the saved file path; an empty path counts as a failed
                // save.
                String path = msg.obj.toString();
                if (Utils.noEmpty(path)) {
                    try {
                        File file = new File(path);
                        // Copies the file into the system image store, then asks the media scanner
                        // to index the path. insertImage throws FileNotFoundException when the
                        // file cannot be read.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        CustomToast.showToast(mContext, "保存二维码成功");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        CustomToast.showToast(mContext, "保存二维码失败");
                    }
                }else CustomToast.showToast(mContext, "保存二维码失败");
            }
        }
    };

    @OnClick({R.id.link_tv,R.id.photo_tv})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.link_tv:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // url is non-empty here, because this button is enabled only after a QR request
                // that returned a non-empty url.
                cmb.setPrimaryClip(ClipData.newPlainText("address", url));
                CustomToast.showToast(mContext, "复制成功");
                break;
            case R.id.photo_tv:
                // Asks for storage write and read together; the outcome comes back in
                // permissionSuccess or permissionFail with code 110.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the QR request so its callback does not update a destroyed screen.
        if (null != call) call.cancel();
        super.onDestroy();
    }
}
