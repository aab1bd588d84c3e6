/*
 * Shows a RecyclerView of IntegralToDouBean offers and forwards taps to one
 * OnCouponsClickListener. Each row shows a score, a coin amount followed by the virtual currency
 * name, and an end time. Data arrives through setData or addData, and each call appends and then
 * rebinds all rows. Only one row can be checked at a time: selected keeps its index and
 * currentView keeps its item view, so checking another row can clear the old one directly. reSet
 * drops both without a rebind.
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
import com.solratra.auction.bean.IntegralToDouBean;
import com.solratra.auction.bean.User;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralToDouAdapter extends RecyclerView.Adapter<IntegralToDouAdapter.ViewHolder> {

    private List<IntegralToDouBean> list;
    private int selected=-1;//当前选中的位置，-1 表示未选中
    private View currentView;
    private Context context;
    private OnCouponsClickListener onItemClick;

    public IntegralToDouAdapter(Context context) {
        this.context = context;
    }

    public void setOnCouponsClickListener(OnCouponsClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Null or empty input is ignored and leaves the current rows. Otherwise the items are appended
     * after those already held.
     */
    public void setData(List<IntegralToDouBean> list) {
        if (list == null || list.size() == 0) return;
        if (this.list == null) this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void  reSet(){
        // Only the remembered view is unchecked. Other rows show unchecked on their next bind,
        // since no position equals -1.
        selected=-1;
        if (currentView!=null){
            currentView.setSelected(false);
        }
    }

    /**
     * Needs the list that only setData creates, so it must follow a non-empty setData call.
     */
    public void addData(List<IntegralToDouBean> list) {
        if (list == null || list.size() <= 0) return;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * pos must index a current row; the -1 reported when nothing is checked would throw here.
     */
    public IntegralToDouBean getBean(int pos){
        return list.get(pos);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_inegral_dou, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IntegralToDouBean bean = list.get(position);
        holder.integralTv.setText(bean.getScore());
        holder.tokenTv.setText("有效期：" + bean.getEnd_time());
        // Tags hold the bound position so each click lambda reads its own row. The
        // notifyDataSetChanged on every data change rebinds the rows and refreshes the tags.
        holder.buyView.setTag(position);
        holder.buyView.setOnClickListener(v -> {
            int pos  = (int) v.getTag();
            if (onItemClick != null) {
                onItemClick.OnCouponsClick(2, pos);
            }
        });
        holder.smingTv.setTag(position);
        holder.smingTv.setOnClickListener(v -> {
            int pos  = (int) v.getTag();
            if (onItemClick != null) {
                onItemClick.OnCouponsClick(3, pos);
            }
        });
        holder.douTv.setText(bean.getCoin() + User.getVirtual_name());
        holder.itemView.setTag(position);
        // A recycled view shows whether its new position is the checked one; the checked row's view
        // is the one a tap on another row unchecks.
        holder.itemView.setSelected(position == selected);
        if (position == selected) {
            currentView = holder.itemView;
        }
        holder.itemView.setOnClickListener(v->{
            int pos  = (int) v.getTag();
            if (currentView != null && !currentView.equals(v)) {
                currentView.setSelected(false);
            }
            // Example: with row 0 checked, tapping row 3 clears row 0's view, selects row 3's view
            // and sets selected to 3. Tapping row 3 again deselects it, so selected falls back to
            // -1, and the listener receives that as type 1.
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

    }

    @Override
    public int getItemCount() {
        // A list not yet created by setData reads as zero rows.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.dou_tv)
        TextView douTv;
        @BindView(R.id.integral_tv)
        TextView integralTv;
        @BindView(R.id.token_tv)
        TextView tokenTv;
        @BindView(R.id.buy_view)
        LinearLayout buyView;
        @BindView(R.id.sming_tv)
        TextView smingTv;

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
        void OnCouponsClick(int type, int pos);//1 选中一个项目  2 积分购买  3 说明
    }

}
