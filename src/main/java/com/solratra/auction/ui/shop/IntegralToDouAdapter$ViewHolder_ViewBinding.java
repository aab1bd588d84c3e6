/*
 * Binds the five child views of one IntegralToDouAdapter row to its ViewHolder fields and releases
 * them. The holder's constructor runs this through ButterKnife.bind against the row's item view,
 * and unbind succeeds only once.
 */
package com.solratra.auction.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralToDouAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralToDouAdapter.ViewHolder target;

  @UiThread
  public IntegralToDouAdapter$ViewHolder_ViewBinding(IntegralToDouAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the stated
    // class, and it names the field in the message.
    target.douTv = Utils.findRequiredViewAsType(source, R.id.dou_tv, "field 'douTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.tokenTv = Utils.findRequiredViewAsType(source, R.id.token_tv, "field 'tokenTv'", TextView.class);
    target.buyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buyView'", LinearLayout.class);
    target.smingTv = Utils.findRequiredViewAsType(source, R.id.sming_tv, "field 'smingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralToDouAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the row's views.
    target.douTv = null;
    target.integralTv = null;
    target.tokenTv = null;
    target.buyView = null;
    target.smingTv = null;
  }
}
