/*
 * Links an OrderDetailActivity to its views and to its confirm button's click handler, then undoes
 * those links on unbind. Each bound field is looked up by id from the source view and checked for
 * type. The confirm view gets a debouncing listener that forwards clicks to the activity's
 * onClick. That view is kept in a field so that unbind can detach the listener as well as null the
 * view fields.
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

@SuppressWarnings("all")
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View confirmView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no source given, the window's decor view is used, so every id is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.productTv = Utils.findRequiredViewAsType(source, R.id.product_tv, "field 'productTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.kuaidTv = Utils.findRequiredViewAsType(source, R.id.kuaid_tv, "field 'kuaidTv'", TextView.class);
    target.kdnumTv = Utils.findRequiredViewAsType(source, R.id.kdnum_tv, "field 'kdnumTv'", TextView.class);
    // The description text names the handler, so a missing confirm_tv gives an error that points
    // at onClick rather than at a field.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
    confirmView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so one tap starts only one
    // confirm request.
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
    OrderDetailActivity target = this.target;
    // Binding can be cleared only once. A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.orderSn = null;
    target.imgView = null;
    target.productTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.allPrice = null;
    target.payTv = null;
    target.status = null;
    target.kuaidTv = null;
    target.kdnumTv = null;

    // Removing the listener ensures the view no longer holds a reference to the old activity
    // through the anonymous class.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
