/*
 * Binds MineFragment's balances, labels, avatar and the entries of its menu from the fragment's view,
 * and routes a tap on any menu entry to onClick; unbind undoes it once.
 */
package com.solratra.auction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratra.auction.R;
import com.solratra.auction.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each view field below holds one view that got a click listener, so unbind can take it off;
   * there are 26 of them, besides 21 fields set on the fragment.
   */
  private View viewNobuyView;

  private View viewGouquanTv;

  private View viewRenzhengTv;

  private View viewQiandaoTv;

  private View viewMsg;

  /**
   * viewAdressTv and viewAddressTv belong to two different ids, adress_tv and address_tv; both are
   * bound and both click into onClick.
   */
  private View viewAdressTv;

  private View viewBuyingView;

  private View viewPayView;

  private View viewBuyedView;

  private View viewAllView;

  private View viewZengbiView;

  private View viewPaibiView;

  private View viewTeamTv;

  private View viewShareTv;

  private View viewHeaderImg;

  private View viewInfoTv;

  private View viewHelpTv;

  private View viewCenterTv;

  /**
   * viewLoginTv and viewRegisterTv hold the same views that the fragment's loginTv and registerTv
   * fields get as TextView.
   */
  private View viewLoginTv;

  private View viewRegisterTv;

  private View viewShaidanTv;

  private View viewOrderTv;

  private View viewSet;

  private View viewJifenView;

  private View viewSjqTv;

  private View viewAddressTv;

  /**
   * There is no one-argument constructor: a fragment has no window of its own, so the caller
   * passes the view in which every id is looked up.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // renzhengTv is assigned the found view without castView, unlike the other clickable fields.
    view = Utils.findRequiredView(source, R.id.renzheng_tv, "field 'renzhengTv' and method 'onClick'");
    target.renzhengTv = view;
    viewRenzhengTv = view;
    // Every one of the 26 listeners calls the same target.onClick, so that method can tell the
    // views apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: each is found and type-checked, and a missing id or wrong type throws
    // IllegalStateException naming the field in quotes.
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.today_tv, "field 'todayTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.realTv = Utils.findRequiredViewAsType(source, R.id.real_tv, "field 'realTv'", TextView.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    // swipeRefresh must be a SwipeRefreshLayout; it gets no listener here.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.paibiTv = Utils.findRequiredViewAsType(source, R.id.paibi_tv, "field 'paibiTv'", TextView.class);
    target.zengbiTv = Utils.findRequiredViewAsType(source, R.id.zengbi_tv, "field 'zengbiTv'", TextView.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onClick'");
    // castView checks the found view against TextView and throws, naming registerTv, when it is
    // another type; the uncast view is the one the listener is set on.
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    viewRegisterTv = view;
    // The debounced listener ignores a tap that follows another before the main thread runs a
    // posted message, and that block is shared by all such listeners, so two entries tapped at
    // once trigger only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jbText is looked up under jingbi_text, so field name and id differ here; zbText, zbText1 and
    // zbText2 come from three separate ids.
    target.jbText = Utils.findRequiredViewAsType(source, R.id.jingbi_text, "field 'jbText'", TextView.class);
    target.zbText = Utils.findRequiredViewAsType(source, R.id.zengbi_text, "field 'zbText'", TextView.class);
    target.zbText1 = Utils.findRequiredViewAsType(source, R.id.zengbi_text1, "field 'zbText1'", TextView.class);
    target.zbText2 = Utils.findRequiredViewAsType(source, R.id.zengbi_text2, "field 'zbText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onClick'");
    // headerImg must be a CircleImageView; tapping it also goes to onClick.
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    viewHeaderImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five entries nobuy, buying, pay, buyed and all are bound both as LinearLayout fields and
    // as click targets.
    view = Utils.findRequiredView(source, R.id.nobuy_view, "field 'nobuyView' and method 'onClick'");
    target.nobuyView = Utils.castView(view, R.id.nobuy_view, "field 'nobuyView'", LinearLayout.class);
    viewNobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buying_view, "field 'buyingView' and method 'onClick'");
    target.buyingView = Utils.castView(view, R.id.buying_view, "field 'buyingView'", LinearLayout.class);
    viewBuyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other entries, pay_view is cast to LinearLayout before its listener is set, so a
    // view of another type fails before any click handling is attached.
    view = Utils.findRequiredView(source, R.id.pay_view, "field 'payView' and method 'onClick'");
    target.payView = Utils.castView(view, R.id.pay_view, "field 'payView'", LinearLayout.class);
    viewPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyed_view, "field 'buyedView' and method 'onClick'");
    target.buyedView = Utils.castView(view, R.id.buyed_view, "field 'buyedView'", LinearLayout.class);
    viewBuyedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_view, "field 'allView' and method 'onClick'");
    target.allView = Utils.castView(view, R.id.all_view, "field 'allView'", LinearLayout.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only: the fragment gets no field for them and reaches them
    // only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.gouquan_tv, "method 'onClick'");
    viewGouquanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiandao_tv, "method 'onClick'");
    viewQiandaoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // msg is required like the rest, so a layout without it throws here and stops the binding.
    view = Utils.findRequiredView(source, R.id.msg, "method 'onClick'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adress_tv, "method 'onClick'");
    viewAdressTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zengbi_view and paibi_view are separate ids from the zengbi_tv and paibi_tv text fields
    // bound above; these are the views that carry the click.
    view = Utils.findRequiredView(source, R.id.zengbi_view, "method 'onClick'");
    viewZengbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paibi_view, "method 'onClick'");
    viewPaibiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // team, share, info, help, center, shaidan and order follow the same pattern: one required
    // lookup, one stored view, one debounced listener.
    view = Utils.findRequiredView(source, R.id.team_tv, "method 'onClick'");
    viewTeamTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "method 'onClick'");
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_tv, "method 'onClick'");
    viewInfoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onClick'");
    viewHelpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_tv, "method 'onClick'");
    viewCenterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding runs top to bottom, so if any id is missing the exception leaves the earlier fields
    // set and listeners attached, and no Unbinder is returned to undo them.
    view = Utils.findRequiredView(source, R.id.shaidan_tv, "method 'onClick'");
    viewShaidanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tv, "method 'onClick'");
    viewOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onClick'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jifen_view is the click target, while jifenTv above is a separate display field.
    view = Utils.findRequiredView(source, R.id.jifen_view, "method 'onClick'");
    viewJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sjq_tv, "method 'onClick'");
    viewSjqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding; once it returns, all 26 listeners are live on the found views.
    view = Utils.findRequiredView(source, R.id.address_tv, "method 'onClick'");
    viewAddressTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes both halves of the constructor: it nulls the 21 target fields, then detaches and
   * forgets the 26 listener views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // this.target is cleared first, so a second call throws here instead of failing on an already
    // nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields gets null.
    target.renzhengTv = null;
    target.todayTv = null;
    target.statusTv = null;
    target.realTv = null;
    target.allTv = null;
    target.swipeRefresh = null;
    target.paibiTv = null;
    target.zengbiTv = null;
    target.jifenTv = null;
    target.registerTv = null;
    target.loginTv = null;
    target.jbText = null;
    target.zbText = null;
    target.zbText1 = null;
    target.zbText2 = null;
    target.headerImg = null;
    target.nobuyView = null;
    target.buyingView = null;
    target.payView = null;
    target.buyedView = null;
    target.allView = null;

    // Each listener is set to null before its reference is dropped, so the views no longer call
    // back into the fragment.
    viewNobuyView.setOnClickListener(null);
    viewNobuyView = null;
    viewGouquanTv.setOnClickListener(null);
    viewGouquanTv = null;
    viewRenzhengTv.setOnClickListener(null);
    viewRenzhengTv = null;
    viewQiandaoTv.setOnClickListener(null);
    viewQiandaoTv = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewAdressTv.setOnClickListener(null);
    viewAdressTv = null;
    viewBuyingView.setOnClickListener(null);
    viewBuyingView = null;
    viewPayView.setOnClickListener(null);
    viewPayView = null;
    viewBuyedView.setOnClickListener(null);
    viewBuyedView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
    viewZengbiView.setOnClickListener(null);
    viewZengbiView = null;
    viewPaibiView.setOnClickListener(null);
    viewPaibiView = null;
    viewTeamTv.setOnClickListener(null);
    viewTeamTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewHeaderImg.setOnClickListener(null);
    viewHeaderImg = null;
    viewInfoTv.setOnClickListener(null);
    viewInfoTv = null;
    viewHelpTv.setOnClickListener(null);
    viewHelpTv = null;
    viewCenterTv.setOnClickListener(null);
    viewCenterTv = null;
    // loginTv and registerTv were nulled above as fields; here the same views lose their
    // listeners.
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewRegisterTv.setOnClickListener(null);
    viewRegisterTv = null;
    viewShaidanTv.setOnClickListener(null);
    viewShaidanTv = null;
    viewOrderTv.setOnClickListener(null);
    viewOrderTv = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewJifenView.setOnClickListener(null);
    viewJifenView = null;
    viewSjqTv.setOnClickListener(null);
    viewSjqTv = null;
    // The last listener view; after this the binding holds no view and no target.
    viewAddressTv.setOnClickListener(null);
    viewAddressTv = null;
  }
}
