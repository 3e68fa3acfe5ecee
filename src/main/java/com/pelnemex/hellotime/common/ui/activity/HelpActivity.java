package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.HelpAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.HelpBean;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 帮助中心: the help questions from the server; a tap opens the answer.
 */
public class HelpActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private HelpAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        tvTitle.setText("帮助中心");
        adapter = new HelpAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        LoadingUtils.show(this);
        new HelloTimeApi(this).getHelpCenter(this);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                HelpBean.DataBean item = adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("title", item.getTitle());
                map.put("content", item.getContent());
                ActivityNavigator.startActivity(HelpActivity.this, HelpContentActivity.class, map);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        LoadingUtils.dismiss();
        adapter.setNewData(((HelpBean) msg.obj).getData());
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
