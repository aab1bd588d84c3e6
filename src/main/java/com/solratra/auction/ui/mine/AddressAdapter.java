/*
 * Each row is a JSONObject read by the keys name, phone, address and default, where a default of 1
 * marks the default address. The ViewHolder binds its views through ButterKnife, then sends four
 * click targets to one callback. The callback gets the adapter position, so the caller fetches the
 * row's object with getObj.
 */
package com.solratra.auction.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's delivery addresses, one row each: receiver, phone, address and the default mark.
 * Taps reach the listener with the row and a type: -1 the row, 0 the default mark, 1 delete,
 * 2 edit.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }

    private Context context;
    /**
     * setData stores the caller's list reference itself, so later changes the caller makes to that
     * list show through.
     */
    private List<JSONObject> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows. */
    public void setData(List<JSONObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public JSONObject getObj(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject obj = list.get(position);
        holder.nameTv.setText(obj.optString("name"));
        holder.phoneTv.setText(obj.optString("phone"));
        holder.addressTv.setText(obj.optString("address"));
        // A missing or non-1 default gives false, shown as 设为默认; the selected state lets the
        // layout style the default mark.
        boolean isDefault = obj.optInt("default") == 1;
        holder.defaultTv.setSelected(isDefault);
        holder.defaultTv.setText(isDefault ? "默认地址" : "设为默认");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.default_tv)
        TextView defaultTv;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.del_tv)
        TextView delTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The three TextViews have their own listeners, so a tap on them reports 0, 1 or 2 and
            // not the row's -1.
            view.setOnClickListener(v -> click(-1));
            defaultTv.setOnClickListener(v -> click(0));
            delTv.setOnClickListener(v -> click(1));
            editTv.setOnClickListener(v -> click(2));
        }

        private void click(int type) {
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
                // being removed, so the listener may receive -1 as a position.
                onItemClickListener.onItemClick(getAdapterPosition(), type);
            }
        }
    }
}
