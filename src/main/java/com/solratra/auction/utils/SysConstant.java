/*
 * The backend's address. One setting, the system property "auction.server" (host:port of the HTTP
 * API), gives both base_url and the websocket address, which listens on the next port.
 */
package com.solratra.auction.utils;

public class SysConstant {
    public static final String server = System.getProperty("auction.server", "203.0.113.10:8281");

    /** Retrofit's base URL and the prefix of relative image paths; it ends with "/". */
    public static final String base_url = "http://" + server + "/";

    public static final String socket_url = "wss://" + server.substring(0, server.lastIndexOf(':') + 1)
            + (Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)) + 1);
}
