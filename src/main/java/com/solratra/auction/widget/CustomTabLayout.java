/*
 * Three-tab header kept in step with a ViewPager (the home screen's auction lists, the detail
 * screen's 晒单分享, 往期成交 and 竞买规则): a tap on a tab turns the pager to its page, and the page
 * shown selects its tab and moves the underline under it. The titles are the home screen's unless
 * setTitle gives others.
 */
package com.solratra.auction.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratra.auction.R;

public class CustomTabLayout extends LinearLayout {
    private final TextView[] tabs;
    private final View scroll;
    private ViewPager pager;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_tablayout, this);
        tabs = new TextView[]{findViewById(R.id.tv_1), findViewById(R.id.tv_2), findViewById(R.id.tv_3)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            });
        }
        tabs[0].setSelected(true);
        scroll = findViewById(R.id.scroll);
    }

    public void setTitle(String... titles) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(titles[i]);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
                scroll.setTranslationX(scroll.getWidth() * position);
            }
        });
    }
}
