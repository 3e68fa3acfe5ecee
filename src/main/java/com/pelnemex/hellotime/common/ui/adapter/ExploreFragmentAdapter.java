/*
 * Binds each row of the explore list: company avatar and name, verification badge, title, address,
 * days held, join count, a state label and up to three preview images. The preview images come
 * from one "@"-separated path string and fill the three image views from left to right. The state
 * label's text, background and color are chosen by matching the item's state against the
 * ActivityStatus constants. Tapping the header opens the company details screen for the item's
 * userUid. The view fields are reassigned on every bind, and the click listener works from the
 * item captured in its own bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.bean.ExploreBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreFragmentAdapter extends BaseQuickAdapter<ExploreBean.DataBean.DataListBean, BaseViewHolder> {
    ImageView iconView;
    ImageView authView;
    TextView nameView;
    TextView titleView;
    TextView addressView;
    TextView timeView;
    TextView excessTimeView;
    ImageView browseView1;
    ImageView browseView2;
    ImageView browseView3;
    private RelativeLayout enterpriseLayout;
    TextView stateView;
    private List<String> imagePaths;

    @Override
    protected void convert(BaseViewHolder helper, ExploreBean.DataBean.DataListBean item) {
        bindExplore(helper, item);
    }

    public ExploreFragmentAdapter() {
        super(R.layout.item_explore_fragment);
    }

    protected void bindExplore(BaseViewHolder helper, final ExploreBean.DataBean.DataListBean item) {
        // Looked up before the try block, so the header click is set even if a resource lookup
        // later in the bind fails.
        enterpriseLayout = helper.getView(R.id.rl_enterprise);
        iconView = helper.getView(R.id.iv_icon);
        authView = helper.getView(R.id.iv_authentication);
        browseView1 = helper.getView(R.id.iv_browse1);
        browseView2 = helper.getView(R.id.iv_browse2);
        browseView3 = helper.getView(R.id.iv_browse3);
        nameView = helper.getView(R.id.tv_name);
        titleView = helper.getView(R.id.tv_title);
        stateView = helper.getView(R.id.tv_state);

        enterpriseLayout.setOnClickListener(new View.OnClickListener() {//点击头像到公司详情界面
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the uid into a String whatever its type, giving
                // "null" if it is null.
                String   userUid = item.getUserUid() + "";
                Map<String, Object> param = new HashMap<>();
                param.put("userUid", userUid);
                // The adapter's context must be an Activity, or this cast fails.
                ActivityNavigator.startActivity((Activity) mContext, CompanyDetailsActivity.class, param);

            }
        });
        // Only Resources.NotFoundException is caught, and it is printed; whatever views were
        // filled before it keep their values, and other exceptions still propagate.
        try {
            addressView = helper.getView(R.id.tv_address);
            excessTimeView = helper.getView(R.id.tv_excess_time);
            timeView = helper.getView(R.id.tv_time_rabbit);
            if (!TextUtils.isEmpty(item.getImagesPath())) {
                //截取字符串，转list
                imagePaths = Arrays.asList(item.getImagesPath().split("@"));
                if (imagePaths != null) {
                    // Only the first three URLs are shown; with five, the fourth and fifth are
                    // skipped.
                    if (imagePaths.size() >= 3) {
                        browseView1.setVisibility(View.VISIBLE);
                        browseView2.setVisibility(View.VISIBLE);
                        browseView3.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseView2);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(2), browseView3);
                    } else if (imagePaths.size() == 2) {
                        browseView1.setVisibility(View.VISIBLE);
                        browseView2.setVisibility(View.VISIBLE);
                        // Unused slots are made invisible rather than gone, so the shown images
                        // keep their grid places; with two URLs the third slot stays empty but
                        // holds its space.
                        browseView3.setVisibility(View.INVISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(1), browseView2);
                    } else if (imagePaths.size() == 1) {
                        browseView1.setVisibility(View.VISIBLE);
                        browseView2.setVisibility(View.INVISIBLE);
                        browseView3.setVisibility(View.INVISIBLE);
                        ImageLoader2.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                    }
                }
            } else {
                // With no path at all, the image views are removed from the layout and the row
                // shrinks.
                browseView1.setVisibility(View.GONE);
                browseView2.setVisibility(View.GONE);
                browseView3.setVisibility(View.GONE);
            }

            if (item.getUserState().equals("1")) {//用户是否实名认证，1代表认证
                authView.setVisibility(View.VISIBLE);
            } else {
                authView.setVisibility(View.GONE);
            }
            // getHeadImgPath must not be null, since isEmpty is called on it directly; an empty
            // path shows the placeholder drawable.
            if (!item.getHeadImgPath().isEmpty()) {
                ImageLoader2.getInstance().loadDefaultUser(mContext, item.getHeadImgPath(), iconView);
            } else {
                iconView.setImageResource(R.drawable.img_placeholder);
            }
            nameView.setText(item.getCompanyName());
            titleView.setText(item.getTitle());
            addressView.setText(item.getAddress());
            excessTimeView.setText(item.getHoldDay());
            // The join count is shown after a fixed label, so 25 shows as "参与人数:25".
            timeView.setText("参与人数:" + item.getJoinNum());

            // Each of the five states sets text, background and text color together; scheduled and
            // ongoing share one background and color, and ended and offline share another.
            if (item.getState().equals(ActivityStatus.STATE_SCHEDULED)) {//活动状态
                stateView.setText("已定时");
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
                stateView.setText("已结束");
                stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));

            } else if (item.getState().equals(ActivityStatus.STATE_OFFLINE)) {
                stateView.setText("已下架");
                stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
                stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
