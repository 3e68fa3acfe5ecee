/*
 * Shows the conversation list, one row per Conversation with a name, an avatar, an unread badge, a
 * time and a preview of the last message. Chat type 1 rows are resolved as groups and type 2 rows
 * as friends through FriendDao. When no local record is found, the row falls back to the name and
 * avatar stored on the conversation. Tapping a row opens the matching group or single chat, and
 * the delete button removes both the row and the stored conversation.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.TimeFormatter;
import com.pelnemex.hellotime.friends.keyboard.EmojiTextHelper;
import com.pelnemex.hellotime.friends.keyboard.MousnsChatActivity;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.model.greendao.Conversation;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;
import com.pelnemex.hellotime.model.greendao.GroupInfo;

import java.util.HashMap;
import java.util.Map;

public class MyNewsAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        bindConversation(helper, item);
    }



    /**
     * Built without data; rows come from data set on the adapter later.
     */
    public MyNewsAdapter() {
        super(R.layout.item_my_news);
    }

    protected void bindConversation(final BaseViewHolder helper, final Conversation conversation){
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_disturb = helper.getView(R.id.iv_disturb);
        final TextView tv_nickName = (TextView)helper.getView(R.id.tv_nickName);
        TextView tv_delete = (TextView)helper.getView(R.id.tv_delete);
        LinearLayout ll_content = helper.getView(R.id.content);
        TextView tv_content = (TextView)helper.getView(R.id.tv_content);
        // Counts above 99 show an ellipsis instead of the number, so 150 becomes ... while 42
        // shows as 42.
        if (conversation.getUnreadCount()>99){
            helper.setText(R.id.tv_unreadMessage,"...");
        }else {
            helper.setText(R.id.tv_unreadMessage,""+conversation.getUnreadCount());
        }
        // The badge is hidden for zero or negative counts, after its text has already been set
        // above.
        if (conversation.getUnreadCount()>0){
            helper.setVisible(R.id.tv_unreadMessage,true);
        }else {
            helper.setVisible(R.id.tv_unreadMessage,false);
        }
        if (conversation.getChatType()==1){
            GroupInfo group = FriendDao.getGroupInfo(conversation.getTargetId());
            if (group!=null) {
                tv_nickName.setText(group.getName());
                ImageLoader2.getInstance().loadDefaultUser(mContext, group.getAvatar(), iv_head);
                // The do-not-disturb icon is set here only when a local group record exists.
                helper.setVisible(R.id.iv_disturb, group.isDnd());
            }else {
                tv_nickName.setText(conversation.getName());
                ImageLoader2.getInstance().loadDefaultUser(mContext, conversation.getAvatar(), iv_head);
            }
        }else if (conversation.getChatType()==2){
            FriendInfo friend = FriendDao.findFriend(conversation.getTargetId());
            if (friend!=null) {
                tv_nickName.setText(friend.getNickname());
                ImageLoader2.getInstance().loadDefaultUser(mContext, friend.getAvatar(), iv_head);
                // Likewise, the friend's no-disturb flag drives the icon only when a local friend
                // record is found.
                helper.setVisible(R.id.iv_disturb, friend.isNoDisturb());
            }else {
                tv_nickName.setText(conversation.getName());
                ImageLoader2.getInstance().loadDefaultUser(mContext, conversation.getAvatar(), iv_head);
            }
        }
        helper.setText(R.id.tv_time, TimeFormatter.format(conversation.getUpdateTime()));
        // Types 0 and 6 show the content as text through the emoji helper, while types 1 to 4 show
        // a fixed Chinese label instead of the content.
        switch (conversation.getMessageType()){
            case 0:
            case 6:
                EmojiTextHelper.setEmojiText(tv_content, conversation.getContent());
                break;
            case 1:
                helper.setText(R.id.tv_content, "[图片]");
                break;
            case 2:
                helper.setText(R.id.tv_content, "语音");
                break;
            case 3:
                helper.setText(R.id.tv_content, "视频");
                break;
            case 4:
                helper.setText(R.id.tv_content, "动画表情");
                break;
        }
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                // The title is read from the label at click time, so it is whichever name the bind
                // above chose: group, friend or stored fallback.
                map.put("title",tv_nickName.getText().toString());
                // Group rows pass the target id as groupid and single rows pass it as fromUserId;
                // any other chat type starts nothing.
                if (conversation.getChatType()==1){
                    map.put("groupid",conversation.getTargetId());
                    ActivityNavigator.startActivity((Activity) mContext,MousnsGroupChatActivity.class,map);
                }else if (conversation.getChatType()==2){
                    map.put("fromUserId",conversation.getTargetId());
                    ActivityNavigator.startActivity((Activity) mContext,MousnsChatActivity.class,map);
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is first removed from the adapter at its current layout position, then
                // the stored conversation is deleted by target id.
                remove(helper.getLayoutPosition());
                FriendDao.deleteConversation(conversation.getTargetId());
            }
        });
    }
}
