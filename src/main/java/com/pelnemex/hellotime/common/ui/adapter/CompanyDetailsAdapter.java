/*
 * Binds each public-welfare activity row for a company. It shows up to three preview images taken
 * from an "@"-separated path string, the title, the address, a join count, and a state badge. The
 * badge's text, background and text color depend on which ActivityStatus constant the state
 * matches. Each row's views are fetched into instance fields on every bind, so those fields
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
import com.pelnemex.hellotime.model.bean.CompanyDetailScommonwealBean;

import java.util.Arrays;
import java.util.List;

public class CompanyDetailsAdapter extends BaseQuickAdapter<CompanyDetailScommonwealBean.DataBean.DataListBean, BaseViewHolder> {

    ImageView browseImage1;
    ImageView browseImage2;
    ImageView browseImage3;
    TextView titleView;
    TextView stateView;

    TextView addressView;
    TextView excessTimeView;
    TextView timeRabbitView;
    private RelativeLayout surplusTimeLayout;

    public CompanyDetailsAdapter() {
        super(R.layout.item_company_details);
    }
    /**
     * Replaced on every bind with the current item's split paths.
     */
    List<String> imagePaths;
    @Override
    protected void convert(BaseViewHolder holder, CompanyDetailScommonwealBean.DataBean.DataListBean item) {
        surplusTimeLayout = holder.getView(R.id.ll_surplus_tiem);
        browseImage1 = holder.getView(R.id.iv_browse1);
        browseImage2 = holder.getView(R.id.iv_browse2);
        browseImage3 = holder.getView(R.id.iv_browse3);
        titleView = holder.getView(R.id.tv_title);
        stateView = holder.getView(R.id.tv_state);

        addressView = holder.getView(R.id.tv_address);
        excessTimeView = holder.getView(R.id.tv_excess_time);
        timeRabbitView = holder.getView(R.id.tv_time_rabbit);
        //多张图片的地址
        if (!TextUtils.isEmpty(item.getImagesPath())) {
             imagePaths = Arrays.asList(item.getImagesPath().split("@"));
            if (imagePaths != null) {
                //多张图片
                if (imagePaths.size() >= 3) {
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.VISIBLE);
                    browseImage3.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseImage1);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseImage2);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(2), browseImage3);
                }
                //只有两张图片
                else if (imagePaths.size() == 2) {
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the empty slot's space, so one or two images stay in the
                    // same positions they have in a three-image row.
                    browseImage3.setVisibility(View.INVISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseImage1);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseImage2);
                }
                //只有一张图片
                else if (imagePaths.size() == 1) {
                    // With one path, the second and third slots keep their space but show nothing.
                    browseImage1.setVisibility(View.VISIBLE);
                    browseImage2.setVisibility(View.INVISIBLE);
                    browseImage3.setVisibility(View.INVISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseImage1);
                }
            }
        } else {
            browseImage1.setVisibility(View.GONE);
            browseImage2.setVisibility(View.GONE);
            browseImage3.setVisibility(View.GONE);
        }

        // The address is shown as given. The remaining-time text and the "participants:" label
        // with the join count are filled in next.
        titleView.setText(item.getTitle());

        addressView.setText(item.getAddress());
        // This label is fixed text and does not come from the item.
        excessTimeView.setText("剩余：时间2小时");
        timeRabbitView.setText("参与人数:"+item.getJoinNum());

        // The state string is compared with the ActivityStatus constants in order. A state
        // matching none of them leaves the badge's text and style from whatever row last used this
        // holder.
        if (item.getState().equals(ActivityStatus.STATE_SCHEDULED)) {
            stateView.setText("已定时");
            // Scheduled and ongoing share the tv_ongoing background and the tab_selected color.
            // Recruiting alone uses tv_surplus with the blue color.
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));

        } else if (item.getState().equals(ActivityStatus.STATE_RECRUITING)) {
            stateView.setText("征集中");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_surplus));
            stateView.setTextColor(mContext.getResources().getColor(R.color.blue_3872ff));
        } else if (item.getState().equals(ActivityStatus.STATE_ONGOING)) {
            stateView.setText("进行中");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        } else if (item.getState().equals(ActivityStatus.STATE_ENDED)) {
            // Ended and off-shelf share the tv_finish background and the text_content_color color,
            // and differ only in their text.
            stateView.setText("已结束");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        } else if (item.getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
            stateView.setText("已下架");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
        titleView.setText(item.getTitle());

    }


}
