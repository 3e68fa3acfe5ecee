/*
 * Shows each GroupInfo as one item_group_chat row, with the group's avatar loaded through
 * ImageLoader2 and the group's name as the label.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.model.greendao.GroupInfo;

import java.util.List;

public class GroupChatListAdapter extends BaseQuickAdapter{
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (GroupInfo) item);
    }

    public GroupChatListAdapter(@Nullable List data) {
        super(R.layout.item_group_chat, data);
    }

    /**
     * Items must be GroupInfo instances, because convert casts each one before handing it here.
     */
    protected void convertItem(BaseViewHolder helper, GroupInfo item) {
        ImageView iv_head = (ImageView)helper.getView(R.id.iv_head);
        TextView tv_nickname = (TextView)helper.getView(R.id.tv_nickname);

        ImageLoader2.getInstance().loadDefaultUser(mContext,item.getAvatar(),iv_head);
        tv_nickname.setText(item.getName());
    }
}
