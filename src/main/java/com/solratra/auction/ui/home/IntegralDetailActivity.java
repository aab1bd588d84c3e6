/*
 * Shows one points-shop item. The screen takes market_id from the intent, posts it to the details
 * endpoint, and fills in the price, points cost, title, image banner and a two-tab pager of shared
 * orders and rules. The buy button compares the item's points with User.getScore. If the user is
 * short, toastView appears. Otherwise an order is posted, and on success IntegralShopPayActivity
 * opens with the returned order id. Both requests follow the same pattern: read the body, or the
 * error body if there is none, parse it as JSON, and treat code 1 as success, otherwise showing
 * the server's msg. Every request is kept in calls so onDestroy can cancel it.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.AgreementActivity;
import com.solratra.auction.ui.IntegralShopPayActivity;
import com.solratra.auction.ui.ProductDetailActivity;
import com.solratra.auction.ui.RuleFragment;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.ShopingTabLayout;
import com.bumptech.glide.Glide;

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

public class IntegralDetailActivity extends IBaseActivity {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shengm_tv)
    TextView shengmTv;
    @BindView(R.id.toast_view)
    View toastView;
    @BindView(R.id.read_img)
    ImageView readImg;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.customTabLayout)
    ShopingTabLayout customTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    /**
     * Banner image URLs taken from the detail's thumbs. The list is created only when there is at
     * least one thumb.
     */
    private List<String> localImages;
    /**
     * Requests issued by this screen. The detail load and every buy tap each add one, and
     * onDestroy cancels them all.
     */
    private List<Call> calls;
    /**
     * Item id from the launching intent. It is sent with the detail request and the order, and
     * passed to the shared-orders tab.
     */
    private String market_id;
    /**
     * Detail text from the server, handed to ProductDetailActivity when the detail label is
     * tapped.
     */
    private String content;
    /**
     * Points price of the item. It stays 0 until the details load, so a buy tap before then passes
     * the check for any user score of 0 or more.
     */
    private int score;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integraldetail);
    }

    @Override
    public void initData() {
        setTitle("商品详情");
        readImg.setSelected(true);
        // The initial capacity covers the detail and order requests. Repeated buy taps grow the
        // list past it.
        calls = new ArrayList<>(2);
        // The tab titles are set now, but the tabs get their pager only after the details arrive.
        customTabLayout.setTitle("晒单分享", "商城规则");

        market_id = getIntent().getStringExtra("market_id");
        detail();


    }

    private void detail() {
        // The loading dialog is dismissed in both callbacks, so it closes on success, server error
        // and network failure alike.
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("market_id", market_id);
        Call<ResponseBody> post = NetHelper.rawPost("api/supermarket/getMarketDetails", map);
        calls.add(post);
        post.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissing first means the dialog closes even if reading or parsing below
                    // throws.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // When there is no successful body, the error body is read instead. A server
                    // error with a JSON payload still shows its msg.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        // body.string() uses up the response stream, so the body can be read only
                        // once.
                        JSONObject object = new JSONObject(body.string());
                        // A missing code reads as 0 and is handled as a failure with the server's
                        // msg.
                        if (object.optInt("code") == 1) {
                            JSONObject data = object.optJSONObject("data");
                            // If data is absent or setDetail throws, the catch below shows the
                            // generic failure toast.
                            setDetail(data);

                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }

                    } else {
                        CustomToast.showToast(mContext, "获取详情失败");
                    }
                } catch (Exception e) {
                    CustomToast.showToast(mContext, "获取详情失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A ConnectException means the server could not be reached, and gets its own
                // message. Every other failure shows the generic one.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取详情失败");
                }
            }
        });


    }

    /**
     * Updates score and content, which the buy check and the detail button read later, then builds
     * the banner and the tab pager from the same response.
     */
    private void setDetail(JSONObject data)throws Exception {
        score = data.optInt("score");
        String title = data.optString("title");
        JSONArray thumbs = data.optJSONArray("thumbs");
        String price = data.optString("price");
        String rules = data.optString("rules");

        content = data.optString("content");
        priceTv.setText("￥" + price);
        integralTv.setText(score + "积分");
        titleTv.setText(title);
        // With no thumbs the banner is left alone and localImages stays null.
        if (thumbs != null && thumbs.length() > 0) {

            localImages = new ArrayList<>();
            for (int i = 0; i < thumbs.length(); i++) {
                localImages.add(thumbs.optString(i));

            }
            setBanner();
        }
        // Page 0 receives market_id and page 1 receives the rules string. This order must match
        // the tab titles set in initData.
        List<Fragment> list = new ArrayList<>();
        list.add(MarketDanedFragment.newInstance(market_id));
        list.add(RuleFragment.newInstance(rules));
        viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(),list));
        // The tab layout is attached only after the pager has its adapter, so it can read the
        // pages.
        customTabLayout.setViewPager(viewpager);
    }

    private void setBanner() {
        //设置轮播
        banner.startTurning(3000);
        // The holder factory makes a new LocalImageHolderView for each banner page.
        banner.setPages(() -> new LocalImageHolderView(), localImages)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_focused})
                .setOnItemClickListener(position -> {

                })
                        //设置指示器的位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Posts a one-unit order for this item under the current member id, tagged as an Android
     * supermarket order. The raw HashMap holds String and Integer values together.
     */
    private void createOrder() {
        LoadDialog.show(mContext);

        HashMap map = new HashMap<>();
        map.put("id", market_id);
        map.put("num", 1);
        map.put("member_id", User.getMemberId());
        map.put("terminal", "android");
        map.put("order_type", "supermarket_order");
        Call<ResponseBody> post = NetHelper.rawPost("api/order/createOrder", map);
        calls.add(post);
        post.enqueue(new Callback<ResponseBody>() {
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
                        // If data is missing on a code-1 reply, reading order_id throws and the
                        // catch shows the purchase-failed toast.
                        if (object.optInt("code") == 1) {
                            JSONObject data = object.optJSONObject("data");
                            String order_id = data.optString("order_id");
                            Intent intent = new Intent(mContext, IntegralShopPayActivity.class);
                            // The pay screen reads the new order's id under the key orderId.
                            intent.putExtra("orderId", order_id);
                            startActivity(intent);
                        } else {
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "购买失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "购买失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "购买失败");
                }
            }
        });


    }

    /**
     * ButterKnife wires all three views to this one handler, and it branches on the view id.
     */
    @OnClick({R.id.detail_tv, R.id.buy_tv, R.id.agreemen_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_tv:
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
                break;
            case R.id.buy_tv:
                int currentScore = User.getScore();
                // Example: an item costing 500 points with a user score of 300 shows toastView and
                // sends nothing. With a score of 500 or more the order is posted.
                if (score > currentScore) {
                    toastView.setVisibility(View.VISIBLE);
                } else {
                    createOrder();
                }
                break;
            case R.id.agreemen_tv:
                startActivity(new Intent(mContext, AgreementActivity.class));
                break;


        }

    }

    /**
     * Banner page holder. createView must run before UpdateUI, because it creates the ImageView
     * that UpdateUI loads the URL into with Glide.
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

    @Override
    protected void onDestroy() {
        // Cancels every stored request, including those that have already finished, so no network
        // work outlives the screen.
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
