/*
 * Connects MineCompeteFragment's annotated fields to views in its layout and routes taps on the
 * empty view to the fragment's onClick. unbind undoes all of this. The constructor looks up each
 * required view by id and fails if one is missing. It keeps the empty-view reference so unbind can
 * detach its listener.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCompeteFragment_ViewBinding implements Unbinder {
  private MineCompeteFragment target;

  private View view2131230887;

  @UiThread
  public MineCompeteFragment_ViewBinding(final MineCompeteFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    view2131230887 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCompeteFragment target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyView = null;
    target.refreshLayout = null;

    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
