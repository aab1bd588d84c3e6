/*
 * Holds WaitShaiDanBean rows that callers fill with setData, reset with clear and shorten with
 * remove, and each change redraws the whole list. onBindViewHolder only sets the picture, title
 * and pay_amount. Clicks are wired once in each holder and reported by adapter position, and the
 * caller uses getBean to read that order back.
 */
package com.solratra.auction.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solratra.auction.R;
import com.solratra.auction.bean.WaitShaiDanBean;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Received orders waiting for their review (待晒单): picture, title and amount, and a 去晒单 button;
 * a tap on the row or the button reaches the listener with the row. setData appends a page.
 */
public class ShaiDaningAdapter extends RecyclerView.Adapter<ShaiDaningAdapter.ViewHolder> {
    private Context context;
    /**
     * Only cleared and appended to, so getBean indices match the rows shown after each
     * notifyDataSetChanged.
     */
    private List<WaitShaiDanBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ShaiDaningAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WaitShaiDanBean getBean(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A refresh must call clear before this, or the new first page follows the old rows.
     */
    public void setData(List<WaitShaiDanBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a stale position such as NO_POSITION (-1).
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_shaidaning, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WaitShaiDanBean bean = list.get(position);
        // Glide replaces any earlier request on this ImageView, so a recycled row ends up showing
        // only its own order's picture.
        Glide.with(context).load(Utils.getImgUrl(bean.getThumb())).into(holder.imgV);
        holder.titleTv.setText(bean.getTitle());
        holder.priceTv.setText("￥" + bean.getPay_amount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_v)
        ImageView imgV;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.shaidan_tv)
        TextView shaidanTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // One listener serves both the row and its button, so both report the same position.
            // It reads the listener field at tap time, so setOnItemClickListener may be called
            // after the rows exist.
            View.OnClickListener click = v -> {
                if (onItemClickListener != null) {
                    // getAdapterPosition may be NO_POSITION (-1) just after a data change, and the
                    // listener receives it as is.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            };
            view.setOnClickListener(click);
            shaidanTv.setOnClickListener(click);
        }
    }
}
