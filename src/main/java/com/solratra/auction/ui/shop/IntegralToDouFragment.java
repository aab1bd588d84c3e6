/*
 * Shows a paged list of items that trade points for the user's virtual currency, and lets the user
 * pick one and place an exchange order for it. initViews wires the adapter and the refresh layout,
 * then calls exchangeList, whose callback fills the adapter, advances page and updates the footer
 * and empty view. A row click either selects an item through setPrice, which stores bean and fills
 * the totals, or orders it at once through createOrder. A successful order opens PayDouActivity
 * with the returned order id. Each request is added to calls so that onDestroyView can cancel it.
 */
package com.solratra.auction.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.IntegralToDouBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.PayDouActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.solratra.auction.widget.UseDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralToDouFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.heji_tv)
    TextView hejiTv;
    @BindView(R.id.huode_tv)
    TextView huodeTv;
    @BindView(R.id.duihuan_tv)
    TextView duihuanTv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private IntegralToDouAdapter adapter;
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1, and it only advances
     * when a response brings a non-empty list, so load-more asks for the following page.
     */
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Holds every call this fragment enqueues, both list and order requests, until onDestroyView
     * cancels them. It is created in initViews, before the first request adds to it.
     */
    private List<Call> calls;
    /**
     * The row last chosen through setPrice, which the exchange button orders. It stays null until
     * a selection, and the button stays disabled until then.
     */
    private IntegralToDouBean bean;
    String content;

    /**
     * Stores content under the "content" key, which onCreate reads back from the arguments.
     */
    public static IntegralToDouFragment newInstance(String content){
        Bundle args = new Bundle();
        args.putString("content", content);
        IntegralToDouFragment fragment = new IntegralToDouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            content = args.getString("content");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_dou;
    }

    @Override
    public void initViews(View view) {
        // The exchange button starts disabled because bean is still null; only setPrice with a
        // real position enables it.
        duihuanTv.setEnabled(false);
        calls = new ArrayList<>(2);
        huodeTv.setText("0" + User.getVirtual_name());
        adapter = new IntegralToDouAdapter(mContext);
        // Type 1 selects or deselects a row for the bottom bar, type 2 orders that row straight
        // away, and any other type opens a UseDialog for the row in mode 1.
        adapter.setOnCouponsClickListener(new IntegralToDouAdapter.OnCouponsClickListener() {
            @Override
            public void OnCouponsClick(int type, int position) {
                if(1 == type){
                    setPrice(position);
                }else if(2 == type) {
                   createOrder(adapter.getBean(position));
                }else {
                    new UseDialog(mContext, adapter.getBean(position), 1).show();
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycler_integral_divider));
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        // The footer must exist before exchangeList runs, because the response callback sets its
        // status.
        setRefreshLayout();
        exchangeList();
    }

    /**
     * Puts the gained-currency label back to zero with the current virtual name; it does not
     * restore the coin amount of a selected row.
     */
    public void setName(){
        huodeTv.setText("0" + User.getVirtual_name());
    }

    private void setRefreshLayout(){
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);

        loadMoreFooterView = new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        // Refresh resets page and clears the no-more-data flag so load-more works again. Old rows
        // are only cleared when page 1 comes back non-empty, so an empty refresh leaves them
        // shown.
        refreshLayout.setOnRefreshListener(refreshLayout-> {
                page = 1;
                this.refreshLayout.setNoMoreData(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                exchangeList();
        });
        // Load-more requests the current page value, which the previous successful response has
        // already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout-> {
                exchangeList();
        });
    }

    /**
     * Posts the current page. Example: page 1 returns 10 items, so the adapter is cleared, page
     * becomes 2 and the rows are set. A later empty list, or a code other than 1, marks the end so
     * load-more stops.
     */
    private void exchangeList(){
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        Call<ResponseBody> call = NetHelper.rawPost("api/exchange/exchangeList", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // Dismisses the dialog that the empty-view click shows before reloading.
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    // Falls back to the error body so that a JSON reply sent with a non-2xx status
                    // is still parsed for its code.
                    if(body == null) body = response.errorBody();
                    if(body != null){
                        JSONObject object = new JSONObject(body.string());
                        if(object.optInt("code") == 1) {
                            List<IntegralToDouBean> list = JSON.parseArray(object.optString("data"), IntegralToDouBean.class);
                            if(list != null && list.size() > 0){
                                if(page == 1){
                                    adapter.clear();
                                }
                                page ++;
                                adapter.setData(list);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                            }else {
                                refreshLayout.setNoMoreData(true);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        }else {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both run after the try, so the spinner stops and the empty view updates even
                // when parsing throws.
                stopRefresh();
                setVisiable();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                stopRefresh();
                setVisiable();
                // Only connection failures show a toast; other failures, including cancelled
                // calls, end silently.
                if(t instanceof ConnectException){
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animation after 200 ms. The null check covers a call
     * after the bound views have been cleared.
     */
    public void stopRefresh(){
        if(refreshLayout != null){
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
        }
    }

    /**
     * Shows the empty view while the adapter has no items; tapping that view reloads the list
     * through onClick.
     */
    private void setVisiable(){
        try{
            if(adapter.getItemCount() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    @OnClick({R.id.duihuan_tv, R.id.empty_view})
    public void onClick(View view){
        switch (view.getId()){
            // Orders the row stored by setPrice; the button is enabled only while such a row is
            // set.
            case R.id.duihuan_tv:
               createOrder(bean);
                break;
            case R.id.empty_view:
                // The dialog shown here is dismissed by either exchangeList callback.
                LoadDialog.show(mContext);
                exchangeList();
                break;
        }
    }

    //创建兑换订单
    private void createOrder(IntegralToDouBean bean){
        // A logged-out user goes to login and no order is sent; bean is the row whose buy button
        // was tapped, or the one setPrice selected.
        if(!User.isLogin()){
            // startLogin is inherited and not shown here; the method returns right after it, so no
            // order request is sent.
            startLogin();
            return;
        }
        LoadDialog.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        // Each exchange order is for a quantity of exactly one item.
        params.put("num", 1);
        params.put("member_id", User.getMemberId());
        params.put("terminal", "android");
        params.put("order_type", "exchange_order");
        Call<ResponseBody> call = NetHelper.rawPost("api/order/createOrder", params);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    ResponseBody body = response.body();
                    if(body == null) body = response.errorBody();
                    if(body != null){
                        JSONObject object = new JSONObject(body.string());
                        if(object.optInt("code") == 1){
                            // If data is missing, reading order_id throws; the catch below then
                            // shows the failure toast.
                            JSONObject jsonObject = object.optJSONObject("data");
                            String order_id = jsonObject.optString("order_id");
                            startPayDouActivity(order_id);
                        }else {
                            // Any code other than 1 shows the server's msg text as the toast.
                            CustomToast.showToast(mContext, object.optString("msg"));
                        }
                    }else {
                        CustomToast.showToast(mContext, "兑换失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "兑换失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                setVisiable();
                if(t instanceof ConnectException){
                    CustomToast.showToast(mContext, "网络连接失败");
                }else {
                    CustomToast.showToast(mContext, "兑换失败");
                }
            }
        });
    }

    private void setPrice(int position){
        // Position -1 deselects and resets the bar to zero. Otherwise, for a row with score 500
        // and coin 50, the total reads "￥0+500积分" and the gained label reads "50" followed by the
        // virtual name.
        if(-1 == position){
            duihuanTv.setEnabled(false);
            duihuanTv.setBackgroundColor(getResources().getColor(R.color.color_999999));
            hejiTv.setText("0积分");
            huodeTv.setText("0" + User.getVirtual_name());
        }else {
            duihuanTv.setEnabled(true);
            bean = adapter.getBean(position);
            duihuanTv.setBackgroundColor(getResources().getColor(R.color.color_f0341f));
            hejiTv.setText("￥0+" + bean.getScore() + "积分");
            huodeTv.setText(bean.getCoin() + User.getVirtual_name());
        }
    }

    //跳转支付
    private void startPayDouActivity(String order_id){
        Intent intent = new Intent(mContext, PayDouActivity.class);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }

    /**
     * Sets the empty view's visibility directly, skipping it when the view is null.
     */
    private void setVisiable(int visibility){
        if(emptyView != null){
            emptyView.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit call onFailure instead of onResponse. That path touches views
        // only through stopRefresh's null check and setVisiable's catch.
        for(Call call : calls){
            if(call != null){
                call.cancel();
            }
        }
        super.onDestroyView();
    }
}
