/*
 * Fills a help row's holder when HelpAdapter.ViewHolder calls ButterKnife.bind on its row view;
 * ButterKnife finds this class by its name, and each lookup throws, naming the field, if title_tv
 * or content_tv is missing or is not a TextView.
 */
package com.solratra.auction.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratra.auction.R;

/**
 * Copies the two row views into the holder and clears them again on unbind.
 */
public class HelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpAdapter.ViewHolder target;

  @UiThread
  public HelpAdapter$ViewHolder_ViewBinding(HelpAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
