/*
 * Binds BindPhoneActivity's phone and code fields and its code button, and sends clicks on
 * code_tv and submit_tv to its onClick; unbind clears them and throws on a second call.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.ClearEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The two clicked views are kept so that unbind can remove their listeners.
   */
  private View viewCodeTv;

  private View viewSubmitTv;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is the source, so the ids are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.codePhone = Utils.findRequiredViewAsType(source, R.id.code_phone, "field 'codePhone'", ClearEditText.class);
    // code_tv is both a field and a click target, so it is found once and then cast; the text
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    viewCodeTv = view;
    // The debouncing listener passes the first click and drops clicks that arrive right after it,
    // so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // submit_tv is only a click target, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    viewSubmitTv = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.codePhone = null;
    target.codeTv = null;

    // The listeners are removed so the views no longer call into the activity after unbind.
    viewCodeTv.setOnClickListener(null);
    viewCodeTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
