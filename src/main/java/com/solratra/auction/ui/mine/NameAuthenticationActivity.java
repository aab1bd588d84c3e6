/*
 * Collects a real name, an ID card number and front and back photos of the card, uploads each
 * photo as soon as it is taken, and submits everything for real-name review. Tapping a photo area
 * sets positive to choose the side, and an action sheet then opens the camera or the gallery.
 * takeSuccess shows the compressed image, Base64-encodes it on a worker thread and posts 0 or 1 to
 * the handler, which runs upload on the main thread. A successful upload stores the returned URL
 * in positivePath or oppositePath, and verifyInput needs both URLs before verify posts the form.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.TakePhotoActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.TakePhotoUtil;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.ActionSheet;
import com.solratra.auction.widget.LoadDialog;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;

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
 * 实名认证页面
 */
public class NameAuthenticationActivity extends TakePhotoActivity {

    /**
     * Every upload and submit request is added here and none is removed, so onDestroy cancels all
     * of them.
     */
    private List<Call> calls;
    private String name, card;

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.card_edit)
    EditText cardEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.positive_img)
    ImageView positiveImg;
    @BindView(R.id.opposite_img)
    ImageView oppositeImg;


    /**
     * Created on the main thread when the activity is constructed, so handleMessage and upload run
     * there; msg.what carries the side, 0 for front and 1 for back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            upload(msg.what);
        }
    };
    /**
     * Base64 text of the latest photo for each side, written by the worker thread before it sends
     * its message.
     */
    private String base64Positive;
    private String base64Opposite;
    /**
     * Image URLs returned by the upload endpoint; they stay null until an upload succeeds, and
     * verifyInput checks them with Utils.noEmpty before allowing submission.
     */
    private String oppositePath;
    private String positivePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }

    /**
     * Which card side the next photo is for; onClick sets it before opening the action sheet and
     * takeSuccess reads it.
     */
    private boolean positive;

    @Override
    public void initData() {
        setTitle("实名认证");
        calls = new ArrayList<>(2);
    }

    /**
     * The preview loads right away through Glide, while the encoding runs on a new thread and only
     * the handler message brings work back to the main thread. Example: after a tap on
     * positive_view, positive is true, the front preview is set, and message 0 later triggers
     * upload(0).
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String compressPath = result.getImage().getCompressPath();
        if (positive) {
            new Thread(() -> {
                try {
                    base64Positive = Utils.bitmapToBase64(compressPath);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            Glide.with(this).load(compressPath).into(positiveImg);
        } else {
            new Thread(() -> {
                try {
                    base64Opposite = Utils.bitmapToBase64(compressPath);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            Glide.with(this).load(compressPath).into(oppositeImg);
        }
    }

    /**
     * Checks name, card number, front URL and back URL in that order and shows the prompt for the
     * first one missing. It also stores the trimmed name and card number into the fields verify
     * reads, so it must run before verify.
     */
    private boolean verifyInput() {
        name = nameEdit.getText().toString().trim();
        card = cardEdit.getText().toString().trim();
        if (!Utils.noEmpty(name)) {
            CustomToast.showToast(mContext, "请输入真实姓名");
            return false;
        }
        if (!Utils.noEmpty(card)) {
            CustomToast.showToast(mContext, "请输入身份证号");
            return false;
        }
        if (!Utils.noEmpty(positivePath)) {
            CustomToast.showToast(mContext, "请上传身份证正面照片");
            return false;
        }
        if (!Utils.noEmpty(oppositePath)) {
            CustomToast.showToast(mContext, "请上传身份证反面照片");
            return false;
        }
        return true;
    }

    @OnClick({R.id.commit_tv, R.id.opposite_view, R.id.positive_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_tv:
                // Submission happens only when all four checks pass.
                if (verifyInput()) verify();
                break;
            case R.id.opposite_view://反面照片
                positive = false;
                showActionSheet();
                break;
            case R.id.positive_view://正面照片
                positive = true;
                showActionSheet();
                break;
        }
    }

    private void showActionSheet() {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelContent("取消")
                .setOtherContents("相机", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int position) {
                        // Crop size passed to TakePhotoUtil, scaled by AutoUtils from 338 and 226.
                        int width = AutoUtils.getPercentWidthSize(338);
                        int height = AutoUtils.getPercentWidthSize(226);
                        // position follows the order given to setOtherContents, 0 for camera and 1
                        // for album, and the same number goes to TakePhotoUtil as the mode.
                        if (position == 0)
                            TakePhotoUtil.getInstance().onClick(0, getTakePhoto(), width, height, true);
                        else {
                            TakePhotoUtil.getInstance().onClick(1, getTakePhoto(), width, height, true);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }

    /**
     * 提交审核
     */
    private void verify() {
        LoadDialog.show(mContext);
        HashMap<String, String> params = new HashMap<>();
        // Sends member id, token, name, card number and the two uploaded image URLs, not the
        // images themselves.
        params.put("member_id", User.getMemberId());
        params.put("token", User.getToken());
        params.put("real_name", name);
        params.put("id_card", card);
        params.put("card_img1", positivePath);
        params.put("card_img2", oppositePath);
        Call<ResponseBody> call = NetHelper.rawPost("api/realname/index", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        int code = jsonObject.optInt("code");
                        // On code 1 the member's is_real is set to 2 locally, and result code 10
                        // goes back to the caller before the screen closes.
                        if (code == 1) {
                            CustomToast.showToast(mContext, "实名认证已提交");
                            User.setIs_real(2);
                            setResult(10);
                            finish();
                        } else {
                            // Any other code shows the server's msg text.
                            LoadDialog.dismiss(mContext);
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    } else {
                        // A reply with no body at all counts as a failed submission.
                        LoadDialog.dismiss(mContext);
                        CustomToast.showToast(mContext, "提交失败审核");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(mContext);
                    CustomToast.showToast(mContext, "提交失败审核");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException)
                    CustomToast.showToast(mContext, "网络连接失败");
                else CustomToast.showToast(mContext, "提交失败审核");
            }
        });
    }

    /**
     * 上传图片
     */
    private void upload(int side) {
        // side picks which Base64 string is sent and which URL field the reply fills; the dialog
        // is dismissed on every outcome.
        LoadDialog.show(mContext);
        HashMap<String, String> params = new HashMap<>();
        if (side == 0) params.put("img", base64Positive);
        else params.put("img", base64Opposite);
        Call<ResponseBody> call = NetHelper.rawPost("api/upload/index", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        int code = jsonObject.optInt("code");
                        // data is read before the code check. On success it must be an object
                        // holding img_url; a missing data object lands in the catch and shows the
                        // upload-failed toast.
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (code == 1) {
                            // A re-upload of the same side overwrites the earlier URL.
                            if (side == 0) positivePath = dataObject.optString("img_url");
                            else oppositePath = dataObject.optString("img_url");
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "上传图片失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "上传图片失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException)
                    CustomToast.showToast(mContext, "网络连接失败");
                else CustomToast.showToast(mContext, "上传图片失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request ever started here, including ones that have already finished,
        // and drops an encoded photo's message that has not started its upload yet.
        for (Call c : calls)
            if (c != null) c.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
