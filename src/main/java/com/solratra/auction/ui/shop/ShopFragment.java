/*
 * Shows a paged list of coupons, lets the user pick one and a quantity, and turns the choice into
 * an order that opens a payment screen. initViews sets up the list and the refresh layout, then
 * fetches page one. Pull-to-refresh, load-more and the empty view all call getSecuritiesList,
 * which fills the adapter and moves page forward. Row selections from the adapter and the plus,
 * minus and checkout buttons all go through setPrice, which keeps num, the chosen price and dou,
 * and the three labels in step. Every network call is kept in calls so onDestroyView can cancel
 * it.
 */
package com.solratra.auction.ui.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.BuyCouponsBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.PayVoucherActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.Utils;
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

public class ShopFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.heji_tv)
    TextView hejiTv;
    @BindView(R.id.jiesuan_tv)
    TextView jiesuan;
    @BindView(R.id.huode_tv)
    TextView huodeTv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * These hold the selected coupon's unit price and coin amount as strings, and they are reset
     * to "0" when the selection is cleared. setPrice reads them only when num is positive.
     */
    private String price = "0";
    private String dou="0";
    /**
     * Chosen quantity, where 0 means no coupon is selected. add_tv refuses to raise it from 0, so
     * a count can only start by picking a row.
     */
    private int num;
    private BuyCouponsAdapter adapter;
    private BuyCouponsBean bean;
    /**
     * Each request is added here and none is ever removed, so the list keeps every call made
     * during the view's life for cancellation. The capacity of 2 is only a starting size.
     */
    private List<Call> calls;

    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_coupons;
    }

    @Override
    public void initViews(View view) {
        calls=new ArrayList<>(2);
        huodeTv.setText("0" + User.getVirtual_name());
        adapter = new BuyCouponsAdapter(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        setRefreshLayout();
        // type 1 is a row selection and type 2 an immediate purchase. Any other type opens a
        // UseDialog for that row.
        adapter.setOnCouponsClickListener((type, position) -> {
            if(type==1){
                // A real position loads the row's price and coin and reuses position as the
                // quantity 1, so picking a row always restarts the count at one. A position of -1
                // means the selection was cleared, and setPrice(-1) then zeroes everything.
                if(-1!=position){
                    bean = adapter.getDataByItem(position);
                    price=bean.getPrice();
                    dou = bean.getCoin();
                    position = 1;
                }
                else {
                    price="0";
                    dou="0";
                }
                setPrice(position);
            }
            else if(type==2){
                // Buying a row at once orders one of it and leaves the chosen coupon and number.
                createOrder(adapter.getDataByItem(position), 1);
            }
            else {
                new UseDialog(mContext,adapter.getDataByItem(position),0).show();
            }
        });
        // The first load shows no LoadDialog; only a tap on the empty view shows one.
        getSecuritiesList();
    }

    /**
     * Resets the earned label to zero followed by the current virtual currency name. num and the
     * other labels are left unchanged.
     */
    public void setName(){
        huodeTv.setText("0" + User.getVirtual_name());
    }

    /**
     * 初始化刷新布局
     */
    private void setRefreshLayout(){
        MaterialHeader header=new MaterialHeader(mContext);
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent),getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);
        loadMoreFooterView=new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        // Refresh restarts at page 1 and re-enables load-more, so a list that reached its end can
        // page again. Load-more simply asks for the current page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            this.refreshLayout.setNoMoreData(false);
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            getSecuritiesList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSecuritiesList());
    }

    @OnClick({R.id.reduce_tv, R.id.add_tv,R.id.jiesuan_tv,R.id.empty_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                if(0==num){
                    CustomToast.showToast(mContext,"请选择一种竞买券");
                    return;
                }
                num++;
                setPrice(num);
                break;
            case R.id.reduce_tv:
                // The decrement stops at 0. Reaching 0, for example by pressing minus at 1, also
                // clears the adapter's selection, and setPrice(0) then greys checkout and zeroes
                // the labels.
                if(num>0)
                    num--;
                if(0==num){
                    adapter.reSet();
                }
                setPrice(num);
                break;
            case R.id.jiesuan_tv:
                // Checkout does nothing while num is 0, which setPrice also shows with the grey
                // background.
                if(num>0)
                    createOrder(bean, num);
                break;
            case R.id.empty_view:
                // A tap on the empty view retries the list with whatever page value is current.
                LoadDialog.show(mContext);
                getSecuritiesList();
                break;
        }
    }

    /**
     * Both -1 and 0 reset num and the labels to zero. Any other value becomes num and turns
     * checkout red. The total is then Utils.mul of num and price with 2 as the last argument, and
     * the coins are Utils.mul of num and dou with 0, followed by the currency name.
     */
    private void setPrice(int num) {
        if (-1==num||0==num) {
            this.num=0;
            jiesuan.setBackgroundColor(getResources().getColor(R.color.color_999999));
            numTv.setText("0");
            hejiTv.setText("0");
            huodeTv.setText("0" + User.getVirtual_name());
        } else {
            this.num=num;
            jiesuan.setBackgroundColor(getResources().getColor(R.color.color_f0341f));
            numTv.setText(num + "");
            hejiTv.setText(Utils.mul(String.valueOf(num), price, 2));
            huodeTv.setText(Utils.mul(String.valueOf(num), dou, 0) + User.getVirtual_name());
        }
    }

    /**
     * 获取竞买券列表
     */
    private void getSecuritiesList(){
        Map<String ,Object> map=new HashMap<>();
        // Only the page number is sent.
        map.put("page",page);
        Call<ResponseBody>call=NetHelper.rawPost("api/Securities/securitiesList",map);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody=response.body();
                    // A non-success reply carries its body in errorBody, so both kinds of reply
                    // are parsed the same way for the code field.
                    if(null==responseBody)
                        responseBody=response.errorBody();
                    if (null!=responseBody){
                        JSONObject object=new JSONObject(responseBody.string());
                        if(1==object.optInt("code")){
                            List<BuyCouponsBean>beans=JSON.parseArray(object.optString("data"),BuyCouponsBean.class);
                            // An empty or missing data array means the server has no more rows, so
                            // load-more is switched off.
                            if(null==beans||beans.size()<=0){//已显示全部
                                refreshLayout.setNoMoreData(true);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                            }else {
                                // Page 1, from the first load or a refresh, replaces the list,
                                // while later pages are added by setData. page is bumped only
                                // here, so a failed or empty response repeats the same page next
                                // time.
                                if(page==1)
                                    adapter.clear();
                                page++;
                                adapter.setData(beans);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                            }
                        }else {
                            // A code other than 1 also ends paging instead of showing a message.
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // These run after success, a parse exception or a missing body alike, so the
                // spinners stop and the empty view matches the adapter.
                stopRefresh();
                setVisiable();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                stopRefresh();
                setVisiable();
                // Only connection failures show a toast; other failures just stop the spinners and
                // update the empty view.
                if(t instanceof ConnectException){
                    CustomToast.showToast(mContext,"网络连接失败");
                }
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder(BuyCouponsBean bean, int num){
        // Without a login the user is sent to sign in, and no dialog or request starts.
        if(!User.isLogin()){
            startLogin();
            return;
        }
        LoadDialog.show(mContext);
        Map<String ,Object> map=new HashMap<>();
        map.put("id",bean.getId());
        map.put("num",num);
        map.put("member_id",User.getMemberId());
        // These fixed fields mark a coupon order from this client, while id is the coupon row and
        // num the quantity.
        map.put("terminal","android");
        map.put("order_type","securities_order");
        Call<ResponseBody>call=NetHelper.rawPost("api/order/createOrder",map);
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    LoadDialog.dismiss(mContext);
                    ResponseBody responseBody=response.body();
                    if(null==responseBody)
                        responseBody=response.errorBody();
                    if(null!=responseBody) {
                        JSONObject object = new JSONObject(responseBody.string());
                        if (1 == object.optInt("code")) {
                            // On code 1, the order_id inside data goes to the payment screen. If
                            // data is missing, the call on null throws, and the catch shows the
                            // failure toast.
                            String order_id = object.optJSONObject("data").optString("order_id");
                            startPayVoucherActivity(order_id);
                        } else {
                            // Other codes show the server's own msg text.
                            CustomToast.showToast(mContext,object.optString("msg"));
                        }
                    }else {
                        CustomToast.showToast(mContext,"兑换失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CustomToast.showToast(mContext,"兑换失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                if(t instanceof ConnectException){
                    CustomToast.showToast(mContext,"网络连接失败");
                }else {
                    CustomToast.showToast(mContext,"兑换失败");
                }
            }
        });
    }

    /**
     * 启动竞买卷支付页面
     * @param orderId
     */
    private void startPayVoucherActivity(String orderId){
        Intent intent=new Intent(mContext, PayVoucherActivity.class);
        intent.putExtra("order_id",orderId);
        startActivity(intent);
    }

    /**
     * 设置缺省页是否显示
     */
    private void setVisiable(){
        // emptyView is null once the binding's unbind has cleared it, so a late callback skips
        // this.
        if(null==emptyView)
            return;
        if(adapter.getItemCount()==0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    /**
     * Finishes both the refresh and the load-more indicator after 200 ms, because one fetch serves
     * both. The null check covers a layout already cleared by unbind.
     */
    public void stopRefresh(){
        if(null!=refreshLayout){
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
        }
    }

    @Override
    public void onDestroyView() {
        //回收请求
        for(Call call:calls){
            if(null!=call)
                call.cancel();
        }
        super.onDestroyView();
    }
}
