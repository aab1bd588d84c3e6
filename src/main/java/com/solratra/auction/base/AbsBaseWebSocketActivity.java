/*
 * A screen that runs the websocket service while it lives: it starts the service given by
 * getWebSocketClass() and receives what the service posts on EventBus, pushes as JSONObject and
 * failures as WebSocketSendDataErrorEvent, on the main thread. onDestroy unregisters and stops
 * the service.
 */
package com.solratra.auction.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solratra.auction.websocket.AbsBaseWebSocketService;
import com.solratra.auction.websocket.event.WebSocketSendDataErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class AbsBaseWebSocketActivity extends IBaseActivity {

    protected abstract Class<? extends AbsBaseWebSocketService> getWebSocketClass();

    protected abstract void onCommonResponse(JSONObject jsonObject);

    protected abstract void onErrorResponse(WebSocketSendDataErrorEvent errorEvent);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        startService(new Intent(this, getWebSocketClass()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(JSONObject jsonObject) {
        onCommonResponse(jsonObject);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(WebSocketSendDataErrorEvent errorEvent) {
        onErrorResponse(errorEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, getWebSocketClass()));
    }
}
