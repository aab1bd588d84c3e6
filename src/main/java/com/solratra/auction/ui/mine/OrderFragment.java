/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and sends each row action to
 * cancellation, payment, logistics, detail or review screens. newInstance puts an integer type in
 * the arguments, onCreate reads it back, and orderList sends it (unless 0) with the member id and
 * current page to the order-list endpoint. Responses fill the adapter: page 1 clears it, later
 * pages append, and an empty or unsuccessful result ends paging. A row click saves its bean and
 * orderId in fields that cancelOrder and doPay read afterwards, and every enqueued request is kept
 * in callList so onDestroyView can cancel it.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.OrderBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.IntegralShopPayActivity;
import com.solratra.auction.ui.LogisticsActivity;
import com.solratra.auction.ui.OrderDetailActivity;
import com.solratra.auction.ui.PayDouActivity;
import com.solratra.auction.ui.PayProductActivity;
import com.solratra.auction.ui.PayVoucherActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单
 */
public class OrderFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * List filter sent as "type"; 0 sends no filter, and in onActivityResult it decides whether a
     * finished order is updated in place or removed.
     */
    private int type;
    private OrderAdapter adapter;
    private List<Call> callList;
    /**
     * 1-based page number, reset to 1 by refresh and pull-down and incremented by load-more before
     * the request, so it already names the fetched page when the response arrives; a load that
     * fails takes it back by one.
     */
    private int page = 1;
    private List<OrderBean> orders;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Set on every row click before cancelOrder or doPay runs; those methods read these fields
     * instead of taking parameters.
     */
    private OrderBean bean;
    private String orderId;

    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static OrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays 0 and the unfiltered list is loaded.
        Bundle args = getArguments();
        if (null != args) {
            type = args.getInt("type");
        }
    }

    /**
     * Same steps as the pull-down listener, for callers outside the fragment; it needs initViews
     * to have run, since it uses refreshLayout and loadMoreFooterView.
     */
    public void refresh() {
        page = 1;
        // Clears an earlier end-of-list flag so load-more works again after the reload.
        refreshLayout.setNoMoreData(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        orderList();
    }

    public void remove(int position) throws Exception {
        adapter.remove(position);
    }

    /**
     * Marks the row at position as paid (pay_status 1) and redraws the list; the pay screens are
     * started without a result, so this is the only shown path that updates a row after payment.
     */
    public void paySucc(int position) throws Exception {
        adapter.getBean(position).setPay_status(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    public void initViews(View root) {
        adapter = new OrderAdapter(mContext);
        callList = new ArrayList<>(2);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a divider in bg_color whose thickness is 10 scaled by AutoUtils to
        // the screen height.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(10))
                .create());
        recycler.setAdapter(adapter);
        loadMoreFooterView = new LoadMoreFooterView(mContext);
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                OrderFragment.this.refreshLayout.setNoMoreData(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                orderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so orderList asks for the next page; after page 1
                // has loaded, this sends page 2. A failed load takes it back.
                page++;
                orderList();
            }
        });
        // tag is the action code (0 cancel, 1 pay, 2 logistics, 3 detail, 4 ShaiDanActivity) and
        // position the row; bean and orderId are read first so every branch acts on the same
        // row.
        adapter.setOnItemClickListener((tag, position) -> {
            bean = adapter.getBean(position);
            orderId = bean.getOrder_id();
            if (0 == tag) {
                // 取消订单
                cancelOrder();
            } else if (1 == tag) {
                // 付款
                doPay(position);
            } else if (2 == tag) {
                // 查看物流信息
                Intent intent = new Intent(mContext, LogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            } else if (3 == tag) {
                // 查看订单详情
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("position", position);
                // Detail and ShaiDanActivity both use request code 100; onActivityResult tells
                // their results apart by result code only.
                startActivityForResult(intent, 100);
            } else if (4 == tag) {
                Intent intent = new Intent(mContext, ShaiDanActivity.class);
                intent.putExtra("order_id", orderId);
                // The position goes along so the returned result can name the row to update.
                intent.putExtra("position", position);
                startActivityForResult(intent, 100);
            }
        });
        // The dialog is shown only for the first load; later reloads rely on the header and footer
        // animations.
        LoadDialog.show(mContext);
        orderList();
    }

    private void orderList() {
        // A raw Map is used because member_id is sent next to the integer page and type.
        Map map = new HashMap();
        map.put("member_id", User.getMemberId());
        map.put("page", page);
        if (0 != type) {
            map.put("type", type);
        }
        Call<ResponseBody> call = NetHelper.rawPost("api/order/orderList", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    // Both animations are finished whichever gesture started the call, after a 200
                    // ms delay.
                    refreshLayout.finishRefresh(200);
                    refreshLayout.finishLoadMore(200);
                    ResponseBody body = response.body();
                    // An unsuccessful HTTP response has no body(), so errorBody() is read and goes
                    // through the same code check.
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        // code 1 means success; data holds a JSON array that fastjson turns into
                        // OrderBean objects.
                        if (1 == code) {
                            orders = JSON.parseArray(object.optString("data"), OrderBean.class);
                            // The old rows are cleared once the first page arrives, even empty,
                            // so a failed refresh keeps them visible.
                            if (1 == page) {
                                adapter.clear();
                            }
                            if (null != orders && orders.size() > 0) {
                                adapter.addData(orders);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                            } else {
                                refreshLayout.setNoMoreData(true);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        } else {
                            // Any code other than 1 is also treated as the end of the list.
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    } else {
                        // A missing body or, below, a parse error leaves the footer in LOADING
                        // without setting no-more-data and takes back the page, so load-more can
                        // try it again.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        page = Math.max(1, page - 1);
                    }
                } catch (Exception e) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                }
                // Runs after every response to switch between the list and the empty view.
                setToast();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    LoadDialog.dismiss(mContext);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                    refreshLayout.finishRefresh(200);
                    refreshLayout.finishLoadMore(200);
                    setToast();
                    // Only ConnectException shows a message; other failures just stop the
                    // animations.
                    if (t instanceof ConnectException) {
                        CustomToast.showToast(mContext, "网络连接失败");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // 取消订单
    private void cancelOrder() {
        LoadDialog.show(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        Call<ResponseBody> call = NetHelper.rawPost("api/order/cancelOrder", map);
        // Tracked so onDestroyView cancels it with the list requests.
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        if (1 == code) {
                            CustomToast.showToast(mContext, "取消订单成功");
                            // On success the row is changed locally to process -1 instead of
                            // reloading the list.
                            bean.setProcess(-1);
                            adapter.notifyDataSetChanged();
                        } else {
                            CustomToast.showToast(mContext, "取消订单失败");
                        }
                    } else {
                        CustomToast.showToast(mContext, "取消订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "取消订单失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "取消订单失败");
                }
            }
        });
    }

    // 付款
    private void doPay(int position) {
        // The pay screen is chosen by the order_type string; an unknown type does nothing.
        String orderType = bean.getOrder_type();
        if ("auction_order".equals(orderType)) {
            Intent intent = new Intent(mContext, PayProductActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("position", position);
            startActivity(intent);
        } else if ("securities_order".equals(orderType)) {
            Intent intent = new Intent(mContext, PayVoucherActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("position", position);
            startActivity(intent);
        } else if ("exchange_order".equals(orderType)) {
            Intent intent = new Intent(mContext, PayDouActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("position", position);
            startActivity(intent);
        } else if ("supermarket_order".equals(orderType)) {
            Intent intent = new Intent(mContext, IntegralShopPayActivity.class);
            // This branch passes the id under "orderId", not "order_id" like the others, so both
            // sides must use the same key if it changes.
            intent.putExtra("orderId", orderId);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    private void setToast() {
        try {
            // An empty adapter hides the list and shows toastView, which also works as a
            // tap-to-reload target.
            if (0 == adapter.getItemCount()) {
                refreshLayout.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                toastView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                toastView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.toast_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toast_view:
                // Reloads with the current page value; unlike refresh(), it does not reset page,
                // but it clears the no-more-data flag that an empty list set.
                LoadDialog.show(mContext);
                refreshLayout.setNoMoreData(false);
                orderList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 50 marks the returned row with is_sunburn 1; the position defaults to -1 when the
        // extra is missing.
        if (50 == resultCode) {
            if (null == data) return;
            int position = data.getIntExtra("position", -1);
            adapter.getBean(position).setIs_sunburn(1);
            adapter.notifyDataSetChanged();
        } else if (60 == resultCode) {
            if (null == data) return;
            int position = data.getIntExtra("position", -1);
            try {
                // Result 60 keeps the row with process 2 in the unfiltered tab (type 0) and
                // removes it from filtered tabs.
                if (0 == type) {
                    adapter.getBean(position).setProcess(2);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Every tracked request is cancelled before the views go away, so no callback runs against
        // views that are gone.
        for (Call call : callList) {
            if (null != call) {
                call.cancel();
            }
        }
        super.onDestroyView();
    }
}
