/*
 * Fills MineCouponActivity's tab layout and pager fields from the layout and clears them again on
 * unbind.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.OrderTabLayout;

public class MineCouponActivity_ViewBinding implements Unbinder {
  private MineCouponActivity target;

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target) {
    // The activity's window decor view is the source for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target, View source) {
    this.target = target;

    // The id Order_tabLayout goes into the field orderTabLayout; the lookup throws if the id is
    // missing or its view is not an OrderTabLayout.
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.Order_tabLayout, "field 'orderTabLayout'", OrderTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCouponActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so that the activity no longer holds these views after unbind.
    target.orderTabLayout = null;
    target.viewPager = null;
  }
}
