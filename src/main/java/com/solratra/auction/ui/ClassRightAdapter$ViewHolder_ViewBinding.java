/*
 * Connects a right-list row holder to its five views and releases them: the constructor looks each
 * one up by id in the inflated row and stores it in the holder, and unbind clears the target
 * first, then every field.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class ClassRightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassRightAdapter.ViewHolder target;

  @UiThread
  public ClassRightAdapter$ViewHolder_ViewBinding(ClassRightAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // the layout must hold all five.
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRightAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgV = null;
    target.timeTv = null;
    target.priceTv = null;
    target.nameTv = null;
    target.buyTv = null;
  }
}
