/*
 * A service holding one websocket on OkHttp. It connects to getConnectUrl() when created, hands
 * every text message to dispatchResponse on OkHttp's reader thread, and reconnects a few seconds
 * after the connection fails or closes, until the service is destroyed. A send that can't go out
 * calls dispatchResponse(null). The running service is kept in a static field so that any screen
 * can send through it (IBaseActivity.send).
 */
package com.solratra.auction.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.solratra.auction.net.RetrofitFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public abstract class AbsBaseWebSocketService extends Service implements IWebSocket {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    /**
     * Milliseconds between a failed or closed connection and the next connect attempt.
     */
    private static final long RECONNECT_DELAY = 3000;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older service being destroyed cannot wipe a newer one.
     */
    private static AbsBaseWebSocketService running;

    /**
     * Bound to the main looper, so the delayed reconnects run on the main thread rather than on
     * OkHttp's listener thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    /**
     * volatile because OkHttp's listener thread writes it in onOpen and retry, while the main
     * thread reads it in sendText and in the retry runnable.
     */
    private volatile int connectStatus = STATUS_DISCONNECTED;
    /**
     * Set by stop and cleared by reconnect; a pending retry that fires while it is true does
     * nothing.
     */
    private boolean stopped;

    /** The service that is running now, or null. */
    public static IWebSocket getRunning() {
        return running;
    }

    protected abstract void dispatchResponse(String response);

    protected abstract String getConnectUrl();

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each call opens a new WebSocket and replaces the field, so later callbacks from the previous
     * socket fail retry's identity check.
     */
    private void connect() {
        connectStatus = STATUS_CONNECTING;
        Request request = new Request.Builder().url(getConnectUrl()).build();
        webSocket = RetrofitFactory.getHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connectStatus = STATUS_CONNECTED;
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                dispatchResponse(text);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                retry(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                retry(socket);
            }
        });
    }

    private void retry(WebSocket socket) {
        // Only the current socket may schedule a retry: after reconnect cancels the old socket,
        // its onFailure arrives with the old object and returns here, so one drop leads to one
        // reconnect, not two.
        if (socket != webSocket) {
            return;
        }
        connectStatus = STATUS_DISCONNECTED;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the delay ends because stop or reconnect may have run in the
                // meantime; a reconnect leaves the status at connecting or connected, so no second
                // socket is opened.
                if (!stopped && connectStatus == STATUS_DISCONNECTED) {
                    connect();
                }
            }
        }, RECONNECT_DELAY);
    }

    @Override
    public void reconnect() {
        // Clearing stopped lets retries resume after an earlier stop; cancel drops the old
        // connection at once, without a close handshake.
        stopped = false;
        if (webSocket != null) {
            webSocket.cancel();
        }
        connect();
    }

    @Override
    public void stop() {
        stopped = true;
        connectStatus = STATUS_DISCONNECTED;
        if (webSocket != null) {
            // 1000 is the websocket code for a normal close; nulling the field makes the old
            // socket's onClosed fail retry's identity check, so no reconnect follows.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Override
    public int getConnectStatus() {
        return connectStatus;
    }

    @Override
    public void sendText(String text) {
        // Refused while connecting or disconnected, or when OkHttp's send returns false because
        // the socket is closing or its outgoing buffer is full; the subclass then receives null
        // and can report the failure.
        if (webSocket == null || connectStatus != STATUS_CONNECTED || !webSocket.send(text)) {
            dispatchResponse(null);
        }
    }

    @Override
    public void onDestroy() {
        stop();
        // Drops any pending reconnect so it cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }
}
