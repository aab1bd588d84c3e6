/*
 * Shows the signed-in member's auctions of one type as a two-column grid that loads more results
 * when the scroll view reaches its bottom. Each page comes from one POST carrying member id,
 * token, type and page number. The page starts at 1, the scroll listener increments it, and
 * refresh or the empty-view click resets it. loadComplete and the footer views (progress bar, end
 * text) are state shared by the scroll listener, the network callback and the handler. A short or
 * empty page, an error or a failure ends paging until the next reset. The first resume is skipped
 * because initViews already starts the first load; later resumes and becoming visible reload from
 * page 1.
 */
package com.solratra.auction.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.CompeteBean;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.ui.DetailActivity;
import com.solratra.auction.utils.CustomToast;
import com.solratra.auction.utils.DeviceUtils;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.SpaceItemDecoration;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的竞拍
 */
public class MineBuyingFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_v)
    View empty_v;
    @BindView(R.id.progress_view)
    View progressView;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.tvTheEnd)
    TextView tvTheEnd;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Filled by getIndexList one page at a time; only refresh empties it.
     */
    private MineBuyingAdapter adapter;
    /**
     * True from onCreate until the first onResume, so the first resume does not load again right
     * after initViews.
     */
    private boolean firstStart;
    /**
     * Read from the "type" argument and sent as the request's type; while it is null or empty,
     * becoming visible does not trigger a refresh.
     */
    private String type;
    /**
     * 1-based page sent with each request; the scroll listener increments it before a next-page
     * load, and refresh and onClick set it back to 1.
     */
    private int page = 1;
    /**
     * Once true, the scroll listener ignores reaching the bottom; it is set by an empty or short
     * page, a non-1 code, an error or a failure, and cleared by refresh and onClick.
     */
    private boolean loadComplete;
    /**
     * Most recent request, kept so onDestroyView can cancel it.
     */
    private Call call;

    /**
     * The type travels in the arguments Bundle, so it is restored with the fragment and read back
     * in onCreate.
     */
    public static MineBuyingFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MineBuyingFragment fragment = new MineBuyingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstStart = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user with a type set, the list reloads
        // from page 1.
        if (isVisibleToUser && Utils.noEmpty(type)) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstStart) {
            firstStart = false;
        } else {
            refresh();
        }
    }

    @Override
    public void initViews(View view) {
        adapter = new MineBuyingAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CompeteBean bean = adapter.getObj(position);
                // Opens the detail screen with the item's auction id, or the login flow when no
                // user is logged in.
                startActivityByClass(DetailActivity.class, bean.getAuction_id());
            }

        });
        recycler.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dip2px(mContext, 1)));
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Lets the outer NestedScrollView do all the scrolling, so its scroll position is what
        // signals the bottom for paging.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        // The full-screen spinner stays up until the first response or failure hides it.
        progressView.setVisibility(View.VISIBLE);
        getIndexList();

        //上拉加载
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (loadComplete) {
                    return;
                }
                // The scroll view is at its bottom when scrollY equals content height minus
                // viewport height; for example, content 3000 px tall in a 1200 px view reaches the
                // bottom at scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // A visible progress bar means a next-page load is already pending, so
                    // repeated scroll events at the bottom do not request the page twice.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // The page number is advanced now but requested two seconds later through
                    // message 2, while the footer shows the progress bar instead of the end text.
                    page++;
                    tvTheEnd.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * The detail screen needs a logged-in user; otherwise the login flow starts and the id is not
     * passed on.
     */
    private void startActivityByClass(Class cls, String id) {
        if (User.isLogin()) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            startLogin();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        loadComplete = false;
        progressView.setVisibility(View.VISIBLE);
        tvTheEnd.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // The adapter is cleared before the request, so the list stays empty until the new page 1
        // arrives.
        adapter.clear();
        getIndexList();
    }

    private void getIndexList() {
        // Without a member id no request is sent: the empty view shows, the spinner hides, and the
        // paging state is left as it is.
        if (!Utils.noEmpty(User.getMemberId())) {
            empty_v.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            return;
        }
        HashMap params = new HashMap();
        params.put("member_id", User.getMemberId());
        params.put("token", User.getToken());
        params.put("type", type);
        params.put("page", page);
        call = NetHelper.rawPost("api/auction/myauctions", params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (null == body) {
                        // A non-2xx reply is read from its error body and goes through the same
                        // code check.
                        body = response.errorBody();
                    }
                    if (null != body) {
                        JSONObject jsonObject = new JSONObject(body.string());
                        // Only code 1 counts as success; the "data" field is parsed into
                        // CompeteBean items.
                        if (1 == jsonObject.optInt("code")) {
                            List<CompeteBean> list = JSON.parseArray(jsonObject.optString("data"), CompeteBean.class);
                            // An empty page ends paging and shows the end text at once.
                            if (list == null || list.size() == 0) {
                                loadComplete = true;
                                tvTheEnd.setVisibility(View.VISIBLE);
                            } else {
                                adapter.addData(list, page);
                                // Fewer than 10 items marks this as the last page one second later
                                // through message 1. For example, 7 items end paging, while
                                // exactly 10 let the next scroll ask for page+1, which ends paging
                                // if it comes back empty.
                                if (list.size() < 10) {
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                }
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
                    loadComplete = true;
                    tvTheEnd.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
                // The null checks cover views already cleared by the view binding's unbind.
                if (null != progressView) {
                    progressView.setVisibility(View.GONE);
                }
                if (null != progressBar) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                // Runs after every response, so the empty view matches the adapter's item count.
                showEmpty();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadComplete = true;
                if (null != progressView) {
                    progressView.setVisibility(View.GONE);
                }
                if (null != tvTheEnd) {
                    tvTheEnd.setVisibility(View.VISIBLE);
                }
                if (null != progressBar) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                showEmpty();
                // Only a connection failure gets a toast; other failures just end paging and show
                // the end text.
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    /**
     * Runs on the Looper of the thread that constructs the fragment. Message 1 ends paging and
     * shows the end text; message 2 loads the page the scroll listener has already advanced.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                loadComplete = true;
                if (tvTheEnd != null) {
                    tvTheEnd.setVisibility(View.VISIBLE);
                }
            } else if (2 == msg.what) {
                getIndexList();
            }
        }
    };

    private void showEmpty() {
        try {
            int itemCount = adapter.getItemCount();
            if (null == empty_v) {
                return;
            }
            // With no items the footer is hidden so only the empty view shows; any exception in
            // this method is swallowed.
            if (itemCount == 0) {
                tvTheEnd.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                empty_v.setVisibility(View.VISIBLE);
            } else {
                empty_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.empty_view)
    public void onClick(View view) {
        // Retries from page 1 and reopens paging, but unlike refresh it neither clears the adapter
        // nor shows the spinner.
        page = 1;
        loadComplete = false;
        getIndexList();
    }

    /**
     * Cancels the pending request, and the next page that a scroll to the bottom has scheduled,
     * before the views are released.
     */
    @Override
    public void onDestroyView() {
        if (null != call) {
            call.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        // Same layout as NewHandFragment.
        return R.layout.fragment_buy;
    }

}
