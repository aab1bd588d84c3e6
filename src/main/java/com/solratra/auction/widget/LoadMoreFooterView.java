/*
 * A centred grey line of text used as a SmartRefreshLayout list's load-more footer; it starts out
 * in the loading state, and callers switch it to the end text through setStatus.
 */
package com.solratra.auction.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.solratra.auction.R;
import com.solratra.auction.utils.DeviceUtils;

/** The lists' load-more footer: a line of text telling whether more is loading or the list has ended. */
public class LoadMoreFooterView extends TextView implements RefreshFooter {

    public enum Status {
        LOADING, THE_END
    }

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.bg_color));
        setTextColor(getResources().getColor(R.color.color_999999));
        // 12 dp on every side, converted to pixels for the device.
        int padding = DeviceUtils.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        setStatus(Status.LOADING);
    }

    public void setStatus(Status status) {
        // Any status other than THE_END, null included, shows the loading text.
        setText(status == Status.THE_END ? "没有更多了" : "正在加载…");
    }

    @Override
    public View getView() {
        // The footer is its own view, so this TextView itself is what the refresh layout adds.
        return this;
    }
}
