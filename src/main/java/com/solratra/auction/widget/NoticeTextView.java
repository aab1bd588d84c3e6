/*
 * Scrolls a list of notices vertically through two stacked TextViews. setNoticeList stops any
 * running cycle and waits 2000 ms. It then either shows a lone notice without motion, or loads the
 * first notice and starts the loop. Each step writes the next notice into one view, which slides
 * up from below while the other slides out upward; the end of the incoming slide triggers the next
 * step. curIndex is the shared step counter: its parity picks which view enters and its value
 * modulo the list size picks the notice, while isEnd halts the loop.
 */
package com.solratra.auction.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solratra.auction.R;
import com.solratra.auction.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NoticeTextView extends FrameLayout {

    /**
     * tv1 and tv2 swap roles each step: one enters while the other leaves.
     */
    private TextView tv1, tv2;
    private int curIndex = 0;
    private int currentItem;
    /**
     * Time of the last accepted step, used to ignore steps that arrive less than 1000 ms apart; it
     * starts at 0, so the first step always passes.
     */
    private long lastTimeMillis;
    private Animation anim1, anim2;
    private boolean isEnd;
    private List<String> noticeList;

    public NoticeTextView(@NonNull Context context) {
        super(context);

        initView();
    }

    public NoticeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * tv2 is added last, so it is drawn above tv1 until bringChildToFront changes the child order.
     */
    private void initView() {
        tv1 = createTextView();
        tv2 = createTextView();
        addView(tv1);
        addView(tv2);
        initAnim();
    }

    private TextView createTextView() {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.notive_textview, this, false);
        AutoUtils.autoTextSize(tv);
        return tv;
    }

    /**
     * anim1 moves a view from its place up by its own height (leaving); anim2 moves it from one
     * height below up to its place (entering). Only anim2 has a listener, so each step advances
     * the loop once, not twice.
     */
    private void initAnim() {
        anim1 = createAnim(0, -1);
        anim2 = createAnim(1, 0);
        anim2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // isEnd stops the loop after clearAnim or during setNoticeList's 2000 ms delay, so
                // no further cycle is started.
                if (isEnd) {
                    tv1.setText("");
                    return;
                }

                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    /**
     * Y offsets are fractions of the view's own height. Each run waits 3000 ms, then moves for
     * 1000 ms while slowing down, so a notice stays still about 3 s before each change.
     */
    private Animation createAnim(float from, float to) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to);
        anim.setDuration(1000);
        anim.setStartOffset(3000);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * handleMessage adds nothing; the handler serves only to post the delayed start in
     * setNoticeList on the thread that created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * isEnd is raised before the wait, so an entering slide that finishes in the meantime ends the
     * loop instead of starting another step.
     */
    public void setNoticeList(final List<String> list) {
        isEnd = true;
        tv1.clearAnimation();
        tv2.clearAnimation();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv1.setText("");
                tv2.setText("");
                // A single notice goes straight into tv1 with no animation; isEnd stays true and
                // noticeList keeps its earlier value.
                if (list.size() == 1) {
                    tv1.setText(list.get(0));
                    return;
                }

                // Trace for three notices: setNotice(tv1) takes index 0 and leaves curIndex at 1.
                // The first step below is therefore odd: it puts notice 1 into tv2 and slides it
                // in while tv1 leaves.
                noticeList = list;
                curIndex = 0;
                setNotice(tv1);
                isEnd = false;
                updateNoticeAndPlayAnimation();
            }
        }, 2000);
    }

    public void clearAnim() {
        isEnd = true;
        tv1.clearAnimation();
        tv2.clearAnimation();
    }

    /**
     * With an even curIndex, tv1 gets the next notice and enters while tv2 leaves; with an odd
     * one, the reverse. The leaving view is then moved to the front of the child order.
     */
    private void updateNoticeAndPlayAnimation() {
        if (curIndex % 2 == 0) {
            setNotice(tv1);
            tv2.startAnimation(anim1);
            tv1.startAnimation(anim2);
            bringChildToFront(tv2);
        } else {
            setNotice(tv2);
            tv1.startAnimation(anim1);
            tv2.startAnimation(anim2);
            bringChildToFront(tv1);
        }
    }

    /**
     * Drops a step that comes within 1000 ms of the previous one. A dropped step starts no
     * animation, so no later end event restarts the loop.
     */
    private void updateTipAndPlayAnimationWithCheck() {
        if ((System.currentTimeMillis() - this.lastTimeMillis) < 1000) {
            return;
        }
        this.lastTimeMillis = System.currentTimeMillis();
        updateNoticeAndPlayAnimation();
    }

    /**
     * A null or empty next notice leaves the view's current text in place, though curIndex has
     * still advanced when the list is non-empty.
     */
    private void setNotice(TextView tv) {
        String nextValue = getNextNotice();
        if (!TextUtils.isEmpty(nextValue)) {
            tv.setText(nextValue);
        }
    }

    /**
     * Returns null, without touching curIndex, when Utils.isListEmpty reports the list empty.
     * Otherwise it takes curIndex and then increments it, so positions wrap. With 3 notices, index
     * 4 gives position 1 and currentItem 0, and index 3 gives position 0 and currentItem 2 (the
     * previous position, wrapping to the last).
     */
    private String getNextNotice() {
        if (Utils.isListEmpty(noticeList))
            return null;
        int index = curIndex++;
        int position = index % noticeList.size();
        currentItem = position - 1;
        if (currentItem < 0)
            currentItem = noticeList.size() - 1;

        return noticeList.get(position);
    }

    /**
     * Reports the position before the notice most recently loaded, which is the one still showing
     * while the new one waits through its start offset.
     */
    public int getCurrentItem() {
        return currentItem;
    }
}
