/*
 * Binds LoginActivity's two input fields and sends clicks on login_tv, register_tv and forget_tv
 * to its onClick; unbind clears them all and throws on a second call.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewLoginTv;

  private View viewRegisterTv;

  private View viewForgetTv;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The activity's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view is not a ClearEditText.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    viewLoginTv = view;
    // DebouncingOnClickListener drops further clicks until a message it posts to the main thread
    // has run, so a quick double tap on login reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    viewRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
    viewForgetTv = view;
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
    LoginActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; any later read of editPhone or editPass gets
    // null.
    target.editPhone = null;
    target.editPass = null;

    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewRegisterTv.setOnClickListener(null);
    viewRegisterTv = null;
    viewForgetTv.setOnClickListener(null);
    viewForgetTv = null;
  }
}
