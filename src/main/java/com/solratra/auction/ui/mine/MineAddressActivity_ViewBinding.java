/*
 * Binds MineAddressActivity's views and clicks: it looks up recycler and toast_view into the
 * activity's fields and wires add_tv to onClick and reload_tv to getAddress(View) through
 * debouncing listeners. unbind reverses all of this and may be called only once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class MineAddressActivity_ViewBinding implements Unbinder {
    private MineAddressActivity target;

    private View addTvView;
    private View reloadTvView;

    @UiThread
    public MineAddressActivity_ViewBinding(MineAddressActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAddressActivity_ViewBinding(final MineAddressActivity target, View source) {
        this.target = target;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.toastView = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView'");
        View view;
        // The view reference is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
        addTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reload_tv, "method 'getAddress'");
        reloadTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.getAddress(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAddressActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.toastView = null;

        // Clearing the listeners drops the anonymous classes that capture the activity.
        addTvView.setOnClickListener(null);
        addTvView = null;
        reloadTvView.setOnClickListener(null);
        reloadTvView = null;
    }
}
