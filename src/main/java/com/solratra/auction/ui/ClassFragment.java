/*
 * Shows a two-pane category browser: categories on the left, a paged list of goods on the right.
 * initViews sets up both lists and the refresh layout, then calls allAuction. The category
 * callback runs setLeftData, which requests the first goods page and installs the left adapter.
 * Category taps, pull-to-refresh and load-more all adjust the shared cid and page fields and call
 * goodsList. Every goodsList reply for the cid and page still wanted, and every failure, ends in
 * setRightData and stopRefresh. All requests are collected in callList so onDestroy can cancel
 * them together.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.ClassLeftBean;
import com.solratra.auction.bean.ClassRightBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.widget.LoadDialog;
import com.solratra.auction.widget.LoadMoreFooterView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassFragment extends BaseFragment {
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;
    @BindView(R.id.right_recycle)
    RecyclerView rightRecycle;
    @BindView(R.id.right_empty)
    LinearLayout rightEmpty;
    @BindView(R.id.progress_view)
    View progressView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<ClassLeftBean> leftList;
    private List<ClassRightBean> rightList;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Each category and goods request is added here so onDestroy can cancel every one.
     */
    private List<Call> callList;
    /**
     * The goods page to request next, starting at 1. Refresh and category changes reset it;
     * load-more advances it, and takes it back when its request fails.
     */
    private int page = 1;
    private int cid = -1;//拍品分类，-1表示全部
    private ClassRightAdapter rightAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initViews(View view) {
        callList = new ArrayList<>(2);
        //状态栏高度占位
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // From KitKat on, the placeholder is as tall as the status bar so the content starts below
        // it; on older versions it collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        } else {
            layoutParams.height = 0;
        }
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycler_divider));
        leftRecycle.addItemDecoration(itemDecoration);
        leftRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        rightRecycle.addItemDecoration(itemDecoration);
        rightRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        rightAdapter = new ClassRightAdapter(mContext);
        // Tapping a goods row opens DetailActivity with that row's auction_id as the id extra, or
        // the login screen when no user is logged in.
        rightAdapter.setOnItemClickListener(position -> startActivityByClass(DetailActivity.class,
                rightAdapter.getBean(position).getAuction_id()));
        rightRecycle.setAdapter(rightAdapter);
        //初始化刷新
        setRefreshLayout();
        // Loading starts with the categories; the goods list is requested only from setLeftData.
        allAuction();
    }

    /**
     * 初始化刷新控件
     */
    private void setRefreshLayout() {
        MaterialHeader header = new MaterialHeader(mContext);
        header.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setRefreshHeader(header);

        loadMoreFooterView = new LoadMoreFooterView(mContext);
        refreshLayout.setRefreshFooter(loadMoreFooterView);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 and turns load-more back on, because an earlier empty
            // page may have switched it off with setNoMoreData(true).
            page = 1;
            this.refreshLayout.setNoMoreData(false);
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            goodsList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page advances before the request, so after the first page the next goodsList asks
            // for page 2.
            page++;
            goodsList();
        });
    }

    /**
     * 加载左边分类
     */
    private void setLeftData() {
        try {
            // A null or empty list, which is also what any failed category request leaves on first
            // load, shows the tap-to-retry empty view instead.
            if (leftList == null || leftList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            // The first goods request is sent before the All entry is added. On first load cid is
            // still -1, so every category is fetched.
            goodsList();
            emptyView.setVisibility(View.GONE);
            // An All entry with cid -1 is inserted at position 0; selecting it removes the
            // category filter in goodsList.
            ClassLeftBean leftBean = new ClassLeftBean();
            leftBean.setCid(-1);
            leftBean.setName("全部");
            leftList.add(0, leftBean);
            ClassLeftAdapter leftAdapter = new ClassLeftAdapter(mContext, leftList);
            leftAdapter.setOnItemClickListener(position -> {
                // Switching category resets paging and load-more, empties the right list, and
                // shows the progress view until setRightData hides it. For example, tapping an
                // entry with cid 5 requests cid=5 and page=1.
                cid = leftList.get(position).getCid();
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                rightAdapter.clear();
                progressView.setVisibility(View.VISIBLE);
                goodsList();
            });
            leftRecycle.setAdapter(leftAdapter);
        }catch (Exception e){
        }
    }

    /**
     * 加载右边商品列表
     */
    private void setRightData() {
        try {
            // The progress view is hidden 1050 ms later, not at once; by then the views may be
            // unbound, when progressView is null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressView != null)
                        progressView.setVisibility(View.GONE);
                }
            }, 1050);
            // The list and the empty placeholder swap according to the adapter's item count, so an
            // empty result hides the refresh layout completely.
            if (rightAdapter == null || rightAdapter.getItemCount() == 0) {
                rightEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                rightEmpty.setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }

    private void allAuction() {
        Call<ResponseBody> call = NetHelper.rawGet("api/auctionList/allAuctionCategory", new HashMap<>());
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    LoadDialog.dismiss(mContext);
                    // Non-2xx replies have a null body(), so their error body is parsed instead.
                    ResponseBody body = response.body() == null ? response.errorBody() : response.body();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        if (object.optInt("code") == 1) {
                            // leftList is replaced only on code 1; otherwise it keeps its earlier
                            // value, which is null on first load.
                            leftList = JSON.parseArray(object.optString("data"), ClassLeftBean.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call runs after success, after parse errors and from onFailure, so the left
                // pane always ends with either the list or the empty view.
                setLeftData();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialog.dismiss(mContext);
                setLeftData();
            }
        });
    }

    /**
     * 商品列表
     */
    private void goodsList() {
        HashMap map = new HashMap<>();
        // cid is left out when it is -1. For example, the All entry on page 3 sends only page=3.
        if (-1 != cid)
            map.put("cid", cid);
        map.put("page", page);
        // The category and page asked for: a reply that comes after a tap, refresh or load-more
        // has changed them is dropped, and a load-more that fails gives its page back, so the
        // next asks for it again.
        final int askedCid = cid, askedPage = page;
        Call<ResponseBody> call = NetHelper.rawGet("api/auctionList/goodsList", map);
        callList.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (askedCid != cid || askedPage != page)
                    return;
                try {
                    ResponseBody body = response.body() == null ? response.errorBody() : response.body();
                    if (body != null) {
                        JSONObject object = new JSONObject(body.string());
                        if (object.optInt("code") == 1) {
                            rightList = JSON.parseArray(object.optString("data"), ClassRightBean.class);
                            if (rightList != null && rightList.size() > 0) {
                                // A non-empty page goes to the adapter together with its page
                                // number, and the footer stays ready for more.
                                rightAdapter.setData(rightList, page);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                            } else {
                                // An empty page or a non-success code marks the end of the list,
                                // which blocks load-more until a refresh or a category change
                                // resets it.
                                refreshLayout.setNoMoreData(true);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        } else {
                            refreshLayout.setNoMoreData(true);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (askedPage > 1) page--;
                }
                // Success and failure end the same way: visibility is updated and any running
                // refresh or load-more animation is closed.
                setRightData();
                stopRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (askedPage > 1 && askedCid == cid && askedPage == page) page--;
                setRightData();
                stopRefresh();
            }
        });
    }

    @OnClick({R.id.empty_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                // The empty view serves as the retry button for the category request.
                allAuction();
        }
    }

    private void startActivityByClass(final Class className, String id) {
        // Opening details needs a logged-in user; otherwise startLogin is called and the id is
        // dropped.
        if (User.isLogin()) {
            Intent intent = new Intent(mContext, className);
            intent.putExtra("id", id);
            startActivity(intent);
        }else{
            startLogin();
        }
    }

    /**
     * Its only use is posting the delayed progress hide in setRightData; messages get the default
     * handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void stopRefresh(){
        // refreshLayout is null once the binding has been unbound, so a late callback skips it.
        if (refreshLayout!=null){
            // Both the refresh and the load-more animation close with a 200 ms delay.
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
        }
    }

    //接收竞拍更新的数据填充到列表数据中
    public void putMap(JSONObject object) {
        if (rightAdapter != null) {
            try {
                // The auction id sits at data.auction.auction_id. If either object is missing, the
                // resulting exception is caught and the update is ignored.
                String id = object.optJSONObject("data").optJSONObject("auction").optString("auction_id");
                rightAdapter.putMap(id, object);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        //释放资源
        for (Call call : callList)
            if (call != null)
                call.cancel();
        // The adapter is told to stop its thread before the fragment is destroyed.
        rightAdapter.stopThread();
        super.onDestroy();
    }
}
