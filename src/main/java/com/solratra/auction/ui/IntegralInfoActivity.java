/*
 * Shows the user's points balance above a tab strip and a pager of two IntegralInfoFragment pages,
 * built with the arguments "" and "out". The tab titles and the fragment list are paired by
 * position.
 */
package com.solratra.auction.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.ShopingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralInfoActivity extends IBaseActivity {
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.tabLayout)
    ShopingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void initData() {
        // The balance is read from User.getScore once when the screen opens and is not updated
        // while it stays open.
        show("积分明细", User.getScore() + "", "api/score/detail");
    }

    /**
     * The screen of one balance: its title, its amount and the detail endpoint of its records. The
     * coin and commission screens show theirs through it.
     */
    protected void show(String title, String balance, String path) {
        setTitle(title);
        integralTv.setText(balance);
        // Title order must match the fragment order below: the first title labels the "" page and
        // the second labels the "out" page.
        tabLayout.setTitle("收入明细","支出明细");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IntegralInfoFragment.newInstance(path, ""));
        fragmentList.add(IntegralInfoFragment.newInstance(path, "out"));
        viewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain integral_tv, tabLayout and viewPager, because the binder
        // requires all three.
        setContentView(R.layout.activity_integral_info);
    }
}
