/*
 * Stores an outgoing message in the chat keyed by groupId when chatType is 1, or by toUid
 * otherwise, then updates or creates that conversation. It then hands the message to
 * ChatService.sendMessage, which writes it to the link and later marks it sent or failed by the
 * stored row id. Nothing here waits for the link.
 */
package com.pelnemex.hellotime.model.service;

import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.Conversation;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;

/**
 * Sends a message that no chat screen wrote, such as the notice after a friend request was
 * accepted: it is kept in the chat with that user (shown with the given name and picture) and
 * sent over the chat link.
 */
public class MessageSender {

    public static void sendMessage(int command, boolean store, long time, Integer chatType, Integer msgType,
                                   String groupId, String toUid, String content, String avatar, String nick) {
        // chatType must not be null: unboxing a null throws before anything is stored.
        String chatId = chatType == 1 ? groupId : toUid;
        ChatMessage message = new ChatMessage(null, ActivityStatus.userId, chatId, ActivityStatus.userId, nick, avatar,
                time, msgType, false, 0, content);
        // With store false, no row is written and null is passed on as the local id.
        Long id = store ? DaoManager.getInstance().getChatMessageDao().insert(message) : null;
        Conversation session = FriendDao.queryConversation(chatId);
        // A new conversation starts with unread count 0, because the user wrote this message.
        if (session == null) {
            DaoManager.getInstance().getConversationDao().insert(new Conversation(null, ActivityStatus.userId, chatId,
                    nick, avatar, chatType, 0, time, msgType, content));
        } else {
            session.setTime(time);
            session.setMsgType(msgType);
            session.setContent(content);
            DaoManager.getInstance().getConversationDao().update(session);
        }
        ChatService.sendMessage(id, toUid, groupId, chatType, msgType, content, store);
    }
}
