/*
 * Connects MineBuyingFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the empty_view id to its onClick. The constructor fills every field and fails
 * if a required view is missing. unbind sets all those fields to null, detaches the click listener
 * and throws if called a second time, so the fragment's later null checks see null views.
 */
package com.solratra.auction.ui.home;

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

public class MineBuyingFragment_ViewBinding implements Unbinder {
  private MineBuyingFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131230889;

  @UiThread
  public MineBuyingFragment_ViewBinding(final MineBuyingFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty_v = Utils.findRequiredView(source, R.id.empty_v, "field 'empty_v'");
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvTheEnd = Utils.findRequiredViewAsType(source, R.id.tvTheEnd, "field 'tvTheEnd'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onClick'");
    view2131230889 = view;
    // The debouncing listener drops a second click delivered before the first has been handled.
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
    MineBuyingFragment target = this.target;
    // A second unbind fails rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty_v = null;
    target.progressView = null;
    target.nestedScroll = null;
    target.tvTheEnd = null;
    target.progressBar = null;

    view2131230889.setOnClickListener(null);
    view2131230889 = null;
  }
}
