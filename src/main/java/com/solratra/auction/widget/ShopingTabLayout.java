/*
 * Two-tab header kept in step with a ViewPager, using the selected state of tv1 and tv2 and an
 * indicator view that slides by half the screen width. Tapping the unselected tab asks the pager
 * to change page. The pager's onPageSelected then clears both tabs, selects the one for that page
 * and moves the indicator. The second tab's text starts as User.getScore_exchange_name() and can
 * be replaced by setName or setTitle.
 */
package com.solratra.auction.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.bean.User;
import com.solratra.auction.utils.DeviceUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class ShopingTabLayout extends AutoLinearLayout {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.scroll)
    View scroll;
    @BindView(R.id.tv_2)
    TextView tv2;

    /**
     * Null until setViewPager; taps do nothing before then.
     */
    private ViewPager pageView;
    /**
     * Width of one tab slot: half the screen width.
     */
    private float dis;

    public ShopingTabLayout(Context context) {
        super(context);
        init();
    }

    public ShopingTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setName(String name) {
        tv2.setText(name);
    }

    public void setViewPager(ViewPager pagerView) {
        this.pageView = pagerView;
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setAnim(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.shoping_tablayout, this);
        ButterKnife.bind(this);

        // tv1 starts selected, matching page 0.
        tv1.setSelected(true);
        dis = DeviceUtils.getScreenWidth(getContext()) / 2.0f;
        tv2.setText(User.getScore_exchange_name());
    }

    /**
     * Each string is optional: an empty call changes nothing, and strings beyond the second are
     * ignored.
     */
    public void setTitle(String ...  strings) {
        if (strings.length>0) tv1.setText(strings[0]);
        if (strings.length>1) tv2.setText(strings[1]);
    }

    @OnClick({R.id.tv_1, R.id.tv_2})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_1:
                if (tv1.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(0);
                break;

            // Tapping the selected tab is ignored; state changes arrive through onPageSelected.
            case R.id.tv_2:
                if (tv2.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(1);
                break;
        }
    }

    /**
     * Position 0 selects tv1 and any other position selects tv2. The indicator goes to dis *
     * position, e.g. 540 px for page 1 on a 1080 px screen, over 150 ms.
     */
    private void setAnim(int position) {
        setSelectStyle();
        if (position == 0) tv1.setSelected(true);
        else tv2.setSelected(true);
        startAnim(dis * position, 150);
    }

    private void setSelectStyle() {
        tv1.setSelected(false);
        tv2.setSelected(false);
    }

    /**
     * Starts from the current translationX, so a new selection mid-slide continues from there.
     */
    private void startAnim(float dis, long time) {
        ObjectAnimator.ofFloat(scroll, "translationX", dis).setDuration(time).start();
    }
}
