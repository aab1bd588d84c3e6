/*
 * Links IntegralDetailActivity's views to its fields by resource id. It routes taps on detail_tv,
 * buy_tv and agreemen_tv to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener. Each click target is kept in a field so that unbind can remove its
 * listener after clearing the activity's view fields. The one-argument constructor searches from
 * the window's decor view. A second unbind throws.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solratra.auction.R;
import com.solratra.auction.widget.ShopingTabLayout;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  /**
   * Holds buy_tv so unbind can detach its listener.
   */
  private View view2131230802;

  /**
   * Holds agreemen_tv so unbind can detach its listener.
   */
  private View view2131230766;

  /**
   * Holds detail_tv so unbind can detach its listener.
   */
  private View view2131230869;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // Using the decor view as the root lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shengmTv = Utils.findRequiredViewAsType(source, R.id.shengm_tv, "field 'shengmTv'", TextView.class);
    target.toastView = Utils.findRequiredView(source, R.id.toast_view, "field 'toastView'");
    target.readImg = Utils.findRequiredViewAsType(source, R.id.read_img, "field 'readImg'", ImageView.class);
    // detail_tv is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onClick'");
    target.detailTv = Utils.castView(view, R.id.detail_tv, "field 'detailTv'", TextView.class);
    view2131230869 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customTabLayout = Utils.findRequiredViewAsType(source, R.id.customTabLayout, "field 'customTabLayout'", ShopingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    // buy_tv has no field on the activity. Only the click listener and the reference kept for
    // unbinding point to it.
    view = Utils.findRequiredView(source, R.id.buy_tv, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreemen_tv, "method 'onClick'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // Unbind is one-shot. Nulling target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.titleTv = null;
    target.shengmTv = null;
    target.toastView = null;
    target.readImg = null;
    target.detailTv = null;
    target.customTabLayout = null;
    target.viewpager = null;
    target.priceTv = null;
    target.integralTv = null;

    // Removing the listeners cuts the views' link to the activity through the anonymous listeners,
    // and then the held views are released.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
