package com.pelnemex.hellotime.common.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A titled text page: an agreement or a help answer, from the extras "title" and "content".
 */
public class HelpContentActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_content;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
