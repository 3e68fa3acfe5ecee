/*
 * Binds one comment from a paged comment list into an item_on_line_comment row: nickname, paid
 * amount, creation time, content, verification badge and avatar. The list library calls convert
 * for each row, and convert delegates to bindItem. avatarIcon is overwritten on every bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.bean.OnLineCommentListBean;

public class OnLineCommentAdapter extends BaseQuickAdapter<OnLineCommentListBean.DataBean.CommentPageBean.DataListBean,BaseViewHolder> {
    ImageView avatarIcon;
    public OnLineCommentAdapter() {
        super(R.layout.item_on_line_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineCommentListBean.DataBean.CommentPageBean.DataListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, OnLineCommentListBean.DataBean.CommentPageBean.DataListBean item) {
        avatarIcon = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_name,item.getNickName());
        // The amount is concatenated before the "元" suffix, so a value of 20 shows as "20元".
        helper.setText(R.id.tv_payAmount,item.getPayAmount()+"元");
        helper.setText(R.id.tv_createTime,item.getCreateTime());
        helper.setText(R.id.tv_content,item.getContent());

        // The badge is visible only when the user state equals "1", and a null state would throw.
        // BaseViewHolder.setVisible hides with INVISIBLE, so a hidden badge keeps its space in the
        // row.
        if (item.getUserState().equals("1")) {
            helper.setVisible(R.id.iv_authentication,true);
        }else {
            helper.setVisible(R.id.iv_authentication,false);
        }
        ImageLoader2.getInstance().loadDefaultUser(mContext, item.getHeadImgPath(), avatarIcon);
    }
}
