package com.solratra.auction.net.api;

/** The backend's reply envelope {code, msg, data}; code 1 is success. */
public class BaseInfo<T> {
    public int code;
    public String msg;
    public T data;
}
