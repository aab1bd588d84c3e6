/*
 * Shows the signed-in member's team as a vertical list, fetched from the team endpoint once the
 * views are set up and again each time the empty-state view is tapped. initData wires the adapter
 * and starts getTeam under a loading dialog. The Retrofit callback parses the reply's data array
 * into TeamBean items and hands them to the adapter, and showToast then switches between the list
 * and the empty view by item count. The latest request is kept in call so onDestroy can cancel it.
 */
package com.solratra.auction.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.TeamBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineTeamActivity extends IBaseActivity {

    /**
     * Holds only the most recent request; each getTeam call overwrites it, so onDestroy cancels
     * just the last one started.
     */
    private Call call;
    private int page = 1;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toast_view)
    View toastView;

    private TeamAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_layout);
    }

    @Override
    public void initData() {
        setTitle("我的团队");
        adapter = new TeamAdapter(mContext);
        //设置下拉刷新不可用
        refreshLayout.setEnableRefresh(false);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);

        // Both callbacks dismiss this dialog first, whatever the outcome.
        LoadDialog.show(mContext);
        getTeam();
    }

    private void getTeam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", User.getMemberId());
        call = NetHelper.rawGet("api/team/team", params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // An unsuccessful HTTP reply has no body, so the error body is read and judged
                    // by the same code field.
                    if (body == null) body = response.errorBody();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // Success means code 1, and data must then be a JSON array of TeamBean
                        // objects; any other code marks the list as having no more data.
                        if (object.optInt("code") == 1) {
                            List<TeamBean> list = JSON.parseArray(object.optString("data"), TeamBean.class);
                            adapter.setData(list);
                        } else {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the lines after the try still run, so the
                    // refresh layout is released and the empty view is re-evaluated.
                    e.printStackTrace();
                }
                // These run after every response so no refresh or load-more indicator is left
                // spinning; 200 is the delay in milliseconds.
                refreshLayout.finishRefresh(200);
                refreshLayout.finishLoadMore(200);
                showToast();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    LoadDialog.dismiss(mContext);
                    showToast();
                    refreshLayout.finishRefresh(200);
                    refreshLayout.finishLoadMore(200);
                    // Only a ConnectException gets a message; other failures just lead to the
                    // empty-state check above.
                    if (t instanceof ConnectException)
                        CustomToast.showToast(mContext, "网络连接失败");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Item count is the only signal. Zero items hides the list and shows toast_view, which also
     * acts as the retry button; any items do the reverse. For example, after a failed first load
     * the count is 0, so the retry view is visible.
     */
    private void showToast() {
        try {
            if (adapter.getItemCount() == 0) {
                refreshLayout.setVisibility(View.GONE);
                toastView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                toastView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Retry entry point: shows the loading dialog and starts a fresh request, replacing the stored
     * call.
     */
    @OnClick(R.id.toast_view)
    public void onClick(View v) {
        LoadDialog.show(mContext);
        getTeam();
    }

    @Override
    protected void onDestroy() {
        // call is null only if getTeam never ran.
        if (call != null) call.cancel();
        super.onDestroy();
    }
}
