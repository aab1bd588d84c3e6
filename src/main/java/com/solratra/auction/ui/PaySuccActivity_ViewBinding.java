/*
 * Connects PaySuccActivity's two tappable views to its onClick method and undoes that on unbind.
 * The constructor looks up fhsy_tv and ckdd_tv in the given root and fails if either is missing.
 * It wraps each click in a debouncing listener that forwards the clicked view. unbind detaches
 * both listeners, and this can happen only once.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class PaySuccActivity_ViewBinding implements Unbinder {
  private PaySuccActivity target;

  private View view2131230900;

  private View view2131230834;

  @UiThread
  public PaySuccActivity_ViewBinding(PaySuccActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccActivity_ViewBinding(final PaySuccActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fhsy_tv, "method 'onClick'");
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckdd_tv, "method 'onClick'");
    view2131230834 = view;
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
  }
}
