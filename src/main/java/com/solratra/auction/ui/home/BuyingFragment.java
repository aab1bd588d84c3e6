/*
 * One auction list of the home tab, of the type it is made with (正在竞买, 新手专区): it loads
 * api/auctionList/indexList for that type and shows the rows with their countdowns through
 * NewHomeTabAdapter. refresh() loads the list again; putMap hands the adapter a push that
 * MainActivity received for one of its auctions. A row opens the auction's detail for a member
 * who is logged in, else the login.
 */
package com.solratra.auction.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.ClassRightBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.DetailActivity;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list type comes only from the arguments set in newInstance; without them, type stays null.
 */
public class BuyingFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_v)
    View empty_v;

    private NewHomeTabAdapter adapter;
    private String type;
    /**
     * The latest indexList request; the first load, refresh and reload each overwrite it, and
     * onDestroy cancels the one held.
     */
    private Call<ResponseBody> call;

    public static BuyingFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which Android restores when it recreates the fragment,
        // unlike a constructor parameter.
        args.putString("type", type);
        BuyingFragment fragment = new BuyingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void initViews(View view) {
        adapter = new NewHomeTabAdapter(mContext);
        // The tap goes through startActivityByClass, so a member who is not logged in is sent to
        // login instead of to the detail.
        adapter.setOnItemClickListener(position -> startActivityByClass(DetailActivity.class, adapter.getBean(position).getAuction_id()));
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off, so the list sends no nested scroll events to a scrolling
        // parent.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        getIndexList();
    }

    private void startActivityByClass(Class cls, String id) {
        // User.isLogin is checked at tap time, so a member who logs out after the list loaded is
        // still sent to login.
        if (User.isLogin()) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            startLogin();
        }
    }

    public void refresh() {
        getIndexList();
    }

    /**
     * The push names its auction at data.auction.auction_id; one without it is dropped.
     */
    public void putMap(JSONObject object) {
        try {
            // A push without data or data.auction makes optJSONObject return null, so the next
            // call throws and the catch drops the push; with auction present but no auction_id,
            // optString gives an empty id that is still passed on.
            String id = object.optJSONObject("data").optJSONObject("auction").optString("auction_id");
            adapter.putMap(id, object);
        } catch (Exception e) {
        }
    }

    private void getIndexList() {
        HashMap<String, String> params = new HashMap<>();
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
                        if (1 == jsonObject.optInt("code")) {
                            // Only code 1 updates the adapter; any other code leaves it as it was.
                            adapter.setData(JSON.parseArray(jsonObject.optString("data"), ClassRightBean.class), 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every response, parsed or not, so the empty view follows the
                // adapter's row count.
                showEmpty();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        // empty_v is null after the binding's unbind, so a late callback changes nothing.
        if (empty_v != null) {
            empty_v.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.reload_tv)
    public void onClick(View view) {
        getIndexList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != call) {
            call.cancel();
        }
        if (adapter != null) {
            // The adapter is stopped through stopThread when the fragment is destroyed, not when
            // only its view goes.
            adapter.stopThread();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy;
    }
}
