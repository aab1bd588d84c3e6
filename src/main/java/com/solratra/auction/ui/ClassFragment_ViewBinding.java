/*
 * Binds ClassFragment's view fields from the given root view and routes clicks on the empty view
 * to the fragment's onClick; unbind reverses all of this. Each lookup throws when the id is absent
 * or the view has another type, so a layout mismatch shows up at bind time rather than as a null
 * field later. The binder keeps its own reference to the empty view, because unbind must still
 * reach it after the fragment's field is nulled.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  private View emptyView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.leftRecycle = Utils.findRequiredViewAsType(source, R.id.left_recycle, "field 'leftRecycle'", RecyclerView.class);
    target.rightRecycle = Utils.findRequiredViewAsType(source, R.id.right_recycle, "field 'rightRecycle'", RecyclerView.class);
    target.rightEmpty = Utils.findRequiredViewAsType(source, R.id.right_empty, "field 'rightEmpty'", LinearLayout.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    // The description string names both the field and the click method so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    emptyView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its queued
    // re-enable, so a quick double tap causes only one retry.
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
    ClassFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.leftRecycle = null;
    target.rightRecycle = null;
    target.rightEmpty = null;
    target.progressView = null;
    target.emptyView = null;
    target.refreshLayout = null;

    // The listener is removed through the binder's own reference, since target.emptyView has just
    // been set to null.
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
