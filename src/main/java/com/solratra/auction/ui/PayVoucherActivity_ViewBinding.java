/*
 * Wires PayVoucherActivity's nine views into its fields and routes taps on pay_tv, weix_view and
 * zhifb_view to its onClick, then reverses all of it in unbind. Each lookup fails fast if the id
 * is absent or the view is not a TextView, so the layout must contain every listed id. The three
 * clickable views are kept here so that unbind can remove their listeners after the target's
 * fields are cleared.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class PayVoucherActivity_ViewBinding implements Unbinder {
  private PayVoucherActivity target;

  private View view2131231085;

  private View view2131231297;

  private View view2131231313;

  @UiThread
  public PayVoucherActivity_ViewBinding(PayVoucherActivity target) {
    // Searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVoucherActivity_ViewBinding(final PayVoucherActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.zdouTv = Utils.findRequiredViewAsType(source, R.id.zdou_tv, "field 'zdouTv'", TextView.class);
    target.sfkuanTv = Utils.findRequiredViewAsType(source, R.id.sfkuan_tv, "field 'sfkuanTv'", TextView.class);
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'checkWx'", TextView.class);
    target.checkZfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'checkZfb'", TextView.class);
    // pay_tv is looked up once and serves both as the payTv field and as a click source, so it is
    // cast separately instead of being found by type.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view2131231085 = view;
    // The debouncing listener filters out a second click arriving in quick succession before
    // forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weix_view, "method 'onClick'");
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifb_view, "method 'onClick'");
    view2131231313 = view;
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
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is nulled, which marks the binding as released; a second call throws.
    PayVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.zdouTv = null;
    target.sfkuanTv = null;
    target.checkWx = null;
    target.checkZfb = null;
    target.payTv = null;
    target.typeTv = null;

    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
  }
}
