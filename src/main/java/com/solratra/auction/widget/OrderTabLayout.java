/*
 * Four-tab header kept in step with a ViewPager, with an indicator view that slides under the
 * selected tab. A tap on an unselected tab only asks the pager to change page. The pager's
 * onPageSelected then clears every tab's selected state, selects the tab at that position and
 * animates the indicator to it, so selection changes only after setViewPager has attached the
 * listener. The indicator's width and left margin are fixed once tv1 has been measured, so it is
 * centred in the first quarter of the screen and moved by whole quarters.
 */
package com.solratra.auction.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.utils.DeviceUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderTabLayout extends AutoLinearLayout {

    @BindView(R.id.view_1)
    FrameLayout view1;
    @BindView(R.id.view_2)
    FrameLayout view2;
    @BindView(R.id.view_3)
    FrameLayout view3;
    @BindView(R.id.view_4)
    FrameLayout view4;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.scroll)
    View scroll;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;

    /**
     * Set by setViewPager; null until then, in which case tab taps do nothing.
     */
    private ViewPager pageView;
    /**
     * Width of one tab slot: screen width divided by four.
     */
    private float dis;
    /**
     * Tab containers in page order, so an index equals a pager position.
     */
    private List<FrameLayout> list;
    /**
     * Measured width of tv1, copied to the indicator; 0 until the first layout pass.
     */
    private int scrollW;

    public OrderTabLayout(Context context) {
        super(context);
        init();
    }

    public OrderTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Needs at least four strings, in tab order; fewer throw ArrayIndexOutOfBoundsException, and
     * extras are ignored.
     */
    public void setTitle(String ...  strings) {
        tv0.setText(strings[0]);
        tv1.setText(strings[1]);
        tv2.setText(strings[2]);
        tv3.setText(strings[3]);
    }

    /**
     * Only page selection is followed; partial scrolls between pages do not move the indicator.
     */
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
        // Inflation must come before ButterKnife.bind so the bound views exist.
        LayoutInflater.from(getContext()).inflate(R.layout.order_tablayout, this);
        ButterKnife.bind(this);

        list = new ArrayList<>();
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);

        // The first tab starts selected, matching page 0.
        view1.setSelected(true);
        dis = DeviceUtils.getScreenWidth(getContext()) / 4.0f;
        if (scrollW > 0) {
            setMarginLeft();
        } else {
            // The listener fires on each layout pass until tv1 reports a non-zero width, then
            // removes itself, so the indicator is sized once.
            tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollW = tv1.getWidth();
                    if (scrollW > 0) {
                        tv1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setMarginLeft();
                    }
                }
            });
        }
    }

    /**
     * Assumes the indicator's parent is a FrameLayout. Example: a 1080 px screen gives dis 270;
     * with tv1 120 px wide, the margin is (270 - 120) / 2 = 75 px, centring the indicator in the
     * first slot.
     */
    private void setMarginLeft() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scroll.getLayoutParams();
        lp.width = scrollW;
        lp.setMargins((int) ((dis - scrollW) / 2.0f), 0, 0, 0);
        scroll.setLayoutParams(lp);
    }

    @OnClick({R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_1:
                if (view1.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(0);
                break;
            case R.id.view_2:
                if (view2.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(1);
                break;
            case R.id.view_3:
                if (view3.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(2);
                break;
            case R.id.view_4:
                if (view4.isSelected()) return;
                if (pageView != null) pageView.setCurrentItem(3);
                break;
        }
    }

    /**
     * position must be 0 to 3 for list.get. translationX is absolute, so page 2 on a 1080 px
     * screen moves the indicator 540 px from its first-slot position over 150 ms.
     */
    private void setAnim(int position) {
        setSelectStyle();
        startAnim(dis * position, 150);
        list.get(position).setSelected(true);
    }

    private void setSelectStyle() {
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        view4.setSelected(false);
    }

    /**
     * Given a single target value, ObjectAnimator starts from the current translationX, so a new
     * page selection mid-slide continues from where the indicator is.
     */
    private void startAnim(float dis, long time) {
        ObjectAnimator.ofFloat(scroll, "translationX", dis).setDuration(time).start();
    }
}
