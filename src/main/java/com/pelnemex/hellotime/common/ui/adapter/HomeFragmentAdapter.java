/*
 * Binds home-feed rows of two kinds from one list of DataListBean items. Type 0 rows show a
 * fundraising card with a progress bar. Type 1 rows show an event card with up to three preview
 * images and a colored state badge. The library calls convert for each row, and convertByType
 * routes it by the holder's view type to one of two bind methods. Each bind method sets click
 * listeners that open a detail screen through ActivityNavigator with a one-entry map, capturing
 * that bind's bean. View state is set again on every bind because the library reuses holders
 * across rows.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.EventDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.OnLineActivitiesDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.HomeLowBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentAdapter extends BaseMultiItemQuickAdapter<HomeLowBean.DataBean.DataListBean, BaseViewHolder> {
    /**
     * Items of type 0 get the fundraising layout and items of type 1 the event layout; these are
     * the only two numbers convertByType handles.
     */
    public HomeFragmentAdapter(List<HomeLowBean.DataBean.DataListBean> data) {
        super(data);
        addItemType(0, R.layout.item_home_activitys);
        addItemType(1, R.layout.item_explore_fragment);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeLowBean.DataBean.DataListBean item) {
        convertByType(helper, item);

    }

    /**
     * Any other view type falls to default and the row is left unbound.
     */
    protected void convertByType(BaseViewHolder helper, final HomeLowBean.DataBean.DataListBean bean) {
        switch (helper.getItemViewType()) {
            case 0:
                bindActivityItem(helper, bean);
                break;
            case 1:
                bindExploreItem(helper, bean);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the event card. The header opens the publisher's company page, and the rest of the
     * card opens the event page keyed by the bean's ID.
     */
    private void bindExploreItem(BaseViewHolder helper, final HomeLowBean.DataBean.DataListBean bean) {
        RelativeLayout enterpriseLayout = helper.getView(R.id.rl_enterprise);
        LinearLayout itemView = helper.getView(R.id.ly_item);
        ImageView iconView = helper.getView(R.id.iv_icon);
        ImageView authen = helper.getView(R.id.iv_authentication);
        ImageView browse1 = helper.getView(R.id.iv_browse1);
        ImageView browse2 = helper.getView(R.id.iv_browse2);
        ImageView browse3 = helper.getView(R.id.iv_browse3);
        TextView hName = helper.getView(R.id.tv_name);
        TextView title = helper.getView(R.id.tv_title);
        TextView address = helper.getView(R.id.tv_address);
        TextView excessTime = helper.getView(R.id.tv_excess_time);
        TextView timeRabbit = helper.getView(R.id.tv_time_rabbit);
        TextView state = helper.getView(R.id.tv_state);
        enterpriseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is turned into a String before it goes into the map, whereas the type 0
                // header passes getUserUid() unchanged.
                String uId = bean.getUserUid() + "";
                Map map = new HashMap();
                map.put("userUid", uId);
                ActivityNavigator.startActivity((Activity) mContext, CompanyDetailsActivity.class, map);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                // This card passes the event under the key activityId, while type 0 cards pass
                // activityUid to a different details screen.
                map.put("activityId", bean.getID());
                ActivityNavigator.startActivity((Activity) mContext, EventDetailsActivity.class, map);
            }
        });

        String imgPath = bean.getImagesPath();
        // Only Resources.NotFoundException is caught. If a drawable or color below is missing, the
        // trace is printed and the remaining setters for this row are skipped.
        try {
            // Image paths are joined with '@'; up to three previews are shown
            if (!TextUtils.isEmpty(imgPath)) {
                List<String> imags = Arrays.asList(imgPath.split("@"));
                if (imags != null) {
                    // Each branch sets all three visibilities, because a reused holder may still
                    // show an earlier row's images. With five paths only the first three are
                    // loaded. With two paths the third slot is INVISIBLE, so it keeps its space,
                    // unlike the GONE used when there are no paths at all.
                    if (imags.size() >= 3) {
                        browse1.setVisibility(View.VISIBLE);
                        browse2.setVisibility(View.VISIBLE);
                        browse3.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(0), browse1);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(1), browse2);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(2), browse3);
                    } else if (imags.size() == 2) {
                        browse1.setVisibility(View.VISIBLE);
                        browse2.setVisibility(View.VISIBLE);
                        browse3.setVisibility(View.INVISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(0), browse1);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(1), browse2);
                    } else if (imags.size() == 1) {
                        browse1.setVisibility(View.VISIBLE);
                        browse2.setVisibility(View.INVISIBLE);
                        browse3.setVisibility(View.INVISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imags.get(0), browse1);
                    }
                }
            } else {
                browse1.setVisibility(View.GONE);
                browse2.setVisibility(View.GONE);
                browse3.setVisibility(View.GONE);
            }
            // The verification badge shows only when userState is the text "1"; any other value
            // removes it from layout.
            if (bean.getUserState().equals("1")) {
                authen.setVisibility(View.VISIBLE);
            } else {
                authen.setVisibility(View.GONE);
            }
            // An empty head path skips the load and shows the placeholder.
            if (!bean.getHeadImgPath().isEmpty()) {
                ImageLoader2.getInstance().loadDefaultUser(mContext, bean.getHeadImgPath(), iconView);
            } else {
                iconView.setImageResource(R.drawable.img_placeholder);
            }
            // The header shows the company name here, whereas type 0 cards show the nickname.
            hName.setText(bean.getCompanyName());
            title.setText(bean.getTitle());
            address.setText(bean.getAddress());
            excessTime.setText(bean.getHoldDay());
            timeRabbit.setText("参与人数:" + bean.getJoinNum());
            // Each known ActivityStatus state sets text, background and text color together. A
            // state matching none of them leaves all three as the reused holder had them.
            if (bean.getState().equals(ActivityStatus.STATE_SCHEDULED)) {
                state.setText("已定时");
                state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
                state.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
            } else if (bean.getState().equals(ActivityStatus.STATE_RECRUITING)) {
                state.setText("征集中");
                state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_surplus));
                state.setTextColor(mContext.getResources().getColor(R.color.blue_3872ff));
            } else if (bean.getState().equals(ActivityStatus.STATE_ONGOING)) {
                state.setText("进行中");
                state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
                state.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
            } else if (bean.getState().equals(ActivityStatus.STATE_FINISHED)) {
                state.setText("已结束");
                state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                state.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
            } else if (bean.getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
                state.setText("已下架");
                state.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                state.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the fundraising card with the publisher header, rounded cover, title, amount raised,
     * days left and a progress bar. The header opens the publisher's personal page, and the card
     * body opens the online activity page by activityUid.
     */
    private void bindActivityItem(BaseViewHolder helper, final HomeLowBean.DataBean.DataListBean bean) {
        RelativeLayout enterpriseLayout = helper.getView(R.id.rl_enterprise);
        LinearLayout itemActivitys = helper.getView(R.id.ll_activitys);
        ImageView iconView = helper.getView(R.id.iv_icon);
        ImageView authen = helper.getView(R.id.iv_authentication);
        TextView hName = helper.getView(R.id.tv_name);
        TextView address = helper.getView(R.id.tv_address);
        ImageView cover = helper.getView(R.id.iv_cover);
        ProgressBar progress = helper.getView(R.id.progress);
        // setGone's flag means visible, so userState "1" shows the badge and anything else removes
        // it from layout.
        if (bean.getUserState().equals("1")) {
            helper.setGone(R.id.iv_authentication, true);
        } else {
            helper.setGone(R.id.iv_authentication, false);
        }
        // TextUtils.isEmpty also treats a null path as empty, so the placeholder is set without
        // calling the loader.
        if (!TextUtils.isEmpty(bean.getHeadImgPath())) {
            ImageLoader2.getInstance().loadDefaultUser(mContext, bean.getHeadImgPath(), iconView);
        } else {
            iconView.setImageResource(R.drawable.img_placeholder);
        }
        hName.setText(bean.getNickName());
        address.setText(bean.getAddress());
        ImageLoader2.getInstance().loadRoundedImage(mContext, bean.getCover(), cover);
        helper.setText(R.id.tv_requirement, bean.getTitle());
        helper.setText(R.id.tv_raised, "已筹" + bean.getRaised() + "元");
        // Remaining days get a fixed suffix, e.g. surplusDay 3 gives "3天".
        helper.setText(R.id.tv_surplusDay, bean.getSurplusDay() + "天");
        // A percent of 100 or more shows the completion label instead of a number: 120 shows the
        // label, while 85 shows "85%". The bar still receives the raw value, and ProgressBar
        // clamps anything above its maximum.
        if (bean.getRaisePercent() >= 100) {
            helper.setText(R.id.tv_raisePercent, "完成");
        } else {
            helper.setText(R.id.tv_raisePercent, bean.getRaisePercent() + "%");
        }
        progress.setProgress(bean.getRaisePercent());
        enterpriseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uId = bean.getUserUid();
                Map map = new HashMap();
                map.put("userUid", uId);
                ActivityNavigator.startActivity((Activity) mContext, PersonalDetailsActivity.class, map);
            }
        });
        itemActivitys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("activityUid", bean.getActivityUid());
                ActivityNavigator.startActivity((Activity) mContext, OnLineActivitiesDetailsActivity.class, map);
            }
        });
    }
}
