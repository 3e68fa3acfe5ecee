/*
 * Binds one entry from MyParticipatingActivitiesBean's paged result into an item_partake_activity
 * row: title, cover image and a state label whose text, background and color follow the activity
 * state. The list library calls convert for each row, and convert delegates to bindItem. The views
 * are held in locals, so the adapter keeps no per-row state between binds.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.MyParticipatingActivitiesBean;

public class PartakeActivityAdapter extends BaseQuickAdapter<MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean,BaseViewHolder>{
    public PartakeActivityAdapter() {
        super(R.layout.item_partake_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean item) {
        bindItem(helper, item);
    }
    protected void bindItem(BaseViewHolder helper, MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean item) {
        // The views are looked up from the holder of the row being bound and live only for this
        // call.
        ImageView icon = helper.getView(R.id.iv_icon);
        TextView state = helper.getView(R.id.tv_state);
        helper.setText(R.id.tv_title,item.getTitle());
        ImageLoader2.getInstance().loadImage(mContext, item.getCover(), icon);

        // The states are matched in order against the five ActivityStatus constants, so getState()
        // must be non-null. Each match sets text, background and text color as a set. Timed and
        // ongoing share the tv_ongoing and tab_selected look, collecting alone uses tv_surplus
        // with blue_3872ff, and finished and off-shelf share tv_finish with text_content_color. A
        // state equal to none of these runs no branch.
        if (item.getState().equals(ActivityStatus.STATE_TIMED)) {
            state.setText("已定时");
            state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            state.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        }
        else if (item.getState().equals(ActivityStatus.STATE_COLLECTING)) {
            state.setText("征集中");
            state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_surplus));
            state.setTextColor(mContext.getResources().getColor(R.color.blue_3872ff));
        }
        else if (item.getState().equals(ActivityStatus.STATE_ONGOING)) {
            state.setText("进行中");
            state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            state.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        }
        else if (item.getState().equals(ActivityStatus.STATE_FINISHED)) {
            state.setText("已结束");
            state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            state.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
        else if (item.getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
            state.setText("已下架");
            state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            state.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
    }
}
