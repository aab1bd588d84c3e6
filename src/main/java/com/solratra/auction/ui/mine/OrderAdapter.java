/*
 * Keeps a list of OrderBean that callers fill with addData, empty with clear and shorten with
 * remove, and every change redraws the whole list. onBindViewHolder turns each order's process and
 * pay_status into a status label and up to two buttons, hiding both buttons first because holders
 * are reused. Each holder sends taps through click, which passes the tapped button's tag and the
 * current adapter position; callers then read the order back with getBean.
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
import com.solratra.auction.bean.OrderBean;
import com.solratra.auction.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's orders, one row each: state, goods, price, count and total, and the buttons that
 * the state allows. Taps reach the listener with a tag and the row: 0 cancel, 1 pay, 2 logistics,
 * 3 detail (also the row itself), 4 review. Unpaid: cancel and pay; not shipped: logistics (to
 * choose the address); shipped: logistics and confirm receipt in the detail; received and not yet
 * reviewed: review.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int tag, int position);
    }

    private Context context;
    /**
     * The list is only cleared and appended to. Because addData appends, a first page must come
     * after clear, or it repeats behind the old rows.
     */
    private List<OrderBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside the list, NO_POSITION (-1)
     * included.
     */
    public OrderBean getBean(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addData(List<OrderBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list, so each row after position shows the next order and reports its new
     * index.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean bean = list.get(position);
        Glide.with(context).load(Utils.getImgUrl(bean.getThumb())).into(holder.imgV);
        holder.titleTv.setText(bean.getTitle());
        holder.priceTv.setText("￥" + bean.getPrice());
        holder.numTv.setText("X" + bean.getNum());
        holder.totalTv.setText("合计：￥" + bean.getPay_amount());
        // Both buttons are hidden before the state branches. Without this, a recycled holder could
        // keep buttons from the order it showed before.
        button(holder.btn1, null, -1);
        button(holder.btn2, null, -1);
        // The order of checks matters: cancellation (process -1) comes first, then any unpaid
        // order shows 待付款 whatever its process, and only paid orders reach the process checks.
        // Example: process 1 with pay_status 1 gives 已发货, with 查看物流 (tag 2) and 确认收货 (tag 3).
        if (bean.getProcess() == -1) {
            holder.statusTv.setText("已取消");
        } else if (bean.getPay_status() == 0) {
            holder.statusTv.setText("待付款");
            button(holder.btn1, "取消订单", 0);
            button(holder.btn2, "去付款", 1);
        } else if (bean.getProcess() == 0) {
            holder.statusTv.setText("待发货");
            button(holder.btn2, "查看物流", 2);
        } else if (bean.getProcess() == 1) {
            holder.statusTv.setText("已发货");
            button(holder.btn1, "查看物流", 2);
            button(holder.btn2, "确认收货", 3);
        } else if (bean.getIs_sunburn() == 1) {
            holder.statusTv.setText("已晒单");
        } else {
            holder.statusTv.setText("已完成");
            button(holder.btn2, "去晒单", 4);
        }
    }

    /** Shows the button with its text and tag, or hides it when text is null. */
    private void button(TextView btn, String text, int tag) {
        btn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        btn.setText(text);
        // The holder's listeners read the tag back with an int cast, so it must stay an Integer;
        // -1 is only ever set on hidden buttons.
        btn.setTag(tag);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.img_v)
        ImageView imgV;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.btn_1)
        TextView btn1;
        @BindView(R.id.btn_2)
        TextView btn2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are set once for each holder, not on each bind. They read the tag and the
            // position at tap time, so they stay correct after the holder is rebound.
            view.setOnClickListener(v -> click(3));
            btn1.setOnClickListener(v -> click((int) v.getTag()));
            btn2.setOnClickListener(v -> click((int) v.getTag()));
        }

        private void click(int tag) {
            if (onItemClickListener != null) {
                // getAdapterPosition is NO_POSITION (-1) while a data change is still pending, and
                // the listener receives that value unchanged.
                onItemClickListener.onItemClick(tag, getAdapterPosition());
            }
        }
    }
}
