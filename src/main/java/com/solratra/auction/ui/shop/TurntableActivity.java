/*
 * Runs a prize-wheel screen. On setup it fires four independent requests: the user's remaining
 * spin count, the wheel's prize entries, the rules text and the recent-winners list. Every request
 * is kept in callList so onDestroy can cancel any that are still pending. The prize entries go to
 * setData, which loads each entry's image and configures the wheel once all of them arrive. A spin
 * runs rotateBefore, then win, getItem, startRotate and finally rotateEnd, sharing count, title,
 * select and isRun across those callbacks; rotateEnd shows the prize title and reloads the winners
 * list.
 */
package com.solratra.auction.ui.shop;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.MineAwardDialog;
import com.solratra.auction.widget.RotateListener;
import com.solratra.auction.widget.WheelSurfView;
import com.solratra.auction.widget.WinningDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大转盘
 */
public class TurntableActivity extends IBaseActivity {

    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.name_view)
    View nameView;
    @BindView(R.id.wheelSurfView)
    WheelSurfView wheelSurfView;
    @BindView(R.id.tv_1)
    TextView countLabelTv;
    @BindView(R.id.rule_tv)
    TextView ruleTv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.wheel_view)
    View wheelView;
    @BindView(R.id.name_list)
    RecyclerView nameList;

    /**
     * Wheel icon bitmaps, appended as each Glide load finishes; setWheel replaces the list with
     * the rotated copies.
     */
    private List<Bitmap> list = new ArrayList<>();
    /**
     * One slice colour per prize entry, alternating between two colours by index parity; set in
     * setData, read in setWheel.
     */
    private Integer[] colors;
    /**
     * Prize title from the last successful draw, shown by the winning dialog when the rotation
     * ends.
     */
    private String title;
    /**
     * Remaining spins; set by getCount and then decremented locally after each successful draw,
     * without being fetched again.
     */
    private int count;
    /**
     * Wheel position passed to startRotate, computed by getItem from the drawn prize id.
     */
    private int select = 1;
    /**
     * True from the moment a draw is requested until rotateEnd, or until the draw fails, so further
     * taps during a spin send no new draw request.
     */
    private boolean isRun = false;
    private RewardListAdapter adapter;
    /**
     * Prize entries from getData; setData and getItem index into it, and showEmpty treats null or
     * empty as nothing to show.
     */
    private JSONArray data;

    /**
     * Every enqueued call is added here so onDestroy can cancel it; entries are never removed, so
     * the list grows with each spin and reload.
     */
    private List<Call> callList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turntable);
    }

    @Override
    public void initData() {
        setTitle("大转盘");
        // The 5 is only an initial capacity; the list grows past it.
        callList = new ArrayList<>(5);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, String des) {
                // win sets title before getItem starts the rotation, so the dialog shows this
                // spin's prize.
                new WinningDialog(mContext, title).show();
                isRun = false;
                // Refreshes the winners list so the new win can appear in it.
                list();
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                // count stays 0 until the getCount response arrives, so spins are refused until
                // then.
                if (count <= 0) {
                    CustomToast.showToast(mContext, "没有抽奖次数");
                    return;
                }
                if (!isRun) {
                    isRun = true;
                    win();
                }
            }
        });

        adapter = new RewardListAdapter(mContext);
        nameList.setNestedScrollingEnabled(false);
        nameList.addItemDecoration(
                new RecyclerViewItemDecoration.Builder(mContext)
                        .color("#80ffffff")
                        .thickness(DeviceUtils.dip2px(mContext, 0.5f))
                        .firstLineVisible(false)
                        .lastLineVisible(false)
                        .create());
        nameList.setLayoutManager(new LinearLayoutManager(mContext));
        nameList.setAdapter(adapter);
        //请求数据
        getCount();
        getData();
        getRule();
        list();
    }

    private void getData() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        Call<ResponseBody> rawCall = NetHelper.rawGet("api/wheelsurf/getdata", map);
        callList.add(rawCall);
        rawCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Falls back to the error body so the server's JSON message is still parsed on
                    // non-success HTTP codes.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            data = jsonObject.optJSONArray("data");
                            // On success the loading dialog is not dismissed here; setData or
                            // setWheel closes it once the images are handled.
                            setData();
                        } else {
                            LoadDialog.dismiss(mContext);
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }

                    } else {
                        LoadDialog.dismiss(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.dismiss(mContext);
                }
                // Runs right after setData has only started the image loads, so the empty view is
                // hidden as soon as entries exist, before the wheel is shown.
                showEmpty();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                showEmpty();
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });

    }

    private void getCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        Call<ResponseBody> rawCall = NetHelper.rawPost("api/wheelsurf/getWheelsurfCount", map);
        callList.add(rawCall);
        rawCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            // If "data" is missing, optJSONObject returns null and the resulting
                            // exception is caught below, leaving count unchanged.
                            count = object.optInt("wheelsurf_count");
                            if (count <= 0) {
                                numTv.setText("0次");
                                // With no spins left, taps on countLabelTv only show a toast.
                                countLabelTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomToast.showToast(mContext, "没有抽奖次数");
                                    }
                                });
                            } else {
                                numTv.setText(count + "次");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    private void getRule() {
        HashMap<String, String> map = new HashMap<>();
        Call<ResponseBody> rawCall = NetHelper.rawGet("api/wheelsurf/winningRule", map);
        callList.add(rawCall);
        rawCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            // API 24 and later use the overload that takes flags; earlier versions
                            // only have the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                ruleTv.setText(Html.fromHtml(object.optString("wheelsurf_rules"), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                ruleTv.setText(Html.fromHtml(object.optString("wheelsurf_rules")));
                            }
                        } else {
                            CustomToast.showToast(mContext, jsonObject.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the failure path calls showEmpty; a successful rules response leaves the
                // empty view to getData.
                showEmpty();
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    private void win() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        Call<ResponseBody> rawCall = NetHelper.rawGet("api/wheelsurf/selectWin", map);
        callList.add(rawCall);
        rawCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed first so the dialog is closed on every path that follows.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            // Decremented locally rather than fetched again, so the shown number
                            // reflects this draw at once.
                            count--;
                            numTv.setText(count + "次");
                            title = object.optString("title");
                            // getItem throws if an entry lacks "id"; that exception lands in the
                            // catch below and shows the failure toast.
                            getItem(object.optString("id"));
                        } else {
                            isRun = false;
                            CustomToast.showToast(mContext, "抽奖失败，请稍后重试");
                        }

                    } else {
                        isRun = false;
                        CustomToast.showToast(mContext, "抽奖失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isRun = false;
                    CustomToast.showToast(mContext, "抽奖失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isRun = false;
                CustomToast.showToast(mContext, "抽奖失败，请稍后重试");
            }
        });
    }

    private void getItem(String id) throws Exception {
        // position counts the entries scanned from the end before the match, which equals
        // data.length() - 1 - index.
        int position = 0;
        for (int i = data.length() - 1; i >= 0; i--) {
            if (id.equals(data.optJSONObject(i).getString("id"))) {
                break;
            } else {
                position++;
            }
        }
        // With 5 entries, a match at index 4 gives position 0 and select 2, and index 2 gives
        // position 2 and select 4. Index 0 gives position 4, which equals length - 1, so select is
        // 1. Thus index 0 maps to 1 and any other index i maps to length - i + 1. If no id
        // matches, position reaches length and select becomes length + 2.
        if (position == data.length() - 1) {
            select = 1;
        } else {
            select = position + 2;
        }
        wheelSurfView.startRotate(select);
    }

    private void list() {

        HashMap<String, String> map = new HashMap<>();
        Call<ResponseBody> rawCall = NetHelper.rawPost("api/wheelsurf/winningList", map);
        callList.add(rawCall);
        rawCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONArray array = jsonObject.optJSONArray("data");
                            // An empty or missing array leaves the adapter and nameView's
                            // visibility as they were.
                            if (array != null && array.length() > 0) {
                                adapter.setData(array);
                                nameView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void setData() {
        if (data != null && data.length() > 0) {
            list.clear();
            final String[] des = new String[data.length()];
            colors = new Integer[data.length()];
            final Bitmap[] icons = new Bitmap[data.length()];
            for (int i = 0; i < data.length(); i++) {
                final int index = i;
                JSONObject object = data.optJSONObject(i);
                des[i] = object.optString("title");
                // Even indices get one colour and odd indices the other, so neighbouring slices
                // differ.
                if (i % 2 == 0) {
                    colors[i] = getResources().getColor(R.color.color_ffb018);
                } else {
                    colors[i] = getResources().getColor(R.color.color_ffd179);
                }
                String url = Utils.getImgUrl(object.optString("thumb"));

                // Loads run asynchronously and may finish in any order, so list fills in
                // completion order; icons keeps each in its entry's place, as des does.
                Glide.with(mContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        icons[index] = resource;
                        list.add(resource);
                        // Only the load that brings list up to the entry count triggers setWheel;
                        // if any load fails this count is never reached.
                        if (list.size() == data.length()) {
                            list = new ArrayList<>(Arrays.asList(icons));
                            setWheel(des);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LoadDialog.dismiss(mContext);
                        // One failed image shows the empty view even though entries exist.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            LoadDialog.dismiss(mContext);
        }
    }

    private void setWheel(String[] des) {
        wheelView.setVisibility(View.VISIBLE);
        // The rotated bitmaps replace list, so the builder receives the rotated icons.
        list = WheelSurfView.rotateBitmaps(list);
        WheelSurfView.Builder build = new WheelSurfView.Builder();
        build
                .setmColors(colors)
                .setmDeses(des)
                .setmIcons(list)
                .setmType(1)
                .setmTextColor(getResources().getColor(R.color.color_323232))
                .setmTypeNum(list.size());
        wheelSurfView.setConfig(build);
        LoadDialog.dismiss(mContext);
    }


    @OnClick({R.id.mine_jp, R.id.reload_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_jp:
                // Opens the award dialog with a new empty array; no award data is fetched here.
                new MineAwardDialog(mContext, new JSONArray()).show();
                break;
            case R.id.reload_btn:
                // Reload repeats only the count and prize requests; the rules and winners list
                // keep what was already loaded.
                getCount();
                getData();
                break;
        }
    }

    private void showEmpty() {
        // emptyView is null before binding and after unbind clears it, and network callbacks can
        // still call this then.
        if (emptyView == null) {
            return;
        }
        if (data == null || data.length() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending callbacks from touching views of a
        // destroyed screen.
        for (Call call : callList) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
