/*
 * Shows each picked LocalMedia as an image in the grid of the post-publishing screen, loading it
 * from its path through ImageLoader2 or falling back to a default icon. The list is passed in at
 * construction.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;

import java.util.List;

/**
 * 发布动态界面选择相片的适配器
 */

public class DynamicIssueImagesAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private ImageView imageView;

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        bindImage(helper, item);
    }

    public DynamicIssueImagesAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_dynamic_issue, data);
    }

    protected void bindImage(BaseViewHolder helper, final LocalMedia item) {
        imageView = helper.getView(R.id.iv_image);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing path shows the default
        // icon instead of trying to load.
        if (TextUtils.isEmpty(item.getPath())) {

            imageView.setImageResource(R.mipmap.icon_shape);//设置默认图片
        } else {
            ImageLoader2.getInstance().loadImage(mContext, item.getPath(), imageView);
        }
    }
}
