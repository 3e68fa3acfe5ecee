/*
 * Shows a list of image path strings, one row each, and loads every path into the row's cover view
 * through ImageLoader2, scaled to fit its width.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;

import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagesAdapter( @Nullable List<String> data) {
        super(R.layout.item_images, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
            bindImage(helper,item);
    }

    /**
     * Called once per row by convert; no click handling is attached here.
     */
    protected void bindImage(BaseViewHolder helper, String item) {
        ImageView imageCover=helper.getView(R.id.iv_cover);
        ImageLoader2.getInstance().loadBitmapFitWidth(mContext,item,imageCover);
    }
}
