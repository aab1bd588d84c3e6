/*
 * Connects the dialog's two clickable views to PassInDialog.onClick. It searches the window's
 * decor view for know_tv and close_img and gives each a debouncing listener that forwards the
 * tapped view. It keeps both views so unbind can detach the listeners, which it allows only once.
 */
package com.solratra.auction.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class PassInDialog_ViewBinding implements Unbinder {
  private PassInDialog target;

  /**
   * Holds the know_tv view so unbind can clear its listener.
   */
  private View view2131230985;

  /**
   * Holds the close_img view so unbind can clear its listener.
   */
  private View view2131230837;

  @UiThread
  public PassInDialog_ViewBinding(PassInDialog target) {
    // The dialog's content must already be set so the decor view contains know_tv and close_img; a
    // missing id makes findRequiredView fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassInDialog_ViewBinding(final PassInDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.know_tv, "method 'onClick'");
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    view2131230837 = view;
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
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
