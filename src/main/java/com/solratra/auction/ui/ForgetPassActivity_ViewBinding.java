/*
 * Binds ForgetPassActivity's annotated fields to views and sends clicks on code_tv and next_tv to
 * the activity's single onClick, which tells them apart by view id. The one-argument constructor
 * searches the window's decor view, so the content layout must be set before binding for the
 * lookups to succeed. Required lookups throw if an id is missing or, for code_tv, if it is not a
 * TextView. unbind nulls every field, detaches both listeners and throws on a second call.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.ClearEditText;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  /**
   * Keeps code_tv, which is both a field and a click target, so unbind can clear its listener.
   */
  private View view2131230841;

  /**
   * Keeps next_tv, which is bound only for clicks and never stored on the activity.
   */
  private View view2131231045;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // The decor view is the root of the whole window, so ids from the content layout are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.phoneParent = Utils.findRequiredViewAsType(source, R.id.phone_parent, "field 'phoneParent'", LinearLayout.class);
    target.codePhone = Utils.findRequiredViewAsType(source, R.id.code_phone, "field 'codePhone'", ClearEditText.class);
    target.codeParent = Utils.findRequiredViewAsType(source, R.id.code_parent, "field 'codeParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    // The view found once is cast to TextView for the field and reused for the click listener
    // below.
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    view2131231045 = view;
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
    ForgetPassActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.phoneParent = null;
    target.codePhone = null;
    target.codeParent = null;
    target.codeTv = null;

    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
  }
}
