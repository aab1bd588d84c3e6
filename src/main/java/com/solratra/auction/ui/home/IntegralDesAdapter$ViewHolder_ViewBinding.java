/*
 * Links the rule_tv text view to a IntegralDesAdapter row holder, and clears it on unbind. The
 * lookup is required, so a missing view or a view of the wrong type fails when the holder is
 * built.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralDesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralDesAdapter.ViewHolder target;

  @UiThread
  public IntegralDesAdapter$ViewHolder_ViewBinding(IntegralDesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'ruleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDesAdapter.ViewHolder target = this.target;
    // Unbind is one-shot. Once target is nulled, a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleTv = null;
  }
}
