/*
 * Shows a paged, pull-to-refresh list of WaitShaiDanBean orders from api/Sunburn/sunburnList, and
 * opens ShaiDanActivity for a tapped row. initViews wires up the RecyclerView and the
 * SmartRefreshLayout header and footer, then loads the first page. Refresh, load-more and taps on
 * the empty-state view all lead into sunBurn, which posts the current page and feeds the adapter.
 * The page field and the footer status are shared state: refresh paths reset page to 1 and clear
 * the no-more flag, while load-more increments page before the request. When ShaiDanActivity
 * returns result code 50 with a position, that row is removed locally without a reload.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.bean.WaitShaiDanBean;
import com.solratra.auction.net.NetHelper;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 晒单
 */
public class ShaiDaningFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Empty-state view: showToastView shows it when the adapter holds no rows, and tapping it
     * reloads through onClick.
     */
    @BindView(R.id.toast_view)
    View toastView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ShaiDaningAdapter adapter;
    /**
     * Only the most recent request is kept, so onDestroyView can cancel just that one.
     */
    private Call call;
    /**
     * Page number sent to the server, starting at 1; every refresh path resets it to 1, and
     * load-more increments it before calling sunBurn.
     */
    private int page = 1;
    /**
     * Kept as a field because the response handlers switch its status between LOADING and THE_END.
     */
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public void initViews(View view) {
        adapter = new ShaiDaningAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        recycler.setAdapter(adapter);
        // The clicked index goes out as the position extra so the result handler can remove the
        // same row; request code 100 is not checked when the result comes back.
        adapter.setOnItemClickListener(i -> {
            try {
                WaitShaiDanBean waitShaiDanBean = adapter.getBean(i);
                Intent intent = new Intent(mContext, ShaiDanActivity.class);
                intent.putExtra("order_id", waitShaiDanBean.getOrder_id());
                intent.putExtra("position", i);
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        loadMoreFooterView = new LoadMoreFooterView(mContext);
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resets paging and re-arms load-more, which a reply code other than 1 turns off,
                // before fetching the first page again.
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                sunBurn();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Incremented before the request, so after page 2 has loaded, a pull-up asks for
                // page 3; a failed load takes it back.
                page++;
                sunBurn();
            }
        });
        // First load of page 1, with no LoadDialog; only the empty-view retry shows the dialog.
        sunBurn();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Same steps as the pull-down listener, for callers outside the fragment that need the
        // list rebuilt from page 1.
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        sunBurn();
    }

    private void sunBurn() {
        // A raw HashMap is used because the values mix String and the int page; the member id
        // comes from User, and is_sunburn is sent as the string "0".
        HashMap map = new HashMap<>();
        map.put("member_id",User.getMemberId());
        map.put("is_sunburn", "0");
        map.put("page", page);
        // The Call is stored before enqueue so onDestroyView can cancel it.
        call = NetHelper.rawPost("api/Sunburn/sunburnList", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed on every response, because every load path ends here even though
                    // only the empty-view retry shows the dialog.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Falls back to the error body, so replies outside the 2xx range are parsed
                    // with the same code and data rules.
                    if (null == body) body = response.errorBody();
                    if (null != body) {
                        JSONObject object = new JSONObject(body.string());
                        // Code 1 carries a page of data; any other code is taken as the end of the
                        // list and turns off load-more until the next refresh.
                        if (object.optInt("code") == 1) {
                            List<WaitShaiDanBean> list = JSON.parseArray(object.optString("data"), WaitShaiDanBean.class);
                            // Only the first page clears the existing rows, so a refresh replaces
                            // the list while later pages are passed to setData on top of it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.setData(list);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        } else {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }else {
                        // With no body at all, the shown rows stay as they are and the footer
                        // stays ready for another try of the same page.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                        page = Math.max(1, page - 1);
                    }
                }catch (Exception e) {
                    // A parse failure, such as data that is not a JSON array, is logged and then
                    // handled like a missing body.
                    e.printStackTrace();
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                }
                // Runs on every outcome, so the refresh or load-more spinner always stops and the
                // empty view matches the row count.
                showToastView();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                try {
                    // A network failure keeps the current rows; only a ConnectException gets a
                    // toast, and other errors stay silent.
                    LoadDialog.dismiss(mContext);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    page = Math.max(1, page - 1);
                    showToastView();
                    if (e instanceof ConnectException) {
                        CustomToast.showToast(mContext, "网络连接失败");
                    }
                }catch (Exception ex) {

                }
            }
        });
    }

    private void showToastView() {
        try {
            // Both the refresh and the load-more animations are ended after 200 ms, because this
            // method does not know which gesture started the request.
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
            // The empty view is shown only when the adapter reports zero items, and hidden
            // otherwise.
            if (adapter.getItemCount() == 0) {
                toastView.setVisibility(View.VISIBLE);
            } else toastView.setVisibility(View.GONE);
        }catch (Exception e) {
        }
    }

    @OnClick(R.id.toast_view)
    public void onClick(View v) {
        // The retry shows the LoadDialog and reuses the current page value; the response or
        // failure handler dismisses the dialog.
        LoadDialog.show(mContext);
        sunBurn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 50 removes a row. A missing position extra arrives as -1 and is passed
        // on, and any exception from remove is logged.
        if (resultCode == 50) {
            if (null == data) return;
            int position = data.getIntExtra("position", -1);
            try {
                adapter.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the pending list request before the views go away. Retrofit reports a cancelled
        // call to onFailure, whose body is wrapped in try/catch.
        if (null != call) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout;
    }
}
