/*
 * Binds IntegralShopPayActivity's order, address and payment views and routes taps on the address,
 * the payment choices and pay to onClick; unbind undoes it once.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class IntegralShopPayActivity_ViewBinding implements Unbinder {
  private IntegralShopPayActivity target;

  private View viewAddressView;

  private View viewPayTv;

  private View viewWeixView;

  private View viewZhifbView;

  private View viewAddTv;

  @UiThread
  public IntegralShopPayActivity_ViewBinding(IntegralShopPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopPayActivity_ViewBinding(final IntegralShopPayActivity target, View source) {
    this.target = target;

    View view;
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.productTv = Utils.findRequiredViewAsType(source, R.id.product_tv, "field 'productTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weix_view, "field 'weixView' and method 'onClick'");
    target.weixView = Utils.castView(view, R.id.weix_view, "field 'weixView'", FrameLayout.class);
    viewWeixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifb_view, "field 'zhifbView' and method 'onClick'");
    target.zhifbView = Utils.castView(view, R.id.zhifb_view, "field 'zhifbView'", FrameLayout.class);
    viewZhifbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    viewPayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    viewAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
    target.addressView = view;
    viewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jfTv = Utils.findRequiredViewAsType(source, R.id.jf_tv, "field 'jfTv'", TextView.class);
    target.jineTv = Utils.findRequiredViewAsType(source, R.id.jine_tv, "field 'jineTv'", TextView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    target.jizfView = Utils.findRequiredViewAsType(source, R.id.jizf_view, "field 'jizfView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.productTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.weixView = null;
    target.zhifbView = null;
    target.payTv = null;
    target.addTv = null;
    target.addressView = null;
    target.jfTv = null;
    target.jineTv = null;
    target.jifenTv = null;
    target.jizfView = null;

    viewAddressView.setOnClickListener(null);
    viewAddressView = null;
    viewPayTv.setOnClickListener(null);
    viewPayTv = null;
    viewWeixView.setOnClickListener(null);
    viewWeixView = null;
    viewZhifbView.setOnClickListener(null);
    viewZhifbView = null;
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
  }
}
