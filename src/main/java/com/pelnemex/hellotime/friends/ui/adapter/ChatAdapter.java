/*
 * Renders a one-to-one conversation as a RecyclerView list, picking the layout registered for each
 * message's view type and filling it with text, image, system or send-status content. convert
 * hands every item to bindMessage, which first stores the holder's position in currentPosition.
 * bindTimeAndAvatar then reads that field to compare the message with its predecessor in mData, so
 * the position must be stored before any helper runs. Tapping a received avatar opens the
 * contact's details and finishes the host activity, and tapping an image opens a photo browser.
 * Tapping the failure marker opens a resend dialog that either marks the message failed again and
 * saves it, or queues a MessageEntity in the user manager's pending map.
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
import com.pelnemex.hellotime.common.utils.KeywordHighlighter;
import com.pelnemex.hellotime.common.utils.TimeFormatter;
import com.pelnemex.hellotime.common.utils.UserIdProvider;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.friends.entity.MessageEntity;
import com.pelnemex.hellotime.friends.keyboard.EmojiTextHelper;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;
import com.pelnemex.hellotime.friends.ui.view.ChatImageBinder;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.service.ChatService;

import io.github.leibnik.chatimageview.ChatImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The other party of the conversation. Its avatar is shown on received messages, and when it
     * is null bindTimeAndAvatar loads no avatar for any row.
     */
    private com.pelnemex.hellotime.model.greendao.FriendInfo chatContact;

    /**
     * Messages from the other party use types 0 to 3, and each must match the type the ChatMessage
     * reports so the base adapter picks the layout registered in the constructor.
     */
    public static final int TYPE_RECEIVE_TEXT = 0;
    public static final int TYPE_RECEIVE_IMAGE = 1;
    public static final int TYPE_RECEIVE_VOICE = 2;
    public static final int TYPE_RECEIVE_VIDEO = 3;

    /**
     * The user's own messages use types 6 to 9, mirroring the received range with a separate set
     * of layouts.
     */
    public static final int TYPE_MY_TEXT = 6;
    public static final int TYPE_MY_IMAGE = 7;
    public static final int TYPE_MY_VOICE = 8;
    public static final int TYPE_MY_VIDEO = 9;

    /**
     * System notices share one layout with no avatar; only the content, a highlighted name and the
     * time are bound.
     */
    public static final int TYPE_SYSTEM = 10;


    /**
     * Layout position of the item being bound. It is written at the start of bindMessage and read
     * by bindTimeAndAvatar to find the previous message.
     */
    private int currentPosition;
    private BaseViewHolder lastHolder;
    private FragmentManager fragmentManager;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (ChatMessage) item);
    }

    /**
     * data becomes the adapter's backing list (mData), and fragmentManager is where the resend
     * dialog is shown.
     */
    public ChatAdapter(List<ChatMessage> data, com.pelnemex.hellotime.model.greendao.FriendInfo chatContact, FragmentManager fragmentManager) {
        super(data);
        addItemType(TYPE_RECEIVE_TEXT, R.layout.chat_receive_item_type_text);
        addItemType(TYPE_RECEIVE_IMAGE, R.layout.chat_receive_item_type_image);
        addItemType(TYPE_RECEIVE_VOICE, R.layout.chat_receive_item_type_voice);
        addItemType(TYPE_RECEIVE_VIDEO, R.layout.chat_receive_item_type_vedio);
        addItemType(TYPE_MY_TEXT, R.layout.chat_my_item_type_text);
        addItemType(TYPE_MY_IMAGE, R.layout.chat_my_item_type_image);
        addItemType(TYPE_MY_VOICE, R.layout.chat_my_item_type_voice);
        addItemType(TYPE_MY_VIDEO, R.layout.chat_my_item_type_vedio);
        addItemType(TYPE_SYSTEM, R.layout.chat_my_item_type_system);


        this.chatContact = chatContact;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Dispatches on the holder's view type rather than a field of the message. Voice and video
     * types bind no content but still go through bindSendStatus.
     */
    protected void bindMessage(final BaseViewHolder holder, final ChatMessage message) {
        // This must come first, because bindTimeAndAvatar indexes mData with this value.
        currentPosition = holder.getLayoutPosition();

        switch (holder.getItemViewType()) {
            case TYPE_RECEIVE_TEXT:
                bindTextMessage(holder, message);
                break;
            case TYPE_RECEIVE_IMAGE:
                bindImageMessage(holder, message);
                break;
            case TYPE_RECEIVE_VOICE:

                break;
            case TYPE_RECEIVE_VIDEO:

                break;
            case TYPE_MY_TEXT:
                bindTextMessage(holder, message);
                break;
            case TYPE_MY_IMAGE:
                bindImageMessage(holder, message);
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
                // The message content is the displayed text, and the sender's nickname is passed
                // as the keyword to highlight in blue within it.
                tv_content.setText(KeywordHighlighter.highlight(mContext.getResources().getColor(R.color.blue_3872ff),nickName, groupNickName));
                // A null avatar view is passed because system rows have none.
                bindTimeAndAvatar(null, tv_creatTime, message);
                break;
        }
        // Runs for every type; it does nothing when the layout has no iv_sendSuccss view.
        bindSendStatus(holder, message);
    }


    /**
     * 加载文字信息
     */
    private void bindTextMessage(final BaseViewHolder holder, final ChatMessage message) {
        final ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_creatTime = holder.getView(R.id.tv_creatTime);
        TextView tv_content = holder.getView(R.id.tv_content);
        EmojiTextHelper.setEmojiText(tv_content, message.getContent());
        // Lets the user select and copy the bubble text.
        tv_content.setTextIsSelectable(true);
        bindTimeAndAvatar(iv_head, tv_creatTime, message);
        // Only received messages get an avatar click; the user's own avatar has no listener here.
        if (message.isReceived()) {
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserDetails(message.getChatId());
                }
            });
        }
    }

    private void bindImageMessage(BaseViewHolder holder, final ChatMessage message) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_creatTime = holder.getView(R.id.tv_creatTime);
        TextView tv_nick = holder.getView(R.id.tv_nick);
        final ChatImageView chat_item_image_view = (ChatImageView) holder.getView(R.id.chat_item_image_view);
        bindTimeAndAvatar(iv_head, tv_creatTime, message);
        final String imgUrl = message.getContent();
        // The message content holds the image location and is used for both arguments of
        // ChatImageBinder.bind.
        ChatImageBinder.bind(chat_item_image_view, imgUrl, imgUrl);
        if (message.isReceived()) {
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserDetails(message.getChatId());
                }
            });
        }

        chat_item_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the browser over the conversation's photo list from FriendDao, starting at
                // the index FriendDao computes from this message's id, so the user can swipe to
                // neighbouring images.
                PictureBrowse
                        .newBuilder(mContext, PhotoBrowseActivity.class)
                        .setLayoutManager(new GridLayoutManager(mContext, 1))
                        .setPhotoList(FriendDao.getPhotoList(message.getChatId()))
                        .setCurrentPosition(FriendDao.getPhotoPosition(message.getId(), message.getChatId()))
                        .start();
            }
        });
    }

    /**
     * 跳转到朋友详情
     */
    public void openUserDetails(String userid) {
        // The friend's id travels under the key userid. The current activity is finished right
        // after the details screen starts, so going back does not return to this chat.
        Map<String, Object> values = new HashMap<>();
        values.put("userid", userid);
        ActivityNavigator.startActivity((Activity) mContext, UserDetailsActivity.class, values);
        ((Activity) mContext).finish();
    }


    /**
     * Shows the timestamp for the first row, or when at least five whole minutes separate the row
     * from the previous item, and then loads the avatar. Example: createTime values 1,000,000 and
     * 1,299,999 differ by 299,999 ms, which integer division by 60,000 turns into 4, so the time
     * is hidden. A difference of 300,000 ms gives 5, so the time is shown. A message older than
     * its predecessor gives a negative result and is hidden as well.
     */
    private void bindTimeAndAvatar(ImageView iv_head, TextView tv_creatTime, final ChatMessage message) {
        // 与上一条消息相隔 5 分钟及以上才显示时间
        if (currentPosition != 0) {
            // The previous item is cast to ChatMessage, as every item of this adapter is.
            ChatMessage lastChatMessage = (ChatMessage) mData.get(currentPosition - 1);
            Long timeDifference = (message.getCreateTime() - lastChatMessage.getCreateTime()) / (60 * 1000);
            if (timeDifference >= 5) {
                tv_creatTime.setVisibility(View.VISIBLE);
            } else {
                tv_creatTime.setVisibility(View.GONE);
            }
        } else
            tv_creatTime.setVisibility(View.VISIBLE);
        // The text is set even when the view is hidden, so a later visibility change never shows
        // stale text.
        tv_creatTime.setText(TimeFormatter.format(message.getCreateTime()));
        // With no contact set, no avatar is loaded for any message, including the user's own.
        if (chatContact != null) {
            // The contact's avatar is used only for received messages with an avatar view. Every
            // other case loads the current user's avatar from UserManager.
            if (message.isReceived() && iv_head != null) {
                ImageLoader2.getInstance().loadDefaultUser(mContext, chatContact.getAvatar(), iv_head);
            } else
                ImageLoader2.getInstance().loadDefaultUser(mContext, UserManager.getInstance().getAvatar(), iv_head);
        }
    }


    /**
     * Sets the failure marker's visibility and wires the marker to a resend dialog. The click
     * listener is replaced on every bind, so the dialog always acts on the message this holder
     * currently shows.
     */
    public void bindSendStatus(final BaseViewHolder holder, final ChatMessage message) {
        ImageView iv_sendSuccss = holder.getView(R.id.iv_sendSuccss);
        // Only layouts that contain iv_sendSuccss get a marker; all other layouts skip the whole
        // step.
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
                                    // The dialog layout supplies a cancel button and a repeat
                                    // button; cancel only closes the dialog.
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
                                            // The status is reset to 0 and the row redrawn first,
                                            // which hides the marker because only status 2 shows
                                            // it.
                                            message.setSendStatus(0);
                                            ChatAdapter.this.setData(holder.getLayoutPosition(),message);
                                            int type = message.getMsgType();
                                            // The message id, not its createTime, becomes the
                                            // MessageEntity's first argument.
                                            Long createTime = message.getId();
                                            // A fresh id from UserIdProvider.createUuid is passed
                                            // to ChatService.requestAuth and keys the pending map,
                                            // so each retry gets its own entry.
                                            String userId = UserIdProvider.createUuid();
                                            String fromId = message.getChatId();
                                            String content = message.getContent();
                                            // When requestAuth returns false, the message goes
                                            // back to status 2, is saved through the greenDAO
                                            // message DAO and is redrawn, so the marker reappears.
                                            if (!ChatService.requestAuth(userId, fromId, 2)) {
                                                if (message != null) {
                                                    message.setSendStatus(2);
                                                    DaoManager.getInstance().getChatMessageDao().update(message);
                                                    setData(holder.getLayoutPosition(), message);
                                                }
                                            } else {
                                                List<MessageEntity> messageEntityList = new ArrayList<>();
                                                // Only message types 0 and 1 produce an entity,
                                                // using the five-argument and six-argument
                                                // constructors. For any other type, an empty list is
                                                // still stored under the new id.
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
