/*
 * Stand-in for the WeChat OpenSDK (billing). No payment happens: a pay request comes back to the
 * app's <package>.wxapi.WXPayEntryActivity as WeChat would send it, unpaid (cancelled) unless a
 * test has called setPaid(true); then WeChat's server first tells the back end that the order
 * (its prepay id) is paid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import payprovider.ProviderServer;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean paid;

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(final BaseReq req) {
                final boolean paidNow = paid;
                final Intent intent = new Intent()
                        .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, paidNow ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (paidNow && req instanceof PayReq) {
                            ProviderServer.notifyPaid(context, ((PayReq) req).prepayId);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(intent);
                            }
                        });
                    }
                }).start();
                // This always returns true, and the appId is never used; the real SDK returns
                // false when the request cannot reach WeChat, for example when WeChat is not
                // installed.
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)));
                return true;
            }
        };
    }
}
