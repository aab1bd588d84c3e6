/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry), with the
 * members the app calls. The support library's SwipeRefreshLayout does the pull: a pull calls
 * onRefresh. Each RecyclerView inside the layout is watched: a scroll down that reaches its end
 * calls onLoadMore, unless setNoMoreData(true). The footer lies over the bottom edge while more is
 * loading, and once the end is reached with no more data. autoRefresh and autoLoadMore start the
 * two as the gestures do.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Named in full: inside this class OnRefreshListener is SwipeRefreshLayout's own.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private View footer;
    private boolean loading;
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                if (noMoreData) {
                    showFooter(true);
                } else {
                    autoLoadMore();
                }
            } else if (dy < 0 && !loading) {
                showFooter(false);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::autoRefresh);
    }

    public void setRefreshHeader(MaterialHeader header) {
        if (header.getColorSchemeColors() != null) {
            setColorSchemeColors(header.getColorSchemeColors());
        }
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        removeView(footer);
        footer = refreshFooter.getView();
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showFooter(loading || noMoreData);
    }

    /** Shows the spinner and calls onRefresh, as a pull does. */
    public void autoRefresh() {
        setRefreshing(isEnabled() && onRefreshListener != null);
        if (isRefreshing()) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Shows the footer and calls onLoadMore, as reaching the end does; not while loading or with no more data. */
    public void autoLoadMore() {
        if (loading || noMoreData || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        showFooter(true);
        onLoadMoreListener.onLoadMore(this);
    }

    public void finishRefresh(int delayed) {
        handler.postDelayed(() -> setRefreshing(false), delayed);
    }

    public void finishLoadMore(int delayed) {
        loading = false;
        handler.postDelayed(() -> showFooter(loading || noMoreData), delayed);
    }

    private void showFooter(boolean show) {
        if (footer != null) {
            footer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void watchLists(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).removeOnScrollListener(endListener);
            ((RecyclerView) view).addOnScrollListener(endListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        watchLists(this);
        if (footer != null) {
            int bottomEdge = getHeight() - getPaddingBottom();
            footer.layout(getPaddingLeft(), bottomEdge - footer.getMeasuredHeight(),
                    getPaddingLeft() + footer.getMeasuredWidth(), bottomEdge);
        }
    }
}
