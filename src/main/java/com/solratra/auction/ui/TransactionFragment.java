/*
 * The transactions tab of MainActivity: the latest win notices (the "notifity" broadcasts that
 * MainActivity keeps in notifityMsg, at most five, newest first) over the finished rounds of every
 * auction from api/auction/previousAuction, pages of 10, with pull to refresh and more at the end
 * of the list. A row opens that period's detail, as PastTransactionFragment's rows do, over the
 * tabs.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.PrevionAuction;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs MainActivity as its host, because setNotification casts getActivity() to it.
 */
public class TransactionFragment extends BaseFragment {
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;

    /**
     * Notices shown in noticeTv, newest at index 0, at most five and with no duplicates; refresh
     * does not clear them.
     */
    private final List<String> notices = new ArrayList<>(5);
    private PrevionAuctionAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * The 1-based page of the rounds list: refresh sets it back to 1, and each load-more raises it
     * by one before the request.
     */
    private int page = 1;
    /**
     * Only the latest request is kept, so onDestroyView cancels that one.
     */
    private Call<ResponseBody> call;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction;
    }

    @Override
    public void initViews(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // Makes status_tv a spacer as tall as the status bar on KitKat and later, and of zero
        // height below it.
        params.height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DeviceUtils.getStatusBarHeight(getActivity()) : 0;
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreFooterView = new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // page rises before the request, so after the first 10 rows previousAuction asks for
            // page 2.
            page++;
            previousAuction();
        });
        // A notice that came before this tab was first shown.
        setNotification();
        refresh();
    }

    private void refresh() {
        // Resets paging and lifts an earlier end state, so load-more works again after a page came
        // back short.
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        // A fresh adapter drops the old rows, so page 1 starts from an empty list; the click
        // listener reads the field adapter, which is this one until the next refresh.
        adapter = new PrevionAuctionAdapter(mContext);
        adapter.setOnItemClickListener(position -> {
            PrevionAuction bean = adapter.getBean(position);
            Intent intent = new Intent(mContext, DetailActivity.class);
            // Status 0 opens the detail as an active round; any other status opens it as ended.
            intent.putExtra("isActive", bean.getStatus() == 0);
            intent.putExtra("period", bean.getPeriod());
            intent.putExtra("id", bean.getAuction_id());
            intent.putExtra("pastTransaction", true);
            startActivity(intent);
        });
        recycler.setAdapter(adapter);
        previousAuction();
    }

    /**
     * Takes MainActivity's latest notice into the list shown above the rounds.
     */
    public void setNotification() {
        // Casts the host to MainActivity and writes to noticeTv, so it must be called while the
        // fragment is attached to MainActivity and its views are bound.
        String msg = ((MainActivity) getActivity()).notifityMsg;
        // An empty message, or one already in the list, changes nothing.
        if (Utils.noEmpty(msg) && !notices.contains(msg)) {
            // With five notices the oldest, at index 4, goes before the new one is put in front:
            // [E, D, C, B, A] plus F gives [F, E, D, C, B].
            if (notices.size() == 5) {
                notices.remove(4);
            }
            notices.add(0, msg);
            noticeTv.setText(TextUtils.join("\n", notices));
            noticeTv.setVisibility(View.VISIBLE);
        }
    }

    private void previousAuction() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        call = NetHelper.rawPost("api/auction/previousAuction", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error body is parsed the same way, so its code decides the outcome
                    // too.
                    ResponseBody body = response.body() == null ? response.errorBody() : response.body();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // A code other than 1 gives a null list, which is still handed to setData
                        // and ends paging below.
                        List<PrevionAuction> list = object.optInt("code") == 1
                                ? JSON.parseArray(object.optString("data"), PrevionAuction.class) : null;
                        adapter.setData(list);
                        // A page shorter than 10 means there are no more pages: 4 rows on page 3
                        // stop load-more and show THE_END, while exactly 10 rows leave it open for
                        // the next request to settle.
                        if (list == null || list.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a parsing error too, so the spinner stops either way.
                stopRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        // refreshLayout is null once the binding's unbind has run, so a late response touches no
        // view.
        if (refreshLayout != null) {
            // Both are finished because the same callback serves pull-to-refresh and load-more;
            // each ends after a 200 ms delay.
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
            // The tappable empty view shows while there are no rows, and tapping it calls refresh.
            toastView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.toast_view)
    public void onClick(View view) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
