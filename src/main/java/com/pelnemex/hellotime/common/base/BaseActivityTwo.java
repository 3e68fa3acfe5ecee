package com.pelnemex.hellotime.common.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.pelnemex.hellotime.model.api.ApiClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The screens' base: on create it shows getLayoutId(), binds the views, sets up the status bar,
 * then runs initData, initView and initListener in that order. Server replies come to
 * onSuccess and onFailure.
 */
public abstract class BaseActivityTwo extends AppCompatActivity implements ApiClient.ResultListener {
    protected ImmersionBar statusBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        statusBar = ImmersionBar.with(this);
        initStatusBar();
        statusBar.init();
        initData();
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initStatusBar() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    public void onSuccess(String tag, Message msg) {
    }

    @Override
    public void onFailure(String tag, String message, String code) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
