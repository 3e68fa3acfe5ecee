/*
 * Shows the registration screen. initView binds the register button, the agreement checkbox and
 * the protocol text, underlines the protocol text, and routes clicks on both views to onClick. A
 * register click only checks the agreement box.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivity;

/**
 * 注册个页面
 */

public class RegisterActivity extends BaseActivity {


    private TextView protocolText;
    private CheckBox agreementCheckBox;
    private Button registerButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        registerButton = findViewById(R.id.btn_register);
        agreementCheckBox = (CheckBox) findViewById(R.id.ch_agreement);
        protocolText = findViewById(R.id.tv_registration_protocol);

        // setFlags replaces the paint's whole flag set with just the underline flag rather than
        // adding to it.
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        registerButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                checkAgreement();
                break;

        }
    }

    /**
     * 检查用户是否勾选同意协议
     */
    private void checkAgreement() {
        // Only the unchecked case gives feedback here, as a toast with text from a string
        // resource.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showToast(this, getString(R.string.please_read_the_agreement_first));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
