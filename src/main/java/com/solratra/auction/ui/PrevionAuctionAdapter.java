/*
 * Displays past auction results in a RecyclerView, one row per PrevionAuction showing time,
 * avatar, winner name, user ID, final price and discount percentage. Items only accumulate:
 * setData appends each non-empty batch to the same list and redraws everything. Row taps are
 * reported by layout position to the optional OnItemClickListener, and getBean maps that position
 * back to its item.
 */
package com.solratra.auction.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.PrevionAuction;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;
import com.solratra.auction.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 往届拍品，适配器
 */
public class PrevionAuctionAdapter extends RecyclerView.Adapter<PrevionAuctionAdapter.ViewHolder> {

    private List<PrevionAuction> list;
    private Context context;
    private OnItemClickListener onItemClick;


    public PrevionAuctionAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<PrevionAuction> list) {
        // A null or empty batch is ignored without a refresh; the list itself is created on the
        // first non-empty batch.
        if (list == null || list.size() == 0) return;
        if (this.list == null) this.list = new ArrayList<>();
        // Because batches are appended, passing the same items twice shows them twice; nothing
        // here ever clears the list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public PrevionAuction getBean(int position){
        // Valid only after setData has added items; before that the list is null.
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick){
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_previon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PrevionAuction previonBean = list.get(position);
        holder.timeTv.setText(previonBean.getCreate_time());
        // 头像
        Glide.with(context).load(Utils.getImgUrl(previonBean.getMember_thumb())).placeholder(R.drawable.normal_header)
                .error(R.drawable.normal_header).into(holder.imgV);
        String name = previonBean.getName();
        holder.nameTv.setText("成交人：" + name);
        // 用户id
        String id = previonBean.getMember_id();
        holder.idTv.setText("用户ID：" + id);
        // 成交价
        holder.priceTv.setText("￥" + previonBean.getTotal_amount());
        // 节省保证金
        holder.jiesTv.setText(previonBean.getDiscount() + "%");

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.img_v)
        CircleImageView imgV;
        @BindView(R.id.jies_tv)
        TextView jiesTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.id_tv)
        TextView idTv;
        @BindView(R.id.price_tv)
        TextView priceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // AutoUtils.auto scales the row to the screen after binding, and the whole row becomes
            // the click target.
            AutoUtils.auto(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(onItemClick != null) {
                // The position is read at click time, so it matches the row as currently laid out
                // even after more items were appended.
                onItemClick.onItemClick(getLayoutPosition());
            }
        }
    }

}
