/*
 * Binds one MyContributionBean list entry into an item_my_contribotion row: a rounded cover image,
 * the pay amount and the title. The list library calls convert for each row, and convert delegates
 * to bindItem. coverIcon is overwritten on every bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.MyContributionBean;

public class MyContributionAdapter extends BaseQuickAdapter<MyContributionBean.DataBean.DataListBean,BaseViewHolder> {
    ImageView coverIcon;

    public MyContributionAdapter() {
        super(R.layout.item_my_contribotion);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyContributionBean.DataBean.DataListBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, MyContributionBean.DataBean.DataListBean item) {
        coverIcon = helper.getView(R.id.iv_cover);
        ImageLoader2.getInstance().loadRoundedImage(mContext,item.getCover(),coverIcon);
        // The pay amount is shown exactly as the bean returns it, with no unit or formatting
        // added.
        helper.setText(R.id.tv_money, item.getPayAmount());
        helper.setText(R.id.tv_requirement, item.getTitle());
    }
}
