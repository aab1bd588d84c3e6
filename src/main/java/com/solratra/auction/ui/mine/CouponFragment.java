/*
 * One tab of 我的商家券: the member's coupons from api/Securities/mySecurities, all of them (type
 * 0) or those 未使用, 已使用 or 已过期 (types 1 to 3, sent as "type"). A tap on a coupon opens
 * UseCouponActivity with its title, condition and code.
 */
package com.solratra.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratra.auction.R;
import com.solratra.auction.base.BaseFragment;
import com.solratra.auction.bean.User;
import com.solratra.auction.net.NetHelper;
import com.solratra.auction.utils.CustomToast;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragment extends BaseFragment {
    /**
     * The labels are indexed by a coupon's status: 0 gives an empty label and 1 to 3 give their
     * labels, so status has to stay from 0 to 3.
     */
    private static final String[] STATUS = {"", "未使用", "已使用", "已过期"};

    /**
     * 0 lists every coupon, and 1 to 3 are sent to the server as the filter.
     */
    private int type;
    /**
     * The array starts empty, so the list shows no rows before the first response; a code-1
     * response replaces it whole.
     */
    private JSONArray coupons = new JSONArray();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View toastView;
    private Call<ResponseBody> call;

    public static CouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initViews(View root) {
        toastView = root.findViewById(R.id.toast_view);
        RecyclerView recycler = root.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads the coupons field on every call, so assigning a new array and calling
        // notifyDataSetChanged is enough to show it.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(mContext).inflate(R.layout.adapter_integral_info, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                JSONObject coupon = coupons.optJSONObject(position);
                ((TextView) holder.itemView.findViewById(R.id.item_1)).setText(coupon.optString("title")
                        + "\n有效期：" + coupon.optString("effective_time"));
                ((TextView) holder.itemView.findViewById(R.id.item_2)).setText(STATUS[coupon.optInt("status")]);
                // The listener is set on every bind and captures that bind's coupon, so a recycled
                // row opens the coupon it now shows.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(mContext, UseCouponActivity.class)
                        .putExtra("title", coupon.optString("title"))
                        .putExtra("condition", coupon.optString("condition"))
                        .putExtra("code", coupon.optString("code"))));
            }

            @Override
            public int getItemCount() {
                return coupons.length();
            }
        };
        recycler.setAdapter(adapter);
        couponList();
    }

    private void couponList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", User.getMemberId());
        map.put("token", User.getToken());
        // Type 0 sends no type at all, which lists every coupon.
        if (type != 0) {
            map.put("type", String.valueOf(type));
        }
        call = NetHelper.rawPost("api/Securities/mySecurities", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        body = response.errorBody();
                    }
                    JSONObject object = new JSONObject(body.string());
                    if (object.optInt("code") == 1) {
                        coupons = object.optJSONArray("data");
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(mContext, object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // toast_view follows whatever coupons hold after success, refusal or a parse
                // error.
                toastView.setVisibility(coupons.length() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only connection failures are toasted; other failures just show the empty state
                // when there are no coupons.
                toastView.setVisibility(coupons.length() == 0 ? View.VISIBLE : View.GONE);
                if (t instanceof ConnectException) {
                    CustomToast.showToast(mContext, "网络连接失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A request still pending is cancelled when the view goes away.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
