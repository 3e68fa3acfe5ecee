package com.pelnemex.hellotime.common.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ImageLoader2;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A picked picture full screen (extra "imageUrl"). Deleting it answers result code 2, which the
 * caller takes as "remove this picture".
 */
public class ImagePreiewActivity extends BaseActivityTwo {
    public static final int RESULT_DELETE = 2;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preiew;
    }

    @Override
    protected void initView() {
        ImageLoader2.getInstance().loadImage(this, getIntent().getStringExtra("imageUrl"), ivImage);
    }

    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                setResult(RESULT_DELETE, getIntent());
                finish();
                break;
        }
    }
}
