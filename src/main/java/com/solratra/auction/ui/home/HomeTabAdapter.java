/*
 * Binds a JSONArray of auction items into cards that show an image, a title, the current and
 * market prices, and a countdown. setData swaps in a new array and refreshes every row. Callers
 * handle a click by passing the reported position to getObj to read the item. The countdown is
 * worked out only when a row is bound, from server times in seconds that each item carries. A
 * Handler on the constructing thread rebinds every row when it receives message 1.
 */
package com.solratra.auction.ui.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private JSONArray array;
    /**
     * One formatter is shared by every bind. Its time zone is set to GMT before each use, so a
     * duration prints as elapsed time rather than as a local clock time.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
    private boolean  stopThread;
    private boolean  dataChange;
    private Map<String, JSONObject> map;

    public HomeTabAdapter(Context context) {
        this.mContext = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * optJSONObject returns null for an index outside the array, so a stale position gives null
     * rather than an exception.
     */
    public JSONObject getObj(int pos) {

        return array.optJSONObject(pos);
    }


    @Override
    public HomeTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_tab, parent, false);
        return new HomeTabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeTabAdapter.ViewHolder holder, int position) {

        JSONObject obj = array.optJSONObject(position);
        // Utils.getImgUrl builds the URL from the item's img_url and thumb fields.
        String imgUrl = Utils.getImgUrl(obj.optString("img_url"), obj.optString("thumb"));
        Glide.with(mContext).load(imgUrl).into(holder.imgV);
        holder.desTv.setText(obj.optString("title"));
        // Both price rows carry the ￥ prefix. nameTv holds the market price, not a name.
        holder.priceTv.setText("￥" + obj.optString("current_price"));
        holder.nameTv.setText("￥" + obj.optString("market_price"));
        // The buy label's tag stores the adapter position of this bind.
        holder.buyTv.setTag(position);
        long timeStamp;
        // The server sends seconds, which are converted to milliseconds here. A missing field
        // reads as 0.
        long expire = obj.optLong("expire") * 1000;
        long active_time = obj.optLong("active_time") * 1000;
        long now_time = obj.optLong("now_time") * 1000;
        // Before activation the row counts down to active_time, and after it to expire. Example:
        // now_time 1000 and active_time 1600 give 600000 ms, which prints 00:10:00.
        if (active_time > now_time) {
            timeStamp = active_time - now_time;
        } else {
            timeStamp = expire - now_time;
            // Once expire is at or before now_time the row shows zeros and returns before
            // formatting.
            if (timeStamp <= 0) {
                holder.timeTv.setText("00:00:00");
                return;
            }
        }

        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The minutes and seconds are formatted as a date at the epoch in UTC, after the whole
        // hours, so 3725000 ms prints 01:02:05, and 90000000 ms (25 h) prints 25:00:00.
        String hms = String.format("%02d:", timeStamp / 3600000) + formatter.format(timeStamp);
        holder.timeTv.setText(hms);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the adapter can be attached before setData is called.
        return array == null ? 0 : array.length();
    }

    /**
     * Binds the row's views and scales them with AutoUtils. The whole row is the click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_v)
        ImageView imgV;
        @BindView(R.id.des_tv)
        TextView desTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.buy_tv)
        TextView buyTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's position in the current layout. With no
                // listener set, clicks are ignored.
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }


    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the adapter. Only
     * message what 1 triggers a full rebind, which works out each countdown again from the item
     * data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                notifyDataSetChanged();
            }
        }
    };

    public void stopThread() {
        stopThread = true;
    }
}
