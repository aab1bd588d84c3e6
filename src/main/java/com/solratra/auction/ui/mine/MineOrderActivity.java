/*
 * Shows the member's orders in four OrderFragment pages, types 0 to 3, in a ViewPager with a tab
 * strip. Selecting a page refreshes that fragment. A PaySucc event received on the main thread
 * updates the visible page. Registration with EventBus happens in initData and is undone in
 * onDestroy.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.PaySucc;
import com.solratra.auction.widget.FragAdapter;
import com.solratra.auction.widget.OrderTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的订单
public class MineOrderActivity extends IBaseActivity {
	@BindView(R.id.Order_tabLayout)
	OrderTabLayout orderTabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	private List<Fragment> list;
	/**
	 * Index of the selected page. It starts at 0 and changes only in onPageSelected, so paySuss
	 * acts on the page last selected.
	 */
	private int currentPos;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
	}

	@Override
	public void initData() {
		setTitle("我的订单");
		EventBus.getDefault().register(this);
		list = new ArrayList<>();
		list.add(OrderFragment.newInstance(0));
		list.add(OrderFragment.newInstance(1));
		list.add(OrderFragment.newInstance(2));
		list.add(OrderFragment.newInstance(3));

		viewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), list));
		// A limit of 4 covers every other page, so none of the four fragments has its view
		// destroyed when it goes off screen.
		viewPager.setOffscreenPageLimit(4);
		orderTabLayout.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Any cast or index failure is swallowed, so selecting the page then does nothing.
				try {
					currentPos = position;
					OrderFragment fragment = (OrderFragment) list.get(currentPos);
					fragment.refresh();
				} catch (Exception e) {
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	//支付成功
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void paySuss(PaySucc succ) {
		if (succ != null) {
			try {
				OrderFragment fragment = (OrderFragment) list.get(currentPos);
				// On page 0 the paid order is updated in place. Every other page removes the item
				// at the event's position from its list.
				if (currentPos == 0) {
					fragment.paySucc(succ.getPosition());
				} else {
					fragment.remove(succ.getPosition());
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
