/*
 * Shows one bank card described by intent extras and sends an unbind request for its card number
 * when the unbind button is tapped. initData reads the extras. initView shows the icon, the bank
 * name and the last four digits. The request result arrives in onSuccess, which closes the screen,
 * or in onFailure, which shows a toast. Both callbacks dismiss the loading indicator that
 * untieCard shows before sending.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

/**
 * 解除银行卡绑定
 */
public class UntieBankCardActivity extends BaseActivityTwo {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_untie)
    TextView tvUntie;

    private String cardNumber;
    private String bankName;
    private String bankIcon;
    private HelloTimeApi untieModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_untie_bank_card;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // These keys, including the spelling "banicon", must match the extras the launching screen
        // puts in.
        cardNumber = intent.getStringExtra("cardnumber");
        bankName = intent.getStringExtra("bankname");
        bankIcon = intent.getStringExtra("banicon");
    }

    @Override
    protected void initView() {
        // Uses the fields read in initData, so it relies on initData having run first.
        ImageLoader2.getInstance().loadDefaultUser(this,bankIcon,ivBankIcon);
        tvBankName.setText(bankName);
        // Shows only the last four characters: "6222020200112233" becomes "2233". A number shorter
        // than four characters, or a null one, makes this line throw.
        String cardName = cardNumber.substring(cardNumber.length() - 4);
        tvCardName.setText(cardName);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBar.keyboardEnable(true)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bar)
                .init();
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Closes the loading dialog before leaving. On success the screen closes without a
        // message.
        LoadingUtils.dismiss();
        finish();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Shows a fixed "unbind failed" text and ignores the server's message and code.
        ToastUtils.showToast(this, "解绑失败");
        LoadingUtils.dismiss();
    }

    @OnClick({R.id.iv_back, R.id.tv_untie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_untie:
                untieCard();
                break;
        }
    }

    private void untieCard() {
        // The API object is created on the first tap and reused for any later tap.
        if (untieModel == null) {
            untieModel = new HelloTimeApi(this);
        }
        // Shown before the request so that either callback can dismiss it. Each tap shows it again
        // and sends another request.
        LoadingUtils.show(this);
        // Passes this activity as the listener, so its onSuccess and onFailure receive the result
        // for this card number.
        untieModel.unbindBankCard(this, cardNumber);
    }
}
