/*
 * Runs a donation screen: the user types an amount, picks one of two payment channels and
 * confirms, and a server order is then handed to the chosen payment SDK. afterTextChanged keeps
 * formattedAmount, the two-decimal text of the typed amount, and submitDonation, showPaySuccess
 * and the final amount label all read it. onSuccess receives the order and starts either the
 * Alipay task or the WeChat request. An Alipay result comes back through payHandler, while a
 * WeChat result arrives only as a CEvent.PaySuccess on EventBus. Both paths end in showPaySuccess.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.pay.PayResult;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.AmountInputFilter;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.AliPayBean;
import com.pelnemex.hellotime.model.bean.WxPayBean;

import java.text.DecimalFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends BaseActivityTwo {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_donation_amount)
    EditText edDonationAmount;
    @BindView(R.id.tv_time_coin)
    TextView tvTimeCoin;
    @BindView(R.id.ch_weixin)
    CheckBox chWeixin;
    @BindView(R.id.ch_zhifubao)
    CheckBox chZhifubao;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.tv_activitys_title)
    TextView tvActivitysTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_result)
    LinearLayout llResult;

    /**
     * The what code tagging Alipay results that the worker thread sends to payHandler.
     */
    private static final int MSG_ALI_PAY = 1;

    /**
     * Last amount written in "0.00" form, or "" once the field is cleared. It stays null until the
     * first edit, and submitDonation treats null the same as empty.
     */
    String formattedAmount;
    private IWXAPI wxApi;
    private HelloTimeApi payApi;
    private String activityUid;
    private String activityTitle;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The keyboard setting is turned off so the status-bar helper leaves the amount field's
        // soft keyboard alone; the status bar gets dark icons on white.
        statusBar.keyboardEnable(false).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initData() {
        // Registration is needed so onMessageEvent can receive the WeChat success event; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // Both extras may be null if the caller did not supply them, and activityUid is passed on
        // unchanged with every payment request.
        activityUid = getIntent().getStringExtra("activityUid");
        activityTitle = getIntent().getStringExtra("activityTitle");
    }

    @Override
    protected void initView() {
        // Filters what may be typed into the amount field before afterTextChanged parses it.
        InputFilter[] filters = {new AmountInputFilter()};
        edDonationAmount.setFilters(filters);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("捐助");
        // Uses the title read in initData, so initData has to run before this.
        tvActivitysTitle.setText(activityTitle);
    }

    @Override
    protected void initListener() {
        // The two rows act as a radio pair: tapping one clears the other box, so at most one
        // channel is checked this way.
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chZhifubao.setChecked(false);
                chWeixin.setChecked(true);
            }
        });
        llZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chWeixin.setChecked(false);
                chZhifubao.setChecked(true);
            }
        });
        edDonationAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text equal to the last formatted value, so a repeated callback for the
                // same text does nothing.
                if (!s.toString().equals(formattedAmount)) {
                    // Clearing the field resets formattedAmount to "", which submitDonation
                    // rejects, and zeroes both labels.
                    if (TextUtils.isEmpty(s.toString())) {
                        formattedAmount = "";
                        tvSum.setText("0.00元");
                        tvTimeCoin.setText("0.0");
                    } else {
                        // For example, typing "12.5" gives formattedAmount "12.50", a sum label of
                        // "12.50元" and a coin label of "0.2", because 12.5 lies in [6, 16).
                        double amount = Double.parseDouble(s.toString());
                        DecimalFormat df = new DecimalFormat("0.00");
                        formattedAmount = df.format(amount);
                        tvSum.setText(formattedAmount + "元");
                        // Each bracket includes its lower bound and excludes its upper one. An
                        // amount below 1 matches no branch and leaves the coin label as it was.
                        if (amount>= 1 && amount < 6) {
                            tvTimeCoin.setText("0.1");
                        } else if (amount >= 6 && amount < 16) {
                            tvTimeCoin.setText("0.2");
                        } else if (amount >= 16 && amount<31) {
                            tvTimeCoin.setText("0.5");
                        } else if (amount >= 31 && amount <51) {
                            tvTimeCoin.setText("0.6");
                        } else if (amount >= 51) {
                            tvTimeCoin.setText("1.0");
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_confirm,R.id.iv_back1,R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
            case R.id.tv_ok:
                finish();
                break;
            case R.id.tv_confirm:
                submitDonation();
                break;
        }
    }

    private void submitDonation() {
        // Rejects both an empty amount and one that formats to "0.00", such as "0.001".
        if (TextUtils.isEmpty(formattedAmount) || formattedAmount.equals("0.00")) {
            ToastUtils.showToast(this, "请输入金额!");
        } else {
            String title = tvContent.getText().toString().trim();
            // Sent in cents, so 12.50 becomes 1250, rounded to the nearest cent.
            int amount = (int) Math.round(Double.parseDouble(formattedAmount) * 100);
            // The API object is created on first submit and reused after that; it reports back
            // through onSuccess and onFailure.
            if (payApi == null) payApi = new HelloTimeApi(this);
            LoadingUtils.show(this);
            // The request goes to whichever channel is checked, with WeChat taking priority if
            // both are somehow checked.
            if (chWeixin.isChecked()) {
                payApi.payWithWeChat(this, activityUid, title, amount);
            } else if (chZhifubao.isChecked()) {
                payApi.payWithAliPay(this, activityUid, title, amount);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // The tag chooses how msg.obj is cast, so each tag must arrive with its matching bean
        // type.
        if (tag.equals("wxPay")) {
            WxPayBean payBean = (WxPayBean) msg.obj;
            startWxPay(payBean.getData().getOrderInfo());
        } else if (tag.equals("aliPay")) {
            AliPayBean aliPayBean = (AliPayBean) msg.obj;
            startAliPay(aliPayBean);
        }
        // The loading dialog closes only after the SDK call has started, for either tag.
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }

    private void startAliPay(AliPayBean aliPayBean) {
        final String orderInfo = aliPayBean.getData().getOrderInfo();
        // The payV2 call blocks until the payment flow ends, so it runs on a new thread; the raw
        // result map is passed back as a Message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_ALI_PAY;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so
     * handleMessage can touch views after the worker thread posts to it.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResultInfo();

            String resultStatus = payResult.getResultStatus();

            // Only status "9000" shows the success view; any other status, including null, shows
            // the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                showPaySuccess();
            } else {
                ToastUtils.showToast(PaymentActivity.this,"支付失败");
            }
        }
    };

    /**
     * Copies the server-signed order fields into a WeChat pay request; the app id and package
     * value are fixed here rather than taken from the order.
     */
    private void startWxPay(WxPayBean.DataBean.OrderInfoBean orderInfoBean) {
        PayReq request = new PayReq();
        request.appId = "WECHAT_APP_ID_PLACEHOLDER";
        request.partnerId = orderInfoBean.getPartnerid();
        request.prepayId = orderInfoBean.getPrepayid();
        request.nonceStr = orderInfoBean.getNoncestr();
        // The empty-string concatenation turns the timestamp into the String that PayReq expects.
        request.timeStamp = orderInfoBean.getTimestamp() + "";
        request.packageValue = "Sign=WXPay";
        request.sign = orderInfoBean.getSign();
        wxApi.sendReq(request);
    }

    /**
     * This is the only way a WeChat payment reaches showPaySuccess in this class, since startWxPay
     * only sends the request.
     */
    @Subscribe
    public void onMessageEvent(CEvent.PaySuccess paySuccess) {
        showPaySuccess();
    }

    public void showPaySuccess() {
        // Shows the amount saved when the text last changed, which could differ from what was paid
        // if the field was edited afterwards.
        tvMoney.setText("¥ " + formattedAmount);
        llResult.setVisibility(View.VISIBLE);
        // 刷新个人信息
        EventBus.getDefault().post(new CEvent.RefrashMineData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops holding this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
