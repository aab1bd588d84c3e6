/*
 * Binds the two text views of an IntegralInfoAdapter row onto its ViewHolder and clears them on
 * unbind. Both ids are required, so a row layout without them fails as soon as the holder is
 * created.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralInfoAdapter.ViewHolder target;

  @UiThread
  public IntegralInfoAdapter$ViewHolder_ViewBinding(IntegralInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", TextView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already set to null by the first.
    IntegralInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
  }
}
