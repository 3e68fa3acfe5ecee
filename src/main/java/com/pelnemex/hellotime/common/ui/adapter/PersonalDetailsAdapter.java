/*
 * Binds one PersonalDetailsActivityBean list entry into an item_company_details row: title, up to
 * three preview images, address, participant count and a colored state label. The list library
 * calls convert for each row, and convert delegates to bindItem. bindItem looks up the views first
 * and then fills them in. The view fields and imagePaths are reassigned on every bind, so they
 * describe only the row bound last.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.PersonalDetailsActivityBean;

import java.util.Arrays;
import java.util.List;

public class PersonalDetailsAdapter extends BaseQuickAdapter<PersonalDetailsActivityBean.DataBean.DataListBean, BaseViewHolder> {
    /**
     * These fields are overwritten at the start of each bindItem call and are read only within
     * that call.
     */
    ImageView browseIcon1;
    ImageView browseIcon2;
    ImageView browseIcon3;
    TextView titleText;
    private RelativeLayout surplusTimeLayout;
    TextView stateText;
    TextView addressText;
    TextView excessTimeText;
    TextView timeRabbitText;
    /**
     * Holds the split image paths of the most recent bind only.
     */
    List<String> imagePaths;
    public PersonalDetailsAdapter() {
        super(R.layout.item_company_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalDetailsActivityBean.DataBean.DataListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PersonalDetailsActivityBean.DataBean.DataListBean item) {
        surplusTimeLayout = helper.getView(R.id.ll_surplus_tiem);
        browseIcon1 = helper.getView(R.id.iv_browse1);
        browseIcon2 = helper.getView(R.id.iv_browse2);
        browseIcon3 = helper.getView(R.id.iv_browse3);
        titleText = helper.getView(R.id.tv_title);
        stateText = helper.getView(R.id.tv_state);
        addressText = helper.getView(R.id.tv_address);
        excessTimeText = helper.getView(R.id.tv_excess_time);
        timeRabbitText = helper.getView(R.id.tv_time_rabbit);
        // A null or empty images string hides all three preview slots with GONE, so they take no
        // space.
        if (!TextUtils.isEmpty(item.getImagesPath())) {
            imagePaths = Arrays.asList(item.getImagesPath().split("@"));
            if (imagePaths != null) {
                // Only the first three paths are used, and any extra paths are ignored. With one
                // or two paths, the unused slots are set INVISIBLE rather than GONE, so they keep
                // their space in the row.
                if (imagePaths.size() >= 3) {
                    browseIcon1.setVisibility(View.VISIBLE);
                    browseIcon2.setVisibility(View.VISIBLE);
                    browseIcon3.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0),
                            browseIcon1);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1),
                            browseIcon2);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(2),
                            browseIcon3);
                } else if (imagePaths.size() == 2) {
                    browseIcon1.setVisibility(View.VISIBLE);
                    browseIcon2.setVisibility(View.VISIBLE);
                    browseIcon3.setVisibility(View.INVISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0),
                            browseIcon1);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1),
                            browseIcon2);
                } else if (imagePaths.size() == 1) {
                    browseIcon1.setVisibility(View.VISIBLE);
                    browseIcon2.setVisibility(View.INVISIBLE);
                    browseIcon3.setVisibility(View.INVISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0),
                            browseIcon1);
                }
            }
        } else {
            browseIcon1.setVisibility(View.GONE);
            browseIcon2.setVisibility(View.GONE);
            browseIcon3.setVisibility(View.GONE);
        }

        titleText.setText(item.getTitle());
        addressText.setText(item.getAddress());
        // The participant count follows a fixed prefix and is concatenated without formatting.
        timeRabbitText.setText("参与人数:" + item.getJoinNum());

        // Each of the five ActivityStatus constants sets the label's text, background and text
        // color together, and getState() must be non-null. Timed and ongoing share tv_ongoing with
        // tab_selected, collecting uses tv_surplus with blue_3872ff, and finished and off-shelf
        // share tv_finish with text_content_color. Any other state runs no branch.
        if (item.getState().equals(ActivityStatus.STATE_TIMED)) {
            stateText.setText("已定时");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateText.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityStatus.STATE_COLLECTING)) {
            stateText.setText("征集中");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_surplus));
            stateText.setTextColor(mContext.getResources().getColor(R.color.blue_3872ff));
        } else if (item.getState().equals(ActivityStatus.STATE_ONGOING)) {
            stateText.setText("进行中");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateText.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityStatus.STATE_FINISHED)) {
            stateText.setText("已结束");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateText.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        } else if (item.getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
            stateText.setText("已下架");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateText.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
        titleText.setText(item.getTitle());
    }
}
