/*
 * Binds each collected-item record to a row of the item_home_public_benefit layout. convert hands
 * each row to bindItem, which looks up the row's views and fills in company, title, address, hold
 * days and participant count. bindItem also shows up to three preview images taken from an
 * "@"-separated path string and styles a state label from the item's state code. Tapping the
 * company area opens CompanyDetailsActivity for that item's user.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.model.api.ActivityType;
import com.pelnemex.hellotime.model.bean.CollectBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFragmentAdapter extends BaseQuickAdapter<CollectBean.DataBean.DataListBean, BaseViewHolder> {

    /**
     * These view fields are overwritten by every bindItem call. They point at the row most
     * recently bound and mean something only during that call.
     */
    private RelativeLayout enterpriseLayout;

    ImageView icon;
    ImageView authenticationImage;
    TextView nameText;
    TextView stateText;
    TextView addressText;
    TextView timeRabbitText;
    TextView excessTimeText;
    TextView titleText;
    ImageView browseImage1;
    ImageView browseImage2;
    ImageView browseImage3;
    /**
     * Parts of the last bound item's image path string, replaced on each bind whose path is
     * non-empty.
     */
    private List<String> imagesPathList;

    public CollectFragmentAdapter() {
        super(R.layout.item_home_public_benefit);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean.DataBean.DataListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final CollectBean.DataBean.DataListBean item) {
        enterpriseLayout = helper.getView(R.id.rl_enterprise);
        icon = helper.getView(R.id.iv_icon);
        authenticationImage = helper.getView(R.id.iv_authentication);
        browseImage1 = helper.getView(R.id.iv_browse1);
        browseImage2 = helper.getView(R.id.iv_browse2);
        browseImage3 = helper.getView(R.id.iv_browse3);
        nameText = helper.getView(R.id.tv_name);
        titleText = helper.getView(R.id.tv_title);
        stateText = helper.getView(R.id.tv_state);
        // The listener captures this row's own item rather than the shared fields, so a tap uses
        // the uid of the item last bound to that row. The uid travels as a String, for example 42
        // becomes "42".
        enterpriseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = item.getUserUid() + "";
                Map<String, Object> map = new HashMap<>();
                map.put("userUid", s);
                ActivityNavigator.startActivity(((Activity) mContext), CompanyDetailsActivity.class, map);
            }
        });
        addressText = helper.getView(R.id.tv_address);
        excessTimeText = helper.getView(R.id.tv_excess_time);
        timeRabbitText = helper.getView(R.id.tv_time_rabbit);

        // Example: "a@b" splits into two parts, so the first two images load and the third becomes
        // INVISIBLE and keeps its space. An empty or null path hides all three with GONE, which
        // takes no space. A path such as "@" splits into no parts, so no branch below runs and the
        // three views keep their earlier visibility.
        if (!TextUtils.isEmpty(item.getImagesPath())) {
            imagesPathList = Arrays.asList(item.getImagesPath().split("@"));
            if (imagesPathList != null) {
                // Any parts after the third are not shown.
                if (imagesPathList.size() >= 3) {
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.VISIBLE);
                    browseImage3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(0), browseImage1);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(1), browseImage2);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(2), browseImage3);
                } else if (imagesPathList.size() == 2) {
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.VISIBLE);
                    browseImage3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(0), browseImage1);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(1), browseImage2);
                } else if (imagesPathList.size() == 1) {
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.INVISIBLE);
                    browseImage3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagesPathList.get(0), browseImage1);
                }
            }
        } else {
            browseImage1.setVisibility(View.GONE);
            browseImage2.setVisibility(View.GONE);
            browseImage3.setVisibility(View.GONE);
        }

        // Only the exact string "1" shows the verification badge, and any other value hides it.
        if (item.getUserState().equals("1")) {
            authenticationImage.setVisibility(View.VISIBLE);
        } else {
            authenticationImage.setVisibility(View.GONE);
        }
        // The head image is loaded only for a non-empty path; an empty one shows the placeholder.
        if (!item.getHeadImgPath().isEmpty()) {
            ImageLoader.getInstance().loadHeadImage(mContext, item.getHeadImgPath(), icon);
        } else {
            icon.setImageResource(R.drawable.img_placeholder);
        }

        nameText.setText(item.getCompanyName());
        titleText.setText(item.getTitle());
        addressText.setText(item.getAddress());

        excessTimeText.setText(item.getHoldDay());
        timeRabbitText.setText("参与人数:" + item.getJoinNum());
        // Scheduled, recruiting and ongoing share the tv_ongoing background and the tab_selected
        // colour. Ended and removed share tv_finish and text_content_color. A state that matches
        // none of the five leaves the label's text and style as they were from an earlier bind.
        if (item.getState().equals(ActivityType.STATE_SCHEDULED)) {
            stateText.setText("已定时");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateText.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityType.STATE_RECRUITING)) {
            stateText.setText("征集中");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateText.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityType.STATE_ONGOING)) {
            stateText.setText("进行中");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateText.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityType.STATE_ENDED)) {
            stateText.setText("已结束");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateText.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        } else if (item.getState().equals(ActivityType.STATE_REMOVED)) {
            stateText.setText("已下架");
            stateText.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateText.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
    }
}
