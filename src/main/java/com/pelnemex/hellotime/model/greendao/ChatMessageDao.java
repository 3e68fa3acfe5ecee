/*
 * Moves ChatMessage objects in and out of the chat_message table for FriendDao and the chat
 * screens. values and read are the two halves of one column mapping, and they must stay in step
 * with each other and with DaoManager.onCreate. Writes always store the current signed-in user as
 * owner, not the message's ownerId.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Chat messages in the local store.
 */
public class ChatMessageDao {
    private final DaoManager db;

    ChatMessageDao(DaoManager db) {
        this.db = db;
    }

    /** Stores the message and gives it its new id, which is also answered. */
    public Long insert(ChatMessage message) {
        Long id = db.insert("chat_message", values(message));
        message.setId(id);
        return id;
    }

    /**
     * Finds the row by the message's id, so the message must have come from insert or read. Every
     * column is rewritten, including owner.
     */
    public void update(ChatMessage message) {
        db.update("chat_message", values(message), message.getId());
    }

    private static ContentValues values(ChatMessage m) {
        ContentValues v = new ContentValues();
        v.put("owner", DaoManager.owner());
        v.put("chat_id", m.getChatId());
        v.put("sender_id", m.getSenderId());
        v.put("nick_name", m.getNickName());
        v.put("head_url", m.getHeadUrl());
        v.put("create_time", m.getCreateTime());
        v.put("msg_type", m.getMsgType());
        // Kept as 1 or 0 because SQLite has no boolean column; read turns only 1 back into true.
        v.put("received", m.isReceived() ? 1 : 0);
        v.put("send_status", m.getSendStatus());
        v.put("content", m.getContent());
        return v;
    }

    static ChatMessage read(Cursor c) {
        return new ChatMessage(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("owner")),
                c.getString(c.getColumnIndexOrThrow("chat_id")), c.getString(c.getColumnIndexOrThrow("sender_id")),
                c.getString(c.getColumnIndexOrThrow("nick_name")), c.getString(c.getColumnIndexOrThrow("head_url")),
                c.getLong(c.getColumnIndexOrThrow("create_time")), c.getInt(c.getColumnIndexOrThrow("msg_type")),
                c.getInt(c.getColumnIndexOrThrow("received")) == 1, c.getInt(c.getColumnIndexOrThrow("send_status")),
                c.getString(c.getColumnIndexOrThrow("content")));
    }
}
