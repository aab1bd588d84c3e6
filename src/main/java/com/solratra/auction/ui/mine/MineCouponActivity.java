/*
 * Hosts four coupon tabs: an OrderTabLayout with four titles drives a ViewPager whose FragAdapter
 * holds four CouponFragment pages. onCreate only sets the shared order layout, and initData fills
 * the tabs and pages and then links the tab layout to the pager.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.OrderTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商家券
 */
public class MineCouponActivity extends IBaseActivity {
    @BindView(R.id.Order_tabLayout)
    OrderTabLayout orderTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    public void initData() {
        setTitle("我的商家券");
        // The four titles map in order onto the four pages added below, so the two counts must
        // stay equal.
        orderTabLayout.setTitle("全部","未使用", "已使用", "已过期");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance(0));
        fragments.add(CouponFragment.newInstance(1));
        fragments.add(CouponFragment.newInstance(2));
        fragments.add(CouponFragment.newInstance(3));
        viewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));
        // Runs after the pager has its adapter, so the tab layout is linked to a pager that
        // already holds all four pages.
        orderTabLayout.setViewPager(viewPager);
    }
}
