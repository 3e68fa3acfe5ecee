/*
 * Stand-in for the Alipay SDK's PayTask (billing). No payment happens: payV2 answers "6001"
 * (cancelled by the user) unless a test has called setPaid(true); then Alipay's server tells the
 * back end that the order (out_trade_no of the order info) is paid, and payV2 answers "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import payprovider.ProviderServer;

public class PayTask {
    private static boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * showPayLoading is ignored and no screen opens; Alipay's payV2 shows its payment screen and
     * blocks the caller until it closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            ProviderServer.notifyPaid(activity, Uri.parse("?" + orderInfo).getQueryParameter("out_trade_no"));
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
