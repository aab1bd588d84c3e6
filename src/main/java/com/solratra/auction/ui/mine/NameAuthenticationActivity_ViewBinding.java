/*
 * Butter Knife binding for NameAuthenticationActivity. The constructor finds the three text fields
 * and the two preview images in the root view. It attaches a debouncing click listener to the
 * submit button and both photo areas, each forwarding to target.onClick, which tells them apart by
 * view id. unbind nulls every bound field and detaches the three listeners.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class NameAuthenticationActivity_ViewBinding implements Unbinder {
  private NameAuthenticationActivity target;

  /**
   * These three fields hold the clickable views bound below, in the order submit button, front
   * photo area, back photo area, so unbind can remove their listeners.
   */
  private View view2131230843;

  private View view2131231100;

  private View view2131231065;

  @UiThread
  public NameAuthenticationActivity_ViewBinding(NameAuthenticationActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameAuthenticationActivity_ViewBinding(final NameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout or has the
    // wrong type; the quoted text names the field or method in that error.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.cardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'cardEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.positiveImg = Utils.findRequiredViewAsType(source, R.id.positive_img, "field 'positiveImg'", ImageView.class);
    target.oppositeImg = Utils.findRequiredViewAsType(source, R.id.opposite_img, "field 'oppositeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'onClick'");
    view2131230843 = view;
    // Debouncing drops rapid repeat clicks, which keeps a double tap on submit from sending two
    // review requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_view, "method 'onClick'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opposite_view, "method 'onClick'");
    view2131231065 = view;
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
    NameAuthenticationActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.cardEdit = null;
    target.phoneEdit = null;
    target.positiveImg = null;
    target.oppositeImg = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the old activity.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
  }
}
