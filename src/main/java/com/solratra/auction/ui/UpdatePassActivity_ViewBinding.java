/*
 * Binds UpdatePassActivity's old- and new-password fields and sends clicks on submit_tv to its
 * onClick; unbind clears them and throws on a second call.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.ClearEditText;

public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  /**
   * Kept so that unbind can detach the submit listener.
   */
  private View viewSubmitTv;

  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    // The activity form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    target.editOld = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'editOld'", ClearEditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", ClearEditText.class);
    // submit_tv has no field in the activity, only the click route, so the error message names
    // just the method if the view is missing.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    viewSubmitTv = view;
    // A second click that comes before the posted re-enable runs is dropped, so a double tap sends
    // one request.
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
    UpdatePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws.
    this.target = null;

    target.editOld = null;
    target.editPass = null;

    // Removing the listener drops the reference to the activity held by the anonymous class.
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
