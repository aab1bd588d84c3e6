/*
 * Shows the member's posts in two tabs backed by a ViewPager. Page 0 is a ShaiDanedFragment and
 * page 1 is a ShaiDaningFragment, and each is refreshed whenever its page is selected.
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
import com.solratra.auction.widget.ShopingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineShaiDanActivity extends IBaseActivity {
	@BindView(R.id.shop_tab)
	ShopingTabLayout shopTab;
	@BindView(R.id.viewpager)
	ViewPager viewpager;

	private List<Fragment> list;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_recycler_layout);
	}

	@Override
	public void initData() {
		setTitle("我的晒单");
		// The titles must follow the order of the list below, because the tab at index i shows
		// page i.
		shopTab.setTitle("我的晒单", "待晒单");

		list = new ArrayList<>();
		list.add(new ShaiDanedFragment());
		list.add(new ShaiDaningFragment());
		viewpager.setAdapter(new FragAdapter(getSupportFragmentManager(), list));
		// A limit of 2 covers the one other page, so both fragments keep their views.
		viewpager.setOffscreenPageLimit(2);
		shopTab.setViewPager(viewpager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				try {
					// The position decides the cast. Index 0 must be ShaiDanedFragment and any
					// other index ShaiDaningFragment. If the list is reordered, the cast fails and
					// the catch swallows the error, so no refresh happens.
					if (position == 0) {
						ShaiDanedFragment fragment = (ShaiDanedFragment) list.get(position);
						fragment.refresh();
					} else {
						ShaiDaningFragment fragment = (ShaiDaningFragment) list.get(position);
						fragment.refresh();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
