/*
 * Binds one fundraising list entry to a row of item_home_public_benefit: company header, up to
 * three preview images, a badge, head image, text fields and a styled state label. For each row,
 * BaseQuickAdapter calls convert, which casts the item and passes it to bindItem. bindItem looks
 * up every view through the row's BaseViewHolder, stores them in the adapter's fields and then
 * fills them. Those fields and imagePaths only hold the most recently bound row, so they mean
 * nothing outside a bind call. Tapping the company area opens CompanyDetailsActivity with the
 * item's userUid.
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
import com.pelnemex.hellotime.common.utils.ActivityNavigator;
import com.pelnemex.hellotime.common.utils.ImageLoader;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.model.api.ActivityType;
import com.pelnemex.hellotime.model.bean.FundraisingBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundraisingFragmentAdapter extends BaseQuickAdapter {
    ImageView authenticationView;
    ImageView iconView;
    ImageView browseView1;
    ImageView browseView2;
    ImageView browseView3;
    TextView nameView;
    TextView titleView;
    TextView addressView;
    TextView excessTimeView;
    TextView stateView;
    TextView joinNumView;

    private RelativeLayout enterpriseLayout;

    /**
     * Preview paths of the last bound item, split from one '@'-separated string; Arrays.asList
     * returns a fixed-size list backed by the split array, so it cannot be added to or removed
     * from.
     */
    private List<String> imagePaths;

    @Override
    protected void convert(BaseViewHolder helper, Object item) { bindItem(helper, (FundraisingBean.DataBean.DataListBean) item); }

    public FundraisingFragmentAdapter()
    {
        // Every row inflates this one layout; rows come from the list the fragment later passes to
        // setNewData or addData.
        super(R.layout.item_home_public_benefit);
    }

    protected void bindItem(BaseViewHolder helper, FundraisingBean.DataBean.DataListBean item)
    {
        enterpriseLayout = helper.getView(R.id.rl_enterprise);
        authenticationView = helper.getView(R.id.iv_authentication);
        iconView = helper.getView(R.id.iv_icon);
        browseView1 = helper.getView(R.id.iv_browse1);
        browseView2 = helper.getView(R.id.iv_browse2);
        browseView3 = helper.getView(R.id.iv_browse3);
        nameView = helper.getView(R.id.tv_name);
        titleView = helper.getView(R.id.tv_title);
        stateView = helper.getView(R.id.tv_state);

        // The listener captures this bind's item, so a recycled row gets a new listener for its
        // new item. mContext is cast to Activity, so the adapter must sit in a RecyclerView whose
        // context is an Activity.
        enterpriseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Appending an empty string turns the uid into text, for example 42 becomes "42",
                // so CompanyDetailsActivity receives a String under the key userUid.
                String userUid = item.getUserUid()+"";
                Map<String,Object> map=new HashMap<>();
                map.put("userUid",userUid);
                ActivityNavigator.startActivity((Activity) mContext,CompanyDetailsActivity.class,map);
            }
        });

        addressView = helper.getView(R.id.tv_address);
        excessTimeView = helper.getView(R.id.tv_excess_time);
        joinNumView = helper.getView(R.id.tv_time_rabbit);

        if (!TextUtils.isEmpty(item.getImagesPath()))
        {
            imagePaths = Arrays.asList(item.getImagesPath().split("@"));
            if (imagePaths != null)
            {
                // Only the first three paths are shown. Each branch sets all three visibilities
                // explicitly, because a recycled row may still show the previous item's images.
                // Unused slots are INVISIBLE rather than GONE, so the shown images keep their
                // positions.
                if (imagePaths.size() >= 3)
                {
                    browseView1.setVisibility(View.VISIBLE);
                    browseView2.setVisibility(View.VISIBLE);
                    browseView3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(1), browseView2);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(2), browseView3);
                }
                else if (imagePaths.size() == 2)
                {
                    browseView1.setVisibility(View.VISIBLE);
                    browseView2.setVisibility(View.VISIBLE);
                    browseView3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(1), browseView2);
                }
                else if (imagePaths.size() == 1)
                {
                    browseView1.setVisibility(View.VISIBLE);
                    browseView2.setVisibility(View.INVISIBLE);
                    browseView3.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().loadImage(mContext, imagePaths.get(0), browseView1);
                }
            }
        }
        else
        {
            // With no image string the whole preview strip is GONE and takes no space in the row.
            browseView1.setVisibility(View.GONE);
            browseView2.setVisibility(View.GONE);
            browseView3.setVisibility(View.GONE);
        }

        // Only a userState of exactly "1" shows the badge; every other value hides it.
        if ((item.getUserState()).equals("1"))
        {
            authenticationView.setVisibility(View.VISIBLE);
        }
        else
        {
            authenticationView.setVisibility(View.GONE);
        }

        // An empty head image path skips the load and shows the placeholder.
        if (!((item.getHeadImgPath()).isEmpty()))
            ImageLoader.getInstance().loadHeadImage(mContext, item.getHeadImgPath(), iconView);
        else
            iconView.setImageResource(R.drawable.img_placeholder);

        nameView.setText(item.getCompanyName());

        titleView.setText(item.getTitle());

        addressView.setText(item.getAddress());

        excessTimeView.setText(item.getHoldDay());

        // The participant count is appended to a fixed label, for example a joinNum of 5 shows the
        // label followed by 5.
        joinNumView.setText("参与人数:"+item.getJoinNum());

        // The first three states share the tv_ongoing background and tab_selected text colour, and
        // the last two share tv_finish and text_content_color. A state matching none of the five
        // leaves the text and style the recycled view already had.
        if ((item.getState().equals(ActivityType.STATE_SCHEDULED))) {
            stateView.setText("已定时");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));

        } else if ((item.getState().equals(ActivityType.STATE_RECRUITING))) {
            stateView.setText("征集中");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));

        } else if ((item.getState().equals(ActivityType.STATE_ONGOING))) {
            stateView.setText("进行中");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_ongoing));
            stateView.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
        }
        else if (item.getState().equals(ActivityType.STATE_FINISHED)) {
            stateView.setText("已结束");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));

        } else if ((item.getState().equals(ActivityType.STATE_OFF_SHELF))) {
            stateView.setText("已下架");
            stateView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_finish));
            stateView.setTextColor(mContext.getResources().getColor(R.color.text_content_color));
        }
    }
}
