/*
 * Shows one image per URL in a post's three-column image grid, loading each through ImageLoader2's
 * dynamic-image loader. The URL list comes from the constructor, and the post adapter handles taps
 * on the grid.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;

import java.util.List;

/**
 * 企业动态的九宫格数据适配器
 */

public class GridLayoutImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ImageView imageView;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    public GridLayoutImagesAdapter(List<String> data) {
        super(R.layout.item_grid_image, data);
    }

    protected void bindImage(BaseViewHolder helper, final String item) {
        imageView = helper.getView(R.id.iv_image);

        // An empty URL hides its cell rather than showing a placeholder; "a@@b" split on "@" gives
        // such an empty middle entry.
        if (TextUtils.isEmpty(item)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadDynamicImage(mContext, item, imageView);

        }

    }

}
