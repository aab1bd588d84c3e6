/*
 * Shows points-shop items in a RecyclerView, each row carrying an image, title, price, points cost
 * and buy button. setData appends MarkListBean pages and clear empties the list, and both notify
 * the view. getObj maps a reported position back to its bean. Taps on the row or on the buy button
 * reach one OnItemClickListener as a position.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.MarkListBean;
import com.solratra.auction.utils.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopAdapter extends RecyclerView.Adapter<IntegralShopAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Created lazily by setData; null means no items yet, which getItemCount reports as 0.
     */
    private List<MarkListBean> list;
    private Context mContext;


    public IntegralShopAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends rather than replaces, which suits load-more, so a refresh needs clear first. Null or
     * empty input changes nothing and sends no notification.
     */
    public void setData(List<MarkListBean> data) {
        if (data != null && data.size() != 0) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }



    /**
     * Throws if no data was ever set or the position is out of range.
     */
    public MarkListBean getObj(int position) {
        return this.list.get(position);
    }

    /**
     * Notifies the view only when items were actually removed.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(mContext)
                .inflate(
                        R.layout.adapter_ingegral_shop,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarkListBean bean = list.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.priceTv.setText("￥" + bean.getPrice());
        holder.integralTv.setText(bean.getScore() + "积分");
        Glide.with(mContext).load(bean.getThumb()).into(holder.imgV);
        // The buy click reports the position stored in this tag at bind time.
        holder.buyTv.setTag(position);
        holder.buyTv.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((int) holder.buyTv.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_v)
        ImageView imgV;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.integral_tv)
        TextView integralTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.buy_tv)
        TextView buyTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            // A tap elsewhere on the row reaches onClick, which reports getLayoutPosition. Both
            // paths call onItemClick with just a position, so the listener cannot tell a row tap
            // from a buy tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
