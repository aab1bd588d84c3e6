/*
 * Binds the six child views of one BuyCouponsAdapter row to its ViewHolder fields and releases
 * them again. The holder's constructor starts this through ButterKnife.bind, with the row's item
 * view as the source, and unbind may be called at most once.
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

public class BuyCouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyCouponsAdapter.ViewHolder target;

  @UiThread
  public BuyCouponsAdapter$ViewHolder_ViewBinding(BuyCouponsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // checkView is bound as a plain View, so no class check is made; the other five lookups also
    // check the class and throw on a mismatch.
    target.checkView = Utils.findRequiredView(source, R.id.check_view, "field 'checkView'");
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tokenTv = Utils.findRequiredViewAsType(source, R.id.token_tv, "field 'tokenTv'", TextView.class);
    target.zsongTv = Utils.findRequiredViewAsType(source, R.id.zsong_tv, "field 'zsongTv'", TextView.class);
    target.buyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCouponsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running again.
    this.target = null;

    target.checkView = null;
    target.priceTv = null;
    target.typeTv = null;
    target.tokenTv = null;
    target.zsongTv = null;
    target.buyView = null;
  }
}
