package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加银行卡: holder, card number and bank. The card list reloads when this closes.
 */
public class AddBankCardActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_hold_name)
    EditText edHoldName;
    @BindView(R.id.ed_card_number)
    EditText edCardNumber;
    @BindView(R.id.ed_bank_name)
    EditText edBankName;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加银行卡");
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, "添加成功");
        finish();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.iv_back, R.id.tv_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submission:
                String holdName = edHoldName.getText().toString().trim();
                String cardNumber = edCardNumber.getText().toString().trim();
                String bankName = edBankName.getText().toString().trim();
                if (TextUtils.isEmpty(holdName)) {
                    ToastUtils.showToast(this, "持卡人不能为空");
                } else if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtils.showToast(this, "卡号不能为空");
                } else if (TextUtils.isEmpty(bankName)) {
                    ToastUtils.showToast(this, "开户银行不能为空");
                } else {
                    LoadingUtils.show(this);
                    new HelloTimeApi(this).addBankCard(this, holdName, cardNumber, bankName);
                }
                break;
        }
    }
}
