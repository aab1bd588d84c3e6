/*
 * Lets a user post a review of an order. It loads the order's thumbnail, title and amount from the
 * server and lets the user attach up to five photos, each from the camera or the gallery. It then
 * submits a text remark, a star score and the uploaded image URLs. Each photo goes through
 * takeSuccess, which Base64-encodes it on a worker thread and signals the handler; the handler's
 * upload call then runs on the main thread and, on success, appends to the parallel lists paths
 * and urls before setImage redraws the slots. Every Retrofit call is recorded in callList so
 * onDestroy can cancel those still in flight.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.TakePhotoActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.TakePhotoUtil;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.ActionSheet;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.StarView;
import com.solratra.auction.widget.imagepager.ImagePagerActivity;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShaiDanActivity extends TakePhotoActivity {
    @BindView(R.id.take_view)
    LinearLayout takeView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.star_view)
    StarView starView;
    @BindView(R.id.pingj_edit)
    EditText pingjEdit;
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.take_view2)
    LinearLayout takeView2;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.send_tv)
    TextView sendTv;
    /**
     * Every request this screen enqueues is appended here and never removed; onDestroy walks the
     * whole list to cancel them.
     */
    private List<Call> callList;
    private String order_id;
    /**
     * path is the compressed file of the photo being uploaded and imgBase64 its encoding; both
     * hold only the latest photo, so upload sends whatever takeSuccess last wrote.
     */
    private String path, imgBase64;
    /**
     * paths holds local files for display and urls the matching server URLs for submission; they
     * stay index-aligned because they are appended together on upload and removed together on
     * delete.
     */
    private ArrayList<String> paths, urls;
    /**
     * The five thumbnail slots in order, so slot i always shows paths.get(i).
     */
    private List<ImageView> imgs;
    /**
     * Built during construction on the main thread, so handleMessage, and with it upload, runs on
     * the UI thread even though the message comes from the encoding thread; the message's contents
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            upload();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaidan);
    }

    @Override
    public void initData() {
        setTitle("晒单");
        callList = new ArrayList<>(3);
        // order_id is sent with both the info request and the final submission; it is null if the
        // launching intent lacks the extra.
        order_id = getIntent().getStringExtra("order_id");
        starView.setStar(5, 1);
        paths = new ArrayList<>();
        urls = new ArrayList<>();
        // The order of these adds fixes which slot each index of paths uses, and it matches the
        // positions onClick passes to startImagePagerActivity.
        imgs = new ArrayList<>();
        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);
        imgs.add(img4);
        imgs.add(img5);
        getSunBurn();
    }

    @OnClick({R.id.take_view, R.id.send_tv, R.id.take_view2, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_view:
            case R.id.take_view2:
                showActionSheet();
                break;
            case R.id.send_tv:
                addSunBurn();
                break;
            case R.id.img_1:
                startImagePagerActivity(0);
                break;
            case R.id.img_2:
                startImagePagerActivity(1);
                break;
            case R.id.img_3:
                startImagePagerActivity(2);
                break;
            case R.id.img_4:
                startImagePagerActivity(3);
                break;
            case R.id.img_5:
                startImagePagerActivity(4);
                break;
        }
    }

    /**
     * Opens the pager on the local file paths at the tapped index; a delete there comes back
     * through onActivityResult with result code 30 and the item index.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", paths);
        startActivityForResult(intent, 100);
    }

    private void showActionSheet() {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                .setCancelContent("取消")
                .setOtherContents("相机", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        // Screen width and height go to TakePhotoUtil with the chosen source:
                        // index 0, the first of the other buttons, selects source 0, and any other
                        // index selects source 1.
                        int w = DeviceUtils.getScreenWidth(mContext);
                        int h = DeviceUtils.getScreenHeight(mContext);
                        if (index == 0) {
                            TakePhotoUtil.getInstance().onClick(0, getTakePhoto(), w, h, false);
                        } else {
                            TakePhotoUtil.getInstance().onClick(1, getTakePhoto(), w, h, false);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The non-cancelable loading dialog stays up until one of upload's callbacks dismisses it,
        // or, if encoding throws (a file that is no picture), the failure below does.
        LoadDialog.show(mContext, "", false);
        path = result.getImage().getCompressPath();
        // Reading and Base64-encoding the bitmap is done off the main thread; the handler message
        // then hands control back to the UI thread.
        new Thread(() -> {
            try {
                imgBase64 = Utils.bitmapToBase64(path);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    LoadDialog.dismiss(mContext);
                    CustomToast.showToast(mContext, "上传图片失败");
                });
            }
        }).start();
    }

    /**
     * Loads the order summary. sendTv is made visible only here, on code 1, so the submit button
     * appears only after a successful load.
     */
    private void getSunBurn() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        final Call<ResponseBody> call = NetHelper.rawPost("api/Sunburn/getSunburn", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Retrofit gives a null body for a non-2xx response, so the error body is
                    // parsed instead, in case it still carries the server's JSON envelope with a
                    // msg.
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        // optInt yields 0 when code is missing, which takes the same branch as any
                        // non-1 code and shows the server's msg.
                        int code = json.optInt("code");
                        if (code == 1) {
                            sendTv.setVisibility(View.VISIBLE);
                            setInfo(json.optJSONObject("data"));
                        } else
                            CustomToast.showToast(mContext, json.optString("msg"));
                    } else
                        CustomToast.showToast(mContext, "获取晒单信息失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取晒单信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A refused connection gets the network-specific toast; every other failure shows
                // the generic load error.
                if (t instanceof ConnectException)
                    CustomToast.showToast(mContext, "网络连接失败");
                else
                    CustomToast.showToast(mContext, "获取晒单信息失败");
            }
        });
    }

    /**
     * Posts the latest imgBase64. On code 1 it records the pair of path and the returned img_url
     * and refreshes the slots; each callback starts by dismissing the dialog that takeSuccess
     * opened.
     */
    private void upload() {
        HashMap<String, String> map = new HashMap<>();
        map.put("img", imgBase64);
        final Call<ResponseBody> call = NetHelper.rawPost("api/upload/index", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        JSONObject data = json.optJSONObject("data");
                        if (code == 1) {
                            paths.add(path);
                            urls.add(data.optString("img_url"));
                            setImage();
                        } else
                            CustomToast.showToast(mContext, json.optString("msg"));
                    } else
                        CustomToast.showToast(mContext, "上传图片失败");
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
                else
                    CustomToast.showToast(mContext, "上传图片失败");
            }
        });
    }

    /**
     * 发布晒单
     */
    private void addSunBurn() {
        // A remark is required; text that is empty after trimming stops here, before any dialog or
        // request.
        String pingjia = pingjEdit.getText().toString().trim();
        if (!Utils.noEmpty(pingjia)) {
            CustomToast.showToast(mContext, "请添加评价");
            return;
        }
        LoadDialog.show(mContext);
        HashMap map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("remark", pingjia);
        // thumbs is sent only when at least one photo was uploaded, as a JSON array string in slot
        // order, for example ["u1","u2"] built from urls.
        map.put("score", starView.getNum());
        if (urls.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < urls.size(); i++) {
                array.put(urls.get(i));
            }
            map.put("thumbs", array.toString());
        }
        final Call<ResponseBody> call = NetHelper.rawPost("api/Sunburn/addSunburn", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (code == 1) {
                            CustomToast.showToast(mContext, "发布成功");
                            Intent intent = new Intent();
                            // Returns result code 50 with the position extra copied from the
                            // launching intent, or -1 if that extra was absent.
                            intent.putExtra("position", getIntent().getIntExtra("position", -1));
                            setResult(50, intent);
                            ShaiDanActivity.this.finish();
                        } else
                            CustomToast.showToast(mContext, json.optString("msg"));
                    } else
                        CustomToast.showToast(mContext, "发布失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "发布失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException)
                    CustomToast.showToast(mContext, "网络连接失败");
                else
                    CustomToast.showToast(mContext, "发布失败");
            }
        });
    }

    /**
     * A null data object makes the first optString call throw, which getSunBurn's catch turns into
     * the load-failure toast. For pay_amount 12.50 the price reads ￥12.50.
     */
    private void setInfo(JSONObject json) throws Exception {
        Glide.with(mContext).load(Utils.getImgUrl(json.optString("thumb"))).into(imgV);
        titleTv.setText(json.optString("title"));
        priceTv.setText("￥" + json.optString("pay_amount"));
    }

    /**
     * Chooses the add button from the photo count: with 0–3 photos takeView shows, with 4
     * takeView2, and with 5 neither, which caps the total at five. It then shows and reloads slots
     * 0 to size-1 and never hides slots beyond the count, so callers that shrink the list must
     * hide the freed slot themselves.
     */
    private void setImage() {
        int num = paths.size();
        if (4 == num) {
            takeView.setVisibility(View.GONE);
            takeView2.setVisibility(View.VISIBLE);
        } else if (5 == num) {
            takeView.setVisibility(View.GONE);
            takeView2.setVisibility(View.GONE);
        } else {
            takeView.setVisibility(View.VISIBLE);
            takeView2.setVisibility(View.GONE);
        }
        for (int i = 0; i < paths.size(); i++) {
            ImageView img = imgs.get(i);
            img.setVisibility(View.VISIBLE);
            Glide.with(this).load(paths.get(i)).centerCrop().into(img);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 30://删除图片
                    int item = data.getIntExtra("item", 0);
                    // Hides the slot that will become unused before the lists shrink, since
                    // setImage only redraws the remaining slots. For example, with 3 photos and
                    // item 0 deleted, slot 2 is hidden and slots 0–1 reload with the former photos
                    // 1 and 2. A missing item extra defaults to removing index 0.
                    imgs.get(paths.size() - 1).setVisibility(View.GONE);
                    paths.remove(item);
                    urls.remove(item);
                    setImage();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every tracked request, finished or not, and drops an encoded photo's message
        // that has not started its upload yet, before the base class tears the activity down.
        for (Call call : callList) {
            if (call != null) {
                call.cancel();
            }
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
