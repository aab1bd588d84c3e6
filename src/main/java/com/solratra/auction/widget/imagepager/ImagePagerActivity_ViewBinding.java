/*
 * Binds ImagePagerActivity's viewpager and wires del_tv to onClick through a debouncing listener;
 * unbind reverses it and may be called only once.
 */
package com.solratra.auction.widget.imagepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
    private ImagePagerActivity target;

    /**
     * Kept so that unbind can take the click listener off del_tv again.
     */
    private View delTvView;

    @UiThread
    public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
        // Views are looked up from the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks the id or the view has another type; the description string
        // names the field in that error.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.del_tv, "method 'onClick'");
        delTvView = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePagerActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;

        delTvView.setOnClickListener(null);
        delTvView = null;
    }
}
