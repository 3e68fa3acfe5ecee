/*
 * Receives WeChat Pay results: onCreate and onNewIntent hand the launching intent to the WeChat
 * API, which calls back onResp. A successful pay response posts CEvent.PaySuccess, and any other
 * error code shows a toast. The activity finishes after every response, whether it is a pay
 * response or not.
 */
package com.pelnemex.hellotime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat Pay reports back: a paid order reaches PaymentActivity as CEvent.PaySuccess.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here; onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when a running instance is launched again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types skip both branches but still finish the activity.
        if (resp.getType() == PayReq.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Posted non-sticky, so only a subscriber registered at this moment receives it.
                EventBus.getDefault().post(new CEvent.PaySuccess());
            } else {
                ToastUtils.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
