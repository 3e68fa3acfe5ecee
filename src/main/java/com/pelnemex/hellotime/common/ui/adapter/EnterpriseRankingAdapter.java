/*
 * Binds each row of a company ranking list: avatar, verification badge, company name, VIP level
 * and total minutes, plus a rank number and medal icon worked out from the row's position. The
 * ranking order is taken from the list order as given, because nothing here sorts it.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.EnterpriseRankingBean;

public class EnterpriseRankingAdapter extends BaseQuickAdapter<EnterpriseRankingBean.DataBean.DataListBean, BaseViewHolder> {

    private ImageView avatarView;
    private ImageView authView;

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseRankingBean.DataBean.DataListBean item) {
        bindRanking(helper, item);
    }

    public EnterpriseRankingAdapter() {
        super(R.layout.item_enterprise_rankings);
    }

    protected void bindRanking(BaseViewHolder helper, EnterpriseRankingBean.DataBean.DataListBean item) {
        avatarView = helper.getView(R.id.iv_icon);
        authView = helper.getView(R.id.iv_authentication);
        // Only the first three layout positions get a medal image; other rows make it invisible,
        // so a recycled row never keeps an old medal.
        switch (helper.getLayoutPosition()) {//前三名显示排名图标
            case 0:
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran);
                break;
            case 1:
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran2);
                break;
            case 2:
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.icon_ran3);
                break;
            default:
                helper.setVisible(R.id.iv_ranking, false);
                break;
        }

        // getUserState must not be null, since equals is called on it; only "1" shows the badge.
        if (item.getUserState().equals("1")) {
            authView.setVisibility(View.VISIBLE);
        } else {
            authView.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().loadDefaultUser(mContext, item.getHeadImgPath(), avatarView);//头像
        helper.setText(R.id.tv_name, item.getCompanyName() + "");
        // Rank is the zero-based layout position plus one, so the top row shows "1" and position 9
        // shows "10".
        helper.setText(R.id.tv_ranking, (helper.getLayoutPosition() + 1) + "");
        // The level is shown behind an "LV." prefix, so level 3 becomes "LV.3".
        helper.setText(R.id.tv_level, "LV." + item.getVipLevel());
        helper.setText(R.id.tv_time, item.getTotalTimeMinute() + "");

    }
}
