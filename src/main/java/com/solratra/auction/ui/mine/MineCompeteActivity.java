/*
 * Shows the member's auction purchases in five swipeable tabs. Each tab is a MineCompeteFragment
 * created with a filter key at the same index as its title. Selecting a page records it in
 * currentPos and refreshes that fragment. PaySucc events arriving through EventBus are routed to
 * the fragment at currentPos. The subscription is registered in initData and removed in onDestroy.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.PaySucc;
import com.solratra.auction.ui.home.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCompeteActivity extends IBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<Fragment> tabFragments;
    /**
     * Index of the tab opened first, read from the "position" extra with a default of 0.
     */
    public int position;
    /**
     * Tracks the visible page so paySuss updates the fragment the user is looking at.
     */
    private int currentPos; //记录当前页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minecompete);
    }

    @Override
    public void initData() {
        setTitle("我的竞买");
        EventBus.getDefault().register(this);
        setTab();
    }

    private void setTab() {
        position = getIntent().getIntExtra("position", 0);
        currentPos = position;
        List<String> tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("正在买");
        tabTitles.add("已买到");
        tabTitles.add("未买到");
        tabTitles.add("待付款");

        // Matched to tabTitles by index; the first tab uses an empty key.
        List<String> tabKeys = new ArrayList<>();
        tabKeys.add("");
        tabKeys.add("buying");
        tabKeys.add("buyed");
        tabKeys.add("nobuyed");
        tabKeys.add("nopay");

        int size = tabKeys.size();
        for (int i = 0; i < size; i++) {
            tabFragments.add(MineCompeteFragment.newInstance(tabKeys.get(i)));
        }

        //设置可以滑动
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(vp);
        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        // With five pages, a limit of 5 keeps every fragment alive, so each tabFragments entry
        // stays the instance on screen.
        vp.setOffscreenPageLimit(5);
        vp.setAdapter(contentPagerAdapter);
        // The listener is added after this call, so the first page is not refreshed through it;
        // currentPos was already set above for the same reason.
        vp.setCurrentItem(position);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    currentPos = position;
                    ((MineCompeteFragment) tabFragments.get(position)).refresh();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Delivered on the main thread. On the first tab the item at succ's position is updated
     * through paySucc; on any other tab it is removed. Cast or index exceptions are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuss(PaySucc succ) {
        if (succ != null) {
            try {
                MineCompeteFragment fragment = (MineCompeteFragment) tabFragments.get(currentPos);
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
