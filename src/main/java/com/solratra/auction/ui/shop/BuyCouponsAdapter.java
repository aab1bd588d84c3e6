/*
 * Shows a RecyclerView of purchasable coupons and sends three kinds of tap to one listener:
 * toggling a row's check view, pressing its buy view and tapping the row. Rows arrive through
 * setData or addData, and each call rebinds all rows. The single checked row is tracked in two
 * ways: selected holds its index, and currentView holds the check view last tapped or bound as
 * checked, so a tap elsewhere can uncheck it without a rebind.
 */
package com.solratra.auction.ui.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.bean.BuyCouponsBean;
import com.solratra.auction.bean.User;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyCouponsAdapter extends RecyclerView.Adapter<BuyCouponsAdapter.ViewHolder> {

    private List<BuyCouponsBean> list;
    private int selected=-1;//当前选中的位置，-1 表示未选中
    private View currentView;
    private Context context;
    private OnCouponsClickListener onItemClick;

    public BuyCouponsAdapter(Context context) {
        this.context = context;
    }

    public void setOnCouponsClickListener(OnCouponsClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setData(List<BuyCouponsBean> list) {
        // Null or empty input returns without notifying, so the rows already shown stay. Non-empty
        // input is appended to them, not swapped in.
        if (list == null || list.size() == 0) return;
        if (this.list == null) this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public BuyCouponsBean getDataByItem(int pos) {
        return list.get(pos);
    }
    /**
     * Unchecks without a rebind: only the remembered check view is cleared. Later binds show every
     * row unchecked because selected is -1.
     */
    public void  reSet(){
        selected=-1;
        if (currentView!=null){
            currentView.setSelected(false);
        }
    }

    /**
     * this.list is created only in setData, so a non-empty setData call must come first.
     */
    public void addData(List<BuyCouponsBean> list) {
        if (list == null || list.size() <= 0) return;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_buy_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BuyCouponsBean bean = list.get(position);
        // Positions are stored as tags so the click lambdas read the row they belong to. Every
        // data change calls notifyDataSetChanged, which rebinds the rows and refreshes the tags.
        holder.checkView.setTag(position);
        holder.buyView.setTag(position);
        holder.checkView.setOnClickListener(v -> {
            int pos  = (int) v.getTag();
            if (currentView != null && !currentView.equals(v)) {
                currentView.setSelected(false);
            }
            // Example: with nothing checked, tapping row 2 selects its view and sets selected to
            // 2. Tapping row 2 again deselects it, and the check below resets selected to -1.
            // Tapping row 4 instead first unchecks row 2's view and then sets selected to 4. The
            // listener gets type 1 with the new index, where -1 means no row is checked.
            v.setSelected(!v.isSelected());
            currentView = v;
            if (selected == pos && !v.isSelected()) {
                selected = -1;
            } else {
                selected = pos;
            }
            if (onItemClick != null) {
                onItemClick.OnCouponsClick(1, selected);
            }
        });

        holder.buyView.setOnClickListener(v->{
            int pos  = (int) v.getTag();
            if (onItemClick != null) {
                onItemClick.OnCouponsClick(2, pos);
            }
        });

        holder.priceTv.setText(bean.getPrice());
        holder.zsongTv.setText(bean.getCoin() + User.getVirtual_name());
        holder.typeTv.setText(bean.getTitle());
        holder.tokenTv.setText("有效期：" + bean.getEffective_time());
        // Both branches are needed: a recycled holder may still carry the checked state of another
        // row. The checked row's view is the one a tap on another row unchecks.
        if (selected == position){
            holder.checkView.setSelected(true);
            currentView = holder.checkView;
        }else {
            holder.checkView.setSelected(false);
        }

    }


    @Override
    public int getItemCount() {
        // A null list, which holds until the first non-empty setData, counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.check_view)
        View checkView;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.token_tv)
        TextView tokenTv;
        @BindView(R.id.zsong_tv)
        TextView zsongTv;
        @BindView(R.id.buy_view)
        LinearLayout buyView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onItemClick) {
                onItemClick.OnCouponsClick(3, getLayoutPosition());
            }
        }
    }

    public interface OnCouponsClickListener {
        void OnCouponsClick(int type, int pos);//1 选中一个项目  2 点击购买  3 点击条目
    }

}
