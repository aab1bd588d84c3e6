/*
 * Connects RegisterActivity's annotated fields and its click handler to views in the layout, and
 * later detaches them. The constructor looks up each required view in the given root, assigns the
 * typed fields, and attaches a debouncing listener that forwards to target.onClick for the code,
 * agreement-check, register and agreement-text views. It keeps each clicked view in its own field.
 * unbind reverses all of this once; a second call throws.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private RegisterActivity target;

  /**
   * This and the three view fields below are kept only so unbind can remove their listeners.
   */
  private View view2131231133;

  private View view2131230841;

  private View view2131230764;

  private View view2131230765;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested type; the
    // string names the field in that message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.phoneParent = Utils.findRequiredViewAsType(source, R.id.phone_parent, "field 'phoneParent'", LinearLayout.class);
    target.codePhone = Utils.findRequiredViewAsType(source, R.id.code_phone, "field 'codePhone'", ClearEditText.class);
    target.codeParent = Utils.findRequiredViewAsType(source, R.id.code_parent, "field 'codeParent'", LinearLayout.class);
    // code_tv is both a field and a click target, so it is looked up once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'codeTv' and method 'onClick'");
    target.codeTv = Utils.castView(view, R.id.code_tv, "field 'codeTv'", TextView.class);
    view2131230841 = view;
    // Filters rapid repeated clicks before forwarding to the shared onClick, which dispatches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", ClearEditText.class);
    target.passParent = Utils.findRequiredViewAsType(source, R.id.pass_parent, "field 'passParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agree_check, "field 'agreeCheck' and method 'onClick'");
    target.agreeCheck = Utils.castView(view, R.id.agree_check, "field 'agreeCheck'", ImageView.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // register_tv and agree_view have no field, only a listener.
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_view, "method 'onClick'");
    view2131230765 = view;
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
    RegisterActivity target = this.target;
    // The guard makes a second unbind fail immediately instead of calling methods on
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.phoneParent = null;
    target.codePhone = null;
    target.codeParent = null;
    target.codeTv = null;
    target.editPass = null;
    target.passParent = null;
    target.agreeCheck = null;

    // Removing the listeners keeps the views from holding the anonymous listeners that reference
    // the activity.
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
  }
}
