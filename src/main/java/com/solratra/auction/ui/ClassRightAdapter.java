/*
 * Shows the right-hand auction list with a live price and countdown per row, fed by server
 * responses pushed in through putMap. setData appends or replaces the rows, ends the running
 * ticker and, a second later, posts message 2, which snapshots the rows and the bound holders and
 * starts a new background thread. That thread, about once a second, folds any pending response
 * into each snapshot bean or counts its time down locally. It then sends message 1, so notifyData
 * writes price and time into the snapshot holders. The volatile flags dataChange and stopThread
 * halt the thread and both refreshes whenever a reload begins.
 */
package com.solratra.auction.ui;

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

public class ClassRightAdapter extends RecyclerView.Adapter<ClassRightAdapter.ViewHolder> {

    /**
     * Snapshot of myViewHolderList taken by message 2; notifyData walks only these holders.
     */
    public List<ViewHolder> cdHolderList = new ArrayList<>();//缓存holder

    private Context context;
    private List<ClassRightBean> list;

    /**
     * 集合
     */
    private List<ClassRightBean> cdData = new ArrayList<>();//缓存数据

    /**
     * Set by setData while a reload is pending and cleared by message 2; the thread, notifyData
     * and message 1 all give up while it is true.
     */
    private volatile boolean dataChange;//数据是否立即改变
    /**
     * Ends the thread's loop when true; setData sets it as well, and message 2 clears it together
     * with dataChange.
     */
    private volatile boolean stopThread;
    /**
     * The ticking thread that message 2 started last; setData wakes it from its sleep so that it
     * sees the flags and ends before message 2 starts the next.
     */
    private Thread thread;

    /**
     * Holders bound since the last setData, collected in onBindViewHolder without duplicates;
     * message 2 copies them into cdHolderList.
     */
    public List<ViewHolder> myViewHolderList = new ArrayList<>();
    /**
     * Latest server response per auction_id, put on the main thread; each entry is taken once by
     * the thread.
     */
    private Map<String, JSONObject> map;// 存放接口数据

    /**
     * Formats the minutes and seconds of millisecond differences in UTC so the zone offset is not
     * added; the hours, which may pass 24, are put before them, e.g. 65000 gives 00:01:05.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");

    public ClassRightAdapter(Context context) {
        this.context = context;
        map = new ConcurrentHashMap<>();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    /**
     * Calls with no rows are ignored, and so are calls made while a reload is still pending or
     * after stopThread(), since both flags are cleared only when message 2 runs. Page 1 replaces
     * the rows, and any other page appends them.
     */
    public void setData(List<ClassRightBean> dataList, int page) {

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        if (dataChange || stopThread) {
            return;
        }

        // Raising both flags before the interrupt makes the old thread leave its loop and stops
        // any notifyData pass already running.
        dataChange = true;
        stopThread = true;
        if (thread != null) {
            thread.interrupt();
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == 1) {
            list.clear();
        }
        //清空holder
        myViewHolderList.clear();

        list.addAll(dataList);

        // Rebinding refills myViewHolderList with the holders now on screen before message 2
        // copies it.
        notifyDataSetChanged();

        // The one-second delay lets the rebind above run before message 2 copies the rows and
        // holders and starts the next thread.
        handler.postDelayed(() -> handler.sendEmptyMessage(2), 1000);
    }

    /**
     * Indexes the live list, not the snapshot, and throws for a position outside it.
     */
    public ClassRightBean getBean(int position) {
        return list.get(position);
    }

    /**
     * The ticking thread removes an entry on its next pass over a bean with that id; a newer
     * response for the same id replaces one not yet taken.
     */
    public void putMap(String id, JSONObject object) {
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        map.put(id, object);
    }

    /**
     * Empties the rows without notifying the view or touching the snapshot the thread is counting.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    private OnItemClickListener onItemClick;

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_v)
        ImageView imgV;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.buy_tv)
        TextView buyTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
            view.setOnClickListener(this);
        }

        /**
         * Position this holder was last bound to; notifyData uses it to pick its snapshot bean.
         */
        private int position;

        private void setDataPosition(int p) {
            position = p;
        }

        @Override
        public void onClick(View view) {
            // Any exception from the listener is swallowed, so a failing handler leaves the click
            // with no effect.
            try {
                if (onItemClick != null) {
                    onItemClick.onItemClick(getLayoutPosition());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public ClassRightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassRightAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_right_class, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setDataPosition(position);

        // The contains check keeps a holder that is rebound to a new position from being listed
        // twice.
        if (!myViewHolderList.contains(holder)) {
            myViewHolderList.add(holder);
        }

        ClassRightBean bean = list.get(position);


        // The tag carries the bound position, so the buy listener reports the row this holder
        // shows now, even after recycling.
        holder.buyTv.setTag(position);
        holder.buyTv.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.onItemClick((Integer) holder.buyTv.getTag());
            }
        });

        /** 图片  */
        String imgUrl = bean.getImg_url();
        String thumb = bean.getThumb();
        String url = Utils.getImgUrl(imgUrl, thumb);
        Glide.with(context)
                .load(url)
                .into(holder.imgV);


        String title = bean.getTitle();

        holder.nameTv.setText(title);

        // Price and time come from the snapshot bean the thread updates, matched by auction id;
        // until the snapshot holds this id, the price and time views keep whatever text they had.
        ClassRightBean classBean = getBean(bean.getAuction_id());
        if (classBean != null) {

            /**   价格  */
            String price = "￥" + classBean.getCurrent_price();
            holder.priceTv.setText(price);

            /**   时间  */
            if (classBean.isEnd()) {
                holder.timeTv.setText("活动已结束");
            } else {
                String fmTime = classBean.getFormatTime();
                if (Utils.noEmpty(fmTime)) {
                    holder.timeTv.setText(fmTime);
                } else {
                    holder.timeTv.setText("00:00:00");
                }
            }
        }

    }

    /**
     * Linear search of the snapshot; returns the first bean with that id, or null.
     */
    private ClassRightBean getBean(String auction_id) {
        ClassRightBean classBean = null;
        for (ClassRightBean bean : cdData) {
            if (auction_id.equals(bean.getAuction_id())) {
                classBean = bean;
                break;
            }
        }
        return classBean;
    }

    /**
     * Runs on the handler's thread for message 1 and copies each snapshot bean's price and time
     * into its holder; it stops at once when a reload begins, and any exception ends the pass
     * silently.
     */
    public void notifyData() {
        try {
            for (int i = 0; i < cdHolderList.size(); i++) {

                //如果数据改变立即结束
                if (dataChange) return;

                ViewHolder holder = cdHolderList.get(i);

                int index = holder.position;
                // A holder that points past the snapshot is skipped.
                if (index >= cdData.size()) continue;

                ClassRightBean bean = cdData.get(index);

                /**   价格  */
                String price = "￥" + bean.getCurrent_price();
                holder.priceTv.setText(price);

                /**   时间  */
                if (bean.isEnd()) {
                    holder.timeTv.setText("活动已结束");
                } else {
                    String fmTime = bean.getFormatTime();
                    if (Utils.noEmpty(fmTime)) {
                        holder.timeTv.setText(fmTime);
                    } else {
                        holder.timeTv.setText("00:00:00");
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Ends the loop after its current pass; setData then returns without effect while the flag
     * stays set.
     */
    public void stopThread() {
        this.stopThread = true;
    }

    /**
     * Created with no looper argument, it handles messages on the looper of the thread that builds
     * the adapter: message 1 refreshes the holders, and message 2 takes the snapshots and starts a
     * ticker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (1 == what) {
                if (dataChange) {
                    return;
                }
                notifyData();
            } else if (2 == what) {
                cdData.clear();
                cdHolderList.clear();
                // 复制集合
                cdData.addAll(list);
                cdHolderList.addAll(myViewHolderList);

                // Both flags are cleared only after the copies, so the new thread and later
                // setData calls proceed only once the snapshots are in place.
                dataChange = false;
                stopThread = false;
                thread = new Thread(run);
                thread.start();
            }
        }
    };

    /**
     * Loops until stopThread is set, one pass per roughly a second: each pass ends by sending
     * message 1 and sleeping 990 ms; an interrupt during the sleep lands in the catch, and the
     * loop then rechecks stopThread.
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            while (!stopThread) {
                try {

                    if (dataChange) return;

                    if (cdData != null && cdData.size() > 0) {
                        for (ClassRightBean bean : cdData) {

                            //如果数据改变立即结束
                            if (dataChange) return;

                            String auction_id = bean.getAuction_id();

                            // The first price seen for a bean is kept as oldPrice; codes 3, 5, 2
                            // and 4 show it again in place of the current price.
                            if (!Utils.noEmpty(bean.getOldPrice())) {
                                bean.setOldPrice(bean.getCurrent_price());
                            }

                            // Each response is removed when taken, so it is used once, and later
                            // passes fall back to the local countdown until a new response
                            // arrives.
                            JSONObject obj = map.remove(auction_id);
                            if (obj != null) {

                                int code = obj.optInt("code");

                                JSONObject dataObj = obj.optJSONObject("data");
                                JSONObject auction = dataObj.optJSONObject("auction");

                                // Code 1: the countdown restarts from per_countdown seconds, and
                                // the server's current price is shown.
                                if (1 == code) {

                                    bean.setFristCount(true);

                                    long per_countdown = auction.optLong("per_countdown");

                                    long difference = per_countdown * 1000;

                                    bean.setDifference(difference);

                                    // For per_countdown 3725 the difference is 3725000 ms; 3725000
                                    // / 3600000 is 1 hour, and mm:ss gives 02:05, so the text is
                                    // 01:02:05.
                                    String formatTimes = String.format("%02d:%s", difference / 3600000, formatter.format(difference));

                                    bean.setFormatTime(formatTimes);

                                    bean.setCurrent_price(auction.optString("current_price"));
                                    continue;

                                } else if (3 == code || 5 == code) {

                                    // Codes 3 and 5: the time runs to active_time if that is still
                                    // ahead, otherwise to expire, never below zero; fristCount
                                    // false lets a countdown that reaches zero restart once from
                                    // first_countdown.
                                    bean.setFristCount(false);

                                    long active_time = auction.optLong("active_time");
                                    long now_time = auction.optLong("now_time");
                                    // expire is read as an int and widened to long.
                                    long expire = auction.optInt("expire");

                                    //如果活动开始时间大于现在活动时间，就直接开始，如果不是以前的结束时间为准
                                    long difference;
                                    if (active_time > now_time) {
                                        // For example, active_time 1000 and now_time 940 give
                                        // 60000 ms, shown as 00:01:00.
                                        difference = active_time * 1000 - 1000 * now_time;
                                    } else {
                                        long diffs = expire * 1000 - 1000 * now_time;
                                        if (diffs > 0) {
                                            difference = diffs;
                                        } else {
                                            difference = 0;
                                        }
                                    }

                                    bean.setNow_time(now_time);
                                    bean.setActive_time(active_time);
                                    bean.setExpire(expire);

                                    bean.setDifference(difference);

                                    String formatTimes = String.format("%02d:%s", difference / 3600000, formatter.format(difference));
                                    bean.setFormatTime(formatTimes);

                                    //显示之前的价格
                                    bean.setCurrent_price(bean.getOldPrice());
                                    continue;

                                } else if (2 == code || 4 == code) {

                                    // Codes 2 and 4 mark the auction ended; notifyData then shows
                                    // the ended text instead of a time.
                                    bean.setCurrent_price(bean.getOldPrice());

                                    bean.setEnd(true);
                                    continue;
                                }
                            }

                            // 没有接口数据或状态码未知时，按本地时间倒计时
                            long difference = 0;

                            // A bean with no formatted time yet takes its first difference from
                            // the stored seconds, which stay fixed; after that, each pass
                            // subtracts one second from the last difference.
                            String time = bean.getFormatTime();
                            if (!Utils.noEmpty(time)) {

                                long expire = bean.getExpire() * 1000;
                                long active_time = bean.getActive_time() * 1000;
                                long now_time = bean.getNow_time() * 1000;

                                if (active_time > now_time) {
                                    difference = active_time - now_time;
                                } else {
                                    difference = expire - now_time;

                                    if (difference <= 0) {
                                        difference = 0;
                                    }
                                }

                            } else {

                                // For example, 1500 becomes 500 and is shown. 800 becomes -200,
                                // which restarts at 30000 if fristCount is false and
                                // first_countdown is 30, and otherwise stays at 0.
                                difference = bean.getDifference() - 1000;

                                if (difference <= 0) {

                                    if (!bean.isFristCount()) {
                                        long first_countdown = bean.getFirst_countdown();
                                        difference = first_countdown * 1000;
                                        bean.setFristCount(true);
                                    }

                                    if (difference <= 0) {
                                        difference = 0;
                                    }
                                }
                            }
                            bean.setDifference(difference);

                            if (0 == difference) {
                                bean.setFormatTime("00:00:00");
                            } else {

                                String formatTimes = String.format("%02d:%s", difference / 3600000, formatter.format(difference));
                                bean.setFormatTime(formatTimes);
                            }
                        }
                    }

                    if (dataChange) {
                        return;
                    }

                    // The handler skips message 1 if a reload began after this check.
                    handler.sendEmptyMessage(1);
                    // Each pass subtracts a full 1000 ms from a countdown, while the loop waits
                    // 990 ms plus the time the pass takes.
                    Thread.sleep(990);
                } catch (Exception e) {
                }
            }
        }
    };
}
