/*
 * Contract for a WebSocket client: reconnect, stop, report connection status and send text to the
 * server.
 */
package com.solratra.auction.websocket;

public interface IWebSocket {

    /**
     * 断开后重连
     */
    void reconnect();

    /**
     * 关闭websocket连接
     */
    void stop();

    /**
     * websocket连接状态
     * @return
     */
    int getConnectStatus();

    /**
     * 向服务端发送消息
     */
    void sendText(String text);
}
