/*
 * Resolves the picture, title, amount and 去晒单 views of one adapter_shaidaning row when
 * ShaiDaningAdapter.ViewHolder calls ButterKnife.bind. Each lookup must find its id with the right
 * type, or binding throws and names the field. unbind drops the target before it nulls the fields,
 * so it works once and throws after that.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

/**
 * Copies the four row views into the holder and clears them again on unbind.
 */
public class ShaiDaningAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShaiDaningAdapter.ViewHolder target;

  @UiThread
  public ShaiDaningAdapter$ViewHolder_ViewBinding(ShaiDaningAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The holder attaches its click listener to shaidanTv right after binding; this required
    // lookup makes sure the field is not null at that point.
    target.shaidanTv = Utils.findRequiredViewAsType(source, R.id.shaidan_tv, "field 'shaidanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaiDaningAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgV = null;
    target.titleTv = null;
    target.priceTv = null;
    target.shaidanTv = null;
  }
}
