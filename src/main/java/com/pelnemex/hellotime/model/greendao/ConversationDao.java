/*
 * Maps Conversation objects to conversation rows and back. FriendDao uses read for its queries,
 * and callers use insert and update for writes. Every write stamps the current signed-in user as
 * owner, which is what every FriendDao query filters on.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The conversation list in the local store.
 */
public class ConversationDao {
    private final DaoManager db;

    ConversationDao(DaoManager db) {
        this.db = db;
    }

    public Long insert(Conversation conversation) {
        // The id is stored back on the object so that a later update finds the row; it is null
        // when the insert failed.
        Long id = db.insert("conversation", values(conversation));
        conversation.setId(id);
        return id;
    }

    /**
     * Matches on _id only and rewrites all columns, so the conversation must have been inserted or
     * read first.
     */
    public void update(Conversation conversation) {
        db.update("conversation", values(conversation), conversation.getId());
    }

    private static ContentValues values(Conversation c) {
        ContentValues v = new ContentValues();
        v.put("owner", DaoManager.owner());
        v.put("target_id", c.getTargetId());
        v.put("name", c.getName());
        v.put("avatar", c.getAvatar());
        v.put("chat_type", c.getChatType());
        v.put("unread", c.getUnreadCount());
        v.put("update_time", c.getUpdateTime());
        v.put("msg_type", c.getMessageType());
        v.put("content", c.getContent());
        return v;
    }

    /**
     * Column names follow DaoManager.onCreate; unread, chat_type and msg_type come back as ints
     * and update_time as a long.
     */
    static Conversation read(Cursor c) {
        return new Conversation(c.getLong(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("owner")),
                c.getString(c.getColumnIndexOrThrow("target_id")), c.getString(c.getColumnIndexOrThrow("name")),
                c.getString(c.getColumnIndexOrThrow("avatar")), c.getInt(c.getColumnIndexOrThrow("chat_type")),
                c.getInt(c.getColumnIndexOrThrow("unread")), c.getLong(c.getColumnIndexOrThrow("update_time")),
                c.getInt(c.getColumnIndexOrThrow("msg_type")), c.getString(c.getColumnIndexOrThrow("content")));
    }
}
