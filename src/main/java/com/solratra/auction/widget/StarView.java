package com.solratra.auction.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratra.auction.R;

/**
 * A row of stars for a review's score: setStar(count, num) draws count stars with the first num
 * lit; tapping a star lights it and those before it, and getNum() tells how many are lit.
 */
public class StarView extends LinearLayout {
    private int num;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStar(int count, int num) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(28);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            final int n = i + 1;
            star.setOnClickListener(v -> light(n));
            addView(star);
        }
        light(num);
    }

    private void light(int num) {
        this.num = num;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i < num ? R.color.color_ffb018 : R.color.color_999999));
        }
    }

    public int getNum() {
        return num;
    }
}
