/*
 * Binds group members as rows with avatar and nickname, and draws a blank last entry as the add
 * placeholder with its name cleared, its avatar hidden and iv_delete shown.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import java.util.List;

public class GroupInfoAdapter extends BaseQuickAdapter<GroupMember2,BaseViewHolder> {

    public GroupInfoAdapter(@Nullable List<GroupMember2> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember2 item) {
        bindGroupMember(helper, item);
    }

    protected void bindGroupMember(BaseViewHolder helper,GroupMember2 groupMember){
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        int adapterPosition = helper.getLayoutPosition();
        // The last item without user data is the placeholder for adding members
        if (adapterPosition==mData.size()-1&&TextUtils.isEmpty(groupMember.getUserId())&&groupMember.getId()==null){
            tv_nickname.setText("");
            iv_head.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
        }else {
            // Both visibilities are reset in each branch because rows are reused, and a row may
            // last have been drawn as the placeholder.
            iv_delete.setVisibility(View.GONE);
            iv_head.setVisibility(View.VISIBLE);
            tv_nickname.setText(groupMember.getNickName());
            ImageLoader2.getInstance().loadDefaultUser(mContext, groupMember.getAvatar(),iv_head);
        }
    }
}
