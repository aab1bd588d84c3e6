/*
 * The home screen's 我在竞买 grid: the member's auctions (CompeteBean) in HomeTabAdapter's rows,
 * with picture, title, price, the member's bids and time. addData replaces the rows on page 1 and
 * appends later pages; a tap on a row reports its position.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solratra.auction.R;
import com.solratra.auction.bean.CompeteBean;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineBuyingAdapter extends RecyclerView.Adapter<MineBuyingAdapter.ViewHolder> {
    private final Context context;
    /**
     * The rows belong to the adapter and are changed only through addData and clear.
     */
    private final List<CompeteBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MineBuyingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The position from the click listener maps back to its bean here; a position outside the list
     * throws.
     */
    public CompeteBean getObj(int position) {
        return list.get(position);
    }

    /**
     * Page 1 replaces the rows and any other page appends; e.g. 10 rows plus page 2 with 10 gives
     * 20, while page 1 with 10 gives 10.
     */
    public void addData(List<CompeteBean> data, int page) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompeteBean bean = list.get(position);
        // The thumb path is turned into a loadable URL by Utils.getImgUrl before Glide loads it.
        Glide.with(context).load(Utils.getImgUrl(bean.getThumb())).into(holder.imgV);
        holder.desTv.setText(bean.getTitle());
        holder.priceTv.setText("￥" + bean.getPrice());
        // name_tv holds the member's bid count, e.g. 3 shows as 我出价：3次.
        holder.nameTv.setText("我出价：" + bean.getClick_num() + "次");
        holder.timeTv.setText(bean.getTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgV;
        final TextView desTv;
        final TextView priceTv;
        final TextView nameTv;
        final TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            imgV = itemView.findViewById(R.id.img_v);
            desTv = itemView.findViewById(R.id.des_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            // One listener is set per holder; it reads onItemClickListener at tap time, so a
            // listener set after the rows were built still gets the taps.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }
}
