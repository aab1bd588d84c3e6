/*
 * Fills the eleven view fields of DetailShaiDanedAdapter.ViewHolder from the views under a row,
 * and clears them again. The constructor finds each id under source and checks its class, throwing
 * if one is missing or of another type; it adds no listeners. unbind nulls the same fields and
 * works once, since it clears target first and throws on a second call.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.CircleImageView;

public class DetailShaiDanedAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeat unbind is caught.
     */
    private DetailShaiDanedAdapter.ViewHolder target;

    @UiThread
    public DetailShaiDanedAdapter$ViewHolder_ViewBinding(DetailShaiDanedAdapter.ViewHolder target, View source) {
        this.target = target;

        // The order of lookups does not matter, as each one only reads source and writes its own
        // field.
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header'", CircleImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", FrameLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailShaiDanedAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneTv = null;
        target.header = null;
        target.timeTv = null;
        target.phoneView = null;
        target.nameTv = null;
        target.contentTv = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;
    }
}
