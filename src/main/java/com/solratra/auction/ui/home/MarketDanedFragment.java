/*
 * A points-mall item's 晒单分享 tab, as DetailShaiDanedFragment is an auction's: the reviews of
 * the item (newInstance's market_id) from api/Sunburn/getMarketSunburn, a page more each time the
 * list is scrolled to its end, until a page brings fewer than 5; toast_view, shown while there are
 * none, loads page 1 again.
 */
package com.solratra.auction.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.ShaiDanBean;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.mine.ShaiDanedAdapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reviews load a page at a time, and the scroll listener and the toast_view tap share page,
 * loadComplete and loading to decide when the next request may go out.
 */
public class MarketDanedFragment extends BaseFragment {
    private String marketId;
    /**
     * The page number sent with each request: it starts at 1, goes up by one before each load that
     * scrolling triggers, and goes back to 1 when toast_view is tapped.
     */
    private int page = 1;
    /**
     * This turns true once a response brings no usable list or fewer than 5 items, or the request
     * fails; it stops scroll loads and, when rows exist, shows tvTheEnd.
     */
    private boolean loadComplete;
    /**
     * This is set when sunBurn starts and cleared in done, so reaching the end again while a
     * request is in flight does not raise page a second time.
     */
    private boolean loading;
    private ShaiDanedAdapter adapter;
    private View toastView;
    private View tvTheEnd;
    /**
     * The last request, kept so that onDestroyView can cancel it.
     */
    private Call<ResponseBody> call;

    public static MarketDanedFragment newInstance(String marketId) {
        Bundle args = new Bundle();
        args.putString("market_id", marketId);
        MarketDanedFragment fragment = new MarketDanedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            marketId = getArguments().getString("market_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pasttran;
    }

    @Override
    public void initViews(View root) {
        toastView = root.findViewById(R.id.toast_view);
        tvTheEnd = root.findViewById(R.id.tvTheEnd);
        RecyclerView recycler = root.findViewById(R.id.recycler);
        adapter = new ShaiDanedAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off, so the list scrolls with the outer NestedScrollView, and the
        // end of the list is found from that view's scroll position.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        ((NestedScrollView) root.findViewById(R.id.nestedScroll)).setOnScrollChangeListener(
                (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                    // The outer view is at its end when scrollY equals the content height minus
                    // the viewport height, e.g. 3000 - 1200 = 1800 px; only exact equality
                    // triggers a load.
                    if (!loadComplete && !loading && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        page++;
                        sunBurn();
                    }
                });
        toastView.setOnClickListener(v -> {
            // Paging is reset to start over from the first page.
            page = 1;
            loadComplete = false;
            sunBurn();
        });
        sunBurn();
    }

    private void sunBurn() {
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("market_id", marketId);
        map.put("page", String.valueOf(page));
        call = NetHelper.rawPost("api/Sunburn/getMarketSunburn", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The error body is parsed too, so a JSON message from a failed HTTP status is
                    // still read; if both bodies are null, the exception is caught like a parse
                    // error.
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    JSONObject object = new JSONObject(body.string());
                    List<ShaiDanBean> list = object.optInt("code") == 1
                            ? JSON.parseArray(object.optString("data"), ShaiDanBean.class) : null;
                    // For example, a page of 5 items keeps paging open, while 3 items, an empty
                    // list or a code other than 1 ends it; a full last page ends paging only on
                    // the following empty page.
                    loadComplete = list == null || list.size() < 5;
                    if (list != null && !list.isEmpty()) {
                        adapter.setData(list);
                    }
                } catch (Exception e) {
                    loadComplete = true;
                    e.printStackTrace();
                }
                // This runs after success and after a caught error alike, so loading is always
                // cleared.
                done();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also ends paging; after that only the toast_view tap restarts
                // it.
                loadComplete = true;
                done();
            }
        });
    }

    private void done() {
        loading = false;
        if (toastView == null) {
            return;
        }
        // toast_view shows only while the adapter has no rows.
        toastView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // tvTheEnd needs both the end of paging and at least one row, so an empty result shows
        // toast_view alone.
        tvTheEnd.setVisibility(loadComplete && adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
