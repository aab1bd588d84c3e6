/*
 * Binds ShareActivity's QR image, its two buttons and the QR container from the layout, and sends
 * clicks on both buttons to onViewClicked. The one-argument constructor searches the window's
 * decor view, so it needs the content view to be set already. unbind nulls the activity fields and
 * detaches both listeners; calling it a second time throws.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * The two view fields keep the clickable views so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View view7f080177;

  private View view7f080115;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_tv, "field 'photoTv' and method 'onViewClicked'");
    // castView checks that the view found is a TextView and throws with the quoted description if
    // it is not.
    target.photoTv = Utils.castView(view, R.id.photo_tv, "field 'photoTv'", TextView.class);
    view7f080177 = view;
    // Debounced so a rapid double tap does not fire two permission requests or two copies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_tv, "field 'linkTv' and method 'onViewClicked'");
    target.linkTv = Utils.castView(view, R.id.link_tv, "field 'linkTv'", TextView.class);
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // qrView is bound with no type check because the activity uses it only as a plain View to
    // render to an image.
    target.qrView = Utils.findRequiredView(source, R.id.qr_view, "field 'qrView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImg = null;
    target.photoTv = null;
    target.linkTv = null;
    target.qrView = null;

    view7f080177.setOnClickListener(null);
    view7f080177 = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
  }
}
