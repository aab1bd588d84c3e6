/*
 * Builds the home tab: a status-bar spacer, a rotating notice strip, an image banner, three paged
 * lists and a row of shortcut views. initViews wires the views, fires the banner and config
 * requests, and installs the pager of child fragments. Pulling to refresh repeats both requests
 * and asks each child list to reload. Both network callbacks parse a JSON envelope in which code 1
 * means success, and both stop the refresh spinner whether or not they succeed. Notices are pushed
 * in by the hosting MainActivity through setNotification, and the app-bar offset decides whether
 * pull-to-refresh is allowed.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.home.BuyingFragment;
import com.solratra.auction.ui.home.HelpActivity;
import com.solratra.auction.ui.home.IntegralShopActivity;
import com.solratra.auction.ui.home.MineBuyingFragment;
import com.solratra.auction.ui.home.SignInActivity;
import com.solratra.auction.ui.shop.TurntableActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CustomTabLayout;
import com.solratra.auction.widget.FragAdapter;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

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

public class HomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.notify_tv)
    ViewFlipper notifyTv;
    @BindView(R.id.banner)
    ConvenientBanner banner;

    /**
     * Holds at most five notice messages for the flipper; once five are held, each new message
     * drops the oldest.
     */
    private List<String> notices;
    /**
     * Last "data" array received from the banner endpoint; setBanner reads it.
     */
    private JSONArray banners;
    /**
     * Image URLs derived from banners; the list is rebuilt on every successful banner reply.
     */
    private List<String> localImages;
    /**
     * The child pages are kept as fields so putMap and refresh can forward calls to them after the
     * pager owns them.
     */
    private BuyingFragment buyingFragment;
    private BuyingFragment newHandFragment;
    private MineBuyingFragment mineBuyingFragment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.notify_view)
    View notifyView;
    @BindView(R.id.customTabLayout)
    CustomTabLayout customTabLayout;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void initViews(View v) {
        // The cast only works while status_tv sits directly inside a LinearLayout in
        // fragment_home.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // From API 19 the spacer is as tall as the status bar; on older versions it collapses to
        // zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = DeviceUtils.getStatusBarHeight(getActivity());
        } else {
            params.height = 0;
        }

        // The capacity of 5 matches the cap that setNotification enforces.
        notices=new ArrayList<>(5);
        // Registering here lets onOffsetChanged turn pull-to-refresh on and off as the app bar
        // collapses.
        appBarLayout.addOnOffsetChangedListener(this);

        // The flipper auto-rotates every 3000 ms once it holds more than one child;
        // setNotification supplies the children.
        notifyTv.setAutoStart(true);
        notifyTv.setFlipInterval(3000);
        notifyTv.setOutAnimation(mContext, R.anim.push_up_out);
        notifyTv.setInAnimation(mContext, R.anim.push_down_in);

        // Both requests run asynchronously and each callback clears the spinner on its own, so
        // whichever reply arrives first stops it.
        getBanner();
        config();

        // List order is tab order: two BuyingFragment pages with different titles, then the
        // MineBuyingFragment page. The child fragment manager is used because the pages live
        // inside this fragment.
        List<Fragment> fragmentList = new ArrayList<>();
        buyingFragment = BuyingFragment.newInstance("正在竞买");
        newHandFragment = BuyingFragment.newInstance("新手专区");
        mineBuyingFragment = MineBuyingFragment.newInstance("buying");

        fragmentList.add(buyingFragment);
        fragmentList.add(newHandFragment);
        fragmentList.add(mineBuyingFragment);

        viewpager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentList));
        // All three pages keep their views: none is told it is visible with its views released.
        viewpager.setOffscreenPageLimit(2);
        customTabLayout.setViewPager(viewpager);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                config();
                refresh();
            }
        });

    }

    /**
     * Forwards a JSON object to the two BuyingFragment pages only, skipping any page that is not
     * currently added or is detached. The MineBuyingFragment page never receives it.
     */
    public void putMap(JSONObject jsonObject) {
        if (buyingFragment != null && buyingFragment.isAdded() && !buyingFragment.isDetached()) {
            buyingFragment.putMap(jsonObject);
        }
        if (newHandFragment != null && newHandFragment.isAdded() && !newHandFragment.isDetached()) {
            newHandFragment.putMap(jsonObject);
        }
    }
    /**
     * Asks all three pages to reload, with the same attached-only guard as putMap.
     */
    public void refresh() {
        if (buyingFragment != null && buyingFragment.isAdded() && !buyingFragment.isDetached()) {
            buyingFragment.refresh();
        }
        if (newHandFragment != null && newHandFragment.isAdded() && !newHandFragment.isDetached()) {
            newHandFragment.refresh();
        }
        if (mineBuyingFragment != null && mineBuyingFragment.isAdded() && !mineBuyingFragment.isDetached()) {
            mineBuyingFragment.refresh();
        }
    }
    /**
     * Posts an empty form to the config endpoint. On code 1 it sets the toolbar title to
     * data.app_name, but only when that name is non-empty.
     */
    private void config() {
        HashMap<String, String> map = new HashMap<>();
        NetHelper.rawPost("api/Config/index", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx reply has no body, so the error body is parsed the same way in
                    // case it carries the JSON envelope.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        if (jsonObject.optInt("code") == 1) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // getString throws when app_name is absent, and a missing data object
                            // fails here as well. The catch below logs either case and leaves the
                            // title unchanged.
                            String app_name = data.getString("app_name");
                            if(Utils.noEmpty(app_name)){
                                actionTitle.setText(app_name);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view fields are nulled by the binder's unbind, and this reply may arrive
                // after that happens.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * Requests the banners of type "index". On code 1 it stores the data array and rebuilds the
     * banner pages; any other code leaves the current pages as they are.
     */
    private void getBanner() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "index");
        NetHelper.rawPost("api/banner/index", map).enqueue(new Callback<ResponseBody>() {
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
                            banners = jsonObject.optJSONArray("data");
                            setBanner();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only connection failures show a toast; every other failure just stops the
                // spinner.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reads the latest message from the host MainActivity, so this fragment must be hosted there
     * or the cast fails. For example, with notices A–E held and a new message F, the oldest goes
     * and the list becomes B,C,D,E,F. The flipper's children are then rebuilt from scratch.
     */
    public void setNotification(){
        String notifityMsg=((MainActivity)getActivity()).notifityMsg;
        if (Utils.noEmpty(notifityMsg)) {
            if (notices == null) {
                notices = new ArrayList<>(5);
            }
            if (notices.size() == 5) {
                notices.remove(0);
            }
            notices.add(notifityMsg);
            notifyView.setVisibility(View.VISIBLE);
            notifyTv.stopFlipping();
            notifyTv.removeAllViews();
            for (int i = 0; i < notices.size(); i++) {
                TextView textView = createNoticeTextView(notices.get(i));
                notifyTv.addView(textView);
            }
            // A single notice is shown without flipping, because there is nothing to rotate to.
            if (notices.size() > 1) {
                notifyTv.startFlipping();
            }
        }
    }
    /**
     * Does nothing for a null or empty array, which keeps the pages already shown. For each entry,
     * the URL comes from Utils.getImgUrl given the entry's img_url and img strings.
     */
    private void setBanner() throws Exception {
        if (banners != null && banners.length() > 0) {
            localImages = new ArrayList<>(banners.length());
            for (int i = 0; i < banners.length(); i++) {
                JSONObject jsonObject = banners.optJSONObject(i);
                localImages.add(Utils.getImgUrl(jsonObject.optString("img_url"), jsonObject.optString("img")));
            }
            // Pages turn every 3000 ms and use the two indicator drawables, centred horizontally.
            banner.startTurning(3000);
            banner.setPages(()->new LocalImageHolderView(), localImages)
                .setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicator_focused})
                .setOnItemClickListener(position -> {

                })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the app bar is fully expanded and negative once it starts to
        // collapse. For example, -40 disables refresh, so a downward drag expands the bar instead
        // of starting a refresh.
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * The notify and gouquan views switch MainActivity to tabs 3 and 2. The turntable, sign-in and
     * points-shop screens require login, while help opens without any check.
     */
    @OnClick({R.id.notify_view, R.id.gouquan_view,R.id.dzp_view, R.id.qiand_view, R.id.bangz_view, R.id.jfsc_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_view:
                ((MainActivity) getActivity()).setCurrentItem(3);
                break;
            case R.id.gouquan_view:
                ((MainActivity) getActivity()).setCurrentItem(2);
                break;
            case R.id.dzp_view:
                startActivityByClass(TurntableActivity.class);
                break;
            case R.id.qiand_view:
                startActivityByClass(SignInActivity.class);
                break;
            case R.id.bangz_view:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
            case R.id.jfsc_view:
                startActivityByClass(IntegralShopActivity.class);
                break;
        }
    }

    /**
     * When the user is not logged in, startLogin from the base fragment runs instead of opening
     * the requested screen.
     */
    private void startActivityByClass(Class c) {
        if (User.isLogin()) {
            startActivity(new Intent(mContext, c));
        } else {
            startLogin();
        }
    }

    /**
     * Banner page holder. createView must run before UpdateUI, because UpdateUI loads the URL with
     * Glide into the ImageView that createView made. It is an inner class so it can reach the
     * fragment's mContext.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;


        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(mContext).load(data).into(imageView);
        }
    }

    /**
     * Builds one flipper child that wraps its width, fills the height, stays on one line with an
     * end ellipsis, and takes its text size from AutoUtils scaling 20 by screen width. FrameLayout
     * params are used because ViewFlipper is a FrameLayout.
     */
    private TextView createNoticeTextView(String notify) {
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textView.setText(notify);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.color_323232));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));

        return textView;

    }
}
