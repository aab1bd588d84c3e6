/*
 * Base of the app's screens. setContentView does the window setup (status bar colour from
 * whiteStatus), puts the layout under a title bar unless isHome is set, binds the views with
 * ButterKnife and then calls initData(), so subclasses set whiteStatus and isHome before it.
 * Runtime permissions asked with requestPermission come back as permissionSuccess or
 * permissionFail; send hands a text to the running websocket service.
 */
package com.solratra.auction.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solratra.auction.R;
import com.solratra.auction.websocket.AbsBaseWebSocketService;
import com.solratra.auction.websocket.IWebSocket;

public abstract class IBaseActivity extends AppCompatActivity {
    public Context mContext;
    /** A white title bar with dark text; false gives the app's red bar with white text. */
    public boolean whiteStatus = true;
    /** A screen with its own top (the tabs, the sign-in page) gets no title bar. */
    public boolean isHome;

    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        int barColor = ContextCompat.getColor(this, whiteStatus ? R.color.white : R.color.colorPrimary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(isHome ? ContextCompat.getColor(this, R.color.colorPrimaryDark) : barColor);
        }
        if (isHome) {
            super.setContentView(layoutResID);
        } else {
            View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
            View titleBar = root.findViewById(R.id.base_title_bar);
            titleBar.setBackgroundColor(barColor);
            titleView = root.findViewById(R.id.base_title);
            TextView back = root.findViewById(R.id.base_back);
            int textColor = ContextCompat.getColor(this, whiteStatus ? R.color.color_323232 : R.color.white);
            titleView.setTextColor(textColor);
            back.setTextColor(textColor);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backListener();
                }
            });
            LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
            super.setContentView(root);
        }
        ButterKnife.bind(this);
        initData();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The title bar's back button. */
    public void backListener() {
        finish();
    }

    public void requestPermission(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    /** Sends text over the websocket; with no service running the text is dropped. */
    public void send(String text) {
        IWebSocket webSocket = AbsBaseWebSocketService.getRunning();
        if (webSocket != null) {
            webSocket.sendText(text);
        }
    }
}
