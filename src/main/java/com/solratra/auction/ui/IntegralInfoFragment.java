/*
 * Loads a member's balance detail list from the endpoint given as the path argument and shows it
 * in a list, with an empty view that offers a reload. newInstance stores path and type in the
 * arguments, onCreate reads them back, and initViews sets up the list and calls getInfo. getInfo
 * sends member_id plus an optional type, parses the JSON reply, passes the data array to the
 * adapter on success, and then shows or hides the empty view by item count. Tapping reload runs
 * getInfo again, and onDestroyView cancels the pending request kept in call.
 */
package com.solratra.auction.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.LoadDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分明细
 */
public class IntegralInfoFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.toast_view)
    View toastView;

    private IntegralInfoAdapter adapter;
    /**
     * Optional filter sent to the endpoint; stays null when the arguments do not carry it.
     */
    private String type;
    private String path;
    /**
     * The latest request, kept so onDestroyView can cancel it; each getInfo call replaces it.
     */
    private Call call;

    /**
     * The type is passed through arguments so it survives the fragment being recreated by the
     * system; so is path, the detail endpoint of the balance (api/score/detail for the points).
     */
    public static IntegralInfoFragment newInstance(String path, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("type", type);
        IntegralInfoFragment fragment = new IntegralInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            path = bundle.getString("path");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_info;
    }

    @Override
    public void initViews(View v) {
        adapter = new IntegralInfoAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is one unit of height scaled by AutoUtils, drawn above the first row but not
        // after the last.
        recycler.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.bg_color))
                .thickness(AutoUtils.getPercentHeightSize(1))
                .firstLineVisible(true)
                .lastLineVisible(false)
                .create());
        recycler.setAdapter(adapter);
        // Loading starts as soon as the views exist, so the list or empty view fills in without
        // user action.
        getInfo();
    }

    private void getInfo() {
        LoadDialog.show(mContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        // type is sent only when Utils.noEmpty accepts it; otherwise the request carries member_id
        // alone.
        if (Utils.noEmpty(type)) {
            map.put("type", type);
        }
        call = NetHelper.rawGet(path, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // For a non-success HTTP status body() is null, so errorBody is parsed instead
                    // to still reach the server's msg.
                    if (body == null) {
                        body = response.errorBody();
                    }
                    if (body != null) {
                        JSONObject json = new JSONObject(body.string());
                        // Only code 1 counts as success; any other code shows the server's msg,
                        // and the adapter keeps its earlier data.
                        if (json.optInt("code") == 1) {
                            JSONArray arr = json.optJSONArray("data");
                            adapter.setData(arr);
                        } else {
                            CustomToast.showToast(mContext, json.optString("msg"));
                        }
                    } else {
                        CustomToast.showToast(mContext, "获取积分明细失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "获取积分明细失败");
                }
                // Runs after every branch above, so the empty view always matches the adapter's
                // current item count.
                showToast();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                // A call cancelled by onDestroyView has not failed.
                if (call.isCanceled()) return;
                showToast();
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                } else {
                    CustomToast.showToast(mContext, "获取积分明细失败");
                }
            }
        });
    }

    private void showToast() {
        // The binding's unbind sets toastView to null, so a reply that arrives after the view is
        // gone stops here.
        if (toastView == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            toastView.setVisibility(View.GONE);
        } else {
            toastView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.reload_tv)
    public void onClick(View view) {
        getInfo();
    }

    @Override
    public void onDestroyView() {
        // call is null only if getInfo never ran; cancelling sends the callback to onFailure,
        // which returns early.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
