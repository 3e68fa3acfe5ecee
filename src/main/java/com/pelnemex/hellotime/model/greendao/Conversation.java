/*
 * One entry of the conversation list. ConversationDao reads and writes it, and
 * FriendDao.querySessions lists the entries newest first. The target, name, avatar and chat type
 * stay as built. The unread count, time, last message type and text are the only parts with
 * setters, and ConversationDao.update writes them back.
 */
package com.pelnemex.hellotime.model.greendao;

/**
 * One entry of the conversation list: a friend (chatType 2) or a group (chatType 1), its last
 * message and how many are unread.
 */
public class Conversation {
    private Long id;
    private String ownerId;
    /**
     * The friend's or group's id; FriendDao.queryConversation and deleteConversation find the
     * entry by this value together with the owner.
     */
    private String targetId;
    private String name;
    private String avatar;
    private int chatType;
    private int unreadCount;
    /**
     * querySessions sorts on this in descending order, so a larger stored value moves the entry
     * toward the top.
     */
    private long updateTime;
    private int messageType;
    private String content;

    public Conversation(Long id, String ownerId, String targetId, String name, String avatar, int chatType,
                        int unreadCount, long updateTime, int messageType, String content) {
        this.id = id;
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.name = name;
        this.avatar = avatar;
        this.chatType = chatType;
        this.unreadCount = unreadCount;
        this.updateTime = updateTime;
        this.messageType = messageType;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    /**
     * Package-private; ConversationDao.insert sets it after the row is written, and it stays null
     * when the insert wrote nothing.
     */
    void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChatType() {
        return chatType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMsgType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
