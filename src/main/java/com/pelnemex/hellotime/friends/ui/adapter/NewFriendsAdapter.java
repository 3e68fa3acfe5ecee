/*
 * Binds friend requests, showing the sender's avatar, nickname and message, and switches between
 * the see button and the added label depending on whether the request was accepted.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.greendao.ApplyRecord;

public class NewFriendsAdapter extends BaseQuickAdapter<ApplyRecord, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ApplyRecord item) {
        bindFriendRequest(helper,item);
    }
    /**
     * Built without data; records are supplied later through the base adapter.
     */
    public NewFriendsAdapter() {
        super(R.layout.item_new_feiends);
    }

    protected void bindFriendRequest(BaseViewHolder helper,ApplyRecord n) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_see = helper.getView(R.id.tv_see);
        TextView tv_added = helper.getView(R.id.tv_added);
        ImageLoader2.getInstance().loadDefaultUser(mContext,n.getFromAvatar(),iv_head);
        tv_nickname.setText(n.getFromNick());
        tv_content.setText(n.getContent());
        // Accepted requests show only the added label, and every other status shows only the see
        // button. Both visibilities are set each time because rows are reused.
        if (n.getStatus() == ApplyRecord.STATUS_ACCEPTED){
            tv_see.setVisibility(View.GONE);
            tv_added.setVisibility(View.VISIBLE);
        }else {
            tv_see.setVisibility(View.VISIBLE);
            tv_added.setVisibility(View.GONE);
        }
    }
}
