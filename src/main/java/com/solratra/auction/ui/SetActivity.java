/*
 * Settings screen showing the app version and cache size, with actions to clear the cache, log out
 * and open the about page. Measuring and clearing the cache each run on a new background thread.
 * That thread writes the shared cache string and sends message 0 to the handler, which puts the
 * string into cache_tv on the main thread. Logging out clears the stored user and returns to
 * MainActivity.
 */
package com.solratra.auction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratra.auction.R;
import com.solratra.auction.base.IBaseActivity;
import com.solratra.auction.bean.User;
import com.solratra.auction.utils.CacheUtil;
import com.solratra.auction.utils.Utils;

public class SetActivity extends IBaseActivity {
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    /**
     * Shown as-is if measuring fails, because an exception leaves the field unchanged.
     */
    private String cache = "0K";

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the one
     * constructing the activity, so handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The message carries no data; the text comes from the shared field.
                    cacheTv.setText(cache);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        whiteStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }

    @Override
    public void initData() {
        setTitle("设置");
        versionTv.setText("V" + Utils.getVersionName(mContext));
        getCache();
    }

    @OnClick({R.id.qlhc_view, R.id.exit_tv, R.id.gywm_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qlhc_view:
                clearCache();
                break;
            case R.id.exit_tv:
                // The login flag is cleared, then the user data. CLEAR_TOP plus SINGLE_TOP returns
                // to an existing MainActivity and finishes the screens above it.
                User.setLogin(false);
                User.clear();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.gywm_tv:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
        }
    }

    private void getCache() {
        new Thread(() -> {
            try {
                cache = CacheUtil.getTotalCacheSize(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even after a failure, so the label shows the previous value.
            handler.sendEmptyMessage(0);
        }).start();
    }

    private void clearCache() {
        new Thread(() -> {
            try {
                CacheUtil.clearAllCache(mContext);
                // Size is measured again after clearing, so the label reflects what remains rather
                // than assuming zero.
                cache = CacheUtil.getTotalCacheSize(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

}
