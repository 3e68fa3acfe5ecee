/*
 * Renders a one-to-one conversation as a multi-type list, pairing each message's item type with a
 * received, sent or system layout. bindMessage records the row's position in a shared field and
 * dispatches by view type to the text, image or system binding. Each of these calls
 * bindHeaderAndTime, which reads that field to compare the message with the one before it. The
 * friend given at construction supplies the avatar for received messages, and the signed-in user's
 * avatar is used otherwise. Tapping a received avatar opens that user's details, and tapping an
 * image opens a photo browser over the chat's photos.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.TimeFormatter;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.friends.keyboard.EmojiTextHelper;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;
import com.pelnemex.hellotime.friends.ui.view.ChatImageBinder;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;

import io.github.leibnik.chatimageview.ChatImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @detail 多种状态
 */

public class MousnsChatAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * View type keys, each paired with a layout in the constructor. The type each message reports
     * must be one of these values to get a registered layout.
     */
    public static final int TYPE_RECEIVE_TEXT = 0;
    public static final int TYPE_RECEIVE_IMAGE = 1;
    public static final int TYPE_RECEIVE_VOICE = 2;
    public static final int TYPE_RECEIVE_VIDEO = 3;
    public static final int TYPE_SEND_TEXT = 6;
    public static final int TYPE_SEND_IMAGE = 7;
    public static final int TYPE_SEND_VOICE = 8;
    public static final int TYPE_SEND_VIDEO = 9;
    public static final int TYPE_SYSTEM = 10;

    private FriendInfo friendInfo;
    /**
     * Written by bindMessage before any sub-binder runs and read by bindHeaderAndTime, so it holds
     * the row currently being bound.
     */
    private int currentPosition;

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        bindMessage(helper,item);
    }

    public MousnsChatAdapter(List<ChatMessage> data, FriendInfo friendInfo) {
        super(data);

        addItemType(TYPE_RECEIVE_TEXT,R.layout.chat_receive_item_type_text);
        addItemType(TYPE_RECEIVE_IMAGE,R.layout.chat_receive_item_type_image);
        addItemType(TYPE_RECEIVE_VOICE,R.layout.chat_receive_item_type_voice);
        addItemType(TYPE_RECEIVE_VIDEO,R.layout.chat_receive_item_type_vedio);
        addItemType(TYPE_SEND_TEXT,R.layout.chat_my_item_type_text);
        addItemType(TYPE_SEND_IMAGE,R.layout.chat_my_item_type_image);
        addItemType(TYPE_SEND_VOICE,R.layout.chat_my_item_type_voice);
        addItemType(TYPE_SEND_VIDEO,R.layout.chat_my_item_type_vedio);
        addItemType(TYPE_SYSTEM,R.layout.chat_my_item_type_system);
        this.friendInfo=friendInfo;
    }

    protected void bindMessage(BaseViewHolder helper,ChatMessage message){
        // Must be set first, because the time gap check in bindHeaderAndTime looks up the message
        // just above this position.
        currentPosition = helper.getLayoutPosition();
        switch (helper.getItemViewType()){
            case TYPE_RECEIVE_TEXT:
                bindTextMessage(helper,message);
                break;
            case TYPE_RECEIVE_IMAGE:
                bindImageMessage(helper,message);
                break;
            case TYPE_SEND_TEXT:
                bindTextMessage(helper,message);
                break;
            case TYPE_SEND_IMAGE:
                bindImageMessage(helper,message);
                break;
            case TYPE_SYSTEM:
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_creatTime = helper.getView(R.id.tv_creatTime);
                tv_content.setText(message.getContent());
                // System rows pass null for the avatar view and get their time label's visibility
                // and text from bindHeaderAndTime.
                bindHeaderAndTime(null,tv_creatTime,message);
                break;
        }
    }

    private void bindTextMessage(BaseViewHolder helper,final ChatMessage message){
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_sendSuccss = helper.getView(R.id.iv_sendSuccss);
        TextView tv_creatTime = helper.getView(R.id.tv_creatTime);
        TextView tv_content = helper.getView(R.id.tv_content);
        EmojiTextHelper.setEmojiText(tv_content, message.getContent());
        bindHeaderAndTime(iv_head,tv_creatTime,message);
        if (message.getSendStatus()==1){
            iv_sendSuccss.setVisibility(View.GONE);
        }else if (message.getSendStatus()==2){
            iv_sendSuccss.setVisibility(View.VISIBLE);
        }
        // Only received messages get a clickable avatar, and the message's chat id is passed as
        // the user id to open.
        if (message.isReceived()){
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserDetails(message.getChatId());
                }
            });
        }
    }

    private void bindImageMessage(BaseViewHolder helper,final ChatMessage message){
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_sendSuccss = helper.getView(R.id.iv_sendSuccss);
        TextView tv_creatTime = helper.getView(R.id.tv_creatTime);
        TextView tv_nick = helper.getView(R.id.tv_nick);
        ChatImageView imageView=(ChatImageView)helper.getView(R.id.chat_item_image_view);
        bindHeaderAndTime(iv_head,tv_creatTime,message);
        String picPath=message.getContent();
        // The message content serves as the picture path and is given as both arguments of
        // ChatImageBinder.bind.
        ChatImageBinder.bind(imageView,picPath,picPath);
        if (message.getSendStatus()==1){
            iv_sendSuccss.setVisibility(View.GONE);
        }else if (message.getSendStatus()==2){
            iv_sendSuccss.setVisibility(View.VISIBLE);
        }
        if (message.isReceived()){
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserDetails(message.getChatId());
                }
            });
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a single-column photo browser over the photos FriendDao returns for this
                // chat id, starting at this message's index among them.
                PictureBrowse.newBuilder(mContext,PhotoBrowseActivity.class)
                        .setLayoutManager(new GridLayoutManager(mContext,1))
                        .setPhotoList(FriendDao.getPhotoList(message.getChatId()))
                        .setCurrentPosition(FriendDao.getPhotoPosition(message.getId(),message.getChatId()))
                        .start();
            }
        });
    }

    /**
     * Opens the details screen with the id under key userid, then finishes the hosting screen.
     * mContext must be an Activity, or both casts throw ClassCastException.
     */
    public void openUserDetails(String friend_id){
        Map<String, Object> map = new HashMap<>();
        map.put("userid",friend_id);
        ActivityNavigator.startActivity((Activity) mContext, UserDetailsActivity.class, map);
        ((Activity)mContext).finish();
    }

    private void bindHeaderAndTime(ImageView imageView,TextView tv_creatTime,final ChatMessage message){
        // Show the time only when at least five minutes passed since the previous message
        if (currentPosition!=0) {
            // currentPosition is a layout position used as an index into mData, so the previous
            // message is the one in the row just above.
            ChatMessage lastMsg = mData.get(currentPosition - 1);
            // Integer division truncates: a gap of 299999 gives 4 and hides the time, while 300000
            // gives 5 and shows it. A negative gap, where the previous message is newer, also
            // hides it.
            Long timeM = (message.getCreateTime() - lastMsg.getCreateTime()) / (1000 * 60);
            if (timeM>=5){
                tv_creatTime.setVisibility(View.VISIBLE);
            }else {
                tv_creatTime.setVisibility(View.GONE);
            }
        }else {
            // The first row always shows its time because it has nothing before it to compare
            // with.
            tv_creatTime.setVisibility(View.VISIBLE);
        }
        tv_creatTime.setText(TimeFormatter.format(message.getCreateTime()));
        // Avatars load only when a friend was supplied. Received rows with an avatar view show the
        // friend's avatar, and every other case uses the signed-in user's avatar.
        if (friendInfo!=null) {
            if (message.isReceived()&&imageView!=null) {
                ImageLoader2.getInstance().loadDefaultUser(mContext, friendInfo.getAvatar(), imageView);
            }else{
                ImageLoader2.getInstance().loadDefaultUser(mContext, UserManager.getInstance().getAvatar(),imageView);
            }
        }
    }

}
