/*
 * One chat message as both the store and the chat list adapter see it. ChatMessageDao reads and
 * writes it, and getItemType turns msgType and received into the row kind the adapter draws. The
 * id is set by the store on insert. After construction, sendStatus and content are the only fields
 * with setters.
 */
package com.pelnemex.hellotime.model.greendao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One chat message in the local store. chatId is the friend's id (one-to-one) or the group's id;
 * msgType 0 text, 1 image, 2 voice, 3 video, 4 big emoticon, 6 notice; sendStatus 0 sending,
 * 1 sent, 2 failed.
 */
public class ChatMessage implements MultiItemEntity {
    /**
     * Public so other code can test for notices; a notice takes the system row whether it was
     * received or not.
     */
    public static final int MSG_NOTICE = 6;
    private static final int TYPE_SYSTEM = 10;
    private static final int OWN_OFFSET = 6;

    private Long id;
    /**
     * Filled when read back from the owner column; ChatMessageDao writes the current owner rather
     * than this field.
     */
    private String ownerId;
    private String chatId;
    private String senderId;
    private String nickName;
    private String headUrl;
    /**
     * Stored in create_time, but FriendDao orders messages by _id, not by this time.
     */
    private long createTime;
    private int msgType;
    private boolean received;
    private int sendStatus;
    private String content;

    public ChatMessage(Long id, String ownerId, String chatId, String senderId, String nickName, String headUrl,
                       long createTime, int msgType, boolean received, int sendStatus, String content) {
        this.id = id;
        this.ownerId = ownerId;
        this.chatId = chatId;
        this.senderId = senderId;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.createTime = createTime;
        this.msgType = msgType;
        this.received = received;
        this.sendStatus = sendStatus;
        this.content = content;
    }

    /** Received messages use their type's row, own ones the type plus 6, notices the system row. */
    @Override
    public int getItemType() {
        if (msgType == MSG_NOTICE) {
            return TYPE_SYSTEM;
        }
        // Example: a received image (msgType 1) gives 1, while the same image sent by me gives 1 +
        // 6 = 7.
        return received ? msgType : msgType + OWN_OFFSET;
    }

    public Long getId() {
        return id;
    }

    /**
     * Package-private so that only ChatMessageDao.insert sets it, after the row is written; null
     * if the insert wrote nothing.
     */
    void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Answers the long field boxed as a Long.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isReceived() {
        return received;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
