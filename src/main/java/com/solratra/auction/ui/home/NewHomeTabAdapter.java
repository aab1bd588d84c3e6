/*
 * Lists auction rows whose countdown, price and bidder label a worker thread refreshes about once
 * a second. setData changes list, raises both flags and a second later posts message 2, which
 * copies list and the bound holders into cdData and cdHolderList and starts a new worker. Each
 * worker pass applies any response left by putMap, steps every cdData bean down by a second, then
 * sends message 1 so the handler's thread writes those beans into the copied holders in
 * notifyData. onBindViewHolder finds the same cdData beans by auction id.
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
import com.solratra.auction.bean.ClassRightBean;
import com.solratra.auction.utils.OnItemClickListener;
import com.solratra.auction.utils.Utils;
import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NewHomeTabAdapter extends RecyclerView.Adapter<NewHomeTabAdapter.ViewHolder> {
    /**
     * Set to GMT in the constructor, so a millisecond count formats as a duration: 90500 ms gives
     * 01:30.
     */
    private SimpleDateFormat formatter;
    private Context context;
    /**
     * Holders that notifyData repaints; message 2 rebuilds this from myViewHolderList, and
     * onBindViewHolder adds to it while no swap is pending.
     */
    public List<ViewHolder> cdHolderList;
    /**
     * Copy of list that the worker changes; ArrayList.addAll copies references, so these are the
     * same bean objects that list holds.
     */
    private List<ClassRightBean> cdData;

    public List<ViewHolder> myViewHolderList;
    private List<ClassRightBean> list;

    private OnItemClickListener onItemClick;

    private Handler handler;
    private Runnable run;

    /**
     * True from setData until message 2 runs; while it is set, the worker returns and notifyData
     * stops, so neither reads lists that are being swapped.
     */
    private volatile boolean dataChange;
    /**
     * Ends the worker loop; setData and stopThread() set it, and only message 2 clears it.
     */
    private volatile boolean stopThread;
    // The thread that runs the countdowns; an older one that finds another here exits.
    private volatile Thread worker;
    /**
     * Pending responses by auction id; the worker takes each one once and removes it.
     */
    private Map<String, JSONObject> map;

    public NewHomeTabAdapter(Context context) {
        // Minutes and seconds; each countdown puts its whole hours before them, so a round that
        // opens more than a day ahead shows 25:00:00 and not the hours past the day.
        this.formatter = new SimpleDateFormat("mm:ss");
        this.cdHolderList = new ArrayList<>();
        this.cdData = new ArrayList<>();
        this.myViewHolderList = new ArrayList<>();
        this.list = new ArrayList<>();
        // Built with no Looper argument, so messages run on the thread that constructs the
        // adapter.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (1 == what) {
                    // A tick that arrives during a swap is dropped, and the new worker's first
                    // tick repaints.
                    if (dataChange) return;
                    notifyData();
                } else if (2 == what) {
                    // Message 2 copies the freshly bound list and holders into the countdown
                    // copies, clears both flags and starts a new worker thread. An old thread
                    // still sleeping then exits, as it is no longer the worker.
                    cdData.clear();
                    cdHolderList.clear();
                    cdData.addAll(list);
                    cdHolderList.addAll(myViewHolderList);
                    dataChange = false;
                    stopThread = false;
                    worker = new Thread(run);
                    worker.start();
                }
            }
        };
        this.run = new Runnable() {
            @Override
            public void run() {
                // Checking the thread identity makes a replaced worker exit at its next loop, even
                // if message 2 has already reset stopThread to false.
                while (!stopThread && worker == Thread.currentThread()) {
                    try {
                        // Returning mid-pass leaves some beans stepped and others not; the next
                        // worker continues from whatever values they hold.
                        if (dataChange) return;
                        for (ClassRightBean bean : cdData) {
                            if (dataChange) return;
                            String auction_id = bean.getAuction_id();
                            long cdTime = 0;
                            // The first price seen is kept as oldPrice, and codes 2 to 5 put the
                            // shown price back to it.
                            if (!Utils.noEmpty(bean.getOldPrice())) {
                                bean.setOldPrice(bean.getCurrent_price());
                            }
                            if (map.containsKey(auction_id)) {
                                //map集合判断是否有可用数据
                                JSONObject jsonObject = map.get(auction_id);
                                map.remove(auction_id);
                                // Code 1 restarts the countdown from per_countdown seconds and
                                // records the bidder's phone; per_countdown 30 gives 30000 ms,
                                // shown as 00:00:30.
                                int code = jsonObject.optInt("code");
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject auction = data.optJSONObject("auction");
                                JSONObject member = data.optJSONObject("member");
                                if (1 == code) {
                                    //计算初始出价时间
                                    bean.setFristCount(true);
                                    bean.setStart(true);
                                    cdTime = auction.optLong("per_countdown") * 1000;
                                    bean.setDifference(cdTime);
                                    bean.setFormatTime(String.format("%02d:", cdTime / 3600000) + formatter.format(cdTime));
                                    bean.setCurrent_price(auction.optString("current_price"));
                                    bean.setTel(member.optString("phone"));
                                    // continue skips the one-second step below, so a fresh value
                                    // is shown unreduced on this tick.
                                    continue;
                                } else if (3 == code || 5 == code) {
                                    bean.setFristCount(false);
                                    bean.setTel("");
                                    long active_time = auction.optLong("active_time");
                                    long now_time = auction.optLong("now_time");
                                    long expire = auction.optInt("expire");
                                    // Times are in seconds. Before active_time the countdown runs
                                    // to the opening, afterwards to expire; active 1000 and now
                                    // 940 give 60000 ms, shown as 00:01:00 with start false.
                                    if (active_time > now_time) {
                                        cdTime = active_time * 1000 - now_time * 1000;
                                        bean.setStart(false);
                                    } else {
                                        //计算倒计时
                                        bean.setStart(true);
                                        long remaining = expire * 1000 - now_time * 1000;
                                        // An expire already passed leaves cdTime at 0, which
                                        // formats as 00:00:00.
                                        if (remaining > 0) {
                                            cdTime = remaining;
                                        }
                                    }
                                    bean.setNow_time(now_time);
                                    bean.setActive_time(active_time);
                                    bean.setExpire(expire);
                                    //格式化设置
                                    bean.setDifference(cdTime);
                                    bean.setFormatTime(String.format("%02d:", cdTime / 3600000) + formatter.format(cdTime));
                                    bean.setCurrent_price(bean.getOldPrice());
                                    continue;
                                } else if (2 == code || 4 == code) {
                                    bean.setTel("");
                                    bean.setCurrent_price(bean.getOldPrice());
                                    bean.setEnd(true);
                                    continue;
                                }
                            }
                            long time;
                            // A bean that already has formatTime counts down from its stored
                            // difference by 1000 ms per pass; each pass sleeps 990 ms plus its own
                            // run time.
                            if (Utils.noEmpty(bean.getFormatTime())) {
                                time = bean.getDifference() - 1000;
                                // A bean outside its first-count phase that reaches zero switches
                                // to that phase: first_countdown 60 gives 60000 ms and start true.
                                // A bean already in that phase stays at 0.
                                if (time <= 0) {
                                    if (!bean.isFristCount()) {
                                        time = bean.getFirst_countdown() * 1000;
                                        bean.setFristCount(true);
                                        bean.setStart(true);
                                    }
                                    if (time <= 0) {
                                        time = 0;
                                    }
                                }
                            } else {
                                // Without formatTime, the remaining time comes from the stored
                                // seconds; the lines below then set formatTime, which later passes
                                // step down from.
                                long expire = bean.getExpire() * 1000;
                                long active_time = bean.getActive_time() * 1000;
                                long now_time = bean.getNow_time() * 1000;
                                if (active_time > now_time) {
                                    bean.setStart(false);
                                    time = active_time - now_time;
                                } else {
                                    time = expire - now_time;
                                    bean.setStart(true);
                                    if (time <= 0) {
                                        time = 0;
                                    }
                                }
                            }
                            bean.setDifference(time);
                            // Zero gets a fixed string instead of a formatted one.
                            if (0 == time) {
                                bean.setFormatTime("00:00:00");
                            } else {
                                bean.setFormatTime(String.format("%02d:", time / 3600000) + formatter.format(time));
                            }
                        }
                        if (dataChange) return;
                        // The worker only changes beans; writing to views is handed to the
                        // handler's thread through message 1.
                        handler.sendEmptyMessage(1);
                        // Any exception in a pass, InterruptedException included, is swallowed and
                        // the loop goes on.
                        Thread.sleep(990);
                    } catch (Exception e) {
                    }
                }
            }
        };
        this.context = context;
        map = new ConcurrentHashMap<>();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    /**
     * Tag 1 replaces the list and any other tag appends. Null or empty input, or a call while a
     * swap is pending, is ignored; after stopThread() every call returns here, because only
     * message 2 clears the flag.
     */
    public void setData(List<ClassRightBean> data, int tag) {
        if (null == data || 0 == data.size()) return;
        if (dataChange || stopThread) return;
        dataChange = true;
        stopThread = true;
        if (1 == tag) {
            list.clear();
        }
        // Rows rebind after notifyDataSetChanged and record their holders here again.
        myViewHolderList.clear();
        list.addAll(data);
        notifyDataSetChanged();
        // The one-second delay gives the rebind time to fill myViewHolderList before message 2
        // copies it, and gives the old worker time to wake from its 990 ms sleep and see the
        // flags.
        handler.postDelayed(() -> handler.sendEmptyMessage(2), 1000);
    }

    /**
     * Looks up list by position, unlike the private overload, which searches cdData by auction id.
     */
    public ClassRightBean getBean(int position) {
        return list.get(position);
    }

    /**
     * Stores a server response keyed by auction id. The worker reads and removes it on its next
     * pass, on its own thread, so the map is a concurrent one.
     */
    public void putMap(String auctionId, JSONObject jsonObject) {
        if (null == map) {
            map = new ConcurrentHashMap<>();
        }
        map.put(auctionId, jsonObject);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_new_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // notifyData uses this stored position to index cdData.
        holder.setDataPosition(position);
        // Every bound holder is recorded once, so the ticker can update visible rows directly
        // without rebinding. One bound after the swap ticks at once; during it, message 2 copies it.
        if (!myViewHolderList.contains(holder)) {
            myViewHolderList.add(holder);
        }
        if (!dataChange && !cdHolderList.contains(holder)) {
            cdHolderList.add(holder);
        }
        ClassRightBean bean = list.get(position);
        // The click handler reads the position back from the tag, so it reports this row's latest
        // bind.
        holder.buyTv.setTag(position);
        holder.buyTv.setOnClickListener(v -> {
            if (null != onItemClick) {
                onItemClick.onItemClick((Integer) holder.buyTv.getTag());
            }
        });
        String img_url = bean.getImg_url();
        String thumb = bean.getThumb();
        Glide.with(context).load(Utils.getImgUrl(img_url, thumb)).into(holder.imgV);
        String title = bean.getTitle();
        holder.desTv.setText(title);
        // Title and image come from list, while the live state comes from the cdData bean with the
        // same id. That bean is null for rows added since the last copy, so those text views keep
        // whatever the reused holder last showed.
        ClassRightBean nowBean = getBean(bean.getAuction_id());
        if (null != nowBean) {
            String tel = nowBean.getTel();
            if (!nowBean.isStart()) {
                holder.nameTv.setText("即将开始");
            } else if (Utils.noEmpty(tel)) {
                holder.nameTv.setText("用户名：" + tel);
            } else {
                holder.nameTv.setText("暂无人参与");
            }
            holder.priceTv.setText("当前价：￥" + nowBean.getCurrent_price());
            if (nowBean.isEnd()) {
                holder.timeTv.setText("活动已结束");
            } else {
                String formatTime = nowBean.getFormatTime();
                if (Utils.noEmpty(formatTime)) {
                    holder.timeTv.setText(formatTime);
                } else {
                    holder.timeTv.setText("00:00:00");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public void notifyData() {
        try {
            // Runs on the handler's thread for message 1. Each holder is paired with a bean by the
            // position it was last bound at, not by auction id, and any exception ends the pass
            // silently.
            for (int i = 0; i < cdHolderList.size(); i++) {
                if (dataChange) return;
                NewHomeTabAdapter.ViewHolder holder = cdHolderList.get(i);
                int position = holder.position;
                if (position > cdData.size()) return;
                ClassRightBean bean = cdData.get(position);
                String tel = bean.getTel();
                if (!bean.isStart()) {
                    holder.nameTv.setText("即将开始");
                } else if (Utils.noEmpty(tel)) {
                    holder.nameTv.setText("用户名：" + tel);
                } else {
                    holder.nameTv.setText("暂无人参与");
                }
                holder.priceTv.setText("当前价：￥" + bean.getCurrent_price());

                if (bean.isEnd()) {
                    holder.timeTv.setText("活动已结束");
                } else {
                    String formatTime = bean.getFormatTime();
                    if (Utils.noEmpty(formatTime)) {
                        holder.timeTv.setText(formatTime);
                    } else {
                        holder.timeTv.setText("00:00:00");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Linear search of cdData; if ids repeat, the first match wins.
     */
    private ClassRightBean getBean(String auction_id) {
        for (ClassRightBean bean : cdData) {
            if (auction_id.equals(bean.getAuction_id())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The worker is not interrupted, so it can finish its current pass and sleep before it checks
     * the flag.
     */
    public void stopThread() {
        stopThread = true;
    }

    /**
     * ButterKnife.bind fills the annotated views and AutoUtils scales the row. A click on the row
     * reports getLayoutPosition, while the buy text reports its bound position.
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
        /**
         * Position from the last bind, which notifyData reads directly.
         */
        private int position;

        private void setDataPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any exception thrown by the listener is swallowed here.
            try {
                if (null != onItemClick)
                    onItemClick.onItemClick(getLayoutPosition());
            } catch (Exception e) {
            }
        }
    }

}
