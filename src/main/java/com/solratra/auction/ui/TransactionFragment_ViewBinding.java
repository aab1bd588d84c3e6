/*
 * Binds TransactionFragment's status-bar spacer, notices, refresh layout and list, and routes a tap on
 * the empty view to onClick; unbind undoes it once.
 */
package com.solratra.auction.ui;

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

/**
 * Made with the fragment and the view to search; each required lookup throws if its id is missing
 * from the layout or has another type.
 */
public class TransactionFragment_ViewBinding implements Unbinder {
  private TransactionFragment target;

  /**
   * Kept so that unbind can take the click listener off the empty view.
   */
  private View viewToastView;

  @UiThread
  public TransactionFragment_ViewBinding(final TransactionFragment target, View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // toast_view is both a field and a click target, so one lookup serves both and its error
    // message names both.
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    viewToastView = view;
    // The click is dropped if it comes before the posted re-enable of the last one has run, so a
    // quick double tap refreshes once.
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
    TransactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.statusTv = null;
    target.noticeTv = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.toastView = null;

    // Removing the listener stops the view from holding the fragment through the anonymous class.
    viewToastView.setOnClickListener(null);
    viewToastView = null;
  }
}
