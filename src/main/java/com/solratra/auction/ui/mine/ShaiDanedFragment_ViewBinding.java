/*
 * Connects ShaiDanedFragment to its layout. The constructor looks up the recycler, the
 * empty-state view and the refresh layout in the source view, and sends clicks on the empty-state
 * view to the fragment's onClick. unbind nulls those fields and detaches the listener; a second
 * call throws IllegalStateException.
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

public class ShaiDanedFragment_ViewBinding implements Unbinder {
  private ShaiDanedFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener even though the fragment's
   * toastView field is cleared first.
   */
  private View view7f08020e;

  @UiThread
  public ShaiDanedFragment_ViewBinding(final ShaiDanedFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    view7f08020e = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not start two reloads.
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
    ShaiDanedFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toastView = null;
    target.refreshLayout = null;

    view7f08020e.setOnClickListener(null);
    view7f08020e = null;
  }
}
