/*
 * Shows picked media items as thumbnails. The data list is handed in at construction, convert
 * casts each entry to LocalMedia, and bindItem either loads the entry's path through ImageLoader2
 * or falls back to a fixed drawable.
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

public class ReleaseActivitiesAdapter extends BaseQuickAdapter {
    private ImageView imageView;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LocalMedia) item);
    }

    public ReleaseActivitiesAdapter(@Nullable List data) {
        super(R.layout.item_release_activitys, data);
    }
    protected void bindItem(BaseViewHolder baseViewHolder, LocalMedia item) {
        imageView = baseViewHolder.getView(R.id.iv_image);
        // An entry with a null or empty path gets a fixed icon resource instead of a loaded image,
        // so such entries can sit in the list without a file.
        if (TextUtils.isEmpty(item.getPath())) {
            imageView.setImageResource(R.mipmap.icon_shape);
        } else {
            ImageLoader2.getInstance().loadDynamicImage(mContext, item.getPath(), imageView);
        }
    }
}
