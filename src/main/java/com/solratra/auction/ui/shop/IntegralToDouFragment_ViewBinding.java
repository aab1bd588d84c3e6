/*
 * Binds the fragment's views from the inflated layout and routes clicks on the exchange button and
 * the empty view to its onClick.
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

public class IntegralToDouFragment_ViewBinding implements Unbinder {
  private IntegralToDouFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View duihuanTvView;

  private View emptyViewView;

  @UiThread
  public IntegralToDouFragment_ViewBinding(final IntegralToDouFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.hejiTv = Utils.findRequiredViewAsType(source, R.id.heji_tv, "field 'hejiTv'", TextView.class);
    target.huodeTv = Utils.findRequiredViewAsType(source, R.id.huode_tv, "field 'huodeTv'", TextView.class);
    // findRequiredView throws if the id is absent from the layout; the message names both the
    // field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.duihuan_tv, "field 'duihuanTv' and method 'onClick'");
    target.duihuanTv = Utils.castView(view, R.id.duihuan_tv, "field 'duihuanTv'", TextView.class);
    duihuanTvView = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another, so a fast
    // double tap sends one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralToDouFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.hejiTv = null;
    target.huodeTv = null;
    target.duihuanTv = null;
    target.emptyView = null;
    target.refreshLayout = null;

    duihuanTvView.setOnClickListener(null);
    duihuanTvView = null;
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
  }
}
