/*
 * Fills RuleFragment's contentTv field from the inflated layout and clears it again on unbind.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class RuleFragment_ViewBinding implements Unbinder {
  private RuleFragment target;

  @UiThread
  public RuleFragment_ViewBinding(RuleFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if content_tv is missing or not a TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
