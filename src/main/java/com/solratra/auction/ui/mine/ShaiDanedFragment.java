/*
 * 我的晒单: the member's own reviews, paged from api/Sunburn/sunburnList with is_sunburn "1", with
 * pull-to-refresh and load-more as ShaiDaningFragment has for the orders that wait for one.
 */
package com.solratra.auction.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.ShaiDanBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request goes through sunBurn with the current page, whether it comes from the first load,
 * a pull, load-more or a tap on the empty view. Every reply, success or failure, ends in
 * showToastView.
 */
public class ShaiDanedFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ShaiDanedAdapter adapter;
    /**
     * Only the latest request is kept; onDestroyView cancels it.
     */
    private Call call;
    /**
     * A page number that starts at 1. Load-more raises it before the request, and refresh sets it
     * back to 1.
     */
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public void initViews(View view) {
        adapter = new ShaiDanedAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A 10-unit gap, scaled by AutoUtils to the screen height and drawn in bg_color, goes
        // before the first row and after the last as well as between rows.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
        recycler.setAdapter(adapter);
        loadMoreFooterView = new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised before sunBurn reads it, so the request asks for the next page.
            page++;
            sunBurn();
        });
        sunBurn();
    }

    public void refresh() {
        page = 1;
        // Turns load-more back on after an earlier end of list switched it off, and moves the
        // footer out of THE_END.
        refreshLayout.setNoMoreData(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        sunBurn();
    }

    private void sunBurn() {
        HashMap map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("is_sunburn", "1");
        map.put("page", page);
        call = NetHelper.rawPost("api/Sunburn/sunburnList", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Closes the dialog that onClick opens; replies to other requests pass through
                    // here as well.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Retrofit gives no body for a non-2xx reply, so the error body is parsed
                    // instead and its code picks the branch.
                    if (null == body) body = response.errorBody();
                    JSONObject object = new JSONObject(body.string());
                    // Code 1 carries a page; any other code is the end of the list.
                    if (object.optInt("code") == 1) {
                        // Rows are cleared only when page 1 arrives, so old rows stay on screen
                        // during a pull until the new first page replaces them. Example: refresh
                        // sets page 1, so its reply clears and refills; load-more at page 3 keeps
                        // the rows.
                        if (page == 1) {
                            adapter.clear();
                        }
                        adapter.setData(JSON.parseArray(object.optString("data"), ShaiDanBean.class));
                    } else {
                        // Any code other than 1 stops load-more, even on page 1; in this class
                        // only refresh turns it back on.
                        refreshLayout.setNoMoreData(true);
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                } catch (Exception e) {
                    // An unreadable body or bad JSON ends up here. showToastView still runs below,
                    // so the spinners stop.
                    e.printStackTrace();
                }
                showToastView();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                try {
                    LoadDialog.dismiss(mContext);
                    showToastView();
                    // Only connection failures get a toast; timeouts and cancelled calls just
                    // close the spinners.
                    if (e instanceof ConnectException) {
                        CustomToast.showToast(mContext, "网络连接失败");
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private void showToastView() {
        try {
            // Both finish calls run every time, because the reply may answer either a pull or a
            // load-more; 200 is a delay in milliseconds.
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
            // Counts rows after the reply has been applied: an empty first page shows the empty
            // view, and any row hides it.
            toastView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.toast_view)
    public void onClick(View v) {
        // Shows the dialog that onResponse or onFailure closes, then retries with the current
        // page.
        LoadDialog.show(mContext);
        sunBurn();
    }

    @Override
    public void onDestroyView() {
        // Once cancelled, the call reports to onFailure instead of handing a reply to views that
        // are being torn down.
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
