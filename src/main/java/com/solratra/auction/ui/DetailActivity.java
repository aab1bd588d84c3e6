/*
 * Shows one auction lot: it loads the lot's details and recent bid log over HTTP, runs on-screen
 * countdowns on a main-thread Handler, and reacts to bid and end-of-round messages that arrive
 * through EventBus as JSONObject. goodDetail fetches the details and hands them to
 * getDetailContent, which requests the bid log, builds the banner and tabs, and calls
 * setStartTime. That either runs the min loop until the start time and then hands over to
 * setExpire, or goes straight to setExpire, which drives the sec loop until the round ends, while
 * the mill loop only animates. Incoming events reset per_countdown, update the three most recent
 * bidder rows held in beans, or stop all loops. The bid button's text doubles as its state and is
 * read back in onClick.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.mine.MineOrderActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.solratra.auction.widget.CustomTabLayout;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.PassInDialog;
import com.bumptech.glide.Glide;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 竞拍详情
 */

public class DetailActivity extends IBaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.productn_tv)
    TextView productNTv;
    @BindView(R.id.toast_view)
    View toastView;
    @BindView(R.id.end_toast)
    TextView endToast;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.minute_tv)
    TextView minuteTv;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.mill_tv)
    TextView millTv;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.chujia_tv)
    Button chujiaTv;
    @BindView(R.id.cjnum_tv)
    TextView cjnumTv;
    @BindView(R.id.scj_tv)
    TextView scjTv;
    @BindView(R.id.shengm_tv)
    TextView shengmTv;
    @BindView(R.id.qpj_tv)
    TextView qpjTv;
    @BindView(R.id.jjfd_tv)
    TextView jjfdTv;
    @BindView(R.id.dcxh_tv)
    TextView dcxhTv;
    @BindView(R.id.djs_tv)
    TextView djsTv;
    @BindView(R.id.fbl_tv)
    TextView fblTv;
    @BindView(R.id.bdj_tv)
    TextView bdjTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Image URLs from the detail reply's thumbs array; setBanner reads it, so it must be filled
     * first.
     */
    private List<String> localImages;
    @BindView(R.id.header_img1)
    CircleImageView headerImg1;
    @BindView(R.id.phone_tv1)
    TextView phoneTv1;
    @BindView(R.id.address_tv1)
    TextView addressTv1;
    @BindView(R.id.time_tv1)
    TextView timeTv1;
    @BindView(R.id.price_tv1)
    TextView priceTv1;
    @BindView(R.id.header_img2)
    CircleImageView headerImg2;
    @BindView(R.id.phone_tv2)
    TextView phoneTv2;
    @BindView(R.id.address_tv2)
    TextView addressTv2;
    @BindView(R.id.time_tv2)
    TextView timeTv2;
    @BindView(R.id.price_tv2)
    TextView priceTv2;
    @BindView(R.id.header_img3)
    CircleImageView headerImg3;
    @BindView(R.id.phone_tv3)
    TextView phoneTv3;
    @BindView(R.id.address_tv3)
    TextView addressTv3;
    @BindView(R.id.time_tv3)
    TextView timeTv3;
    @BindView(R.id.price_tv3)
    TextView priceTv3;
    @BindView(R.id.lingx_view)
    View lingxView;
    @BindView(R.id.read_img)
    ImageView readImg;
    @BindView(R.id.customTabLayout)
    CustomTabLayout customTabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Value shown by the mill loop, cycling 99 down to 0; it is never reset between starts, so a
     * restarted loop continues from where it stopped.
     */
    private int milliSecond = 99;//毫秒

    /**
     * One main-thread Handler runs all three countdown loops (min, sec, mill); every stop path
     * removes all three from it.
     */
    private Handler handler = new Handler();
    /**
     * Set when the sec loop runs out; a later bid event then redraws the ended state instead of
     * restarting the countdown.
     */
    private boolean isEnd = false;//是否结束
    private String start_price;
    private String content;//详情信息
    private String auction_id;
    private String brokerage;//出价一次的费用
    private String period;//活动一期标识
    private boolean isActive;//true表示活动已结束
    private long active_time;//开始时间
    private long currentTime;//当前服务器时间
    private long first_countdown;//距离结束时间 倒计时开始后
    private long expire;//距离结束时间 倒计时开始前
    /**
     * Every HTTP call this screen starts, kept so onDestroy can cancel those still pending.
     */
    private List<Call> calls;
    private boolean pastTransaction;//往期交易
    /**
     * Formats a duration in seconds, multiplied by 1000, as minutes and seconds; getDetailContent
     * sets its time zone to UTC.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
    /**
     * Seconds left in the active round, read only by the sec loop, which decrements it once per
     * second.
     */
    private long per_countdown;//出一次价后的倒计时
    private PassInDialog dialog;
    /**
     * Seconds left before the start time, counted down by the min loop.
     */
    private long difference;
    /**
     * The bidder rows shown by setMember, newest first, never kept above three entries.
     */
    private List<JSONObject> beans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
    }

    /**
     * Receives every JSONObject posted on the default EventBus, on the main thread. Code 1 is a
     * new bid. Codes 2 to 5 all stop the three loops and zero the display, and differ only in the
     * winner notice, the final button label and, for 5, the next-period dialog. Any exception,
     * such as a missing data, auction or member object, ends in the bid-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JSONObject json) {
        try {
            if (pastTransaction) return;
            int code = json.optInt("code");
            JSONObject data = json.optJSONObject("data");
            JSONObject auction = data.optJSONObject("auction");
            String auction_id = auction.optString("auction_id");
            // Events are dropped unless the activity's own id passes Utils.noEmpty; only then is
            // it compared with the event's id.
            if (!Utils.noEmpty(this.auction_id)) return;
            if (!this.auction_id.equals(auction_id)) return;
            JSONObject member = data.optJSONObject("member");
            if (1 == code) {//出价成功
                String current_price = auction.optString("current_price");//当前价格
                priceTv.setText("￥" + current_price);
                // The price is stored on the member object with the currency sign so setMember can
                // show it in a row.
                member.put("price", "￥" + current_price);
                String member_id = member.optString("member_id");
                // The new bidder goes to the top and the list is trimmed to three, so with [A, B,
                // C] and D bidding the list becomes [D, A, B].
                if (beans == null) beans = new ArrayList<>(3);
                beans.add(0, member);
                if (beans.size() > 3) beans.remove(3);

                setMember();
                // Once the local countdown has run out, the price and rows still update, but the
                // display is forced back to the ended state and the timer is not restarted.
                if (isEnd) {
                    setEnd();
                    return;
                }
                // Each bid resets the round to the server's per-bid seconds; for example, 10 makes
                // sec show 10 down to 00 again.
                per_countdown = auction.optLong("per_countdown");

                // Removing before posting keeps exactly one sec loop running; two loops would each
                // decrement per_countdown and halve the countdown.
                handler.removeCallbacks(sec);
                handler.postDelayed(sec, 0);

                // Another member's bid restores the button background that onClick grayed; the
                // user's own bid updates their bid count instead.
                if (!member_id.equals(User.getMemberId())) {//不是自己的
                    chujiaTv.setBackgroundResource(R.drawable.ripple_bg);
                } else {//自己
                    int click_num = member.optInt("click_num");//出价次数
                    cjnumTv.setText(click_num + "次");
                }
            } else if (3 == code) {//竞拍结束 拍中
                chujiaTv.setBackgroundResource(R.drawable.ripple_bg);

                String member_id = member.optString("member_id");
                String title = auction.optString("title");
                // If the current user won, the overlay with the product title is shown; close_img,
                // a tap on the overlay, or back hides it. Otherwise a toast names the winner.
                if (member_id.equals(User.getMemberId())) {
                    toastView.setVisibility(View.VISIBLE);
                    productNTv.setText(title);
                } else {
                    String name = member.optString("name");
                    CustomToast.showToast(mContext, "恭喜" + name + "拍中" + title);
                }

                handler.removeCallbacks(sec);
                handler.removeCallbacks(min);
                handler.removeCallbacks(mill);
                secondTv.setText("00");
                minuteTv.setText("00");
                millTv.setText("00");
                endToast.setVisibility(View.VISIBLE);
                endToast.setText("已结束");
                chujiaTv.setText("已结束");
                // The final label is the next-period text, which onClick checks so that the next
                // tap relaunches this screen instead of sending a bid.
                chujiaTv.setText("进入下一期");
            } else if (2 == code) {//竞拍结束 本期活动结束
                chujiaTv.setBackgroundResource(R.drawable.ripple_bg);

                String member_id = member.optString("member_id");
                String title = auction.optString("title");
                if (member_id.equals(User.getMemberId())) {
                    toastView.setVisibility(View.VISIBLE);
                    productNTv.setText(title);
                } else {
                    String name = member.optString("name");
                    CustomToast.showToast(mContext, "恭喜" + name + "拍中" + title);
                }
                secondTv.setText("00");
                minuteTv.setText("00");
                millTv.setText("00");
                handler.removeCallbacks(sec);
                handler.removeCallbacks(min);
                handler.removeCallbacks(mill);
                endToast.setVisibility(View.VISIBLE);
                endToast.setText("已结束");
                chujiaTv.setText("已结束");
                chujiaTv.setText("本期活动已结束");
            } else if (5 == code) {//换期
                chujiaTv.setBackgroundResource(R.drawable.ripple_bg);
                handler.removeCallbacks(sec);
                handler.removeCallbacks(min);
                handler.removeCallbacks(mill);
                secondTv.setText("00");
                minuteTv.setText("00");
                millTv.setText("00");
                endToast.setVisibility(View.VISIBLE);
                endToast.setText("已结束");
                chujiaTv.setText("已结束");
                chujiaTv.setText("进入下一期");
                showDialog();
            } else if (4 == code) {//本期活动结束
                chujiaTv.setBackgroundResource(R.drawable.ripple_bg);
                secondTv.setText("00");
                minuteTv.setText("00");
                millTv.setText("00");
                handler.removeCallbacks(sec);
                handler.removeCallbacks(min);
                handler.removeCallbacks(mill);
                endToast.setVisibility(View.VISIBLE);
                endToast.setText("已结束");
                chujiaTv.setText("已结束");
                chujiaTv.setText("本期活动已结束");
            }
        } catch (Exception e) {
            CustomToast.showToast(mContext, "出价失败");
        }
    }

    @Override
    public void initData() {
        // Reads the extras that choose the lot and mode, registers for EventBus and starts the
        // detail request. calls must exist before goodDetail and getLog add to it, and
        // registration is needed for bid events to reach onEventMainThread.
        setTitle("竞买详情");
        calls = new ArrayList<>(2);
        EventBus.getDefault().register(this);
        // The agreement checkbox starts selected; onClick toggles it.
        readImg.setSelected(true);
        auction_id = getIntent().getStringExtra("id");//竞拍id
        isActive = getIntent().getBooleanExtra("isActive", false);
        period = getIntent().getStringExtra("period");
        pastTransaction = getIntent().getBooleanExtra("pastTransaction", false);//往期交易
        beans = new ArrayList<>(3);
        // When isActive is true, the button gets the ended look before the details load;
        // getDetailContent repeats this for past transactions.
        if (isActive) {
            chujiaTv.setBackgroundResource(R.drawable.no_cy_bg);
            chujiaTv.setText("活动已结束");
        }
        setSend();
        goodDetail();
        customTabLayout.setTitle("晒单分享", "往期成交", "竞买规则");

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });
    }

    /**
     * 组装出价数据
     */
    private String setSend() {
        // Builds the bid payload that onClick sends; on a JSONException the empty string is
        // returned instead.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "jingpai");
            json.put("member_id", User.getMemberId());
            json.put("token", User.getToken());
            json.put("auction_id", auction_id);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void showDialog() {
        // The dialog is created only once; while the field is set, later code-5 events show
        // nothing, even after it was dismissed.
        if (dialog == null) {
            dialog = new PassInDialog(mContext);
            dialog.setCallBack(new PassInDialog.CallBack() {
                @Override
                public void toNext() {
                    dialog.dismiss();

                    // Relaunches with only the id extra, so the new instance has no period,
                    // isActive or pastTransaction, and goodDetail sends no period.
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("id", auction_id);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
        }
    }

    private void startNext() {
        handler.removeCallbacks(sec);
        handler.removeCallbacks(min);
        handler.removeCallbacks(mill);

        priceTv.setText("￥" + start_price);
        secondTv.setText("00");
        millTv.setText("00");
        minuteTv.setText("00");
        isEnd = false;
        if (beans != null) beans.clear();
        endToast.setVisibility(View.VISIBLE);
        endToast.setText("即将开始");
        chujiaTv.setText("即将开始");
        setStartTime();
    }

    /**
     * 竞拍商品详情
     */
    private void goodDetail() {
        // Shows the loading dialog and records the call so onDestroy can cancel it; a period
        // parameter is sent only when one is present.
        LoadDialog.show(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("auction_id", auction_id);
        params.put("member_id", User.getMemberId());
        if (Utils.noEmpty(period)) params.put("period", period);
        Call<ResponseBody> call = NetHelper.rawGet("api/auctionList/goodsDetails", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Falling back to errorBody lets a non-2xx reply that still carries the JSON
                    // envelope be parsed and its msg shown.
                    body = null == body ? response.errorBody() : body;
                    if (null != body) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (1 == code) {
                            // Only code 1 continues to fill the screen; any other code shows the
                            // server's msg.
                            getDetailContent(json.optJSONObject("data"));
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
                        }
                    } else {
                        viewpager.setVisibility(View.GONE);
                        CustomToast.showToast(mContext, "获取详情失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be read or parsed hides the tab pager and shows the
                    // generic failure toast.
                    viewpager.setVisibility(View.GONE);
                    CustomToast.showToast(mContext, "获取详情失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                viewpager.setVisibility(View.GONE);
                // A connection failure gets its own message; any other failure gets the generic
                // one.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取详情失败");
                }
            }
        });
    }

    /**
     * 信息详情
     */
    private void getDetailContent(JSONObject data) throws Exception {
        // Runs on the main thread from the goodDetail callback, so the views can be updated
        // directly; parse errors propagate to that callback's catch.
        viewpager.setVisibility(View.VISIBLE);
        String market_price = data.optString("market_price");//市场价
        String title = data.optString("title");//商品标题
        String rules = data.optString("rules");//竞拍规则
        JSONArray thumbs = data.optJSONArray("thumbs");//缩略图
        // period is replaced by the server's value before getLog runs, so the log request and the
        // OfferListActivity extra use the same period.
        period = data.optString("period");//活动期数
        getLog();

        content = data.optString("content");//详情内容
        scjTv.setText(market_price);
        titleTv.setText(title);
        // The banner is configured only when at least one thumbnail URL came back.
        if (null != thumbs && thumbs.length() > 0) {//缩略图
            localImages = new ArrayList<>();
            for (int i = 0; i < thumbs.length(); i++) {
                localImages.add(thumbs.optString(i));
            }
            setBanner();
        }

        brokerage = data.optString("brokerage");//每次出价金额

        shengmTv.setText("声明：" + data.optString("statement"));
        qpjTv.setText("￥" + data.optString("start_price"));//起拍价
        jjfdTv.setText("￥" + data.optString("per_price"));//加价幅度
        dcxhTv.setText("" + brokerage);//单次消耗
        start_price = data.optString("current_price");
        priceTv.setText("￥" + start_price);//当前价
        djsTv.setText(data.optString("per_countdown") + "秒");//单次倒计时
        fblTv.setText(data.optString("returns_rate"));//返回比例
        bdjTv.setText("￥" + data.optString("safe_price"));//保底价

        // These values are treated as seconds: the loops subtract one per tick and multiply by
        // 1000 before formatting.
        active_time = data.optLong("active_time");//开始时间
        currentTime = data.optLong("now_time");//服务器时间
        expire = data.optLong("expire");//未出价结束时间
        per_countdown = data.optLong("per_countdown");//每次出价的结束时间
        first_countdown = data.optLong("first_countdown");//第一次出价结束时间

        // UTC keeps the local offset out of the duration formatting; for example, 90 seconds
        // becomes 90000 ms and is formatted as 01:30.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        cjnumTv.setText(String.valueOf(data.optLong("num")) + "次");//出价总次数

        // A past transaction gets no countdown; the button shows either the ended state or the
        // next-period label that onClick relaunches on.
        if (!pastTransaction) {
            setStartTime();
        } else {
            endToast.setVisibility(View.GONE);
            if (isActive) {
                chujiaTv.setBackgroundResource(R.drawable.no_cy_bg);
                chujiaTv.setText("活动已结束");
            } else {
                chujiaTv.setText("进入下一期");
            }
        }

        // Fragment order must match the tab titles set in initData.
        List<Fragment> list = new ArrayList<>();
        list.add(DetailShaiDanedFragment.newInstance(auction_id));

        list.add(PastTransactionFragment.newInstance(auction_id));
        list.add(RuleFragment.newInstance(rules));
        viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), list));
        customTabLayout.setViewPager(viewpager);
    }

    /**
     * 出价记录
     */
    private void getLog() {
        // Shows the loading dialog again; whichever of the two requests finishes dismisses it.
        // Only a code-1 reply with a non-empty array changes the rows.
        LoadDialog.show(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("auction_id", auction_id);
        params.put("period", period);
        Call<ResponseBody> call = NetHelper.rawPost("api/auction/pricelog", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    body = null == body ? response.errorBody() : body;
                    if (null != body) {
                        JSONObject json = new JSONObject(body.string());
                        int code = json.optInt("code");
                        if (1 == code) {
                            JSONArray data = json.optJSONArray("data");
                            if (null == data || data.length() == 0)
                                return;
                            if (beans == null) beans = new ArrayList<>(3);
                            // Copies at most the first three entries (the loop breaks after index
                            // 2) and appends them after any bids already pushed by events.
                            for (int i = 0; i < data.length(); i++) {
                                beans.add(data.optJSONObject(i));
                                if (i == 2) break;
                            }
                            setMember();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // Other failures are ignored without a message.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    /**
     * 距离开始时间
     */
    private void setStartTime() {
        // Example: active_time 1000 and now 940 give difference 60, so min shows 01:00 and counts
        // down; at 0 it calls setExpire(true).
        if (active_time > currentTime) {//开始时间还没到
            difference = active_time - currentTime;
            millTv.setText(Utils.getDouble("99"));

            // Only mill and min start here; sec is started later by setExpire.
            handler.postDelayed(mill, 0);
            handler.postDelayed(min, 0);
            endToast.setVisibility(View.VISIBLE);
            endToast.setText("即将开始");
            chujiaTv.setText("即将开始");
        } else {
            endToast.setVisibility(View.VISIBLE);
            endToast.setText("距离结束仅剩");
            setExpire(false);
        }
    }

    /**
     * With isfirst false, the time left is expire minus the server time, e.g. 1300 - 1000 = 300,
     * which sec shows as 05:00. With true, the start countdown has just ended and first_countdown
     * is used. A result of zero or less leaves the period-over label and starts no loop.
     */
    private void setExpire(boolean isfirst) {
        if (!isfirst)
            difference = expire - currentTime;
        else difference = first_countdown;
        endToast.setText("距离结束仅剩");
        if (difference <= 0) {
            endToast.setVisibility(View.GONE);
            chujiaTv.setText("本期活动已结束");
        } else {
            endToast.setVisibility(View.VISIBLE);
            chujiaTv.setBackgroundResource(R.drawable.ripple_bg);
            chujiaTv.setText("出价（" + brokerage + "）");
            millTv.setText(Utils.getDouble("99"));
            // sec reads only per_countdown, so the round length is copied into it here. The mill
            // loop that the start countdown left running is removed first, so only one runs.
            per_countdown = difference;
            handler.removeCallbacks(mill);
            handler.postDelayed(mill, 0);
            handler.postDelayed(sec, 0);
        }
    }

    /**
     * Shows the time and then decrements it, so difference 3 displays 00:03, 00:02 and 00:01; the
     * tick that finds 0 calls setExpire(true) and does not repost, which ends this loop.
     */
    private Runnable min = new Runnable() {
        @Override
        public void run() {
            if (difference == 0) setExpire(true);
            else {
                String[] parts = formatter.format(difference * 1000).split(":");
                minuteTv.setText(parts[0]);
                secondTv.setText(parts[1]);

                difference--;
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Runnable sec = new Runnable() {
        @Override
        public void run() {
            // Above 60 seconds the time goes through formatter. Otherwise minutes show 00 and the
            // seconds value goes through Utils.getDouble.
            if (per_countdown > 60) {
                String[] parts = formatter.format(per_countdown * 1000).split(":");
                minuteTv.setText(parts[0]);
                secondTv.setText(parts[1]);
            } else {
                minuteTv.setText("00");
                secondTv.setText(Utils.getDouble(String.valueOf(per_countdown)));
            }

            // Decrementing after display means per_countdown 1 shows 01, then 00 on the next tick,
            // then drops to -1 and ends; a value of N gives N + 1 ticks.
            per_countdown--;
            if (0 > per_countdown) {
                isEnd = true;
                setEnd();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Stops every loop and zeroes the display; the calculating label stays until an end-of-round
     * event replaces it.
     */
    private void setEnd() {
        secondTv.setText("00");
        minuteTv.setText("00");
        millTv.setText("00");
        handler.removeCallbacks(min);
        handler.removeCallbacks(sec);
        handler.removeCallbacks(mill);
        endToast.setVisibility(View.GONE);
        chujiaTv.setText("计算中");
    }

    /**
     * A 10 ms decorative tick, not tied to real time, that reposts itself until removeCallbacks
     * stops it.
     */
    private Runnable mill = new Runnable() {
        @Override
        public void run() {
            millTv.setText(Utils.getDouble(String.valueOf(milliSecond)));
            milliSecond--;
            if (milliSecond < 0) {
                milliSecond = 99;
            }
            handler.postDelayed(this, 10);
        }
    };

    /**
     * 配置轮播图
     */
    private void setBanner() {
        // Pages come from localImages; the two drawables are the unselected and selected indicator
        // dots.
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                })
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Inner class so UpdateUI can use the activity's mContext for Glide. createView creates the
     * single ImageView that UpdateUI later loads into, so it must run first.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(mContext).load(data).into(imageView);
        }
    }

    @OnClick({R.id.ljck_tv, R.id.chujia_tv, R.id.close_img, R.id.detail_tv, R.id.read_img,
            R.id.toast_view, R.id.agreemen_tv, R.id.check_order})
    public void onClick(View view) {
        // One handler serves every view bound in the annotation, switched on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.ljck_tv://立即查看
                startActivity(new Intent(mContext, MineOrderActivity.class));
                break;
            case R.id.chujia_tv://出价
                // The label decides the action: the next-period text relaunches with the same id
                // and finishes this instance. Any other text grays the button and sends the
                // setSend payload; onEventMainThread restores the background.
                String text = chujiaTv.getText().toString();
                if ("进入下一期".equals(text)) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("id", auction_id);
                    startActivity(intent);
                    finish();
                    return;
                }
                chujiaTv.setBackgroundResource(R.drawable.gray_bg);
                send(setSend());
                break;
            case R.id.close_img:
                toastView.setVisibility(View.GONE);
                break;
            case R.id.detail_tv:
                // content comes from the detail reply and stays null until getDetailContent has
                // run.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
                break;
            case R.id.read_img://阅读协议
                readImg.setSelected(!readImg.isSelected());
                break;
            case R.id.toast_view:
                toastView.setVisibility(View.GONE);
                break;
            case R.id.agreemen_tv://查看用户协议
                startActivity(new Intent(mContext, AgreementActivity.class));
                break;
            case R.id.check_order://查看竞拍列表
                // Passes the period currently held, which getDetailContent replaces with the
                // server's value.
                Intent intent1 = new Intent(mContext, OfferListActivity.class);
                intent1.putExtra("auction_id", auction_id);
                intent1.putExtra("period", period);
                startActivity(intent1);
                break;
        }
    }

    private void setMember() {
        // Fills up to three rows in beans order. Rows past the list size keep whatever they showed
        // before, and the container is shown even when the list is empty.
        if (beans == null) return;
        lingxView.setVisibility(View.VISIBLE);
        int size = beans.size();
        if (size > 0) {
            JSONObject b1 = beans.get(0);
            Glide.with(mContext).load(Utils.getImgUrl(b1.optString("thumb")))
                    .error(R.drawable.normal_header)
                    .into(headerImg1);
            phoneTv1.setText(b1.optString("name"));
            addressTv1.setText(b1.optString("city"));
            // Entries that have click_time show it; the others fall back to create_time.
            if (b1.has("click_time"))
                timeTv1.setText(b1.optString("click_time"));
            else timeTv1.setText(b1.optString("create_time"));
            priceTv1.setText(b1.optString("price"));
        }

        if (size > 1) {
            JSONObject b2 = beans.get(1);
            Glide.with(mContext).load(Utils.getImgUrl(b2.optString("thumb")))
                    .error(R.drawable.normal_header)
                    .into(headerImg2);
            phoneTv2.setText(b2.optString("name"));
            addressTv2.setText(b2.optString("city"));
            if (b2.has("click_time"))
                timeTv2.setText(b2.optString("click_time"));
            else timeTv2.setText(b2.optString("create_time"));
            priceTv2.setText(b2.optString("price"));
        }

        if (size > 2) {
            JSONObject b3 = beans.get(2);
            Glide.with(mContext).load(Utils.getImgUrl(b3.optString("thumb")))
                    .error(R.drawable.normal_header)
                    .into(headerImg3);
            phoneTv3.setText(b3.optString("name"));
            addressTv3.setText(b3.optString("city"));
            if (b3.has("click_time"))
                timeTv3.setText(b3.optString("click_time"));
            else timeTv3.setText(b3.optString("create_time"));
            priceTv3.setText(b3.optString("price"));
        }
        // Removes a fourth entry if one is present, keeping beans at three rows.
        if (size > 3) beans.remove(3);
    }

    @Override
    public void onBackPressed() {
        // While the winner overlay is visible, back only closes it and stays on this screen.
        if (toastView.getVisibility() == View.VISIBLE) {
            toastView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and delivering to this instance. Removing the
        // runnables stops the loops from reposting and touching views, and pending HTTP calls are
        // cancelled.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(min);
        handler.removeCallbacks(sec);
        handler.removeCallbacks(mill);
        for (Call call : calls) {
            if (null != call) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
