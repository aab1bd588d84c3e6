/*
 * Connects IntegralInfoFragment to its layout: the constructor finds recycler and toast_view in
 * the source view, stores them in the fragment's fields, and routes clicks on reload_tv to the
 * fragment's onClick. unbind reverses this by clearing those fields and removing the click
 * listener.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralInfoFragment_ViewBinding implements Unbinder {
  private IntegralInfoFragment target;

  private View reloadTv;

  @UiThread
  public IntegralInfoFragment_ViewBinding(final IntegralInfoFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.toastView = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView'");
    View view;
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onClick'");
    reloadTv = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap on reload
    // does not start two requests.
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
    IntegralInfoFragment target = this.target;
    // target is cleared on the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toastView = null;

    reloadTv.setOnClickListener(null);
    reloadTv = null;
  }
}
