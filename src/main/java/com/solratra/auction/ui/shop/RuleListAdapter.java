/*
 * Lists rule lines from a JSON array, one text row per element. The array may come from the
 * constructor or from setData, which replaces it and redraws all rows.
 */
package com.solratra.auction.ui.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONArray;

public class RuleListAdapter extends RecyclerView.Adapter<RuleListAdapter.ViewHolder> {
    private JSONArray array;
    private Context context;


    /**
     * A null array is allowed; getItemCount then reports zero rows.
     */
    public RuleListAdapter(Context context, JSONArray array){
        this.context = context;
        this.array = array;
    }

    public void setData(JSONArray array){
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element is shown as its string form, so a non-string entry still produces text.
        holder.ruleTv.setText(array.optString(position));
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rule_tv)
        TextView ruleTv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }
}
