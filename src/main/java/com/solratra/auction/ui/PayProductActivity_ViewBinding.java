/*
 * Connects PayProductActivity's annotated view fields and its onClick method to the views of the
 * activity's layout. The constructor finds each view by id, checks its type, assigns it to the
 * activity, and for five ids installs a debouncing listener that forwards to target.onClick.
 * Clickable views are also kept in this object's own fields so unbind can detach their listeners
 * after the activity's fields are cleared.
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

public class PayProductActivity_ViewBinding implements Unbinder {
  private PayProductActivity target;

  private View addTvView;
  private View payTvView;
  private View addressClickView;
  private View weixView;
  private View zhifbView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public PayProductActivity_ViewBinding(PayProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayProductActivity_ViewBinding(final PayProductActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type, so a layout
    // mismatch fails here at bind time rather than later as a null view.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.orderNum_tv, "field 'orderNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.cjjTv = Utils.findRequiredViewAsType(source, R.id.cjj_tv, "field 'cjjTv'", TextView.class);
    target.yfzeTv = Utils.findRequiredViewAsType(source, R.id.yfze_tv, "field 'yfzeTv'", TextView.class);
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'checkWx'", TextView.class);
    target.checkZfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'checkZfb'", TextView.class);
    target.quanImg = Utils.findRequiredViewAsType(source, R.id.quan_img, "field 'quanImg'", ImageView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    // add_tv is both a field and a click source, so it is found as a plain View first, then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    addTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on pay cannot start two
    // payment chains at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    payTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
    // addressView is declared as a plain View, so no cast is needed here.
    target.addressView = view;
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // weix_view and zhifb_view have no field in the activity; they are looked up only to attach
    // the listener and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.weix_view, "method 'onClick'");
    weixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifb_view, "method 'onClick'");
    zhifbView = view;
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
    PayProductActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.orderNumTv = null;
    target.nameTv = null;
    target.cjjTv = null;
    target.yfzeTv = null;
    target.checkWx = null;
    target.checkZfb = null;
    target.quanImg = null;
    target.numTv = null;
    target.addTv = null;
    target.payTv = null;
    target.phoneTv = null;
    target.addressView = null;
    target.titleTv = null;

    // Removing the listeners drops their references to the activity, which unbinding the fields
    // alone would not do.
    addTvView.setOnClickListener(null);
    addTvView = null;
    payTvView.setOnClickListener(null);
    payTvView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    weixView.setOnClickListener(null);
    weixView = null;
    zhifbView.setOnClickListener(null);
    zhifbView = null;
  }
}
