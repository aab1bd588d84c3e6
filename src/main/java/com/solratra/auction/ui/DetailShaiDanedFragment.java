/*
 * Shows a paged list of ShaiDanBean entries for one auction id inside a NestedScrollView, and
 * loads the next page when the scroll reaches the very bottom. newInstance puts the id in the
 * arguments Bundle and onCreate reads it back. initViews sets up the RecyclerView and fires the
 * first request through sunBurn. Each response sets the shared loadComplete flag, which decides
 * whether later scrolling may fetch more pages. showToastView swaps in toastView when the adapter
 * is empty, and tapping it restarts from page 1. onDestroyView cancels the latest call.
 */
package com.solratra.auction.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.ShaiDanBean;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.mine.ShaiDanedAdapter;
import com.solratra.auction.widget.LoadDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailShaiDanedFragment extends BaseFragment {

    private String id;

    /**
     * Stores the auction id under key "id" in the fragment's arguments. Android keeps arguments
     * across fragment recreation, which is why onCreate reads the id back from there.
     */
    public static DetailShaiDanedFragment newInstance(String auctionId) {
        Bundle args = new Bundle();
        args.putString("id", auctionId);
        DetailShaiDanedFragment fragment = new DetailShaiDanedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, id stays null and sunBurn puts it into the request map unchanged.
        if (arguments != null) {
            id = arguments.getString("id");
        }
    }


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;
    /**
     * Only the most recent request is kept, so onDestroyView can cancel just that one.
     */
    private Call call;
    /**
     * One-based page number. It is incremented before each scroll-triggered load and reset to 1 by
     * onClick.
     */
    private int page = 1;
    private List<ShaiDanBean> list;
    private ShaiDanedAdapter adapter;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.tvTheEnd)
    TextView tvTheEnd;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Set true when a response is empty, has fewer than 5 items, has a non-1 code, fails or
     * throws. While it is true the scroll listener requests nothing more, and only onClick clears
     * it.
     */
    private boolean loadComplete;// 是否加载完成

    @Override
    public void initViews(View view) {

        adapter = new ShaiDanedAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws bg_color dividers, 10 units thick scaled by AutoUtils' percent height, including
        // one above the first item and one below the last.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext).color(getResources().getColor(R.color.bg_color)).thickness(AutoUtils.getPercentHeightSize(10)).firstLineVisible(true).lastLineVisible(true).create());
        // Nested scrolling is off so the NestedScrollView does all the scrolling. The bottom check
        // below reads that view's offset, not the RecyclerView's.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(loadComplete){return;} // 加载完成
                View contentView = v.getChildAt(0);
                // The bottom is reached when scrollY equals the child height minus the viewport
                // height. For example, 2000 px of content in an 800 px view triggers only at
                // exactly 1200.
                if(scrollY == contentView.getMeasuredHeight()-v.getMeasuredHeight()){
                    //滑到底部啦
                    if (progressBar.getVisibility() == View.VISIBLE) {return;}
                    // The visible progress bar checked just above serves as an in-flight guard, so
                    // repeated scroll events at the bottom do not advance page twice.
                    page++;
                    tvTheEnd.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    sunBurn();
                }
            }
        });


        sunBurn();
    }

    private void sunBurn() {
        // The raw map holds a String id and an int page together.
        HashMap map = new HashMap<>();
        map.put("auction_id",id);
        map.put("page",page);
        // Assigned before enqueue so that onDestroyView cancels this request. Earlier calls are no
        // longer referenced.
        call = NetHelper.rawPost("api/Sunburn/getAuctionSunburn", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Retrofit leaves body null for unsuccessful replies, so the errorBody JSON is
                    // parsed the same way.
                    if(body == null){body = response.errorBody();}
                    if(body != null){
                        JSONObject object = new JSONObject(body.string());
                        int code = object.optInt("code");
                        // Only code 1 counts as success. Any other code ends paging, just like an
                        // empty page.
                        if (1 == code) {
                            String data = object.optString("data");
                            list = JSON.parseArray(data, ShaiDanBean.class);
                            // A missing or empty data array means there are no more pages.
                            if (null == list || list.size() == 0) {
                                loadComplete = true;
                                tvTheEnd.setVisibility(View.VISIBLE);
                            } else {
                                // Fewer than 5 items is treated as the last page. For example, 3
                                // items on page 2 stop further scroll loads, yet those 3 still
                                // reach the adapter.
                                if (list.size() < 5) {
                                    loadComplete = true;
                                    tvTheEnd.setVisibility(View.VISIBLE);
                                }
                                // Each response passes only its own page's list to
                                // adapter.setData.
                                adapter.setData(list);
                            }
                        } else {
                            loadComplete = true;
                            tvTheEnd.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadComplete = true;
                        tvTheEnd.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any read or parse error also ends paging.
                    loadComplete = true;
                    if (tvTheEnd != null) {
                        tvTheEnd.setVisibility(View.VISIBLE);
                    }
                    e.printStackTrace();
                }
                // Runs on every response path, so the spinner never stays visible after a reply
                // and the next bottom scroll is free to load.
                progressBar.setVisibility(View.GONE);
                showToastView();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    LoadDialog.dismiss(mContext);
                    // A network failure ends paging too; only tapping toastView retries.
                    loadComplete = true;
                    tvTheEnd.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showToastView();
                    if (t instanceof ConnectException) {
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * With an empty adapter, hides the end text and spinner and shows toastView as the retry
     * target. Otherwise hides toastView. Exceptions are swallowed.
     */
    private void showToastView() {
        try {
            if (adapter.getItemCount() == 0) {
                tvTheEnd.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                toastView.setVisibility(View.VISIBLE);
            } else {
                toastView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.toast_view)
    public void onClick(View view) {
        // Shows the dialog that the next onResponse or onFailure dismisses, then reloads from page
        // 1 with paging re-enabled.
        LoadDialog.show(mContext);
        page = 1;
        loadComplete = false;
        sunBurn();
    }

    @Override
    public void onDestroyView() {
        // Only the last request is cancelled before the views go away.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain recycler, toast_view, nestedScroll, tvTheEnd and progressBar,
        // because the binding requires all of them.
        return R.layout.fragment_pasttran;
    }

}
