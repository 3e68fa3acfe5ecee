/*
 * Binds one NotThroughActivitysBean list entry into an item_not_therogh_activitys row: a rounded
 * cover image, the title and the creation time. The list library calls convert for each row, and
 * convert delegates to bindItem. coverIcon is overwritten on every bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.NotThroughActivitysBean;

public class NotTheroghActivitysFragmentAdapter extends BaseQuickAdapter<NotThroughActivitysBean.DataBean.ActNormalListBean.DataListBean,BaseViewHolder>{
    ImageView coverIcon;
    public NotTheroghActivitysFragmentAdapter() {
        super(R.layout.item_not_therogh_activitys);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotThroughActivitysBean.DataBean.ActNormalListBean.DataListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, NotThroughActivitysBean.DataBean.ActNormalListBean.DataListBean item) {
        coverIcon = helper.getView(R.id.iv_cover);
        ImageLoader2.getInstance().loadRoundedImage(mContext,item.getCover(),coverIcon);
        helper.setText(R.id.tv_requirement, item.getTitle());
        // The creation time is shown as the bean returns it; no date formatting happens here.
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
