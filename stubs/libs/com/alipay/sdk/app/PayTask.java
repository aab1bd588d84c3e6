/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app, not served by any registry). Alipay is a
 * billing service and is not rebuilt: payV2 answers unpaid, resultStatus 6001 (the payer left
 * without paying), as Alipay does when a payment is not completed. Only test code may set
 * resultStatusForTests (for example to "9000", paid); the app never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by code among the tests: the resultStatus that payV2 then answers. */
    public static volatile String resultStatusForTests;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatusForTests == null ? "6001" : resultStatusForTests;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "未完成支付");
        return result;
    }
}
