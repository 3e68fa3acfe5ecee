/*
 * Binds rows of a user's released activities. convert casts each item to the paged data bean, and
 * bindItem loads the cover, title, raised amount, remaining days and a percentage label and bar
 * into the row layout. The cover and progress views are looked up again for every row and stored
 * in fields, so those fields only ever refer to the row bound last.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.UserReleasedActivitiesBean;

public class PublishedProjectsAdapter extends BaseQuickAdapter {
    private ImageView     coverView;
    private ProgressBar progressBar;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean) item);
    }

    public PublishedProjectsAdapter() {
        super(R.layout.item_published_projects);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, UserReleasedActivitiesBean.DataBean.PagedResultBean.DataListBean item) {
        coverView = baseViewHolder.getView(R.id.iv_cover);
        progressBar = (ProgressBar) baseViewHolder.getView(R.id.progress);
        ImageLoader2.getInstance().loadBanner(mContext, item.getCover(), coverView);
        baseViewHolder.setText(R.id.tv_requirement, item.getTitle());
        baseViewHolder.setText(R.id.tv_raised, "已筹" + item.getRaised() + "元");
        baseViewHolder.setText(R.id.tv_surplusDay, item.getSurplusDay() + "天");
        // A percent of 100 or more shows a fixed label instead of a number; for example, 120 shows
        // the label and 99 shows "99%".
        if (item.getRaisePercent() >= 100) {
            baseViewHolder.setText(R.id.tv_raisePercent, "完成");
        } else {
            baseViewHolder.setText(R.id.tv_raisePercent, item.getRaisePercent() + "%");
        }
        // The bar gets the raw percent, and ProgressBar clamps values outside its range, so 120
        // simply shows a full bar.
        progressBar.setProgress(item.getRaisePercent());
    }
}
