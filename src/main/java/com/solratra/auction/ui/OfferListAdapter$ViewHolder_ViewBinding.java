/*
 * Connects an OfferListAdapter.ViewHolder to the four TextViews in its row layout, and later cuts
 * those links. The constructor looks up each id in the source view and assigns the result to the
 * matching field. unbind nulls the fields and can run only once per binding.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

@SuppressWarnings("all")
public class OfferListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfferListAdapter.ViewHolder target;

  @UiThread
  public OfferListAdapter$ViewHolder_ViewBinding(OfferListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception that names the field when the
    // id is missing from the layout, or when the view has a different type.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.chujTv = Utils.findRequiredViewAsType(source, R.id.chuj_tv, "field 'chujTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are, so a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.chujTv = null;
    target.addressTv = null;
    target.priceTv = null;
  }
}
