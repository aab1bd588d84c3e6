/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app, not served by any registry). Alipay is a
 * billing service and is not rebuilt: payV2 always answers unpaid, resultStatus 6001 (the payer
 * left without paying), as Alipay does when a payment is not completed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未完成支付");
        return result;
    }
}
