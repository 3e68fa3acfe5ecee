/*
 * Renders a group conversation in a RecyclerView, binding the layout registered for each message's
 * view type. bindMessage stores the holder's position in currentPosition and looks up the sender
 * among groupUsers. It passes that member to the text and image binders, which prefer the member's
 * avatar and nickname and fall back to those stored on the message. bindTimeAndAvatar compares
 * each message's time with the previous item in mData, so it depends on currentPosition being set
 * first. Tapping a received avatar opens the add-friend screen for the sender, tapping an image
 * opens a photo browser, and tapping the failure marker offers a resend.
 */
package com.pelnemex.hellotime.friends.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.utils.TimeFormatter;
import com.pelnemex.hellotime.common.utils.UserIdProvider;
import com.pelnemex.hellotime.common.utils.KeywordHighlighter;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.friends.entity.MessageEntity;
import com.pelnemex.hellotime.friends.keyboard.EmojiTextHelper;
import com.pelnemex.hellotime.friends.ui.activity.AddFriendActivity;
import com.pelnemex.hellotime.friends.ui.view.ChatImageBinder;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupMember2;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.service.ChatService;

import io.github.leibnik.chatimageview.ChatImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatAdapter extends BaseMultiItemQuickAdapter{

    /**
     * Uses the same numbering as the one-to-one adapter: 0 to 3 for messages from others, 6 to 9
     * for the user's own messages and 10 for system notices.
     */
    public static final int TYPE_RECEIVE_TEXT =0;
    public static final int TYPE_RECEIVE_IMAGE =1;
    public static final int TYPE_RECEIVE_VOICE =2;
    public static final int TYPE_RECEIVE_VIDEO =3;

    public static final int TYPE_MY_TEXT =6;
    public static final int TYPE_MY_IMAGE =7;
    public static final int TYPE_MY_VOICE =8;
    public static final int TYPE_MY_VIDEO =9;

    public static final int TYPE_SYSTEM =10;
    /**
     * Layout position of the row being bound, written first in bindMessage and read by
     * bindTimeAndAvatar to find the previous item.
     */
    private int currentPosition;
    /**
     * Members used to resolve each sender. The constructor replaces this initial empty list with
     * the list passed in, holding that same list object.
     */
    List<GroupMember2> groupUsers = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper,(ChatMessage) item);
    }

    public GroupChatAdapter(List<ChatMessage> data, List<GroupMember2> groupUsers, FragmentManager fragmentManager) {
        super(data);
        addItemType(TYPE_RECEIVE_TEXT, R.layout.receive_item_type_text);
        addItemType(TYPE_RECEIVE_IMAGE, R.layout.receive_item_type_image);
        addItemType(TYPE_RECEIVE_VOICE, R.layout.receive_item_type_voice);
        addItemType(TYPE_RECEIVE_VIDEO, R.layout.receive_item_type_vedio);
        addItemType(TYPE_MY_TEXT, R.layout.my_item_type_text);
        addItemType(TYPE_MY_IMAGE, R.layout.my_item_type_image);
        addItemType(TYPE_MY_VOICE, R.layout.my_item_type_voice);
        addItemType(TYPE_MY_VIDEO, R.layout.my_item_type_vedio);
        addItemType(TYPE_SYSTEM, R.layout.chat_my_item_type_system);

        this.groupUsers = groupUsers;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The sender lookup runs on every bind, including system, voice and video rows that ignore its
     * result.
     */
    protected void bindMessage(final BaseViewHolder holder, final ChatMessage message) {
        currentPosition = holder.getLayoutPosition();
        final int type = holder.getItemViewType();
        String fromID = message.getSenderId();
        // 查找发送者对应的群成员,取最后一个匹配项
        GroupMember2 sender = null;
        // With no matching member, or an empty list, sender stays null and the binders fall back
        // to the message's own head URL and nickname.
        for (GroupMember2 member:groupUsers){
            if (member.getUserId().equals(fromID)){
                sender = member;
            }
        }
        switch (type){
            case TYPE_RECEIVE_TEXT:
                bindTextMessage(holder, message, sender);
                break;
            case TYPE_RECEIVE_IMAGE:
                bindImageMessage(holder, message, sender);
                break;
            case TYPE_RECEIVE_VOICE:

                break;
            case TYPE_RECEIVE_VIDEO:

                break;
            case TYPE_MY_TEXT:
                bindTextMessage(holder, message, sender);
                break;
            case TYPE_MY_IMAGE:
                bindImageMessage(holder, message,  sender);
                break;
            case TYPE_MY_VOICE:
                break;
            case TYPE_MY_VIDEO:
                break;
            case TYPE_SYSTEM:
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_creatTime = holder.getView(R.id.tv_creatTime);
                String nickName = message.getContent();
                String groupNickName = message.getNickName();
                // The message content is the displayed text, and the sender's nickname is the
                // keyword highlighted in blue within it.
                tv_content.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),nickName,groupNickName));
                bindTimeAndAvatar(null,tv_creatTime,message);
                break;
        }
        // Runs for every type and does nothing when the layout has no iv_sendSuccss view.
        bindSendStatus(holder,message);
    }



    /**
     * Sets the content, the timestamp, the avatar and nickname, and the failure marker. The avatar
     * click itself is attached by bindTimeAndAvatar.
     */
    private void bindTextMessage(final BaseViewHolder holder,final ChatMessage message, final GroupMember2 sender) {
        ImageView iv_head = (ImageView)holder.getView(R.id.iv_head);
        ImageView iv_sendSuccss = (ImageView)holder.getView(R.id.iv_sendSuccss);
        TextView tv_creatTime = holder.getView(R.id.tv_creatTime);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_nick = holder.getView(R.id.tv_nick);
        EmojiTextHelper.setEmojiText(tv_content, message.getContent());
        tv_content.setTextIsSelectable(true);
        // This adapter's bindTimeAndAvatar loads no image, so the branch below is the only place
        // the avatar is set.
        bindTimeAndAvatar(iv_head,tv_creatTime,message);
        if (sender !=null){
            ImageLoader2.getInstance().loadDefaultUser(mContext,sender.getAvatar(),iv_head);
            tv_nick.setText(sender.getNickName());
        }else {
            ImageLoader2.getInstance().loadDefaultUser(mContext,message.getHeadUrl(),iv_head);
            tv_nick.setText(message.getNickName());
        }
        // bindSendStatus applies the same visibility rule again after this method returns.
        if (message.getSendStatus() == 2) {
            iv_sendSuccss.setVisibility(View.VISIBLE);
        }else
            iv_sendSuccss.setVisibility(View.GONE);
    }

    private void bindImageMessage(BaseViewHolder holder, final ChatMessage message, final GroupMember2 sender) {
        ImageView iv_head = (ImageView)holder.getView(R.id.iv_head);
        ImageView iv_sendSuccss = (ImageView)holder.getView(R.id.iv_sendSuccss);
        TextView tv_creatTime = (TextView)holder.getView(R.id.tv_creatTime);
        TextView tv_nick = (TextView)holder.getView(R.id.tv_nick);
        final ChatImageView chat_item_image_view = (ChatImageView)holder.getView(R.id.chat_item_image_view);
        bindTimeAndAvatar(iv_head,tv_creatTime,message);

        final String imgUrl = message.getContent();
        // The message content holds the image location and is used for both arguments.
        ChatImageBinder.bind(chat_item_image_view,imgUrl,imgUrl);
        Long createTime = message.getCreateTime();
        String currentTime = TimeFormatter.format(createTime);
        if (sender !=null){
            ImageLoader2.getInstance().loadDefaultUser(mContext,sender.getAvatar(),iv_head);
            tv_nick.setText(sender.getNickName());
        }else {
            ImageLoader2.getInstance().loadDefaultUser(mContext,message.getHeadUrl(),iv_head);
            tv_nick.setText(message.getNickName());
        }

        if (message.getSendStatus() == 2) {
            iv_sendSuccss.setVisibility(View.VISIBLE);
        }else
            iv_sendSuccss.setVisibility(View.GONE);
        // Opens the browser over the conversation's photo list from FriendDao, starting at the
        // index FriendDao computes from this message's id.
        chat_item_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureBrowse
                        .newBuilder(mContext, PhotoBrowseActivity.class)
                        .setLayoutManager(new GridLayoutManager(mContext, 1))
                        .setPhotoList(FriendDao.getPhotoList(message.getChatId()))
                        .setCurrentPosition(FriendDao.getPhotoPosition(message.getId(),message.getChatId()))
                        .start();
            }
        });
    }

    /**
     * Sets the timestamp visibility by the five-minute rule and attaches the avatar click for
     * received messages; it loads no image. Example: a difference of 600,000 ms divides by 60,000
     * to 10 and shows the time, while 240,000 ms gives 4 and hides it.
     */
    private void bindTimeAndAvatar(ImageView iv_head,TextView tv_creatTime, final ChatMessage message){
        // 与上一条消息相隔 5 分钟及以上才显示时间
        if (currentPosition != 0) {
            ChatMessage lastChatMessage = (ChatMessage) mData.get(currentPosition - 1);
            Long timeDifference = (message.getCreateTime() - lastChatMessage.getCreateTime()) / (60 * 1000);
            if (timeDifference >=5){
                tv_creatTime.setVisibility(View.VISIBLE);
            }else{
                tv_creatTime.setVisibility(View.GONE);
            }
        }else
            tv_creatTime.setVisibility(View.VISIBLE);
        tv_creatTime.setText(TimeFormatter.format(message.getCreateTime()));

        // System rows pass a null avatar view and are skipped. The click opens AddFriendActivity
        // with the sender id under the key userid and, unlike the one-to-one adapter, leaves the
        // chat open.
        if (message.isReceived() && iv_head != null) {
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> values = new HashMap<>();
                    values.put("userid", message.getSenderId());
                    ActivityNavigator.startActivity((Activity) mContext, AddFriendActivity.class, values);
                }
            });

        }
    }


    /**
     * Same resend flow as the one-to-one adapter, except that requestAuth receives 1 instead of 2
     * as its last argument.
     */
    public void bindSendStatus(final BaseViewHolder holder,final ChatMessage message) {
        ImageView iv_sendSuccss = holder.getView(R.id.iv_sendSuccss);
        if (iv_sendSuccss != null) {
            // 状态 2 表示发送失败
            if (message.getSendStatus() == 2) {
                iv_sendSuccss.setVisibility(View.VISIBLE);
            } else
                iv_sendSuccss.setVisibility(View.GONE);
            iv_sendSuccss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NiceDialog.init()
                            .setLayoutId(R.layout.dialog_retransmission)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                public void convertView(ViewHolder viewHolder, final BaseNiceDialog dialog) {
                                    TextView tv_cancel = viewHolder.getView(R.id.tv_cancel);
                                    TextView tv_repeat = viewHolder.getView(R.id.tv_repeat);
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_repeat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Resetting to 0 and redrawing hides the marker before
                                            // the resend attempt, because only status 2 shows it.
                                            message.setSendStatus(0);
                                            setData(holder.getLayoutPosition(),message);
                                            int type = message.getMsgType();
                                            // The message id, not its createTime, becomes the
                                            // MessageEntity's first argument.
                                            Long createTime = message.getId();
                                            // A fresh id keys the pending map and is passed to
                                            // requestAuth, so each retry gets its own entry.
                                            String userId = UserIdProvider.createUuid();
                                            String fromId = message.getChatId();
                                            String content = message.getContent();
                                            // When requestAuth returns false, the message returns
                                            // to status 2, is saved through the greenDAO message
                                            // DAO and is redrawn with the marker visible.
                                            if (!ChatService.requestAuth(userId, fromId, 1)) {
                                                if (message != null) {
                                                    message.setSendStatus(2);
                                                    DaoManager.getInstance().getChatMessageDao().update(message);
                                                    setData(holder.getLayoutPosition(), message);
                                                }
                                            } else {
                                                List<MessageEntity> messageEntityList = new ArrayList<>();
                                                // Only types 0 and 1 build an entity; for any other
                                                // type, an empty list is still stored under the new
                                                // id.
                                                if (type == 0) {
                                                    MessageEntity msgEntity = new MessageEntity(createTime, userId, fromId, type, content);
                                                    messageEntityList.add(msgEntity);
                                                } else if (type == 1) {
                                                    MessageEntity msgEntity = new MessageEntity(createTime, userId, fromId, type, content, null);
                                                    messageEntityList.add(msgEntity);
                                                }
                                                UserManager.getInstance().getPendingMessages().put(userId, messageEntityList);
                                            }
                                            // The dialog closes on both outcomes.
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            })
                            .setDimAmount(0.3f)
                            .show(fragmentManager);
                }
            });
        }
    }
}
