/*
 * Binds the six views of a NewHomeTabAdapter.ViewHolder row and later releases them. The
 * constructor looks up each id in source and stores the cast view in the holder's field, and
 * unbind nulls the same fields.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class NewHomeTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHomeTabAdapter.ViewHolder target;

  @UiThread
  public NewHomeTabAdapter$ViewHolder_ViewBinding(NewHomeTabAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type; the quoted field name goes into that error.
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeTabAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind work only once; a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgV = null;
    target.desTv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.buyTv = null;
  }
}
