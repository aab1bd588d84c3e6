/*
 * Fills ShopingTabLayout's tv1, tv2 and scroll fields from a view tree and sends taps on both tabs
 * to the target's single onClick, which receives the tapped view; unbind undoes all of it. The
 * one-argument constructor searches the target's own views, the two-argument one a given source
 * view.
 */
package com.solratra.auction.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

/**
 * Binds ShopingTabLayout's two tabs and its indicator, and routes taps on the tabs to onClick.
 */
public class ShopingTabLayout_ViewBinding implements Unbinder {
    private ShopingTabLayout target;

    private View view1;
    private View view2;

    @UiThread
    public ShopingTabLayout_ViewBinding(ShopingTabLayout target) {
        this(target, target);
    }

    @UiThread
    public ShopingTabLayout_ViewBinding(final ShopingTabLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method in its
        // message, so a layout without tv_1, tv_2 or scroll fails here at construction.
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
        // Kept so that unbind can remove the listener after the target's fields are cleared.
        view1 = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // finished on the main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scroll = Utils.findRequiredView(source, R.id.scroll, "field 'scroll'");
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onClick'");
        target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopingTabLayout target = this.target;
        // A second unbind throws; target is cleared at once, so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.scroll = null;
        target.tv2 = null;

        // Removing the listeners drops their references to the target, so the views no longer keep
        // it reachable.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
