/*
 * Connects OrderTabLayout's annotated fields and click method to the views of its inflated layout.
 * The constructor looks up each id in the source view and stores the results directly into the
 * target's package-private fields. It gives the four tab containers click listeners that forward
 * to target.onClick, and keeps its own references to those four views so unbind can detach their
 * listeners after clearing the target's fields. An instance can be unbound only once.
 */
package com.solratra.auction.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class OrderTabLayout_ViewBinding implements Unbinder {
    private OrderTabLayout target;

    /**
     * Held only so unbind can remove the click listeners after the target's own fields are
     * cleared.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public OrderTabLayout_ViewBinding(OrderTabLayout target) {
        // The layout itself is the source, since order_tablayout is inflated directly into it.
        this(target, target);
    }

    @UiThread
    public OrderTabLayout_ViewBinding(final OrderTabLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error quoting this description when the id is missing, so
        // every listed id must exist in the layout.
        view = Utils.findRequiredView(source, R.id.view_1, "field 'view1' and method 'onClick'");
        target.view1 = Utils.castView(view, R.id.view_1, "field 'view1'", FrameLayout.class);
        view1 = view;
        // DebouncingOnClickListener drops clicks that arrive while another is still pending, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_2, "field 'view2' and method 'onClick'");
        target.view2 = Utils.castView(view, R.id.view_2, "field 'view2'", FrameLayout.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_3, "field 'view3' and method 'onClick'");
        target.view3 = Utils.castView(view, R.id.view_3, "field 'view3'", FrameLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_4, "field 'view4' and method 'onClick'");
        target.view4 = Utils.castView(view, R.id.view_4, "field 'view4'", FrameLayout.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv1 must be a TextView; scroll is bound as a plain View because only its layout params
        // and translation are used.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.scroll = Utils.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTabLayout target = this.target;
        // target is nulled before the fields, so a second unbind throws at once instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.tv1 = null;
        target.scroll = null;
        target.tv0 = null;
        target.tv2 = null;
        target.tv3 = null;

        // Listeners are removed through the views held here, which stay available even though the
        // target's fields were just nulled.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
