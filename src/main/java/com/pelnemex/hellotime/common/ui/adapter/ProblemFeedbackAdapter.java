/*
 * Shows a two-sided feedback list. Entries of item type 1 use the type_mine layout and show an
 * avatar plus the content. Entries of type 2 use type_service and show only the content.
 * BaseMultiItemQuickAdapter picks each row's layout from the entry's item type, using the mapping
 * registered in the constructor, then calls convert, which delegates to bindItem.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.ProjectActivitiesBean;

import java.util.List;

public class ProblemFeedbackAdapter extends BaseMultiItemQuickAdapter<ProjectActivitiesBean.DataBean, BaseViewHolder> {

    /**
     * The list is handed to the superclass as given. Its entries reach convert as
     * ProjectActivitiesBean.DataBean, so each must be of that type and report item type 1 or 2 to
     * get one of the two registered layouts.
     */
    public ProblemFeedbackAdapter(List data) {
        super(data);
        addItemType(1, R.layout.type_mine);
        addItemType(2, R.layout.type_service);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProjectActivitiesBean.DataBean item) {
       bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, ProjectActivitiesBean.DataBean item) {
        // The view type is the item type registered in the constructor. Any type other than 1 or 2
        // matches no case and binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // The avatar comes from the static ActivityStatus.headImgPath, not from the
                // item. It is skipped when that path is empty, and the path must be non-null.
                if (!ActivityStatus.headImgPath.equals("")) {
                    ImageView icon= helper.getView(R.id.iv_icon);
                    ImageLoader2.getInstance().loadDefaultUser(mContext, ActivityStatus.headImgPath, icon);
                }
                helper.setText(R.id.tv_content, item.getContent());
                break;
            case 2:
                helper.setText(R.id.tv_content, item.getContent());
                break;
        }
    }
}
