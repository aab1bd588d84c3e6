/*
 * Binds PayDouActivity's seven views from a source view and sends pay_tv clicks to its onClick.
 * unbind reverses both. The one-argument constructor uses the window's decor view, so it must run
 * after setContentView has installed the layout.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class PayDouActivity_ViewBinding implements Unbinder {
  private PayDouActivity target;

  /**
   * Keeps the pay_tv view so unbind can remove its click listener after the activity's field is
   * cleared.
   */
  private View view7f090333;

  @UiThread
  public PayDouActivity_ViewBinding(PayDouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDouActivity_ViewBinding(final PayDouActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not the given type.
    target.quanImg = Utils.findRequiredViewAsType(source, R.id.quan_img, "field 'quanImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // pay_tv is looked up once as a plain View. It is then cast, so the same instance serves as
    // both the field and the click target.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    // castView throws IllegalStateException if the view found is not a TextView.
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.integralTv2 = Utils.findRequiredViewAsType(source, R.id.integral_tv2, "field 'integralTv2'", TextView.class);
    target.sfkuanTv = Utils.findRequiredViewAsType(source, R.id.sfkuan_tv, "field 'sfkuanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDouActivity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quanImg = null;
    target.titleTv = null;
    target.payTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.integralTv2 = null;
    target.sfkuanTv = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
  }
}
