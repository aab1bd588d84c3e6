/*
 * Shows auctions of one type as a two-column grid, loaded by a list request that carries no login
 * data, and keeps reloading it. Every response or failure schedules the same request again one
 * second later through the handler and run. Each reply with code 1 replaces the adapter's data;
 * other replies leave it unchanged. The chain stops once the fragment is no longer added, and
 * onDestroy cancels the last request and drops any pending reload. Tapping an item opens the
 * detail screen for a logged-in user, otherwise the login flow.
 */
package com.solratra.auction.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.DetailActivity;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.widget.SpaceItemDecoration;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHandFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_v)
    View empty_v;

    private HomeTabAdapter adapter;
    private String type;
    private Handler handler = new Handler();
    /**
     * Reload task shared by showEmpty and onDestroy; removeCallbacks finds the pending reload by
     * this same instance.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            getIndexList();
        }
    };
    /**
     * Each poll overwrites this, so onDestroy cancels only the latest request.
     */
    private Call call;

    public static NewHandFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        NewHandFragment fragment = new NewHandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle !=null){
            type = bundle.getString("type");
        }
    }

    @Override
    public void initViews(View view) {
        adapter = new HomeTabAdapter(mContext);
        // The detail id is the item's auction_id string, read with optString.
        adapter.setOnItemClickListener(position -> startActivityByClass(DetailActivity.class, adapter.getObj(position).optString("auction_id")));
        recycler.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dip2px(mContext, 1)));
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        // Starts the polling chain; each reply schedules the next load.
        getIndexList();
    }

    private void startActivityByClass(Class cls, String id) {
        if (User.isLogin()) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            startLogin();
        }
    }

    private void getIndexList() {
        HashMap params = new HashMap();
        // Only type is sent; there is no member id or token.
        params.put("type", type);
        call = NetHelper.rawPost("api/auctionList/indexList", params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (null == body) {
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        // Only code 1 replaces the grid's data with the "data" array; any other
                        // code, a missing body or a parse error keeps the previous items.
                        if (1 == jsonObject.optInt("code")) {
                            adapter.setData(jsonObject.optJSONArray("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success and after caught errors alike, so polling goes on whatever
                // the reply.
                showEmpty();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showEmpty();
                if (t instanceof ConnectException) {
                }
            }
        });
    }

    /**
     * Every response or failure replaces the pending reload with one a second later, so the list
     * keeps one polling chain however many requests were sent, until the fragment is gone.
     */
    private void showEmpty() {
        try {
            handler.removeCallbacks(run);
            if (isAdded()) {
                handler.postDelayed(run, 1000);
            }
            // The empty view follows the adapter's item count; exceptions here are swallowed.
            int itemCount = adapter.getItemCount();
            if (null == empty_v) {
                return;
            }
            if (itemCount == 0) {
                empty_v.setVisibility(View.VISIBLE);
            } else {
                empty_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != call){
            call.cancel();
        }
        // Drops a reload scheduled by a reply that arrived before destruction.
        handler.removeCallbacks(run);
    }

    /**
     * A manual reload asks at once; its reply replaces the pending reload, so polling stays one
     * chain.
     */
    @OnClick(R.id.reload_tv)
    public void onClick(View view) {
        getIndexList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy;
    }

}
