/*
 * One category tab of the points mall (IntegralShopActivity): the items of its cid ("" for all),
 * a page at a time from api/supermarket/getMarketList. refresh() starts again from page 1 and
 * loadMore() adds the next page; when a page has come, the activity's refresh or load-more ends.
 * A row opens the item's detail (IntegralDetailActivity with its market_id).
 */
package com.solratra.auction.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.MarkListBean;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A host other than IntegralShopActivity still gets the list, only without the stop signal.
 */
public class IntegralShopFragment extends BaseFragment {

    private IntegralShopAdapter adapter;
    /**
     * The category id from the arguments; it is sent only when Utils.noEmpty accepts it.
     */
    private String cid;
    /**
     * The 1-based page, read by the response handler when the response arrives to decide whether
     * to clear the rows.
     */
    private int page = 1;
    private Call<ResponseBody> call;

    public static IntegralShopFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        IntegralShopFragment fragment = new IntegralShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
    }

    @Override
    public void initViews(View view) {
        // The layout's root must itself be the RecyclerView, or the cast fails.
        RecyclerView recycler = (RecyclerView) view;
        adapter = new IntegralShopAdapter(mContext);
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, IntegralDetailActivity.class);
            intent.putExtra("market_id", adapter.getObj(position).getMarket_id());
            startActivity(intent);
        });
        // Two columns with a 1 dp gap, converted to pixels for the screen's density.
        recycler.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dip2px(mContext, 1)));
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.setAdapter(adapter);
        // The first page loads as soon as the views are made, before any refresh.
        getMarketList();
    }

    public void refresh() {
        page = 1;
        getMarketList();
    }

    public void loadMore() {
        // page rises before the request, so after pages 1 and 2 a loadMore asks for page 3.
        page++;
        getMarketList();
    }

    private void getMarketList() {
        HashMap<String, Object> map = new HashMap<>();
        if (Utils.noEmpty(cid)) {
            map.put("cid", cid);
        }
        map.put("page", page);
        call = NetHelper.rawPost("api/supermarket/getMarketList", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        // Any other code leaves the rows as they are.
                        if (object.optInt("code") == 1) {
                            List<MarkListBean> list = JSON.parseArray(object.optString("data"), MarkListBean.class);
                            // Page 1 clears the old rows before the new ones go in, so a refresh
                            // replaces the list; later pages go to setData without clearing.
                            if (page == 1) {
                                adapter.clear();
                            }
                            adapter.setData(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also reached after a parse error, and onFailure does the same, so the host's
                // spinner stops either way.
                stopRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        // instanceof is also false for a detached fragment, whose getActivity() is null.
        if (getActivity() instanceof IntegralShopActivity) {
            ((IntegralShopActivity) getActivity()).stopRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the latest request is held, so only that one is cancelled.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_shop;
    }
}
