package com.solratra.auction.websocket.event;

/** Posted on EventBus when a websocket message could not be sent or read. */
public class WebSocketSendDataErrorEvent {
    private String request;
    private String response;
    private String description;

    public WebSocketSendDataErrorEvent(String request, String response, String description) {
        this.request = request;
        this.response = response;
        this.description = description;
    }
}
