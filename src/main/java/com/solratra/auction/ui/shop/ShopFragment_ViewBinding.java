/*
 * Connects ShopFragment's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id in source and stores it in the target's field. It
 * routes clicks on four views to target.onClick through debouncing listeners. unbind undoes this
 * exactly once, clearing the fields and the listeners.
 */
package com.solratra.auction.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * The click views are kept here so unbind can remove their listeners; reduce_tv and add_tv have
   * no field in the fragment.
   */
  private View jiesuanView;
  private View emptyViewView;
  private View reduceView;
  private View addView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.hejiTv = Utils.findRequiredViewAsType(source, R.id.heji_tv, "field 'hejiTv'", TextView.class);
    // jiesuan_tv is both a field and a click source, so it is looked up once, cast to TextView,
    // and given the listener. The description names both uses for the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.jiesuan_tv, "field 'jiesuan' and method 'onClick'");
    target.jiesuan = Utils.castView(view, R.id.jiesuan_tv, "field 'jiesuan'", TextView.class);
    jiesuanView = view;
    // The debouncing listener ignores further clicks while one is being handled, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.huodeTv = Utils.findRequiredViewAsType(source, R.id.huode_tv, "field 'huodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    emptyViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These views only take clicks, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.reduce_tv, "method 'onClick'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    addView = view;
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
    ShopFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.numTv = null;
    target.hejiTv = null;
    target.jiesuan = null;
    target.huodeTv = null;
    target.emptyView = null;
    target.refreshLayout = null;

    // Listeners are detached so the views no longer reach the old fragment.
    jiesuanView.setOnClickListener(null);
    jiesuanView = null;
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
