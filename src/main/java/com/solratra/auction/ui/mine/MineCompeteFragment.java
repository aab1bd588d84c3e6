/*
 * Shows one tab of the user's auction entries as a paged, pull-to-refresh list, filtered by a type
 * string taken from the fragment arguments. newInstance stores the type and onCreate reads it
 * back. initViews wires the adapter's item actions, the refresh header and the load-more footer,
 * then fetches page 1 only when the host MineCompeteActivity's current position matches this
 * fragment's type. getMyAuctions posts the filter, credentials and page number, fills the adapter
 * and updates the footer and empty view. refresh, remove and paySucc let other code reset or patch
 * the list, and cancelOrder removes the row whose index the click handler stored in position.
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
import com.solratra.auction.bean.CompeteBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.DetailActivity;
import com.solratra.auction.ui.LogisticsActivity;
import com.solratra.auction.ui.PayProductActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我参拍的
 * A simple {@link Fragment} subclass.
 */
public class MineCompeteFragment extends BaseFragment {


    /**
     * Filter sent as the request's type parameter; when it is empty the request carries no type at
     * all.
     */
    private String type;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadMoreFooterView loadMoreFooterView;
    private MineCompeteAdapter adapter;
    /**
     * Page number starting at 1; pull-to-refresh and refresh() reset it to 1, and each load-more
     * increments it before the request.
     */
    private int page = 1;
    /**
     * Most recent list request, kept so onDestroyView can cancel it; the cancelOrder request is
     * never stored here.
     */
    private Call call;
    /**
     * Adapter index of the last clicked row; cancelOrder takes it when its request is sent, so a
     * click on another row before that reply arrives does not change which row goes.
     */
    private int position;


    public MineCompeteFragment() {
        // Required empty public constructor
    }

    /**
     * @param type buying buyed nobuyed
     */
    public static MineCompeteFragment newInstance(String type) {
        // The type travels in the arguments Bundle so it survives fragment re-creation; onCreate
        // reads it back.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MineCompeteFragment fragment = new MineCompeteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments type stays null, which matches none of the tab checks in initViews, so
        // nothing loads on creation.
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_list;
    }


    @Override
    public void initViews(View view) {
        adapter = new MineCompeteAdapter(mContext);
        // action picks the row button: 0 and 5 open product detail, 1 cancels, 2 pays, 3 shows
        // logistics, 4 shows off; id is a product id for 0 and 5 and an order id otherwise.
        adapter.setOnItemClickListener((action, position, id) -> {
            // Stored before dispatching so cancelOrder knows which row to drop when its reply
            // comes.
            MineCompeteFragment.this.position = position;
            if (action == 0) {//商品详情
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            } else if (1 == action) {//取消订单
                cancelOrder(id);
            } else if (2 == action) {//立即付款
                Intent intent = new Intent(mContext, PayProductActivity.class);
                intent.putExtra("order_id", id);
                intent.putExtra("position", position);
                startActivity(intent);
            } else if (3 == action) {//物流
                Intent intent = new Intent(mContext, LogisticsActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
            } else if (4 == action) {//晒一晒
                Intent intent = new Intent(mContext, ShaiDanActivity.class);
                intent.putExtra("order_id", id);
                intent.putExtra("position", position);
                // onActivityResult handles the result by resultCode 50 and the returned position
                // extra; it never checks this request code 100.
                startActivityForResult(intent, 100);
            } else if (5 == action) {//再来一件
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                // Unlike action 0, this also closes the host activity after opening the detail
                // screen.
                getActivity().finish();
            }
        });
        // Draws a spacer before the first row, between rows and after the last, with its thickness
        // scaled by AutoUtils from 10.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSizeBigger(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);

        loadMoreFooterView = new LoadMoreFooterView(mContext);
        MaterialHeader refreshHead = new MaterialHeader(mContext);
        refreshHead.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(refreshHead);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Restarts at page 1 and re-enables load-more; old rows stay on screen until the
                // reply, where page 1 clears the adapter before adding.
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                getMyAuctions();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page advances before the request; a failed load takes it back, so the next
                // load-more asks for the same page again.
                page++;
                getMyAuctions();
            }
        });

        // Only the fragment whose type matches the activity's tab index loads now. For example,
        // type "buyed" loads at once only when activity.position is 2. Any other fragment waits
        // for a pull, refresh() or a tap on the empty view.
        MineCompeteActivity activity = (MineCompeteActivity) getActivity();
        if ("".equals(type) && activity.position == 0) {
            LoadDialog.show(mContext);
            getMyAuctions();
        } else if ("buying".equals(type) && 1 == activity.position) {
            LoadDialog.show(mContext);
            getMyAuctions();
        } else if ("buyed".equals(type) && 2 == activity.position) {
            LoadDialog.show(mContext);
            getMyAuctions();
        } else if ("nobuyed".equals(type) && 3 == activity.position) {
            LoadDialog.show(mContext);
            getMyAuctions();
        } else if ("nopay".equals(type) && 4 == activity.position) {
            LoadDialog.show(mContext);
            getMyAuctions();
        }
    }

    /**
     * Unlike pull-to-refresh, this clears the rows at once and shows the loading dialog before
     * reloading page 1.
     */
    public void refresh() {
        adapter.clear();
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        LoadDialog.show(mContext);
        getMyAuctions();
    }

    public void remove(int position) throws Exception {
        adapter.remove(position);
    }

    /**
     * Marks the row bought by setting its type to "buyed" and redraws the whole list; the row
     * stays in this tab.
     */
    public void paySucc(int position) throws Exception {
        adapter.getBean(position).setType("buyed");
        adapter.notifyDataSetChanged();
    }

    private void getMyAuctions() {
        // Values are Object because page is an int while the other values are strings.
        HashMap<String, Object> map = new HashMap<>();
        if (Utils.noEmpty(type))
            map.put("type", type);
        map.put("token", User.getToken());
        map.put("member_id", User.getMemberId());
        map.put("page", page);
        // Each load replaces the stored call, so only the latest request is cancelled when the
        // view is destroyed.
        call = NetHelper.rawPost("api/auction/myauctions", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        // Falls back to the error body, so a non-2xx reply still has its code
                        // field read.
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        int code = jsonObject.optInt("code");
                        // code 1 means success. Any other code, or an empty data list, turns off
                        // load-more and shows the end footer.
                        if (code == 1) {
                            List<CompeteBean> list = JSON.parseArray(jsonObject.optString("data"), CompeteBean.class);
                            // Page 1 replaces the current rows, even with none, and later pages
                            // append. For example, after a refresh page is 1, so the old list is
                            // cleared once its reply arrives.
                            if (page == 1) {
                                adapter.clear();
                            }
                            if (list != null && list.size() > 0) {
                                adapter.addData(list);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                            } else {
                                refreshLayout.setNoMoreData(true);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        } else {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    } else {
                        // With no body at all the footer returns to loading and the page is taken
                        // back, so load-more can try it again.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        page = Math.max(1, page - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                }
                // Runs after every parsed response: hides the dialog, ends both the refresh and
                // load-more animations after 200 ms, and swaps in the empty view if no rows
                // remain.
                LoadDialog.dismiss(mContext);
                refreshLayout.finishRefresh(200);
                refreshLayout.finishLoadMore(200);
                setEmptyView();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Resets the same UI state as onResponse and takes back the page. Only a
                // ConnectException shows a message; other failures pass silently.
                try {
                    LoadDialog.dismiss(mContext);
                    setEmptyView();
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                    refreshLayout.finishRefresh(200);
                    refreshLayout.finishLoadMore(200);
                    if (t instanceof ConnectException) {
                        CustomToast.showToast(mContext, "网络连接失败");
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Sends only the order id. On code 1 it drops the row at position, read when the request was
     * sent, not when the reply arrives.
     */
    private void cancelOrder(String id) {
        final int position = this.position;
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", id);
        NetHelper.rawPost("api/order/cancelOrder", map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed first so the dialog closes on every path below, including a parse
                    // exception.
                    LoadDialog.dismiss(mContext);

                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        int code = jsonObject.optInt("code");

                        if (code == 1) {
                            CustomToast.showToast(mContext, "取消订单成功");
                            adapter.remove(position);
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

    /**
     * With no rows, the refresh layout and the list are both hidden, so pull-to-refresh is gone
     * and tapping the empty view is the only way to reload.
     */
    private void setEmptyView() {
        try {
            if (adapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.empty_layout)
    public void onClick(View view) {
        // Reloads with the current page value, which this tap does not reset to 1; it clears the
        // no-more-data flag that an empty list set.
        if (view.getId() == R.id.empty_layout) {
            LoadDialog.show(mContext);
            refreshLayout.setNoMoreData(false);
            getMyAuctions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 50 reports a finished show-off; the returned position picks the row whose
        // is_sunburn flag becomes 1.
        if (resultCode == 50) {
            if (data == null) {
                return;
            }
            int position = data.getIntExtra("position", -1);
            adapter.getBean(position).setIs_sunburn(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending list request when the view goes away; Retrofit then reports it
        // through onFailure, whose body is wrapped in a try.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
