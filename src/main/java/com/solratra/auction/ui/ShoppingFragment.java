/*
 * Shop page with two tabs, ShopFragment and IntegralToDouFragment, in a ViewPager driven by
 * ShopingTabLayout. initViews starts a request for the configured display names, sizes a
 * status-bar spacer and builds the pager. When the response arrives with code 1, the names are
 * stored on User, and the tab layout and both child fragments are told to refresh their labels.
 * The request is sent before the child fragments are created, but its callback runs later on the
 * main thread, after initViews has assigned them.
 */
package com.solratra.auction.ui;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.shop.IntegralToDouFragment;
import com.solratra.auction.ui.shop.ShopFragment;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.ShopingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingFragment extends BaseFragment {
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.shop_tab)
    ShopingTabLayout shopTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private IntegralToDouFragment itFragment;
    private ShopFragment spFragment;

    @Override
    public void initViews(View view) {
        getText();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // From KitKat on, the spacer takes the status bar's height; below that, it collapses to
        // zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.height = DeviceUtils.getStatusBarHeight(getActivity());
        } else {
            lp.height = 0;
        }

        // List order sets the page order: the shop page first, then the exchange page.
        List<Fragment> list = new ArrayList<>();
        spFragment = new ShopFragment();
        itFragment = new IntegralToDouFragment();
        list.add(spFragment);
        list.add(itFragment);
        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        viewpager.setAdapter(new FragAdapter(getChildFragmentManager(), list));
        shopTab.setViewPager(viewpager);
    }

    private void getText() {
        Call<ResponseBody> call = NetHelper.rawPost("api/config/text", new HashMap<>());
        call.enqueue(new Callback<ResponseBody>() {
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
                        // If data is absent, data is null and the resulting exception is caught
                        // below, so nothing is updated.
                        if (object.optInt("code") == 1) {
                            JSONObject data = object.optJSONObject("data");
                            String virtualName, virtualCoinName, scoreExchangeName;
                            virtualName = data.optString("virtual_name");
                            virtualCoinName = data.optString("virtual_coin_name");
                            scoreExchangeName = data.optString("score_exchange_name");
                            // Names are saved to User first, then the tab title and both pages are
                            // updated.
                            User.setVirtual_name(virtualName);
                            User.setVirtual_coin_name(virtualCoinName);
                            User.setScore_exchange_name(scoreExchangeName);
                            shopTab.setName(scoreExchangeName);
                            itFragment.setName();
                            spFragment.setName();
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }
}
