/*
 * Binds BuyingFragment's list and its empty view and routes a tap on reload to onClick; unbind undoes
 * it once.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class BuyingFragment_ViewBinding implements Unbinder {
  private BuyingFragment target;

  /**
   * Kept so that unbind can detach the reload listener; the reload view has no field in the
   * fragment.
   */
  private View viewReloadTv;

  @UiThread
  public BuyingFragment_ViewBinding(final BuyingFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // empty_v is looked up as a plain View, so any view type with that id works.
    target.empty_v = Utils.findRequiredView(source, R.id.empty_v, "field 'empty_v'");
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onClick'");
    viewReloadTv = view;
    // Debounced, so a second tap before the posted re-enable runs starts no second request.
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
    BuyingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.recycler = null;
    target.empty_v = null;

    // This stops the view from keeping the fragment reachable through the anonymous listener.
    viewReloadTv.setOnClickListener(null);
    viewReloadTv = null;
  }
}
