/*
 * Binds MainActivity's views: the constructor looks up the views in source, assigns five of them
 * to the activity's fields, and gives zengbi_view, btn_view and close_img debouncing click
 * listeners that all forward to MainActivity.onClick. unbind clears those fields and listeners and
 * can run only once.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.BottomNavigation;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View zengbiClick;
  private View btnClick;
  private View closeImgClick;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from source; the quoted text names the field
    // for the error message.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", BottomNavigation.class);
    view = Utils.findRequiredView(source, R.id.zengbi_view, "field 'zengbiView' and method 'onClick'");
    target.zengbiView = view;
    zengbiClick = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView' and method 'onClick'");
    // castView checks that the found view is a Button before assigning it.
    target.btnView = Utils.castView(view, R.id.btn_view, "field 'btnView'", Button.class);
    btnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_img has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeImgClick = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
    target.zengbiView = null;
    target.numTv = null;
    target.imgView = null;
    target.btnView = null;

    // Detaching the listeners stops the views from still pointing at the activity through the
    // forwarding callbacks.
    zengbiClick.setOnClickListener(null);
    zengbiClick = null;
    btnClick.setOnClickListener(null);
    btnClick = null;
    closeImgClick.setOnClickListener(null);
    closeImgClick = null;
  }
}
