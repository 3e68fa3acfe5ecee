/*
 * Shows a ranking list of users, where each row's rank comes from its position in the list rather
 * than from the bean. The first three rows get a medal image, and every row shows the rank,
 * verification badge, avatar, nickname, level and total minutes.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.IndividualRankingBean;

public class IndividualRankingAdapter extends BaseQuickAdapter<IndividualRankingBean.DataBean.DataListBean, BaseViewHolder> {


    /**
     * These fields are reassigned at the start of each bindRankingItem call, so they always refer
     * to the views of the row most recently bound.
     */
    private ImageView iconView;
    private View authenticationView;

    public IndividualRankingAdapter() {
        super(R.layout.item_ranking);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndividualRankingBean.DataBean.DataListBean item) {
        bindRankingItem(helper, item);
    }

    protected void bindRankingItem(BaseViewHolder helper, IndividualRankingBean.DataBean.DataListBean bean) {
        iconView = helper.getView(R.id.iv_icon);
        authenticationView = helper.getView(R.id.iv_authentication);
        // Layout position is zero-based, so position 0 gets the first medal and the rank text "1".
        // Rows from position 3 on hide the medal with setVisible(false), which keeps its space.
        int position = helper.getLayoutPosition();
        // The first three places get a medal icon
        if (position == 0) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran);
        } else if (position == 1) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran2);
        } else if (position == 2) {
            helper.setVisible(R.id.iv_ranking, true);
            helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran3);
        } else {
            helper.setVisible(R.id.iv_ranking, false);
        }
        if (bean.getUserState().equals("1")){
            authenticationView.setVisibility(View.VISIBLE);
        }else {
            authenticationView.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(mContext,bean.getHeadImgPath(),iconView);
        helper.setText(R.id.tv_name, bean.getNickName() + "");
        helper.setText(R.id.tv_ranking, (position + 1) + "");
        helper.setText(R.id.tv_level, "LV." + bean.getVipLevel());
        helper.setText(R.id.tv_time, bean.getTotalTimeMinute() + "");
    }
}
