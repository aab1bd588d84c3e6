/*
 * Connects IntegralShopActivity's annotated fields and click handler to its inflated views. The
 * constructor looks up each required view by id, checks its type, and wires reload_tv and order_tv
 * to onClick. unbind reverses this, clearing the fields and listeners. Binding has to happen after
 * the content view is set, because a lookup fails on a missing id.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solratra.auction.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralShopActivity_ViewBinding implements Unbinder {
    private IntegralShopActivity target;

    private View viewReloadTv;
    private View viewOrderTv;

    @UiThread
    public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted name appears in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onClick'");
        viewReloadTv = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so one quick double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_tv, "method 'onClick'");
        viewOrderTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralShopActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.banner = null;
        target.integralTv = null;
        target.vp = null;
        target.rootView = null;
        target.emptyView = null;
        target.refreshLayout = null;
        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        viewReloadTv.setOnClickListener(null);
        viewReloadTv = null;
        viewOrderTv.setOnClickListener(null);
        viewOrderTv = null;
    }
}
