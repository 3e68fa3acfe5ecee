package com.pelnemex.hellotime.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.pelnemex.hellotime.common.util.ScreenUtils;
import com.pelnemex.hellotime.model.api.ApiClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The fragments' base: it inflates getLayoutId(), binds the views, sets up the status bar, then
 * runs initData, initView and initListener. onLazyLoad runs the first time the fragment is shown.
 */
public abstract class BaseFragment extends Fragment implements ApiClient.ResultListener {
    protected Context mContext;
    protected ImmersionBar statusBar;
    private Unbinder unbinder;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        statusBar = ImmersionBar.with(this);
        initStatusBar();
        statusBar.init();
        initData();
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !lazyLoaded && isResumed()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !lazyLoaded && isResumed()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected abstract int getLayoutId();

    /** Moves a title bar below the translucent status bar. */
    protected void initTitleBar(View titleBar) {
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenUtils.getStatusBarHeight(mContext),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    protected void initStatusBar() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onSuccess(String tag, Message msg) {
    }

    @Override
    public void onFailure(String tag, String message, String code) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
