/*
 * Fills each row of item_audit_activitys from one audit-activity item: a rounded cover image, the
 * title shown in tv_requirement, and the creation time.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.AuditActivitysBean;

public class AuditActivitysFragmentAdapter extends BaseQuickAdapter<AuditActivitysBean.DataBean.ActNormalListBean.DataListBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it holds only the cover view of the most recently bound row.
     */
    ImageView coverView;

    public AuditActivitysFragmentAdapter() {
        super(R.layout.item_audit_activitys);
    }


    @Override
    protected void convert(BaseViewHolder holder, AuditActivitysBean.DataBean.ActNormalListBean.DataListBean item) {
        coverView = holder.getView(R.id.iv_cover);
        // mContext is the adapter's context and is used for image loading.
        ImageLoader2.getInstance().loadRoundedImage(mContext, item.getCover(), coverView);
        holder.setText(R.id.tv_requirement, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreateTime());
    }

}
