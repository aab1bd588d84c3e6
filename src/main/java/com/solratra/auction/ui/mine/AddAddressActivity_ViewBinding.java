/*
 * Binds AddAddressActivity's form views to its fields and sends clicks on the area text, the save
 * button and the default toggle to its onClick. The constructor looks up each id under a root
 * view, and unbind clears the fields and detaches the three listeners. unbind may run only once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View view1;
  private View view2;
  private View view3;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // The three clickable views are bound first; each is cast to its field type, stored for
    // unbind, and given a debounced listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.area_edit, "field 'areaEdit' and method 'onClick'");
    target.areaEdit = Utils.castView(view, R.id.area_edit, "field 'areaEdit'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_normal, "field 'setNormal' and method 'onClick'");
    target.setNormal = Utils.castView(view, R.id.set_normal, "field 'setNormal'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text inputs get fields only and no listener, so unbind only nulls them.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.streetEdit = Utils.findRequiredViewAsType(source, R.id.street_edit, "field 'streetEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a repeated call throw instead of touching views that were
    // already released.
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaEdit = null;
    target.saveTv = null;
    target.setNormal = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.streetEdit = null;

    // Detaching each listener drops the captured activity reference from the view before the field
    // is cleared.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
