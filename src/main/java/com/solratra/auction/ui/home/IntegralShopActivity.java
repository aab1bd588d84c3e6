/*
 * Builds a points-shop screen with a banner carousel, the member's score and a tabbed pager
 * holding one IntegralShopFragment per category. initData starts three independent Retrofit
 * requests (member info, category list and banners), and each one is recorded in calls so
 * onDestroy can cancel it. The category reply builds the tabs through setTab, and the banner reply
 * fills the carousel through setBanner. The member reply rewrites the cached User fields and the
 * score label. Pull-to-refresh repeats the member and banner requests and asks the selected
 * fragment to refresh, load-more is handed to that fragment, and stopRefresh ends both indicators.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.solratra.auction.ui.mine.MineOrderActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralShopActivity extends IBaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Image addresses for the banner pages, rebuilt by setBanner from banners on each successful
     * banner reply.
     */
    private List<String> localImages;
    /**
     * Category array from the last successful category reply; setTab turns each entry into one tab
     * after the leading all-items tab.
     */
    private JSONArray data;
    private List<String> tabIndicators;
    /**
     * Parallel to tabIndicators: index i holds the fragment for title i, and currentItem indexes
     * into it. It stays null until setTab runs with a non-empty category array.
     */
    private List<Fragment> tabFragments;
    /**
     * Index of the selected page, updated by the pager listener; it stays 0, the all-items tab,
     * until the user switches.
     */
    private int currentItem;
    /**
     * Every request this screen starts, refreshes included, so onDestroy can cancel any still in
     * flight. Entries are only added, never removed.
     */
    private List<Call> calls;
    private JSONArray banners;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralshop);
    }


    @Override
    public void initData() {
        setTitle("积分商城");
        // Shows the cached score first; getInfo shows the one it fetches, as a refresh does.
        integralTv.setText(User.getScore() + "");
        // Must exist before the three requests below, since each adds its Call here.
        calls = new ArrayList<>(3);
        setRefreshLayout();
        getInfo();
        allCategory();
        getBanner();
    }

    private void setRefreshLayout() {
        MaterialHeader header = new MaterialHeader(mContext);
        // The spinner cycles through the accent, primary and dark primary colors.
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);
        loadMoreFooterView = new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        // A refresh re-fetches the score and banners but not the categories, so the tabs stay as
        // they are, and the selected fragment reloads its own items. Before setTab has run,
        // tabFragments is null and the cast call throws. The empty catch absorbs this after both
        // requests have already been sent.
        refreshLayout.setOnRefreshListener(layout -> {
            try {
                getInfo();
                getBanner();
                ((IntegralShopFragment) tabFragments.get(currentItem)).refresh();
            } catch (Exception e) {
            }
        });
        // Paging is left entirely to the visible fragment.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    ((IntegralShopFragment) tabFragments.get(currentItem)).loadMore();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Copies the member fields into the User store. optInt yields 0 and optString yields an empty
     * string for a missing key, so a partial reply overwrites the old values with these defaults.
     * A null data object throws here, and the caller's catch handles it.
     */
    private void setMineInfo(JSONObject data) throws Exception {
        int coin = data.optInt("coin");
        int free_coin = data.optInt("free_coin");   //免费币
        int score = data.optInt("score");
        String history_reward = data.optString("history_reward");
        String today_reward = data.optString("today_reward");
        User.setCoin(coin);
        User.setScore(score);
        User.setFreeCoin(free_coin);
        User.setHistory_reward(history_reward);
        User.setToday_reward(today_reward);
    }


    /**
     * Ends both the refresh and load-more animations after 200 ms. getInfo and getBanner call it
     * on every outcome, so whichever finishes first closes the indicator. The null check covers a
     * call arriving after unbind has cleared refreshLayout.
     */
    public void stopRefresh() {
        try {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(200);
                refreshLayout.finishLoadMore(200);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 我的
     */
    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        // Sends member_id and token. A reply code of 1 marks success, and its data object holds
        // the balances.
        Call<ResponseBody> call = NetHelper.rawPost("api/member/info", map);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Retrofit leaves body() null for non-2xx replies, so the error body is parsed
                    // instead, and its JSON code still decides success.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        // string() consumes the body, so it can be read only once.
                        JSONObject retObject = new JSONObject(body.string());
                        int code = retObject.optInt("code");
                        if (code == 1) {
                            JSONObject data = retObject.optJSONObject("data");
                            setMineInfo(data);
                            integralTv.setText(User.getScore() + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, a code other than 1, or a parse error alike.
                stopRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopRefresh();
            }
        });
    }


    private void allCategory() {
        // Only this request shows the dialog; both callbacks close it.
        LoadDialog.show(mContext);
        Map<String, String> map = new HashMap<>();
        // The parameter map is empty, so the category list is requested without member details.
        Call<ResponseBody> call = NetHelper.rawPost("api/supermarket/getMarketAllCategory", map);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject retObject = new JSONObject(body.string());
                        int code = retObject.optInt("code");
                        if (code == 1) {
                            // Shows the content first; setTab switches back to the empty view if
                            // the array turns out empty.
                            setEmptyView(View.GONE, View.VISIBLE, "");
                            data = retObject.optJSONArray("data");
                            setTab();
                        } else {
                            // For a code other than 1, the server's msg is toasted and the empty
                            // view, with its reload button, replaces the content.
                            setEmptyView(View.VISIBLE, View.GONE, "加载失败");
                            CustomToast.showToast(mContext, retObject.optString("msg"));
                        }
                    } else {
                        setEmptyView(View.VISIBLE, View.GONE, "加载失败");
                    }

                } catch (Exception e) {
                    setEmptyView(View.VISIBLE, View.GONE, "加载失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    setEmptyView(View.VISIBLE, View.GONE, "网络连接失败");
                } else {
                    setEmptyView(View.VISIBLE, View.GONE, "加载失败");
                }
            }
        });
    }


    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "score");
        // A code-1 reply replaces banners and rebuilds the carousel. Other codes leave the current
        // pages in place.
        Call<ResponseBody> call = NetHelper.rawPost("api/banner/index", map);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject retObject = new JSONObject(body.string());
                        int code = retObject.optInt("code");
                        if (code == 1) {
                            banners = retObject.optJSONArray("data");
                            setBanner();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopRefresh();
                // Only connection failures are toasted; any other failure just stops the
                // indicator.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    private void setBanner() {
        // A null or empty list leaves the carousel untouched, keeping any earlier pages.
        if (banners != null && banners.length() > 0) {
            localImages = new ArrayList<>(banners.length());
            for (int i = 0; i < banners.length(); i++) {
                JSONObject object = banners.optJSONObject(i);
                String imgurl = object.optString("img_url");
                String img = object.optString("img");
                // Each entry's img_url and img are passed to Utils.getImgUrl, and its result
                // becomes that page's image address.
                img = Utils.getImgUrl(imgurl, img);
                localImages.add(img);
            }
            // Pages auto-advance every 3000 ms. setPages supplies one page per address, and the
            // two drawables serve as the normal and focused indicator dots.
            banner.startTurning(3000);
            banner.setPages(() -> new LocalImageHolderView(), localImages)
                    .setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_focused})
                    .setOnItemClickListener(position -> {

                    })
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    /**
     * Page view for the carousel. The creator lambda makes a holder per page, createView builds
     * its ImageView, and UpdateUI loads that page's address.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to the banner's size, ignoring aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Glide is given the activity context, so the loads follow the activity's lifecycle.
            Glide.with(mContext).load(data).into(imageView);
        }
    }


    private void setTab() {
        // A null or empty category array shows the empty view instead of tabs.
        if (data != null && data.length() != 0) {
            tabIndicators = new ArrayList<>();
            tabFragments = new ArrayList<>();
            // Tab 0 is the all-items tab, built with an empty cid, and the categories follow in
            // reply order. For example, three categories give four tabs, with tab i+1 holding
            // data[i].
            tabIndicators.add("全部");
            tabFragments.add(IntegralShopFragment.newInstance(""));
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                String name = obj.optString("name");
                String cid = obj.optString("cid");
                tabIndicators.add(name);
                IntegralShopFragment fragment = IntegralShopFragment.newInstance(cid);
                tabFragments.add(fragment);
            }
            // Scrollable mode lets many category titles extend past the screen width.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Linking the strip to the pager makes selecting a tab and swiping a page move each
            // other.
            tabLayout.setupWithViewPager(vp);
            ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager(), tabIndicators, tabFragments);
            // Keeps two pages on each side of the current one alive, so switching to a nearby tab
            // does not recreate its fragment.
            vp.setOffscreenPageLimit(2);
            vp.setAdapter(adapter);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Refresh and load-more act on the fragment at this index.
                    currentItem = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            setEmptyView(View.VISIBLE, View.GONE, "暂无数据");
        }
    }


    /**
     * reload_tv re-requests the categories, which rebuild the tabs on success. order_tv opens the
     * order list.
     */
    @OnClick({R.id.reload_tv, R.id.order_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_tv:
                allCategory();
                break;
            case R.id.order_tv:
                Intent intent = new Intent(mContext, MineOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Toggles between the empty view and the content root using the two visibility values given.
     */
    private void setEmptyView(int emptyViewVisibility, int rootViewVisibility, String text) {
        emptyView.setVisibility(emptyViewVisibility);
        rootView.setVisibility(rootViewVisibility);
    }

    @Override
    protected void onDestroy() {
        // Cancels every request recorded in calls, finished ones included, and skips null entries.
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
