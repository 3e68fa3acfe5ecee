/*
 * Fills one row of a followed-activities list with the item's company name, title, up to three
 * preview images, verification badge, avatar, address, hold-day value, participant count and a
 * colored state label. The list library calls convert for each row it binds, and convert passes
 * straight to bindItem. bindItem first looks up every view in the holder and then writes the
 * item's data into them. The view fields and imagePaths are overwritten on every bind, so between
 * binds they refer to whichever row was bound last.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.MyFocusOnBean;

import java.util.Arrays;
import java.util.List;

public class MyAttentionAdapter extends BaseQuickAdapter<MyFocusOnBean.DataBean.DataListBean, BaseViewHolder> {
    /**
     * These view references are reassigned at the start of each bindItem call and are read only
     * within that same call, so they are not tied to any one row.
     */
    private LinearLayout itemLayout;
    private RelativeLayout enterpriseLayout;
    ImageView icon;
    ImageView authenticationIcon;
    ImageView browseIcon1;
    ImageView browseIcon2;
    ImageView browseIcon3;
    TextView nameText;
    TextView titleText;
    private RelativeLayout timeLayout;
    private TextView stateText;
    TextView addressText;
    TextView excessTimeText;
    TextView timeRabbitText;
    private int index;
    private List<String> imagePaths;

    public MyAttentionAdapter() {
        super(R.layout.item_explore_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyFocusOnBean.DataBean.DataListBean item) {
        bindItem(helper, item);
    }

    /**
     * All lookups come from the holder passed in, which belongs to the row being bound, and they
     * run before any data is written because every later step uses these fields.
     */
    protected void bindItem(BaseViewHolder helper, MyFocusOnBean.DataBean.DataListBean item) {
        itemLayout = helper.getView(R.id.ly_item);
        enterpriseLayout = helper.getView(R.id.rl_enterprise);
        icon = helper.getView(R.id.iv_icon);
        authenticationIcon = helper.getView(R.id.iv_authentication);
        browseIcon1 = helper.getView(R.id.iv_browse1);
        browseIcon2 = helper.getView(R.id.iv_browse2);
        browseIcon3 = helper.getView(R.id.iv_browse3);
        nameText = helper.getView(R.id.tv_name);
        titleText = helper.getView(R.id.tv_title);
        timeLayout = helper.getView(R.id.rl_time);
        stateText = helper.getView(R.id.tv_state);
        addressText = helper.getView(R.id.tv_address);
        excessTimeText = helper.getView(R.id.tv_excess_time);
        timeRabbitText = helper.getView(R.id.tv_time_rabbit);
        nameText.setText(item.getCompanyName());
        titleText.setText(item.getTitle());
        // The images value holds several paths joined by '@'. A null or empty string hides all
        // three preview slots with GONE, so they take no space in the row.
        if (!TextUtils.isEmpty(item.getImagesPath())) {
            imagePaths = Arrays.asList(item.getImagesPath().split("@"));
            if (imagePaths != null) {
                // Only the first three paths are shown: with five paths, entries 3 and 4 are
                // ignored.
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
                    // Unused slots are set INVISIBLE rather than GONE, so a row with one or two
                    // images keeps the space of the missing slots in the layout.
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

        // The verification badge shows only when the user state is exactly "1" and is hidden for
        // any other value. A null state would throw here.
        if (item.getUserState().equals("1")) {
            authenticationIcon.setVisibility(View.VISIBLE);
        } else {
            authenticationIcon.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(mContext, item.getHeadImgPath(), icon);
        addressText.setText(item.getAddress());
        excessTimeText.setText(item.getHoldDay());
        // The participant count follows a fixed prefix and is concatenated as returned, with no
        // number formatting.
        timeRabbitText.setText("参与人数:" + item.getJoinNum());

        // Each of the five ActivityStatus constants sets the label's text, background and text
        // color together. The timed and ongoing states share the tv_ongoing style, and the
        // finished and off-shelf states share tv_finish. getState() must be non-null for the first
        // equals, and a state matching none of the constants runs no branch.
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
    }

}
