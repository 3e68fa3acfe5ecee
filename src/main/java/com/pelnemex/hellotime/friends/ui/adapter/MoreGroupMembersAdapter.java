/*
 * Lists group members with their avatar and a nickname in which the current search keyword is
 * highlighted in blue. The keyword arrives through keyword() and is read by every later bind.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.EditTextkey;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.KeywordHighlighter;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import java.util.List;

public class MoreGroupMembersAdapter extends BaseQuickAdapter<GroupMember2, BaseViewHolder> implements EditTextkey {

    private String keywordText="";

    @Override
    protected void convert(BaseViewHolder helper, GroupMember2 item) {
        bindMember(helper, item);
    }

    public MoreGroupMembersAdapter(@Nullable List<GroupMember2> data) {
        super(R.layout.item_more_group_members, data);
    }
    protected void bindMember(BaseViewHolder helper,GroupMember2 member){
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageLoader2.getInstance().loadDefaultUser(mContext,member.getAvatar(),iv_head);
        // The highlight color is read from resources on each bind and passed with the nickname and
        // keywordText to KeywordHighlighter.
        tv_nickname.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),
                member.getNickName(),keywordText));
    }

    @Override
    public void keyword(String keyword) {
        keywordText=keyword;
    }

}
