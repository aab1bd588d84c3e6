/*
 * Binds NewHandFragment's recycler and empty view by id and routes clicks on reload_tv to its
 * onClick. unbind sets those fields to null, detaches the listener and throws if called twice.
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

public class NewHandFragment_ViewBinding implements Unbinder {
  private NewHandFragment target;

  /**
   * Kept so unbind can remove the click listener from the reload view.
   */
  private View view2131231135;

  @UiThread
  public NewHandFragment_ViewBinding(final NewHandFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty_v = Utils.findRequiredView(source, R.id.empty_v, "field 'empty_v'");
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onClick'");
    view2131231135 = view;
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
    NewHandFragment target = this.target;
    // A second unbind fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty_v = null;

    view2131231135.setOnClickListener(null);
    view2131231135 = null;
  }
}
