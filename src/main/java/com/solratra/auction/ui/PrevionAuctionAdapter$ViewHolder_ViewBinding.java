/*
 * Fills the six view fields of a PrevionAuctionAdapter row holder from its item view and nulls
 * them again on unbind. Every lookup is required and type-checked, so the row layout must contain
 * each id with the matching view class, which is CircleImageView for img_v. No listeners are
 * registered here, because the holder sets its own click handler on the whole row.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.CircleImageView;

public class PrevionAuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrevionAuctionAdapter.ViewHolder target;

  @UiThread
  public PrevionAuctionAdapter$ViewHolder_ViewBinding(PrevionAuctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", CircleImageView.class);
    target.jiesTv = Utils.findRequiredViewAsType(source, R.id.jies_tv, "field 'jiesTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrevionAuctionAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.imgV = null;
    target.jiesTv = null;
    target.nameTv = null;
    target.idTv = null;
    target.priceTv = null;
  }
}
