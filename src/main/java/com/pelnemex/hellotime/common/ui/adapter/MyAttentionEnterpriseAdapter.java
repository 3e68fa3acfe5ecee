/*
 * Binds one followed enterprise into an item_my_attentio_enterprise row: avatar, a verification
 * badge shown only when the user state is "1", the company name and a level label. The list
 * library calls convert for each row, and convert delegates to bindItem. The two image fields are
 * reassigned on each bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.MyAttentionEnterpriseBean;

public class MyAttentionEnterpriseAdapter extends BaseQuickAdapter<MyAttentionEnterpriseBean.DataBean.DataListBean, BaseViewHolder> {
    private ImageView icon;
    private ImageView authenticationIcon;

    public MyAttentionEnterpriseAdapter() {
        super(R.layout.item_my_attentio_enterprise);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyAttentionEnterpriseBean.DataBean.DataListBean item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder helper, MyAttentionEnterpriseBean.DataBean.DataListBean  item) {
        icon = helper.getView(R.id.iv_icon);
        authenticationIcon = helper.getView(R.id.iv_authentication);
        // Any user state other than "1" hides the badge with GONE. A null state would throw.
        if (item.getUserState().equals("1")) {
            authenticationIcon.setVisibility(View.VISIBLE);
        }else {
            authenticationIcon.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(mContext,item.getHeadImgPath(),icon);
        helper.setText(R.id.tv_name, item.getCompanyName());
        // The level is appended as returned, so a VIP level of 3 shows as "LV.3".
        helper.setText(R.id.tv_level, "LV."+item.getVipLevel());
    }
}
