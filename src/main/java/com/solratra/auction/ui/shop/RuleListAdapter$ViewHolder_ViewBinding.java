/*
 * Finds the single rule text view for a rule row and clears it on unbind; unbinding twice throws.
 */
package com.solratra.auction.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class RuleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RuleListAdapter.ViewHolder target;

  @UiThread
  public RuleListAdapter$ViewHolder_ViewBinding(RuleListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no rule_tv, so the failure shows at holder creation.
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'ruleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleTv = null;
  }
}
