/*
 * Binds one published fundraising entry into an item_published_activitys row: a rounded cover
 * image, the title, the raised amount, the days left, a percentage label and a progress bar. The
 * list library calls convert for each row, and convert delegates to bindItem. The two view fields
 * are overwritten on every bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.PublishedActivitysBean;

public class PublishedActivitysFragmentAdapter extends BaseQuickAdapter<PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean,BaseViewHolder> {
    private ImageView coverIcon;
    private ProgressBar progressBar;
    public PublishedActivitysFragmentAdapter() {
        super(R.layout.item_published_activitys);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean item) {
        coverIcon = helper.getView(R.id.iv_cover);
        progressBar = helper.getView(R.id.progress);
        ImageLoader2.getInstance().loadRoundedImage(mContext,item.getCover(),coverIcon);
        helper.setText(R.id.tv_requirement, item.getTitle());
        helper.setText(R.id.tv_raised,"已筹"+item.getRaised()+"元");
        helper.setText(R.id.tv_surplusDay,item.getSurplusDay()+"天");
        // From 100 upward the label shows "完成" instead of a number, so 120 shows "完成" and 45 shows
        // "45%".
        if (item.getRaisePercent()>= 100) {
            helper.setText(R.id.tv_raisePercent,"完成");
        }
        else {
            helper.setText(R.id.tv_raisePercent,item.getRaisePercent()+"%");
        }
        // The bar gets the raw percentage. ProgressBar clamps values above its max, so 120 simply
        // fills a bar whose max is 100.
        progressBar.setProgress(item.getRaisePercent());
    }
}
