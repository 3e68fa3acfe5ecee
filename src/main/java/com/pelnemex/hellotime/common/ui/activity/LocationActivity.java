/*
 * Shows where an activity takes place, read once from the launching intent's String extras, with a
 * back arrow that closes the screen.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Where an activity takes place: its address and coordinates (extras "address", "longitude",
 * "latitude").
 */
public class LocationActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_coordinate)
    TextView tvCoordinate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        tvTitle.setText("活动地点");
        tvAddress.setText(getIntent().getStringExtra("address"));
        // Both coordinates are read with getStringExtra, so the caller must send them as Strings;
        // a value put as a Double reads back as null here and prints as "null".
        tvCoordinate.setText("经度 " + getIntent().getStringExtra("longitude")
                + "  纬度 " + getIntent().getStringExtra("latitude"));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Back is the only bound view, so the clicked view is not inspected.
        finish();
    }
}
