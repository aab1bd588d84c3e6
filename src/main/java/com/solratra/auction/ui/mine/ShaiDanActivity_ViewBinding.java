/*
 * Binds ShaiDanActivity's views by id into its fields and sends clicks on the send button, the
 * five photo slots and both add buttons to the activity's single onClick, which switches on the
 * view id. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind nulls both the activity's fields and these references and may run only once.
 */
package com.solratra.auction.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.StarView;

public class ShaiDanActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ShaiDanActivity target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners again.
     */
    private View sendTvView;
    private View img1View;
    private View img2View;
    private View img3View;
    private View img4View;
    private View takeViewView;
    private View takeView2View;
    private View img5View;

    @UiThread
    public ShaiDanActivity_ViewBinding(ShaiDanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShaiDanActivity_ViewBinding(final ShaiDanActivity target, View source) {
        this.target = target;

        View view;
        target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // A clickable view is found once, cast into the activity field and remembered in a private
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onClick'");
        target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
        sendTvView = view;
        // DebouncingOnClickListener suppresses a rapid repeat tap until it re-enables itself on
        // the main thread, which keeps a double tap from firing onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.pingjEdit = Utils.findRequiredViewAsType(source, R.id.pingj_edit, "field 'pingjEdit'", EditText.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
        view = Utils.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onClick'");
        target.img1 = Utils.castView(view, R.id.img_1, "field 'img1'", ImageView.class);
        img1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onClick'");
        target.img2 = Utils.castView(view, R.id.img_2, "field 'img2'", ImageView.class);
        img2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onClick'");
        target.img3 = Utils.castView(view, R.id.img_3, "field 'img3'", ImageView.class);
        img3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_4, "field 'img4' and method 'onClick'");
        target.img4 = Utils.castView(view, R.id.img_4, "field 'img4'", ImageView.class);
        img4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // takeView and takeView2 reach the same onClick case, so either one opens the photo source
        // sheet.
        view = Utils.findRequiredView(source, R.id.take_view, "field 'takeView' and method 'onClick'");
        target.takeView = Utils.castView(view, R.id.take_view, "field 'takeView'", LinearLayout.class);
        takeViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_view2, "field 'takeView2' and method 'onClick'");
        target.takeView2 = Utils.castView(view, R.id.take_view2, "field 'takeView2'", LinearLayout.class);
        takeView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_5, "field 'img5' and method 'onClick'");
        target.img5 = Utils.castView(view, R.id.img_5, "field 'img5'", ImageView.class);
        img5View = view;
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
        // A second call is detected by target already being null and throws. Otherwise target is
        // cleared first, then every bound field is nulled, then listeners are removed so the views
        // no longer reference the activity.
        ShaiDanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgV = null;
        target.titleTv = null;
        target.sendTv = null;
        target.priceTv = null;
        target.pingjEdit = null;
        target.starView = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.takeView = null;
        target.takeView2 = null;
        target.img5 = null;

        sendTvView.setOnClickListener(null);
        sendTvView = null;
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        img4View.setOnClickListener(null);
        img4View = null;
        takeViewView.setOnClickListener(null);
        takeViewView = null;
        takeView2View.setOnClickListener(null);
        takeView2View = null;
        img5View.setOnClickListener(null);
        img5View = null;
    }
}
