/*
 * Binds the fragment's annotated view fields to views found under a source view and routes
 * toast_view clicks to the fragment's onClick. The constructor must run before the fragment
 * touches these fields. Every lookup is required, so a missing id or wrong type fails at bind time
 * rather than later. unbind clears the fields and the click listener, and it works only once.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class DetailShaiDanedFragment_ViewBinding implements Unbinder {
  private DetailShaiDanedFragment target;

  /**
   * Keeps toast_view so that unbind can still remove its click listener after the fields are
   * nulled.
   */
  private View view2131231246;

  @UiThread
  public DetailShaiDanedFragment_ViewBinding(final DetailShaiDanedFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    view2131231246 = view;
    // ButterKnife's debouncing listener forwards the click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvTheEnd = Utils.findRequiredViewAsType(source, R.id.tvTheEnd, "field 'tvTheEnd'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailShaiDanedFragment target = this.target;
    // A second unbind throws rather than running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toastView = null;
    target.nestedScroll = null;
    target.tvTheEnd = null;
    target.progressBar = null;

    view2131231246.setOnClickListener(null);
    view2131231246 = null;
  }
}
