/*
 * Binds the user's followed activities in two layouts chosen by each item's view type. Type 0 is a
 * project card with cover, title, amounts and a progress bar parsed from text. Type 1 is an event
 * card with up to three preview images and a state badge. bindItem reads the type from the holder
 * and fills only that layout's views, and neither type sets click listeners here. Type 1 views are
 * fetched into instance fields on every bind, so those fields point at the row currently being
 * bound.
 */
package com.pelnemex.hellotime.common.ui.adapter;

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
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.MyAttentionActivitysBean;

import java.util.Arrays;
import java.util.List;

public class MyAttentionActivitysAdapter extends BaseMultiItemQuickAdapter<MyAttentionActivitysBean.DataBean.DataListBean, BaseViewHolder> {

    /**
     * Type 1 stores its views here. Each one is reassigned from the current holder before use in
     * bindItem, so every read in a bind uses the view just fetched from that bind's holder.
     */
    private LinearLayout itemLayout;
    private RelativeLayout enterpriseLayout;
    ImageView iconView;
    ImageView authenticationView;
    ImageView browseImage1;
    ImageView browseImage2;
    ImageView browseImage3;
    TextView nameView;
    TextView titleView;
    private RelativeLayout timeLayout;
    private TextView stateView;
    TextView addressView;
    TextView excessTimeView;
    TextView timeRabbitView;
    /**
     * Holds the split preview paths of the last type 1 row whose imagesPath was non-empty.
     */
    private List<String> imagePaths;
    private int cachedPosition;

    /**
     * Type 1 shares the item_explore_fragment layout with HomeFragmentAdapter, so the same view
     * ids are looked up in both adapters.
     */
    public MyAttentionActivitysAdapter(List<MyAttentionActivitysBean.DataBean.DataListBean> data) {
        super(data);
        addItemType(0, R.layout.item_published_projects);
        addItemType(1, R.layout.item_explore_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAttentionActivitysBean.DataBean.DataListBean item) {

        bindItem(helper, item);

    }

    protected void bindItem(BaseViewHolder helper, MyAttentionActivitysBean.DataBean.DataListBean bean) {
        // Types other than 0 and 1 bind nothing.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                ImageView cover = helper.getView(R.id.iv_cover);
                ProgressBar progress = helper.getView(R.id.progress);
                // The cover goes through loadBanner rather than the rounded loader
                // HomeFragmentAdapter uses for its fundraising cover.
                ImageLoader2.getInstance().loadBanner(mContext, bean.getCover(), cover);
                helper.setText(R.id.tv_requirement, bean.getTitle());
                helper.setText(R.id.tv_raised, "已筹" + bean.getRaised() + "元");
                helper.setText(R.id.tv_surplusDay, bean.getSurplusDay() + "天");
                // raisePercent arrives as text. "85" gives a bar at 85 and the label "85%". Decimal
                // text such as "50.5" is cut to 50, and empty text counts as 0.
                int raisePercent = TextUtils.isEmpty(bean.getRaisePercent()) ? 0 : (int) Double.parseDouble(bean.getRaisePercent());
                progress.setProgress(raisePercent);
                // The test uses the truncated number, but the label uses the original text. For
                // example, "100.0" shows the completion label, and "85.6" gives a bar at 85 with
                // "85.6%".
                if (raisePercent >= 100) {
                    helper.setText(R.id.tv_raisePercent, "完成");
                } else {
                    helper.setText(R.id.tv_raisePercent, bean.getRaisePercent() + "%");
                }

                break;
            case 1:
                itemLayout = helper.getView(R.id.ly_item);
                enterpriseLayout = helper.getView(R.id.rl_enterprise);
                iconView = helper.getView(R.id.iv_icon);
                authenticationView = helper.getView(R.id.iv_authentication);
                browseImage1 = helper.getView(R.id.iv_browse1);
                browseImage2 = helper.getView(R.id.iv_browse2);
                browseImage3 = helper.getView(R.id.iv_browse3);
                nameView = helper.getView(R.id.tv_name);
                titleView = helper.getView(R.id.tv_title);
                timeLayout = helper.getView(R.id.rl_time);
                stateView = helper.getView(R.id.tv_state);
                addressView = helper.getView(R.id.tv_address);
                excessTimeView = helper.getView(R.id.tv_excess_time);
                timeRabbitView = helper.getView(R.id.tv_time_rabbit);
                // Unlike HomeFragmentAdapter's event card, the header shows the nickname, not a
                // company name.
                nameView.setText(bean.getNickName());
                titleView.setText(bean.getTitle());
                // Image paths are joined with '@'; up to three previews are shown
                if (!TextUtils.isEmpty(bean.getImagesPath())) {
                    // Splitting on '@' turns "a@b@c@d" into four paths, and the branches below use
                    // at most the first three. Two paths leave the third slot INVISIBLE so it
                    // keeps its space, while an empty imagesPath makes all three GONE.
                    imagePaths = Arrays.asList(bean.getImagesPath().split("@"));
                    if (imagePaths != null) {
                        if (imagePaths.size() >= 3) {
                            browseImage1.setVisibility(View.VISIBLE);
                            browseImage2.setVisibility(View.VISIBLE);
                            browseImage3.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseImage1);
                            ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseImage2);
                            ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(2), browseImage3);
                        } else if (imagePaths.size() == 2) {
                            browseImage1.setVisibility(View.VISIBLE);
                            browseImage2.setVisibility(View.VISIBLE);
                            browseImage3.setVisibility(View.INVISIBLE);
                            ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseImage1);
                            ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseImage2);
                        } else if (imagePaths.size() == 1) {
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
                // Only the exact text "1" shows the verification badge.
                if (bean.getUserState().equals("1")) {
                    authenticationView.setVisibility(View.VISIBLE);
                } else {
                    authenticationView.setVisibility(View.GONE);
                }
                // The avatar is loaded with no empty-path check, unlike the home adapter's
                // placeholder branch; what shows for an empty path depends on loadDefaultUser.
                ImageLoader2.getInstance().loadDefaultUser(mContext, bean.getHeadImgPath(), iconView);
                addressView.setText(bean.getAddress());
                excessTimeView.setText(bean.getHoldDay());
                timeRabbitView.setText("参与人数:" + bean.getJoinNum());
                // Each known ActivityStatus state sets text, background and text color together. A
                // state matching none leaves all three as the reused holder had them.
                if (bean.getState().equals(ActivityStatus.STATE_SCHEDULED)) {
                    stateView.setText("已定时");
                    stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
                    stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
                } else if (bean.getState().equals(ActivityStatus.STATE_RECRUITING)) {
                    stateView.setText("征集中");
                    stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_surplus));
                    stateView.setTextColor(mContext.getResources().getColor(R.color.blue_3872ff));
                } else if (bean.getState().equals(ActivityStatus.STATE_ONGOING)) {
                    stateView.setText("进行中");
                    stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
                    stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
                } else if (bean.getState().equals(ActivityStatus.STATE_FINISHED)) {
                    stateView.setText("已结束");
                    stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                    stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
                } else if (bean.getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
                    stateView.setText("已下架");
                    stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                    stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
                }
                break;
            default:
                break;
        }
    }
}
