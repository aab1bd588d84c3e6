/*
 * Wires a PastTransactionFragment's views from a source view into its fields and sends clicks on
 * the toast view to the fragment's onClick. unbind later clears those fields and the listener. The
 * constructor must run before the fragment reads these fields, and unbind works only once.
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

public class PastTransactionFragment_ViewBinding implements Unbinder {
  private PastTransactionFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the fragment's own field has
   * been nulled.
   */
  private View view7f090327;

  @UiThread
  public PastTransactionFragment_ViewBinding(final PastTransactionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, so a layout without one of these views fails here at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView' and method 'onClick'");
    target.toastView = view;
    view7f090327 = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // quick double tap calls onClick once.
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
    PastTransactionFragment target = this.target;
    // A second unbind throws. Clearing this.target first means the binding stops holding the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toastView = null;
    target.nestedScroll = null;
    target.tvTheEnd = null;
    target.progressBar = null;

    // The anonymous listener captures target, so removing it releases that reference from the
    // view.
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
  }
}
