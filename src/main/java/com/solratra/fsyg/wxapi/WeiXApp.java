package com.solratra.fsyg.wxapi;

/**
 * The app's WeChat open-platform settings. APP_ID is a placeholder: no WeChat app is registered
 * for this build, and the WeChat pay requests carry the appid that the backend answers.
 */
public class WeiXApp {
    public static String APP_ID = "wx0000000000000000";
}
